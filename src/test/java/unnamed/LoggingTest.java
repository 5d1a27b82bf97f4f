package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.core.androidclient.util.LogRouter;
import com.core.androidclient.util.PrefixedLogger;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J21: what the app logs through LogRouter reaches the file that support mail attaches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggingTest {

    @Test
    public void routedMessagesLandInTheSupportLogsAtTheirLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileLogger fileLogger = new FileLogger.Builder(LogFiles.getLogDir(app).getAbsolutePath())
                .setFileNameGenerator(new ChangelessFileNameGenerator(LogFiles.getLogFile(app).getName()))
                .setRollingPolicy(new FileSizeBackupStrategy(102400L))
                .setFormatter(new PatternFlattener("{l}/{t}: {m}"))
                .build();
        XLog.init(new LogConfiguration.Builder().logLevel(2).build(), fileLogger);
        LogRouter.setLoggers(Collections.singletonList(new PrefixedLogger()));

        LogRouter.logInfo(LoggingTest.class, "plain info");
        LogRouter.logWarning(LoggingTest.class, "warning with cause", new IllegalStateException("cause"));
        LogRouter.logDebug(LoggingTest.class, "debug with cause", new IllegalStateException("cause"));

        SupportLogCollector collector = new SupportLogCollector(app);
        String logs = "";
        for (int i = 0; i < 50 && !logs.contains("debug with cause"); i++) {
            Thread.sleep(100);
            logs = collector.getLogs();
        }
        assertTrue(logs, logs.contains("File - " + LogFiles.getLogFile(app).getName()));
        assertTrue(logs, logs.matches("(?s).*I/LoggingTest: \\[\\d+:[^\\]]+\\]: plain info.*"));
        assertTrue(logs, logs.contains("W/LoggingTest: ") && logs.contains("warning with cause"));
        assertTrue(logs, logs.matches("(?s).*D/LoggingTest: [^\\n]*debug with cause.*"));
    }
}
