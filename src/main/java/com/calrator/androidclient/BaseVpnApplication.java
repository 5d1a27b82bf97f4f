/*
 * Sets up the application in every process. onCreate builds the app, activity and VPN components,
 * installs an uncaught-exception reporter that sends crashes through the analytics tracker, and
 * registers the application on the event bus. In the main process only, it also runs
 * initDependencies to wire notifications, start-up, analytics and logging. Bus events then drive
 * the rest: a server-list update re-targets the VPN controller, a disconnect with invalid profiles
 * reloads the subscription profile, and a logout disconnects and relaunches the activity that
 * subclasses supply.
 */
package com.calrator.androidclient;

import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.core.androidclient.util.LogRouter;
import com.core.androidclient.util.PrefixedLogger;
import com.core.androidclient.util.VpnPreferences;
import com.google.android.gms.analytics.ExceptionParser;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.calrator.androidclient.firebase.FirebaseRemoteConfigHelper;
import com.calrator.androidclient.firebase.FirebaseVpnServerProvider;
import com.calrator.androidclient.services.NotificationStateHandler;

import io.fabric.sdk.android.Fabric;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AnalyticsTracker;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppContextHelper;
import unnamed.AppEnvironment;
import unnamed.AppUtils;
import unnamed.LogoutEvent;
import unnamed.ConfigApplyingVpnStack;
import unnamed.ConnectionState;
import unnamed.CoreApplication;
import unnamed.CrashReportingKit;
import unnamed.FileLogger;
import unnamed.LogFiles;
import unnamed.ServerInfo;
import unnamed.ActivityComponent;
import unnamed.StartupManager;
import unnamed.VpnComponentImpl;
import unnamed.VpnComponentProvider;
import unnamed.VpnController;
import unnamed.VpnErrorType;
import unnamed.VpnServerRegistry;
import unnamed.ServerListUpdatedEvent;
import unnamed.VpnStateEvent;

public abstract class BaseVpnApplication extends CoreApplication {

    /**
     * These three fields are set once in initComponents during onCreate and are null before that,
     * so no getter may be used earlier.
     */
    protected VpnComponentProvider vpnComponent;
    protected AppComponent appComponent;
    protected ActivityComponent activityComponent;
    private NotificationStateHandler eventListener;

    /**
     * This intent is started after a logout; the caller adds the task-clearing flags, so an
     * implementation only needs to name the activity.
     */
    abstract Intent getLaunchIntent();

    /**
     * This is skipped in any process whose name ends with ":vpn". Elsewhere it points LogRouter at
     * a PrefixedLogger and starts XLog at verbose level with a file printer and a logcat printer.
     */
    private void configureLogging() {
        if (!AppUtils.getProcessName(this).endsWith(":vpn")) {
            List printers = new ArrayList<>();
            printers.add(new PrefixedLogger());

            LogRouter.setLoggers(printers);

            LogConfiguration.Builder configBuilder = new LogConfiguration.Builder();
            configBuilder.logLevel(LogLevel.VERBOSE);
            LogConfiguration cnfg = configBuilder.build();

            File logFile = LogFiles.getLogFile(this);
            File logDir = LogFiles.getLogDir(this);
            new DateFileNameGenerator();

            FileLogger.Builder builder = new FileLogger.Builder(logDir.getAbsolutePath());
            // The file name never changes, so every entry goes to the one file from
            // LogFiles.getLogFile, which is the path logged at the end.
            builder.setFileNameGenerator(new ChangelessFileNameGenerator(logFile.getName()));
            // Once the file reaches 102400 bytes, it is backed up and a new file is started.
            builder.setRollingPolicy(new FileSizeBackupStrategy(102400L));
            builder.setFormatter(new PatternFlattener("{d MM/dd HH:mm:ss.SSS} {l}/{t}: {m}"));

            Printer fileLogger = builder.build();
            List<Printer> loggers = new ArrayList<>();
            loggers.add(fileLogger);

            loggers.add(new AndroidPrinter());

            XLog.init(cnfg, loggers.toArray(new Printer[loggers.size()]));

            LogRouter.logInfo(this.getClass(), "Logs configured, file to save: " + logFile.getAbsolutePath());
        }
    }

    private void initComponents() {
        Fabric.with(this, new CrashReportingKit());

        // appComponent must exist before getVpnController, and before onCreate reads its
        // tracker and remote config.
        appComponent = AppComponentImpl.builder()
                .appModule(new AppContextHelper(this))
                .build();

        // The activity component is obtained from appComponent, so this line must follow the build
        // above.
        activityComponent = appComponent.activityComponent();
        VpnComponentImpl.Builder builder = VpnComponentImpl.builder();
        builder.appEnvironment(new AppEnvironment(this));
        // The VPN stack is given the same bus that the application registers its handlers on.
        builder.vpnStack(new ConfigApplyingVpnStack(getEventBus(), this));
        builder.serverRegistry(new VpnServerRegistry(this));
        vpnComponent = builder.build();
    }

