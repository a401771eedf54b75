/*
 * Opens the one private SharedPreferences file the tagent uploader uses; a null context gives null
 * instead of throwing.
 */
package com.elsavia.tool;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {
    private static final String FILE_NAME = "elsavia_tagent";

    private PreferenceUtil() {
    }

    /** The uploader's preferences; null without a context. */
    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
