/*
 * Contract for a byte store kept in files: appending bytes, rolling over to a new file, checking
 * size limits, and listing, fetching or deleting files.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileStorage {
    void deleteFiles(List<File> files);

    boolean isEmpty();

    boolean isWithinLimit(int dataSize, int maxSize);

    int getUsedBytes();

    void writeBytes(byte[] bytes) throws IOException;

    void rollOver(String fileName) throws IOException;

    List<File> getFiles(int max);

    List<File> listAll();

    void clear();
}
