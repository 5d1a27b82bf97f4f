/*
 * The constructor opens the file for appending, so earlier records stay and new ones follow them.
 * add writes and flushes each record, so the file length that isEmpty, size and hasSpaceFor read
 * already counts it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Appends records to one file; its size in bytes decides whether more records fit. */
class FileBackedQueue {
    private final File file;
    private FileOutputStream out;
    private int count;

    FileBackedQueue(File file) throws IOException {
        this.file = file;
        this.out = new FileOutputStream(file, true);
    }

    void add(byte[] data) throws IOException {
        out.write(data);
        out.flush();
        count++;
    }

    boolean isEmpty() {
        return file.length() == 0;
    }

    /** The bytes used in the file. */
    int size() {
        return (int) file.length();
    }

    boolean hasSpaceFor(int dataSize, int maxSize) {
        // With 900 bytes used and a limit of 1000, 100 bytes fit and 101 do not.
        return size() + dataSize <= maxSize;
    }

    void close() throws IOException {
        out.close();
    }
}
