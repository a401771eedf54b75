/*
 * Reads this application's manifest meta-data values by key through PackageManager with
 * GET_META_DATA. The id and key getters cache their first result in static fields. Later calls
 * return that cached value without querying and ignore the context passed in, while hasShowLogo
 * queries every time. Any failure, including a missing metaData bundle, is logged and becomes null
 * or false. A null result is not cached, so the next call tries again.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaInfo {
    private final static String VELVONEX_GAME_ID = "VELVONEX_GAME_ID";
    private final static String VELVONEX_CHANNEL_ID = "VELVONEX_CHANNEL_ID";
    private final static String VELVONEX_CLIENT_KEY = "VELVONEX_CLIENT_KEY";
    private final static String VELVONEX_PACKAGE_ID = "VELVONEX_PACKAGE_ID";
    /**
     * The clone id and logo flag use JH_ keys, not the VELVONEX_ prefix the other values use.
     */
    private final static String VELVONEX_CLONE_ID = "JH_CLONE_ID";
    private final static String VELVONEX_LOGO = "JH_LOGO";

    /**
     * These caches are filled on the first successful lookup and nothing in this class clears
     * them, so they hold for the life of the process.
     */
    private static String gameId;
    private static String channelId;
    private static String packageId;
    private static String clientKey;
    private static String cloneId;

    private MetaInfo() {
    }

    public static String getGameId(Context context) {
        try {
            if (gameId != null) {
                return gameId;
            }
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a numeric or other meta-data value into text. A missing key
            // yields the text "null", which is cached and returned like a real value.
            gameId = String.valueOf(ai.metaData.get(VELVONEX_GAME_ID));
            Log.d("gameId = " + gameId);
            return gameId;
        } catch (Exception e) {
            Log.e("GameId meta-data not found: " + e.getMessage());
            return null;
        }

    }

    public static String getChannelId(Context context) {
        try {
            if (channelId != null) {
                return channelId;
            }
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelId = String.valueOf(ai.metaData.get(VELVONEX_CHANNEL_ID));
            Log.d("channelId = " + channelId);
            return channelId;
        } catch (Exception e) {
            Log.e("channelId meta-data not found: " + e.getMessage());
            return null;
        }

    }

    public static String getPackageId(Context context) {
        try {
            if (packageId != null) {
                return packageId;
            }
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            packageId = String.valueOf(ai.metaData.get(VELVONEX_PACKAGE_ID));
            Log.d("packageId = " + packageId);
            return packageId;
        } catch (Exception e) {
            Log.e("packageId meta-data not found: " + e.getMessage());
            return null;
        }
    }

    static String getClientKey(Context context) {
        try {
            if (clientKey != null) {
                return clientKey;
            }
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Unlike the other getters this uses getString, so a value stored under a non-string
            // type reads as null. That null is returned without being cached.
            clientKey = ai.metaData.getString(VELVONEX_CLIENT_KEY);
            return clientKey;
        } catch (Exception e) {
            Log.e("clientKey meta-data not found: " + e.getMessage());
            return null;
        }
    }

    public static String getCloneId(Context context) {
        try {
            if (cloneId != null) {
                return cloneId;
            }
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // This reads the manifest key JH_CLONE_ID, separate from the APK entry scan in
            // GetCloneIdUtil.
            cloneId = String.valueOf(ai.metaData.get(VELVONEX_CLONE_ID));
            return cloneId;
        } catch (Exception e) {
            Log.e("getCloneId meta-data not found: " + e.getMessage());
            return null;
        }
    }

    public static boolean hasShowLogo(Context context){
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Only a value whose text is exactly 1 returns true; a missing key gives "null" and so
            // false.
            return String.valueOf(ai.metaData.get(VELVONEX_LOGO)).equals("1");
        } catch (Exception e) {
            Log.e("getCloneId meta-data not found: " + e.getMessage());
            return false;
        }
    }
}
