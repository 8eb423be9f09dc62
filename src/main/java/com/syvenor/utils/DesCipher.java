/*
 * Encrypts and decrypts UTF-8 text with Triple-DES (DESede) in CBC mode with PKCS5 padding, using
 * Base64 without line wrapping as the text form of the ciphertext. Both methods shape the key and
 * vector the same way through padKey and padIv, so a round trip works only with the same key and
 * vector strings. Both return null on any failure instead of throwing.
 */
package com.syvenor.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class DesCipher {
    public static String encrypt(String raw, String key, String vector) {
        try {
            // A null key or vector is treated as an empty byte array before padding.
            byte[] keyBytes = padKey(key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8));
            byte[] ivBytes = padIv(vector == null ? new byte[0] : vector.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DESede");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // A null raw string encrypts as empty input; PKCS5 still adds a full 8-byte block,
            // giving 12 Base64 characters.
            byte[] plain = raw == null ? new byte[0] : raw.getBytes(StandardCharsets.UTF_8);
            byte[] out = cipher.doFinal(plain);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String encoded, String key, String vector) {
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught and gives null.
            byte[] data = Base64.decode(encoded, Base64.NO_WRAP);
            byte[] keyBytes = padKey(key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8));
            byte[] ivBytes = padIv(vector == null ? new byte[0] : vector.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DESede");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // A wrong key usually fails the padding check and returns null. A wrong vector alone
            // garbles only the first 8-byte block of a multi-block message.
            byte[] plain = cipher.doFinal(data);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Always yields 24 bytes: 24 are used as they are and longer input is cut to its first 24. For
     * 16 bytes, the first 8 are copied to the end (K1 K2 K1). Any other shorter input is copied in
     * and the remainder stays zero, so 10 bytes become 10 plus 14 zeros.
     */
    public static byte[] padKey(byte[] input) {
        if (input == null) input = new byte[0];
        if (input.length == 24) return input;
        if (input.length > 24) return Arrays.copyOf(input, 24);
        byte[] out = new byte[24];
        if (input.length == 16) {
            System.arraycopy(input, 0, out, 0, 16);
            System.arraycopy(input, 0, out, 16, 8);
            return out;
        }
        System.arraycopy(input, 0, out, 0, Math.min(input.length, 24));
        return out;
    }

    /**
     * Always yields 8 bytes, the DES block size: longer input is cut and shorter input is
     * zero-filled.
     */
    public static byte[] padIv(byte[] input) {
        byte[] out = new byte[8];
        if (input == null || input.length == 0) return out;
        System.arraycopy(input, 0, out, 0, Math.min(input.length, 8));
        return out;
    }
}
