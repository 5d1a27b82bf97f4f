// Stand-in for Google Analytics (play-services-analytics is not served here): describes an uncaught exception.
package com.google.android.gms.analytics;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}
