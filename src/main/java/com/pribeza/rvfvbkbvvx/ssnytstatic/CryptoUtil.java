/*
 * Hashes bytes with MD5 and writes the 16-byte digest as hex; SignUtil and DeviceInfo both build
 * on it.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helper.
 */
public class CryptoUtil {

    /** MD5 of the bytes as 32 lower-case hex digits. */
    public static String digest(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Masking with 0xff maps the byte to 0..255, so byte -1 prints as "ff" and byte 5
                // as "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