    @Override public VpnComponentProvider getVpnComponent() {
        return vpnComponent;
    }

    /**
     * onCreate calls this only in the main process and only after initComponents, because it reads
     * getActivityComponent.
     */
    @Override protected void initDependencies() {
        super.initDependencies();

        FirebaseVpnServerProvider.INSTANCE.setEventBus(getEventBus());

        eventListener = new NotificationStateHandler(this);
        getEventBus().register(eventListener);

        // The optimal-server setting is switched off on every main-process start.
        getActivityComponent().getSettings().setOptimalServer(false);
        StartupManager.getInstance(this).initialize();

        GoogleAnalytics.getInstance(this).enableAutoActivityReports(this);

        configureLogging(); // Configure and enable logging
    }

    @Override public String getAppId() {
        return "VPNShield";
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public ActivityComponent getActivityComponent() { return activityComponent; }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before the exception handler and the main-process check, because both use
        // appComponent or vpnComponent.
        initComponents();

        // Below API 21, vector drawables loaded from resources need this compat switch.
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        AnalyticsTracker ga = appComponent.analyticsTracker();
        // The handler that was already installed is passed in, so a crash is reported and then
        // still handed on to it.
        ExceptionReporter exceptionHandler = new ExceptionReporter(
                ga.getTracker(),
                Thread.getDefaultUncaughtExceptionHandler(), this);
        exceptionHandler.setExceptionParser(new UncaughtExceptionParser());
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);

        // Registration happens in every process, unlike initDependencies, so the handlers below
        // can run in any process.
        getEventBus().register(this);

        // Init dependencies only for main process
        if (AppUtils.getProcessName(this).equals("com.socialnetworkvpn")) {
            initDependencies();
        }

        // This runs in every process, not only the main one.
        FirebaseRemoteConfigHelper.INSTANCE.updateConfig();
    }

    /**
     * Runs on a background thread. Only a real change counts: the saved current server is pushed
     * to the controller so it targets the refreshed entry. Nothing happens if the controller or
     * the saved server is null.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ServerListUpdatedEvent event) {
        if (event.isUpdated()) {
            LogRouter.logWarning(this.getClass(), "Vpn servers have been updated, notify vpn logic stack about this");
            ServerInfo serverInfo = VpnPreferences.getCurrentServer(this);
            VpnController controller = vpnComponent.getVpnController();
            if (controller != null && serverInfo != null) {
                controller.setTargetServer(serverInfo);
            }
        }
    }

    /**
     * When a disconnect reports invalid profiles and the subscription is active, the profile is
     * reloaded; the argument is false only when the error is AUTH_FAILED. Every state event, not
     * only disconnects, is then passed to analytics with the controller's profile, provided a
     * controller exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VpnStateEvent event) {
        if (event.getConnection().getState() == ConnectionState.DISCONNECTED) {
            VpnErrorType errorType = event.getConnection().getErrorType();
            if (event.isVpnProfilesInvalid() && VpnPreferences.isSubscriptionActive(this)) {
                appComponent.subscriptionManager().loadProfile(errorType != VpnErrorType.AUTH_FAILED);
            }
        }

        VpnController controller = vpnComponent.getVpnController();
        if (controller != null)
            appComponent.analyticsHelper().onVpnStateChanged(event, controller.getProfile());
    }

    /**
     * The subscription is sticky, so a logout posted before registration is still delivered; the
     * sticky event is removed from the default bus at once so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        LogRouter.logWarning(this.getClass(), "Logging out...");
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
        // This acts only when the flag is set and a session token exists. NEW_TASK is required
        // because the activity is started from the application context rather than an activity,
        // and CLEAR_TASK empties the existing back stack.
        if (event.getFlag() && appComponent.loginStore().getSessionToken() != null) {
            appComponent.vpnDisconnector().disconnectAndClear();
            Intent i = getLaunchIntent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
        }
    }

    /**
     * Builds the description sent with a crash report: the thread name, then the exception and its
     * direct cause, each with class, message and full stack trace.
     */
    private class UncaughtExceptionParser implements ExceptionParser {

        @Override
        public String getDescription(String threadName, Throwable exception) {
            return ("Thread: " + threadName + ", Exception: " + formatThrowable(exception)
                    + ", Caused: " + formatThrowable(exception.getCause()));
        }

        /**
         * A missing throwable yields "null", so an exception with no cause ends in ", Caused:
         * null".
         */
        String formatThrowable(Throwable throwable) {
            if (throwable == null)
                return "null";
            StringBuilder stringBuilder = new StringBuilder(throwable.getClass().getCanonicalName() + " Message: " +
                    throwable.getMessage() + "\n");
            for (StackTraceElement element : throwable.getStackTrace()) {
                stringBuilder.append(element.toString()).append("\n");
            }
            return stringBuilder.toString();
        }
    }
}
