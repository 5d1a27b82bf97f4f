/*
 * Pairs an AnalyticsEvent with the UserProfileData it concerns, plus a sending flag that starts
 * false. The event and the profile are fixed at construction, and only the flag changes, through
 * setSending. toString reports all three and labels the profile visitor.
 */
package unnamed;

/** An analytics event as it waits on disk: with its visitor, and whether it is being sent. */
public class StoredEvent {
    private final AnalyticsEvent event;
    private final UserProfileData userProfile;
    private boolean sending;

    public StoredEvent(AnalyticsEvent event, UserProfileData userProfile) {
        this.event = event;
        this.userProfile = userProfile;
    }

    public AnalyticsEvent getEvent() {
        return event;
    }

    public UserProfileData getUserProfile() {
        return userProfile;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    @Override
    public String toString() {
        return "StoredEvent{event=" + event + ", visitor=" + userProfile + ", sending=" + sending + "}";
    }
}
