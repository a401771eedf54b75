/*
 * Helpers for the tagent uploader: gzip compression of bytes, a lower-case MD5 hex digest of text,
 * and storing the time of the last successful upload in the preferences from PreferenceUtil.
 * Checked exceptions from compression or hashing are rethrown as IllegalStateException, so callers
 * handle no checked exceptions.
 */
package com.elsavia.tagent;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

final class UploadUtil {
    private static final String LAST_UPLOAD_TIME = "last_upload_time";

    private UploadUtil() {
    }

    /** Gzips data. */
    static byte[] gzip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of the try block writes the gzip trailer, so
        // toByteArray is called only after that point; reading out any earlier would give an
        // incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The lower-case MD5 hex of the UTF-8 bytes of text. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits, so the 16-byte digest always gives 32
                // characters; the byte 0x0a becomes "0a", not "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Notes the time of the last successful upload; does nothing without a context. */
    static void noteUploadTime(Context context) {
        SharedPreferences preferences = com.elsavia.tool.PreferenceUtil.getPreferences(context);
        if (preferences != null) {
            // apply() stores the change in memory at once and writes it to disk in the background.
            preferences.edit().putLong(LAST_UPLOAD_TIME, System.currentTimeMillis()).apply();
        }
    }
}
