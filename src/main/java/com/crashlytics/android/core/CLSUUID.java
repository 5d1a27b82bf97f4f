/*
 * Builds an id that mixes the time, a process-wide counter, the process id and a hashed install
 * id. The constructor fills a byte array, turns it into grouped hex and stores the result in the
 * shared static field that toString returns.
 */
package com.crashlytics.android.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.HexUtils;
import unnamed.InstallIdProvider;

class CLSUUID {
	/**
	 * The sequence is shared by all instances. id is static, so every instance's toString returns
	 * the most recently built id.
	 */
	private static final AtomicLong sequenceNumber = new AtomicLong(0);
	private static String id;
	
	/*
	 * 10 bytes: seconds (4), milliseconds (2), sequence (2), process id (2),
	 * written as hex groups of 12, 4 and 4 digits, followed by
	 * the first 12 hex digits of the hashed install id.
	 */
	public CLSUUID(InstallIdProvider installation) {
		byte bytes[] = new byte[10];
		
		// The three fills write disjoint slots (0-5, 6-7, 8-9), so their order does not change the
		// result.
		populateTime(bytes);
		populateSequenceNumber(bytes);
		populatePid(bytes);
		
		String pseudoInstId = HexUtils.hashToHex(installation.getInstallId());
		String hexBytes = HexUtils.toHex(bytes);
		
		// The substrings assume toHex gives at least 20 digits and the hash at least 12; shorter
		// output makes substring throw. The final uppercase applies to every group.
		id = String.format(Locale.US, "%s-%s-%s-%s", hexBytes.substring(0, 12), hexBytes.substring(12, 16),
				hexBytes.subSequence(16, 20), pseudoInstId.substring(0, 12)).toUpperCase(Locale.US);
	}

	private void populatePid(byte[] bytes) {
		
		int pid = android.os.Process.myPid();
		
		// Only the low 16 bits of the pid are kept.
		Short pshort = (short) pid;
		byte[] pidBytes = convertLongToTwoByteBuffer(pshort);
		
		bytes[8] = pidBytes[0];
		bytes[9] = pidBytes[1];
	}

	private void populateSequenceNumber(byte[] bytes) {
		// Only the low 16 bits are kept, so the sequence wraps after 65535.
		long seq = sequenceNumber.incrementAndGet();
		// The first id gets sequence 1, because incrementAndGet runs before the value is used.
		byte[] seqBytes = convertLongToTwoByteBuffer(seq);
		
		bytes[6] = seqBytes[0];
		bytes[7] = seqBytes[1];
	}

	private void populateTime(byte[] bytes) {
		long now = new Date().getTime(); 
		
		// E.g. now = 1234567 ms gives seconds 1234 and millis 567. Seconds are cut to 32 bits by
		// convertLongToFourByteBuffer().
		long timeSeconds = now / 1000;
		long lowerMillis = now % 1000;
		
		
		byte[] secondsBytes = convertLongToFourByteBuffer(timeSeconds);
		
		bytes[0] = secondsBytes[0];
		bytes[1] = secondsBytes[1];
		bytes[2] = secondsBytes[2];
		bytes[3] = secondsBytes[3];
		
		// For example, 567 ms is 0x237 and becomes {0x02, 0x37}; millis below 1000 always fit in
		// two bytes.
		byte[] millisBytes = convertLongToTwoByteBuffer(lowerMillis);
		bytes[4] = millisBytes[0];
		bytes[5] = millisBytes[1];
		
	}
	
	@Override
	public String toString() {
		return id;
	}
	
	private static byte[] convertLongToTwoByteBuffer(long value) {
	    ByteBuffer buffer = ByteBuffer.allocate(2);
	    // ByteBuffer starts big-endian, so the high byte is first: 0x1234 gives {0x12, 0x34}.
	    buffer.putShort((short) value);
	    buffer.order(ByteOrder.BIG_ENDIAN);
	    buffer.position(0);
	    return buffer.array();
	}
	
	private static byte[] convertLongToFourByteBuffer(long value) {
	    ByteBuffer buffer = ByteBuffer.allocate(4);
	    // The int cast keeps the low 32 bits, and putInt writes them high byte first.
	    buffer.putInt((int) value);
	    buffer.order(ByteOrder.BIG_ENDIAN);
	    buffer.position(0);
	    return buffer.array();
	}
}
