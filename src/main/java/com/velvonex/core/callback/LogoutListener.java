/*
 * Project stores one for certification-driven logout and gives it to the channel.
 */
package com.velvonex.core.callback;

public interface LogoutListener {
    void onSuccess();

    void onFail(String msg);
}
