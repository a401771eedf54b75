/*
 * Abstract base for channel integrations. Subclasses must implement init, login, pay, logout and
 * exit, while the lifecycle hooks, uploadRoleInfo and onCertified do nothing by default. It holds
 * the UserInfo passed to onLoginResponse, the logout listener, and a ConfigIDBean that is read
 * from jh_config.json on first use and then cached. The default getCertificationInfo reports code
 * 106 with a result that is not real-name verified, not adult and of age 0. showPrivacy resets the
 * stored agreement flag, shows the privacy prompt, and ends the process if the user disagrees.
 */
package com.velvonex.core.parse.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.core.bean.CertificationInfo;
import com.velvonex.core.bean.ConfigIDBean;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.CertificationInfoListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.privacy.PrivacyAction;
import com.velvonex.core.privacy.PrivacyListener;

import org.json.JSONObject;

public abstract class Channel {
    protected UserInfo mUserInfo;
    private ConfigIDBean mConfigIDBean;
    protected LogoutListener mLogoutListener;

    private Activity mActivity;

    /**
     * After the first call the cached bean is returned and the context is ignored. Each field uses
     * optString, so a key missing from the JSON becomes an empty string.
     */
    protected ConfigIDBean getConfigIDBean(Context context) {
        if (mConfigIDBean != null) {
            return mConfigIDBean;
        }
        JSONObject jsonObject = ChannelConfigUtil.getInstance().getConfigJson(context,
                "jh_config.json");
        mConfigIDBean = new ConfigIDBean();
        mConfigIDBean.setGameId(jsonObject.optString("GAME_ID"));
        mConfigIDBean.setChannelId(jsonObject.optString("CHANNEL_ID"));
        mConfigIDBean.setPackageId(jsonObject.optString("PACKAGE_ID"));
        mConfigIDBean.setAppName(jsonObject.optString("APP_NAME"));
        mConfigIDBean.setAppId(jsonObject.optString("APP_ID"));
        mConfigIDBean.setAppKey(jsonObject.optString("APP_KEY"));
        mConfigIDBean.setAppSecret(jsonObject.optString("APP_SECRET"));
        mConfigIDBean.setRate(jsonObject.optString("RATE"));
        return mConfigIDBean;
    }

    /**
     * Subclasses read mUserInfo afterwards, so overrides should keep this assignment, for example
     * by calling super.
     */
    public void onLoginResponse(Context context, UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * 获取渠道的实名认证信息
     *
     * @param context
     * @param certificationInfoListener
     */
    public void getCertificationInfo(Context context, final CertificationInfoListener certificationInfoListener) {
        // The listener is called synchronously, before this method returns, with a fixed default
        // of code 106 and an unverified, non-adult result of age 0.
        CertificationInfo certificationInfo = new CertificationInfo();
        certificationInfo.setAge(0);
        certificationInfo.setAdult(false);
        certificationInfo.setRealNameAuthentication(false);
        certificationInfoListener.onResult(106, certificationInfo);
    }

    public abstract void init(Context context, final InitListener initListener);

    public abstract void login(Context context, final CallBackListener<LoginInfo> callBackListener);

    public abstract void pay(Context context, Order order, Role role, final PayListener payListener);

    public abstract void logout(Context context, LogoutListener logoutListener);

    /**
     * Stored for subclasses, which can read mLogoutListener when a logout starts on their side.
     */
    public void setLogoutListener(LogoutListener logoutListener) {
        mLogoutListener = logoutListener;
    }
    
    public abstract void exit(Context context, ExitListener exitListener);


    /**
     * The lifecycle hooks below are empty, so a subclass overrides only those it needs.
     */
    public void onCreate(Context context, Bundle bundle) {

    }

    public void onStart(Context context) {

    }

    public void onResume(Context context) {

    }


    public void uploadRoleInfo(Context context, int type, Role role) {

    }

    public void onCertified() {

    }

    public void onNewIntent(Context context, Intent intent) {

    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    public void onDestroy(Context context) {

    }

    public void onStop(Context context) {

    }

    public void onPause(Context context) {

    }

    public void onRestart(Context context) {

    }

    public void showPrivacy(Activity activity) {
        this.mActivity = activity;
        // The stored agreement flag is set to false before the prompt appears; agree() here does
        // not set it back to true.
        SharedPreferencesHelper.save(activity, "IS_PRIVACY_AGREED", false);
        PrivacyAction.getInstance().showPrivacy(activity, new PrivacyListener() {
            @Override
            public void disagree() {
                // The activity is finished first, and then the process is terminated.
                mActivity.finish();
                System.exit(0);
            }

            @Override
            public void agree() {
            }
        });
    }

}
