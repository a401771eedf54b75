package com.velvonex.base.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so the SDK needs no R class.
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
