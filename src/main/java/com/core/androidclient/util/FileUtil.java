/*
 * Static stream and file helpers; the private constructor prevents instances.
 */
package com.core.androidclient.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads streams as text and writes files. */
public final class FileUtil {
    private FileUtil() {
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String convertStreamToString(InputStream stream) throws IOException {
        // Both resources close on exit, so the caller's stream is closed even when reading fails.
        try (InputStream in = stream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding once at the end keeps multi-byte characters whole even when they straddle
            // two 4096-byte reads; an empty stream gives an empty string.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** Writes the bytes to the file, replacing what it held. */
    public static void writeFile(File file, byte[] data) throws IOException {
        // FileOutputStream truncates an existing file and creates a missing one, but throws if the
        // parent directory does not exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
