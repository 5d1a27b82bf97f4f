// Stand-in for Google Analytics (play-services-analytics is not served here): sends an uncaught exception as an
// exception hit, then hands it on to the previous handler.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler previous;
    private ExceptionParser parser;

    /**
     * The Context is ignored here. With no parser set, the description falls back to
     * throwable.toString(), not Google Analytics' StandardExceptionParser text.
     */
    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.previous = previous;
    }

    public void setExceptionParser(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (tracker != null) {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "exception");
            hit.put("&exd", parser != null ? parser.getDescription(thread.getName(), throwable) : throwable.toString());
            hit.put("&exf", "1");
            tracker.send(hit);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
