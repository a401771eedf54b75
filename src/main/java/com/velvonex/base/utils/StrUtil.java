/*
 * Null-safe emptiness test: true for null or a zero-length string, false otherwise.
 */
package com.velvonex.base.utils;

public class StrUtil {

    private StrUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
