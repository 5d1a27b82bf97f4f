/*
 * Only builds paths: nothing here creates the folder or the file, so writers must create the
 * folder first.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** Where the app writes its log: one file, with its rolled-over copies, in the app's "logs" folder. */
public final class LogFiles {
    private static final String LOG_DIR = "logs";
    private static final String LOG_FILE = "app.log";

    private LogFiles() {
    }

    public static File getLogDir(Context context) {
        // Under getFilesDir, the app's private internal storage.
        return new File(context.getFilesDir(), LOG_DIR);
    }

    public static File getLogFile(Context context) {
        return new File(getLogDir(context), LOG_FILE);
    }
}
