package com.core.androidclient.util;

import unnamed.Marker;

/**
 * Tags each message with the caller's simple class name and prefixes the process id and thread.
 */
public final class PrefixedLogger implements Logger {

	@Override
	public void logVerbose(Class<?> aClass, String s) {
		Marker.withTag(aClass.getSimpleName()).verbose(getLogPrefix()+s);

	}

	@Override
	public void logInfo(Class<?> aClass, String s) {
		Marker.withTag(aClass.getSimpleName()).info(getLogPrefix()+s);

	}

	@Override
	public void logWarning(Class<?> aClass, String s) {
		Marker.withTag(aClass.getSimpleName()).warning(getLogPrefix()+s);

	}

	@Override
	public void logDebug(Class<?> aClass, String s) {
		Marker.withTag(aClass.getSimpleName()).debug(getLogPrefix()+s);

	}

	@Override
	public void logError(Class<?> aClass, String s) {
		Marker.withTag(aClass.getSimpleName()).error(getLogPrefix()+s);

	}

	@Override
	public void logVerbose(Class<?> aClass, String s, Throwable throwable) {
		Marker.withTag(aClass.getSimpleName()).info(getLogPrefix()+s,throwable);

	}

	@Override
	public void logInfo(Class<?> aClass, String s, Throwable throwable) {
		Marker.withTag(aClass.getSimpleName()).warning(getLogPrefix()+s,throwable);

	}

	@Override
	public void logWarning(Class<?> aClass, String s, Throwable throwable) {
		Marker.withTag(aClass.getSimpleName()).info(getLogPrefix()+s,throwable);

	}

	@Override
	public void logDebug(Class<?> aClass, String s, Throwable throwable) {
		Marker.withTag(aClass.getSimpleName()).error(getLogPrefix()+s,throwable);

	}

	// "[pid:thread]: " where thread is the first word of the thread name
	private String getLogPrefix() {
		int pid = android.os.Process.myPid();
		String threadName = Thread.currentThread().getName();
		// Keeps only the first word: "pool-1-thread-2 worker" gives "pool-1-thread-2", so the
		// prefix becomes "[1234:pool-1-thread-2]: ".
		String[] split = threadName.split(" ");
		threadName = split[0];
		return "[" + pid + ":" + threadName + "]: ";
	}
}
