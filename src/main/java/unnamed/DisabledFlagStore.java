/*
 * A NetworkErrorMessage whose constructor flag is always false.
 */
package unnamed;

public class DisabledFlagStore extends NetworkErrorMessage {
    public DisabledFlagStore() {
        super(false);
    }
}
