/*
 * Project passes the channel's LoginInfo or failure message through unchanged.
 */
package com.velvonex.core.callback;

import com.velvonex.base.bean.LoginInfo;

public interface LoginListener {
    void onSuccess(LoginInfo loginInfo);

    void onFail(String msg);
}
