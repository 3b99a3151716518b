/*
 * Signs request text by hashing its UTF-8 bytes with CryptoUtil.digest.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import java.nio.charset.StandardCharsets;

/**
 * Request signature.
 */
public class SignUtil {

    /** CryptoUtil.digest of the text's UTF-8 bytes. */
    public static String sign(String text) {
        return CryptoUtil.digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
