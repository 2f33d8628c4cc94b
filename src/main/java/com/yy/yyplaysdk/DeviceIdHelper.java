/*
 * Supplies raw device ids and an MD5 hex digest helper. readId asks the system settings provider
 * on each call, while fallbackId is fixed once, when the class loads.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device ids for login: the Android id, the hardware serial as a backup, and the signature hash.
 */
public class DeviceIdHelper {
    /** The hardware serial, or null where the system hides it. */
    @SuppressWarnings("deprecation")
    public static String fallbackId = Build.UNKNOWN.equals(Build.SERIAL) ? null : Build.SERIAL;

    public static String readId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String hash(String text) {
        try {
            // Every Java platform must provide MD5, so the catch below is not expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0..255, so %02x prints exactly two
                // digits: byte -1 gives "ff" and byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
