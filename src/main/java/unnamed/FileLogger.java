/*
 * Log printer that appends formatted lines to files in one directory on a background thread.
 * println only queues a message and starts the writer if it is not running, so callers never wait
 * on disk. The writer thread takes messages in order and hands each to writeLog. writeLog picks a
 * file name from the generator, opens or reopens the current file, rotates numbered backups when
 * the rolling policy asks, then flattens and appends the line. The Builder fills any unset
 * generator, policy or formatter with the logging library's defaults before construction.
 */
package unnamed;

import com.elvishew.xlog.flattener.Flattener;
import com.elvishew.xlog.internal.DefaultsFactory;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.core.androidclient.util.LogRouter;

public class FileLogger implements Printer {

    private final String logDir;
    private final FileNameGenerator fileNameGenerator;
    private final BackupStrategy rollingPolicy;
    private Flattener formatter;
    /**
     * Used only by writeLog, which runs on the writer thread, so the open file is never touched by
     * two threads at once.
     */
    private CurrentFile currentFile;
    private volatile WriterThread writerThread;

    /**
     * Backups are numbered from minIndex to maxBackups. With 1 and 4, the files are name.1
     * (newest) through name.4 (oldest), beside the live file.
     */
    private int minIndex = 1;
    private int maxBackups = 4;

    private FileLogger(Builder builder) {
        logDir = builder.logDir;
        fileNameGenerator = builder.fileNameGenerator;
        rollingPolicy = builder.rollingPolicy;
        formatter = builder.formatter;

        currentFile = new CurrentFile();
        // Created but not started; the first println starts it.
        writerThread = new WriterThread();

        ensureLogDir();
    }

    private void ensureLogDir() {
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public void println(int logLevel, String tag, String msg) {

        // After an interrupt or a failed write stops the thread, running is false and the next
        // message starts a new one. Checked and started under one lock, so only one thread starts.
        synchronized (writerThread) {
            if (!writerThread.isRunning()) {
                writerThread.start();
            }
        }

        // The queue is created without a capacity, so put waits only if the queue holds
        // Integer.MAX_VALUE messages.
        writerThread.enqueue(new LogMessage(logLevel, tag, msg));
    }

    /**
     * Tracks the open log file. open sets the name, file and writer together, and closeWriter
     * clears all three together, so a null name means no file is open.
     */
    private class CurrentFile {
        private String fileName;
        private File file;
        private BufferedWriter writer;

        String getFileName() {
            return fileName;
        }

        File getFile() {
            return file;
        }

        boolean isWriterOpen() {
            return writer != null;
        }

        /**
         * On any failure it clears the name and file and returns false; writeLog then drops that
         * message, and the next message picks a name again.
         */
        boolean open(String fileName) {
            this.fileName = fileName;
            this.file = new File(FileLogger.this.logDir, fileName);
            if (!file.exists()) {
                try {
                    File dir = file.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();

                    this.fileName = null;
                    this.file = null;
                    return false;
                }
            }

            try {
                // Opened in append mode, so reopening an existing file keeps its earlier lines.
                writer = new BufferedWriter(new FileWriter(file, true));
            } catch (Exception e) {
                e.printStackTrace();

                this.fileName = null;
                this.file = null;
                return false;
            }

            return true;
        }

        /**
         * The finally block clears the state even when close throws, so the next writeLog always
         * picks a fresh name.
         */
        boolean closeWriter() {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    writer = null;
                    fileName = null;
                    file = null;
                }
            }
            return true;
        }

