/*
 * Stand-in for the channel's sign-in and billing SDK, which can't be had here. It is the Channel
 * that src/main/assets/channel_config.json names: init reads the app id from jh_config.json, login
 * makes an authorize code, pay answers unpaid unless a test's own call says otherwise, logout and
 * exit answer their listeners. It records what it hears.
 */
package com.velvonex.stubs;

import android.content.Context;
import android.os.Bundle;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.parse.channel.Channel;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubChannel extends Channel {
    private static StubChannel mInstance;

    public final List<String> heard = new CopyOnWriteArrayList<>();
    private String mInitError;
    private boolean mPaid;

    public static StubChannel getInstance() {
        if (mInstance == null) {
            mInstance = new StubChannel();
        }
        return mInstance;
    }

    /**
     * A test's own call: the next inits fail with this message (null: they succeed).
     */
    public void setInitError(String initError) {
        mInitError = initError;
    }

    /**
     * A test's own call: pays answer paid.
     */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    @Override
    public void init(Context context, InitListener initListener) {
        String appId = getConfigIDBean(context).getAppId();
        heard.add("init:" + appId);
        if (mInitError != null) {
            initListener.onFail(mInitError);
        } else {
            initListener.onSuccess();
        }
    }

    @Override
    public void login(Context context, CallBackListener<LoginInfo> callBackListener) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAuthorizeCode(UUID.randomUUID().toString());
        heard.add("login:" + loginInfo.getAuthorizeCode());
        callBackListener.onSuccess(loginInfo);
    }

    @Override
    public void onLoginResponse(Context context, UserInfo userInfo) {
        super.onLoginResponse(context, userInfo);
        heard.add("onLoginResponse:" + userInfo.getUserId());
    }

    @Override
    public void pay(Context context, Order order, Role role, PayListener payListener) {
        heard.add("pay:" + order.getOrderId());
        if (mPaid) {
            payListener.onSuccess();
        } else {
            payListener.onFail("unpaid");
        }
    }

    @Override
    public void logout(Context context, LogoutListener logoutListener) {
        heard.add("logout");
        if (logoutListener != null) {
            logoutListener.onSuccess();
        }
    }

    @Override
    public void exit(Context context, ExitListener exitListener) {
        heard.add("exit");
        exitListener.onSuccess();
    }

    @Override
    public void uploadRoleInfo(Context context, int type, Role role) {
        heard.add("uploadRoleInfo:" + type + ":" + role.getRoleName());
    }

    @Override
    public void onCreate(Context context, Bundle bundle) {
        heard.add("onCreate");
    }
}
