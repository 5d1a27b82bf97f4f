// Stand-in for Crashlytics' report uploader (Crashlytics is not served): the header sent with an empty report.
package com.crashlytics.android.core;

import java.util.Collections;
import java.util.Map;

class y {
    static final Map<String, String> e = Collections.singletonMap("X-CRASHLYTICS-INVALID-SESSION", "1");
}
