/*
 * Loads font data into read-only memory-mapped ByteBuffers, either from a content Uri or from a
 * raw resource. For a resource, mapResource creates a uniquely named empty file in the cache
 * directory, copies the resource stream into it, maps it and deletes the file. A mapped buffer
 * stays valid after its channel is closed. Each helper reports failure by returning null or false
 * instead of throwing. closeQuietly is also used by other classes to close streams while ignoring
 * errors.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Helpers for loading font data into memory-mapped buffers.
 */
public class TypefaceCompatUtil {

    /**
     * Creates a new empty temporary file in the cache directory
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // The prefix holds the process and thread ids so concurrent callers pick different names.
        // createNewFile returns false for a name that already exists, so the loop moves on through
        // the suffixes 0 to 99.
        final String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        // Try up to 100 file names
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ex) {
                // ignore exceptions
            }
        }
        // Reached when all 100 names exist or fail to be created; mapResource treats the null as
        // failure.
        return null;
    }

    private static ByteBuffer mapFile(File file) {
        try (final FileInputStream fis = new FileInputStream(file)) {
            final FileChannel channel = fis.getChannel();
            final long size = channel.size();
            // Maps the whole file from offset 0 to its current size; an empty file gives a
            // zero-length buffer.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    public static ByteBuffer mapUri(Context context, CancellationSignal cancellationSignal, Uri uri) {
        final ContentResolver resolver = context.getContentResolver();

        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            // A null descriptor is reported as null, the same way as an IOException.
            if (pfd == null) {
                return null;
            }
            try (final FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                final FileChannel channel = fis.getChannel();
                final long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static ByteBuffer mapResource(Context context, Resources resources, int id) {
        final File tmpFile = createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!copyResourceToFile(tmpFile, resources, id)) {
                return null;
            }
            return mapFile(tmpFile);
        } finally {
            // Runs on every path, including success, so the temporary file never outlives the call
            // while the returned mapping stays usable.
            tmpFile.delete();
        }
    }

    public static boolean copyToFile(File file, InputStream is) {
        // Allows disk writes on this thread for the copy, and the finally block restores the
        // previous policy even when the copy fails.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // false truncates the file, so it ends up holding only this stream's bytes.
            os = new FileOutputStream(file, false);
            final byte[] buffer = new byte[1024];
            int readLen = 0;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte stream is written as
            // 1024, 1024 and 452 bytes.
            while((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " +
                    e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(policy);
        }
    }

    public static boolean copyResourceToFile(File file, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            // copyToFile closes only its output stream, so the resource input is closed here in
            // finally.
            return copyToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // Accepts null so callers can pass a stream that was never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore exception
            }
        }
    }
}
