/*
 * Returns null for a null bitmap. Otherwise it compresses the bitmap into memory and returns the
 * bytes.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Encodes the support screenshot as the PNG bytes that the mail attaches as screenshot.png. */
public class ScreenshotEncoder {
    public byte[] encode(Bitmap screenshot) {
        if (screenshot == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
