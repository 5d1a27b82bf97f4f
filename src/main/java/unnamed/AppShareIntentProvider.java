/*
 * Builds an ACTION_SEND intent with plain text and wraps it in a system chooser that has no title.
 */
package unnamed;

import android.content.Intent;

/** The plain-text share of the app's store page that the drawer's share item sends. */
public class AppShareIntentProvider implements ShareIntentProvider {
    @Override
    public Intent getIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.socialnetworkvpn");
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-activity Context, such as the
        // application context.
        return Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
