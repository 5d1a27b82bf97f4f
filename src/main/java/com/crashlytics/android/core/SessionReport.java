/*
 * A report backed by one file: its headers are fixed at construction, its name and identifier come
 * from the file name, and remove deletes the file.
 */
package com.crashlytics.android.core;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a report file. Callers get a read-only view of its metadata.
 */
class SessionReport implements Report {

	private final File file;
	private final Map<String, String> metadata;
	
	public SessionReport(File file) {
		// There is no caller metadata here, so only the empty-file headers can appear.
		this(file, Collections.<String, String>emptyMap());
	}
	
	public SessionReport(File file, Map<String, String> metadata) {
		this.file = file;
		// Copied, so later changes to the caller's map do not reach this report.
		this.metadata = new HashMap<String, String>(metadata);
		
		// empty report files get the default metadata
		if (this.file.length() == 0) {
			// length() is also 0 for a file that does not exist, so a missing file gets these
			// headers too. putAll overwrites any caller key with the same name, and the file is
			// checked only here.
			this.metadata.putAll(ReportUploader.HEADER_INVALID_CLS_FILE);
		}
	}

	@Override
	public Map<String, String> getCustomHeaders() {
		return Collections.unmodifiableMap(metadata);
	}

	@Override
	public String getFileName() {
		return getFile().getName();
	}

	@Override
	public String getIdentifier() {
		// lastIndexOf finds the last dot, so "a.b.cls" gives "a.b".
		String fileName = getFileName();
		// Name without extension: "abc.cls" gives "abc". The name must contain a dot, or substring
		// throws.
		return fileName.substring(0, fileName.lastIndexOf('.'));
	}

	@Override
	public File getFile() {
		return file;
	}

	@Override
	public boolean remove() {
		io.fabric.sdk.android.Fabric.getLogger().e("CrashlyticsCore", "Removing report at " 
				+ file.getPath());
		// Returns false if deletion fails, yet the removal is logged either way.
		return file.delete();
	}
}
