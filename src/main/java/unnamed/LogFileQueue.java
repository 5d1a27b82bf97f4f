/*
 * Buffers written bytes in a FileBackedQueue file at baseDir/queueName and archives them as plain
 * files in the baseDir/subDir directory. rollOver closes the queue, copies its file into that
 * directory under the given name, deletes the queue file and opens a new queue on the same path.
 * getFiles, listAll and deleteFiles then work on the archived files, not on the queue.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogFileQueue implements FileStorage {

    private final String subDirName;
    private File directory;
    private final Context context;
    private final File queueFile;
    private final File baseDir;
    private FileBackedQueue queue;

    public LogFileQueue(Context context, File baseDir, String queueName, String subDir) throws IOException {
        this.context = context;
        this.baseDir = baseDir;
        this.subDirName = subDir;
        this.queueFile = new File(this.baseDir, queueName);
        this.queue = new FileBackedQueue(queueFile);
        ensureDirectory();
    }

    private void ensureDirectory() {
        // An existing directory is kept as it is, and the boolean returned by mkdirs is not
        // checked.
        this.directory = new File(this.baseDir, this.subDirName);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    @Override
    public void writeBytes(byte[] data) throws IOException {
        this.queue.add(data);
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public List<File> listAll() {
        return Arrays.asList(directory.listFiles());
    }

    @Override
    public void clear() {
        // Close errors are swallowed so that the queue file is deleted in every case.
        try {
            queue.close();
        } catch (IOException e) {
            // who cares?
        }
        queueFile.delete();
    }

    @Override
    public int getUsedBytes() {
        return queue.size();
    }

    @Override
    public void rollOver(String fileName) throws IOException {
        // The queue is closed before its file is copied and deleted, and a new queue is then
        // opened on the same path for later writes.
        queue.close();
        // fileName names the new file inside the subdirectory.
        File newFile = new File(directory, fileName);
        move(queueFile, newFile);

        queue = new FileBackedQueue(queueFile);
    }

    private void move(File source, File target) throws IOException {
        FileInputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            fos = openOutputStream(target);
            IoUtils.copyStream(fis, fos, new byte[1024]);
        } finally {
            IoUtils.closeOrLog(fis, "Failed to close file input stream");
            IoUtils.closeOrLog(fos, "Failed to close output stream");
            // This runs in finally, so the source file is removed even when opening the target or
            // copying throws.
            source.delete();
        }
    }

    public OutputStream openOutputStream(File file) throws IOException {
        // `throw null` raises a NullPointerException, so subclasses must override this for
        // rollOver to work.
        throw null;
    }

    @Override
    public List<File> getFiles(int max) {
        List<File> files = new ArrayList<>();
        File[] allFiles = directory.listFiles();
        // Files arrive in listFiles order, which is unspecified, and the limit is checked after
        // each add. For example, with 5 files and max 2, the first two listed files are returned.
        for (File file : allFiles) {
            files.add(file);
            if (files.size() >= max) {
                break;
            }
        }

        return files;
    }

    @Override
    public void deleteFiles(List<File> files) {
        for (File file : files) {
            // Each deletion is logged by name. The delete result is not checked, so a file that
            // cannot be removed shows up in the next listing.
            IoUtils.log(context, String.format("deleting sent analytics file %s", file.getName()));
            file.delete();
        }
    }

    @Override
    public boolean isWithinLimit(int size, int limit) {
        return this.queue.hasSpaceFor(size, limit);
    }
}
