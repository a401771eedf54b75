/*
 * Wraps one private SharedPreferences file named JH.SpCache with static save, read and remove
 * helpers for strings, ints, longs, floats and booleans. The SharedPreferences instance comes from
 * the first Context passed and is kept in a static field that every later call reuses. Each array
 * save puts all its pairs into one editor and commits once, so the batch is written together and
 * synchronously. Single-value saves wrap their arguments in one-element arrays and reuse that
 * path, and reads return a per-type default when a key is absent.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private final static String FILE_NAME = "JH.SpCache";

    private SharedPreferencesHelper() {
    }

    /**
     * Shared by all methods. getSharedPreferences sets it lazily, and the readers only reassign it
     * to that same instance.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            // Because the result is cached, the context of later calls doesn't choose the file;
            // MODE_PRIVATE restricts it to this app.
            sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Pairs key[i] with value[i]. value must have at least key.length elements, or the loop throws
     * ArrayIndexOutOfBoundsException before commit and nothing is written; extra values are
     * ignored.
     */
    public static void save(Context context, String[] key, String[] value) {
        SharedPreferences.Editor editor = getEditor(context);
        int i = 0;
        for (String k : key) {
            editor.putString(k, value[i]);
            i++;
        }
        // commit applies every put of this call in one step and writes synchronously on the
        // calling thread.
        editor.commit();
    }

    public static void save(Context context, String key, String value) {
        // Example: save(ctx, "k", "v") becomes save(ctx, {"k"}, {"v"}), giving one put and one
        // commit.
        save(context, new String[]{key}, new String[]{value});
    }

    public static void save(Context context, String[] key, int[] value) {
        SharedPreferences.Editor editor = getEditor(context);
        int i = 0;
        for (String k : key) {
            editor.putInt(k, value[i]);
            i++;
        }
        editor.commit();
    }

    public static void save(Context context, String key, int value) {
        save(context, new String[]{key}, new int[]{value});
    }

    public static void save(Context context, String[] key, long[] value) {
        SharedPreferences.Editor editor = getEditor(context);
        int i = 0;
        for (String k : key) {
            editor.putLong(k, value[i]);
            i++;
        }
        editor.commit();
    }

    public static void save(Context context, String key, long value) {
        save(context, new String[]{key}, new long[]{value});
    }

    public static void save(Context context, String[] key, float[] value) {
        SharedPreferences.Editor editor = getEditor(context);
        int i = 0;
        for (String k : key) {
            editor.putFloat(k, value[i]);
            i++;
        }
        editor.commit();
    }

    public static void save(Context context, String key, float value) {
        save(context, new String[]{key}, new float[]{value});
    }

    public static void save(Context context, String[] key, boolean[] value) {
        SharedPreferences.Editor editor = getEditor(context);
        int i = 0;
        for (String k : key) {
            editor.putBoolean(k, value[i]);
            i++;
        }
        editor.commit();
    }

    public static void save(Context context, String key, boolean value) {
        save(context, new String[]{key}, new boolean[]{value});
    }

    /**
     * Returns an array aligned index for index with key, where an absent key gives the empty
     * string.
     */
    public static String[] getString(Context context, String[] key) {
        sharedPreferences = getSharedPreferences(context);
        String[] value = new String[key.length];
        int i = 0;
        for (String k : key) {
            value[i] = sharedPreferences.getString(k, "");
            i++;
        }
        return value;
    }

    public static String getString(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key, defValue);
    }

    public static int[] getInt(Context context, String[] key) {
        sharedPreferences = getSharedPreferences(context);
        int[] value = new int[key.length];
        int i = 0;
        for (String k : key) {
            // Absent int keys read as -1, so a stored -1 looks the same as a missing key.
            value[i] = sharedPreferences.getInt(k, -1);
            i++;
        }
        return value;
    }

    public static int getInt(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(key, defValue);
    }

    public static long[] getLong(Context context, String[] key) {
        sharedPreferences = getSharedPreferences(context);
        long[] value = new long[key.length];
        int i = 0;
        for (String k : key) {
            // Array reads default absent longs to -1.
            value[i] = sharedPreferences.getLong(k, -1);
            i++;
        }
        return value;
    }

    public static long getLong(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        // Unlike the array form, this single-key read defaults an absent long to 0.
        return sharedPreferences.getLong(key, 0);
    }

    public static float[] getFloat(Context context, String[] key) {
        sharedPreferences = getSharedPreferences(context);
        float[] value = new float[key.length];
        int i = 0;
        for (String k : key) {
            // Absent floats read as -1 here and in the single-key form.
            value[i] = sharedPreferences.getFloat(k, -1);
            i++;
        }
        return value;
    }

    public static float getFloat(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getFloat(key, -1);
    }

    public static boolean[] getBoolean(Context context, String[] key) {
        sharedPreferences = getSharedPreferences(context);
        boolean[] value = new boolean[key.length];
        int i = 0;
        for (String k : key) {
            // Absent booleans read as false.
            value[i] = sharedPreferences.getBoolean(k, false);
            i++;
        }
        return value;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void removeValue(Context context, String key) {
        SharedPreferences.Editor editor = getEditor(context);
        // Removal is committed immediately; removing a key that isn't there still commits without
        // error.
        editor.remove(key).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        // Each call gets a fresh editor, so pending changes from separate saves are not mixed.
        return getSharedPreferences(context).edit();
    }
}
