package com.obnetro.shwestream.utils;

import com.obnetro.shwestream.ApiCall;

import java.security.MessageDigest;

/**
 * Signs media names for secure links: wmsAuthSign = lower-case hex SHA-256 of "key:name",
 * key being the app key (ApiCall.stringFromJNI()), name the media name before "_<quality>.mp4".
 */
public class Signature {
    private static final Signature ourInstance = new Signature();

    public static Signature getSignInstance() {
        return ourInstance;
    }

    private Signature() {
    }

    // phone, os and imei are taken for the caller's record only; the server checks name and key.
    public String generateWmsAuthSign(String phone, String os, String imei, String name) {
        try {
            // Any failure, including one from stringFromJNI, yields an empty string instead of an
            // exception.
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((ApiCall.stringFromJNI() + ":" + name).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // %02x keeps leading zeros, so the 32 hash bytes always give 64 hex characters.
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