        /**
         * Flushing after each line puts it on disk without waiting for the writer to close. This
         * needs an open writer, which writeLog ensures before calling it.
         */
        void writeLine(String line) {
            try {
                writer.write(line);
                writer.newLine();
                writer.flush();
            } catch (IOException e) {
                // write failures are ignored
            }
        }
    }

    /**
     * A Runnable rather than a Thread. Each start runs it on a new thread over the same queue, so
     * messages queued while it was stopped are still written.
     */
    private class WriterThread implements Runnable {

        private BlockingQueue<LogMessage> queue = new LinkedBlockingQueue<>();
        private volatile boolean running;

        void enqueue(LogMessage message) {
            try {
                queue.put(message);
            } catch (InterruptedException e) {
                LogRouter.logVerbose(WriterThread.class, "Failed to write log to file, write was interrupted");
                // put cleared the caller's interrupt: set it again for the caller to see.
                Thread.currentThread().interrupt();
            }
        }

        /**
         * running is set under the same lock that isRunning and run use, so a waiting println sees
         * the new state.
         */
        void start() {
            synchronized (this) {
                new Thread(this).start();
                running = true;
            }
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // take blocks until a message arrives; the loop ends when the thread is
                    // interrupted or a message cannot be written.
                    LogMessage message = queue.take();
                    if (message == null) {
                        return;
                    }
                    writeLog(message.priority, message.tag, message.message);
                }
            } catch (InterruptedException | RuntimeException e) {
                e.printStackTrace();
                synchronized (this) {
                    running = false;
                }
            }
        }

        boolean isRunning() {
            synchronized (this) {
                return running;
            }
        }
    }

    /**
     * The steps run in this order: resolve the file name, rotate if needed, then write. For
     * example, with a generator whose name cannot change, the first message generates and opens
     * the name, and later messages reuse it without calling the generator.
     */
    private void writeLog(int priority, String tag, String msg) {

        String fileName = currentFile.getFileName();
        if (fileName == null || fileNameGenerator.isFileNameChangeable()) {
            String newFileName = fileNameGenerator.generateFileName(priority, System.currentTimeMillis());
            // This exception is thrown on the writer thread, not to the caller of log(); it ends
            // that thread, and the next message starts a new one.
            if (newFileName == null || newFileName.trim().length() == 0) {
                throw new IllegalArgumentException("File name should not be empty.");
            }

            // If the generator returns the current name again, the open writer is kept.
            if (!newFileName.equals(fileName)) {
                if (currentFile.isWriterOpen()) {
                    currentFile.closeWriter();
                }
                if (!currentFile.open(newFileName)) {
                    return;
                }
                fileName = newFileName;
            }
        }

        File file = currentFile.getFile();
        // Rotation example with maxBackups 4 and minIndex 1: name.4 is deleted, then name.3
        // becomes name.4, name.2 becomes name.3 and name.1 becomes name.2. Finally the live file
        // becomes name.1 and an empty file with the same name is opened.
        if (rollingPolicy.shouldBackup(file)) {
            // The writer must be closed before the file is renamed, and closing clears
            // currentFile. That is why fileName is kept in a local variable.
            currentFile.closeWriter();

            // Shift existing backups up by one index, dropping the oldest
            if (maxBackups >= 0) {
                File oldest = new File(logDir, fileName + "." + maxBackups);
                if (oldest.exists()) {
                    oldest.delete();
                }
                for (int i = maxBackups - 1; i >= minIndex; i--) {
                    String name = fileName + "." + i;
                    File logFile = new File(logDir, name);
                    if (logFile.exists()) {
                        File newLogFile = new File(logDir, fileName + "." + (i + 1));
                        logFile.renameTo(newLogFile);
                    }
                }
                File newLogFile = new File(logDir, fileName + "." + minIndex);
                file.renameTo(newLogFile);
            }

            // Reopening under the same name creates a new, empty live file.
            if (!currentFile.open(fileName)) {
                return;
            }
        }

        String logLine = formatter.flatten(priority, tag, msg).toString();
        currentFile.writeLine(logLine);
    }

    private class LogMessage {

        int priority;
        String tag;
        String message;

        LogMessage(int priority, String tag, String message) {
            this.priority = priority;
            this.tag = tag;
            this.message = message;
        }
    }

    /**
     * Only the directory is required; the other parts default in build.
     */
    public static class Builder {

        String logDir;
        FileNameGenerator fileNameGenerator;
        BackupStrategy rollingPolicy;
        Flattener formatter;

        public Builder(String logDir) {
            this.logDir = logDir;
        }

        public Builder setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder setRollingPolicy(BackupStrategy rollingPolicy) {
            this.rollingPolicy = rollingPolicy;
            return this;
        }

        public Builder setFormatter(Flattener formatter) {
            this.formatter = formatter;
            return this;
        }

        /**
         * After this runs, all three parts are non-null, so the FileLogger never checks them.
         */
        private void applyDefaults() {
            if (fileNameGenerator == null) {
                fileNameGenerator = DefaultsFactory.createFileNameGenerator();
            }
            if (rollingPolicy == null) {
                rollingPolicy = DefaultsFactory.createBackupStrategy();
            }
            if (formatter == null) {
                formatter = DefaultsFactory.createFlattener();
            }
        }

        public FileLogger build() {
            applyDefaults();
            return new FileLogger(this);
        }
    }
}
