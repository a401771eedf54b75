/*
 * Project hands this straight to the channel's pay call.
 */
package com.velvonex.core.callback;

public interface PayListener {
    void onSuccess();

    void onFail(String msg);
}
