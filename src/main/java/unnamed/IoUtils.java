/*
 * Static helpers for copying between streams, closing quietly and writing debug lines under the
 * tag IoUtils.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers of the analytics file store. */
final class IoUtils {
    private IoUtils() {
    }

    static void copyStream(InputStream is, OutputStream os, byte[] buffer) throws IOException {
        int count;
        // Writes only the bytes each read filled, until the end of the stream; neither stream is
        // closed.
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }

    static void closeOrLog(Closeable closeable, String message) {
        // Null is ignored, and a failed close is only logged, never thrown.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("IoUtils", message, e);
        }
    }

    static void log(Context context, String message) {
        Log.d("IoUtils", message);
    }
}
