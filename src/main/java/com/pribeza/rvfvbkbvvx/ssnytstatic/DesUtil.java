/*
 * Encrypts and decrypts string text with a string key. Each call builds its own Cipher, so calls
 * share no state.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding with the 8-character key's UTF-8 bytes; cipher text is standard Base64.
 * Both return null on failure.
 */
public class DesUtil {

    public static String encrypt(String key, String text) {
        try {
            // A null text or key throws inside the try, so that case also ends in null.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            Logger.error("encrypt " + e);
            return null;
        }
    }

    public static String decrypt(String key, String text) {
        try {
            // Invalid Base64, a different key or bad padding all throw here, and the method
            // returns null.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error("decrypt " + e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
        return cipher;
    }
}
