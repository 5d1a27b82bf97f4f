/*
 * Holds either a message string or a flag and turns it into text for display. getErrorMessage
 * returns a non-empty stored message as it is. With no message and no flag, it picks the
 * server-unavailable text when the network is up, or the check-connection text when it is down.
 * With the flag set and no message, it always uses the server-unavailable text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.socialnetworkvpn.R;

public abstract class NetworkErrorMessage {

    private final boolean hasFlag;
    private final String message;

    public NetworkErrorMessage(String message) {
        this.hasFlag = false;
        this.message = message;
    }

    public NetworkErrorMessage(boolean hasFlag) {
        this.hasFlag = hasFlag;
        this.message = "";
    }

    /**
     * A null message also counts as empty. For example, message "" with flag false is blank.
     */
    public final boolean isBlankMessage() {
        return !getFlag() && TextUtils.isEmpty(message);
    }

    public final boolean getFlag() {
        return hasFlag;
    }

    private String getDefaultMessage(Context context) {
        return context.getString(R.string.error_server_not_available);
    }

    public final String getErrorMessage(Context context) {
        if (isBlankMessage()) {
            if (AppUtils.isNetworkAvailable(context)) {
                return getDefaultMessage(context);
            } else {
                return context.getString(R.string.network_problem_please_check_your_internet_connection);
            }
        }
        // This point is reached with a flag of true or a non-empty message. A flag of true with
        // message "" returns the default here without checking the network.
        if (TextUtils.isEmpty(message)) {
            return getDefaultMessage(context);
        }
        return message;
    }
}
