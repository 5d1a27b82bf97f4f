// Stand-in for Crashlytics' crash report type (Crashlytics is not served): a report file and its metadata.
package com.crashlytics.android.core;

import java.io.File;
import java.util.Map;

interface Report {
    Map<String, String> getCustomHeaders();

    String getFileName();

    String getIdentifier();

    File getFile();

    boolean remove();
}
