// Stand-in for Crashlytics' crash report type (Crashlytics is not served): a report file and its metadata.
package com.crashlytics.android.core;

import java.io.File;
import java.util.Map;

interface x {
    Map<String, String> a();

    String b();

    String c();

    File d();

    boolean remove();
}
