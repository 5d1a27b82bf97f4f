// Stand-in for Crashlytics' report uploader (Crashlytics is not served): the header sent with an empty report.
package com.crashlytics.android.core;

import java.util.Collections;
import java.util.Map;

/**
 * Holds only the header constant; nothing here uploads reports, unlike Crashlytics' uploader.
 */
class ReportUploader {
    static final Map<String, String> HEADER_INVALID_CLS_FILE = Collections.singletonMap("X-CRASHLYTICS-INVALID-SESSION", "1");
}
