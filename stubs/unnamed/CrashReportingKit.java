// Stand-in for the Crashlytics kit of Fabric (not served): it is only handed to Fabric at start.
package unnamed;

public class CrashReportingKit {
}
