package com.crashlytics.android.core;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a report file. Callers get a read-only view of its metadata.
 */
class a0 implements x {

	private final File a;
	private final Map<String, String> b;
	
	public a0(File file) {
		this(file, Collections.<String, String>emptyMap());
	}
	
	public a0(File file, Map<String, String> metadata) {
		this.a = file;
		// Copied, so later changes to the caller's map do not reach this report.
		this.b = new HashMap<String, String>(metadata);
		
		// empty report files get the default metadata
		if (this.a.length() == 0) {
			this.b.putAll(y.e);
		}
	}

	@Override
	public Map<String, String> a() {
		return Collections.unmodifiableMap(b);
	}

	@Override
	public String b() {
		return d().getName();
	}

	@Override
	public String c() {
		String fileName = b();
		// Name without extension: "abc.cls" gives "abc". The name must contain a dot, or substring
		// throws.
		return fileName.substring(0, fileName.lastIndexOf('.'));
	}

	@Override
	public File d() {
		return a;
	}

	@Override
	public boolean remove() {
		io.fabric.sdk.android.c.g().e("CrashlyticsCore", "Removing report at " 
				+ a.getPath());
		// Returns false if deletion fails, yet the removal is logged either way.
		return a.delete();
	}
}
