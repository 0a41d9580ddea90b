package com.obnetro.shwestream.utils;

import android.util.Base64;

import com.obnetro.shwestream.ApiCall;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of values kept in the preferences; the key comes from the settings file.
 * The stored form is Base64 of a random IV followed by the cipher text.
 */
public class AESdata {

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        // The key text's UTF-8 bytes are cut or padded to exactly 16 (AES-128); bytes past 16 are
        // ignored.
        byte[] key = Arrays.copyOf(ApiCall.get("aes.key").getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encryptData(String data) {
        try {
            byte[] iv = new byte[16];
            // A fresh IV per call makes the same value encrypt differently each time; compare
            // decrypted text, not stored text.
            new SecureRandom().nextBytes(iv);
            byte[] enc = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            // IV in bytes 0..15, then the cipher text. Example: a 5-byte value pads to 16, giving
            // 32 bytes and 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, 16 + enc.length);
            System.arraycopy(enc, 0, out, 16, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns "" for a value that was not made by encryptData.
     */
    public static String decryptData(String data) {
        try {
            // Null, bad Base64, input under 16 bytes or a padding failure all throw and end as "".
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
