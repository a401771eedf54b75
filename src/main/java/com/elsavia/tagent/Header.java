package com.elsavia.tagent;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * The header fields of each line. Only the fields read from the Context and android.os.Build are
 * filled; the others stay empty.
 */
final class Header {
    private static final String SEPARATOR = "\t";
    private static final Map<String, String> fields = new HashMap<>();

    private Header() {
    }

    /**
     * Reads the fields of context and Build. Until it is called every field is empty.
     */
    static synchronized void read(Context context) {
        fields.clear();
        fields.put("prd_pkg", context.getPackageName());
        ApplicationInfo info = context.getApplicationInfo();
        if (info != null) {
            fields.put("app_name", String.valueOf(info.loadLabel(context.getPackageManager())));
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            fields.put("prd_ver", packageInfo.versionName);
        } catch (Exception ignored) {
        }
        fields.put("android_id", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        fields.put("asdk", String.valueOf(Build.VERSION.SDK_INT));
        fields.put("ml", Build.MODEL);
        fields.put("bd", Build.BRAND);
    }

    /**
     * The value of the field, "" when unknown, followed by the field separator.
     */
    static synchronized String field(String key) {
        String value = fields.get(key);
        return (value == null ? "" : value) + SEPARATOR;
    }
}
