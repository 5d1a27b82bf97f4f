/*
 * String and byte helpers: a two-stage hash and repeating-key XOR. digest hashes the MD5 hex text
 * of its input with SHA-512 and returns 128 lowercase hex characters, or an empty string when
 * SHA-512 is unavailable.
 */
package com.calrator.androidclient.util;

import com.core.androidclient.util.LogRouter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static String digest(String s) {
        // SHA-512 receives the 32-character MD5 hex string, not the raw MD5 bytes.
        byte[] resultBytes = sha512Bytes(md5Hex(s));
        if (resultBytes == null) {
            return "";
        }
        // %0128x pads with leading zeros, so a digest starting with zero bytes still yields
        // exactly 128 characters.
        return String.format("%0128x", new BigInteger(1, resultBytes));
    }

    private static byte[] sha512Bytes(String s) {
        try {
            final MessageDigest sha512Digest = MessageDigest.getInstance("SHA-512");
            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on that charset.
            sha512Digest.update(s.getBytes());
            return sha512Digest.digest();
        } catch (NoSuchAlgorithmException e) {
            LogRouter.logWarning(HashUtils.class, "Can't create SHA-512 digest - unknown algorithm", e);
            return null;
        }
    }

    private static String md5Hex(String s) {
        String HashText = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            BigInteger bigInt = new BigInteger(1, messageDigest);
            // toString(16) drops leading zeros; the loop below restores them, so a 30-digit result
            // gets two zeros in front.
            HashText = bigInt.toString(16);
            // Now we need to zero pad it if you actually want the full 32 chars.
            while (HashText.length() < 32) {
                HashText = "0" + HashText;
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the method returns the empty string, and digest then hashes
            // that with SHA-512.
            e.printStackTrace();
        }
        return HashText;
    }

    /**
     * XORs each char with the key char at position i modulo the key length, so a 3-char key
     * repeats over positions 0,1,2,0,1,… Applying it twice with the same key gives back the input.
     */
    public static String xorString(String val, String key) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < val.length(); i++) {
            stringBuilder.append((char) (val.charAt(i) ^ key.charAt(i % key.length())));
        }
        return stringBuilder.toString();
    }

    /**
     * Byte-array form of the same repeating-key XOR; the result has the same length as data.
     */
    public static byte[] xorBytes(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int i = 0, keyPos = 0; i < data.length; i++, keyPos++) {
            result[keyPos] = (byte) (data[i] ^ key[keyPos % key.length]);
        }
        return result;
    }
}
