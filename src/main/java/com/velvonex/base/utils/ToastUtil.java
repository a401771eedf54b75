/*
 * Shows short or long toasts through one shared instance that keeps only the application context.
 * The first getInstance call decides that context, and later calls get the same instance back.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts through the application context.
 */
public class ToastUtil {

    private static ToastUtil mInstance;
    private Context mContext;

    private ToastUtil(Context context) {
        // Storing the application context means the singleton does not keep the caller's activity
        // alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Lazy and unsynchronized; contexts passed after the first call are ignored.
     */
    public static ToastUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ToastUtil(context);
        }
        return mInstance;
    }

    public void showShortToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }
}
