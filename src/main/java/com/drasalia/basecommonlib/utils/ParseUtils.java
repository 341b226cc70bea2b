/*
 * Converts strings to numbers and booleans, bitmaps to bytes and back, and builds random ids. The
 * number and boolean parsers return the caller's default for null, blank or unparsable text
 * instead of throwing. The bitmap helpers round-trip through PNG bytes. All methods are static and
 * share no state.
 */
package com.drasalia.basecommonlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/**
 * 转换工具类
 */
public class ParseUtils {
    /**
     * Tries an exact integer first, then parses the text as a double and truncates toward zero, so
     * "3.9" gives 3 and "-2.5" gives -2. Because Double.valueOf trims whitespace, " 7 " also gives
     * 7. Values outside int range clamp to Integer.MAX_VALUE or MIN_VALUE through intValue.
     */
    public static int parseInt(String s, int defaultValue) {
        if (s == null || "".equals(s.trim())) {
            return defaultValue;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(s).intValue();
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * Works the same way as parseInt, with long range: "3.9" gives 3, and out-of-range doubles
     * clamp to the long limits.
     */
    public static long parseLong(String s, long defaultValue) {
        if (s == null || "".equals(s.trim())) {
            return defaultValue;
        }
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(s).longValue();
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static double parseDouble(String s, double defaultValue) {
        if (s == null || "".equals(s.trim())) {
            return defaultValue;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String s, boolean defaultValue) {
        if (s == null || "".equals(s.trim())) {
            return defaultValue;
        }
        // Boolean.valueOf never throws: "true" in any case gives true and any other non-blank text
        // gives false, so the default only applies to null or blank input.
        try {
            return Boolean.valueOf(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * bitmap 转换为字节数组
     */
    public static byte[] bitmapToBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return bytes;
    }

    /**
     * 字节数组转换为 bitmap
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        // bytes must be non-null; an empty array returns null without decoding, and BitmapFactory
        // also returns null for bytes it cannot decode.
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    /**
     * 生成"bm"加6位随机数字的id
     */
    public static String generateRandomId() {
        // Builds "bm" followed by six digits from 0 to 9, for example "bm042917". A new Random is
        // made on each call, and nothing stops two ids from repeating.
        StringBuffer stringBuffer = new StringBuffer("bm");
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            int radomNum = random.nextInt(10);
            stringBuffer.append(radomNum);
        }
        return stringBuffer.toString();
    }
}
