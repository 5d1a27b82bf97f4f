/*
 * Sends log calls to XLog, tagging each with the calling class's simple name and prefixing each
 * message with the process id and the first word of the current thread's name. Verbose, info,
 * warning and debug also have a form that passes a Throwable through to XLog. The prefix is
 * rebuilt on every call, so it names whichever thread is logging at that moment.
 */
package com.core.androidclient.util;

import com.elvishew.xlog.XLog;

public final class PrefixedLogger implements Logger {

	@Override
	public void logVerbose(Class<?> aClass, String s) {
		XLog.tag(aClass.getSimpleName()).v(getLogPrefix()+s);

	}

	@Override
	public void logInfo(Class<?> aClass, String s) {
		XLog.tag(aClass.getSimpleName()).i(getLogPrefix()+s);

	}

	@Override
	public void logWarning(Class<?> aClass, String s) {
		XLog.tag(aClass.getSimpleName()).w(getLogPrefix()+s);

	}

	@Override
	public void logDebug(Class<?> aClass, String s) {
		XLog.tag(aClass.getSimpleName()).d(getLogPrefix()+s);

	}

	@Override
	public void logError(Class<?> aClass, String s) {
		XLog.tag(aClass.getSimpleName()).e(getLogPrefix()+s);

	}

	@Override
	public void logVerbose(Class<?> aClass, String s, Throwable throwable) {
		XLog.tag(aClass.getSimpleName()).v(getLogPrefix()+s,throwable);

	}

	@Override
	public void logInfo(Class<?> aClass, String s, Throwable throwable) {
		XLog.tag(aClass.getSimpleName()).i(getLogPrefix()+s,throwable);

	}

	@Override
	public void logWarning(Class<?> aClass, String s, Throwable throwable) {
		XLog.tag(aClass.getSimpleName()).w(getLogPrefix()+s,throwable);

	}

	@Override
	public void logDebug(Class<?> aClass, String s, Throwable throwable) {
		XLog.tag(aClass.getSimpleName()).d(getLogPrefix()+s,throwable);

	}

	// "[pid:thread]: " where thread is the first word of the thread name
	private String getLogPrefix() {
		// The pid is the same for every thread in the app, so the thread part is what tells
		// concurrent log lines apart.
		int pid = android.os.Process.myPid();
		String threadName = Thread.currentThread().getName();
		// Splitting on a single space keeps only the text before the first space, so "Binder
		// thread #3" becomes "Binder", while a name with no space, such as "main", is kept whole.
		String[] split = threadName.split(" ");
		threadName = split[0];
		return "[" + pid + ":" + threadName + "]: ";
	}
}
