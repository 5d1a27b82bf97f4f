/*
 * Builds one text dump from the files in the log directory and can return it Base64-encoded.
 * readLogFiles reads each file line by line into its own block, headed by the file name. It keeps
 * one running character count across all files and stops after the file in which that count
 * reaches the cap. The blocks are then joined in reverse reading order. getLogs and toBase64 both
 * call readLogFiles, so every call reads the files from disk again.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.core.androidclient.util.LogRouter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Collects the app's log files and encodes them in base64 for support tickets.
 */
public class SupportLogCollector extends ApplicationContextHolder implements LogSource {

    public SupportLogCollector(Context context) {
        super(context);
    }
    private String readLogFiles() {
        File logDir = LogFiles.getLogDir(getContext());
        StringBuilder sb = new StringBuilder();

        // A missing or non-directory log location yields an empty string.
        if (logDir.isDirectory()) {
            File[] files = logDir.listFiles();

            List<String> inputs = new LinkedList<>();

            int totalChars = 0;

            for (File file : files) {
                int maxLineLength = 100 * 1024;
                BufferedReader inputReader = null;
                try {
                    // Files ending in .vpn are left out of the dump entirely.
                    if(file.getName().endsWith(".vpn")) {
                        continue;
                    }

                    StringBuilder innerSb = new StringBuilder();

                    innerSb.append("File" + " - " + file.getName()).append("\n");
                    inputReader = new BufferedReader(new FileReader(file));

                    boolean limitReached = false;
                    while (true) {
                        String line = inputReader.readLine();
                        if (line == null) {
                            break;
                        }
                        // Lines of 100*1024 characters or longer are dropped, not truncated, and
                        // do not count toward the total. The count also excludes headers and
                        // newline characters.
                        if (line.length() < maxLineLength) {
                            innerSb.append(line).append("\n");
                            totalChars += line.length();
                        }
                        /*
                            Once maxTotalChars characters are collected, this file is the last one read.
                         */
                        int maxTotalChars = 300*1024;
                        // The count spans all files. With a cap of 300*1024, if the first file
                        // adds 200*1024 characters, the second file stops once it adds another
                        // 100*1024. Its partial block is kept and later files are not opened.
                        if (totalChars >= maxTotalChars) {
                            limitReached = true;
                            break;
                        }
                    }
                    inputs.add(innerSb.toString());
                    inputReader.close();
                    if (limitReached) {
                        break;
                    }
                }
                catch (FileNotFoundException e) {
                    // Missing files are skipped.
                }
                catch (IOException e) {
                    // On a read error the reader is closed and that file's partial block is
                    // discarded, while later files are still read.
                    TypefaceCompatUtil.closeQuietly(inputReader);
                    final String logMsg = e.getMessage();
                    LogRouter.logVerbose(SupportLogCollector.class, "Oops, can't get verbose logs for support ticket..." + logMsg, e);
                }
            }

            /*
                Files are appended in reverse order of reading.
             */
            for (int i = inputs.size() - 1; i >= 0; --i) {
                sb.append(inputs.get(i)).append("\n");
            }

        }
        return sb.toString();
    }

    @Override
    public String toBase64() {
        String encodedLogs = null;
        try {
            String logs = this.getLogs();
            // getBytes uses the platform default charset, and Base64.DEFAULT output contains line
            // breaks. Any exception makes this method return null.
            encodedLogs = Base64.encodeToString(logs.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            final String logMsg = e.getMessage();
            LogRouter.logVerbose(SupportLogCollector.class, "Oops, can't convert logs to base64 format for support ticket..." + logMsg, e);
        }

        return encodedLogs;
    }

    @Override
    public String getLogs() {
        return readLogFiles();
    }
}
