package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Contract only; limits, ordering and size units are left to implementations.
 */
public interface FileStorage {
    void setFiles(List<File> files);

    boolean isEmpty();

    boolean isWithinLimit(int fileCount, int totalSize);

    int getCount();

    void writeBytes(byte[] bytes) throws IOException;

    void writeText(String text) throws IOException;

    List<File> getFiles(int totalSize);

    List<File> listAll();

    void clear();
}
