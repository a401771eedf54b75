/*
 * Renames login and registration funnel events according to a stored first-login flag and hands
 * the result to VelvonexStatisticsUtil for saving. A lazily created singleton holds no state;
 * every call reads the flag afresh from SharedPreferencesHelper.
 */
package com.velvonex.base.utils;

import android.content.Context;

import com.velvonex.base.statistics.VelvonexStatisticsUtil;

public class AnalysisUtils {

    private static AnalysisUtils mAnalysisUtils;

    private AnalysisUtils() {

    }

    /**
     * Created on first call; later calls return the same object.
     */
    public static AnalysisUtils getInstance() {
        if (mAnalysisUtils == null) {
            mAnalysisUtils = new AnalysisUtils();
        }
        return mAnalysisUtils;
    }

    /**
     * The event must not be null, since a switch on a String dereferences it. Known names become a
     * first or second variant: GET_SMS_CODE becomes jhsdk_first_phone_code when the flag is true
     * and jhsdk_second_phone_code otherwise. Any other name is saved unchanged.
     */
    public void saveAnalysisEvent(Context context, String event) {
        switch (event) {
            case "ACCOUNT_LOGIN_INTERFACE_OPEN":
                event = isFirstLogin(context) ? "jhsdk_first_account_login_open" : "jhsdk_second_account_login_open";
                break;
            case "ACCOUNT_LOGIN_IN":
                event = isFirstLogin(context) ? "jhsdk_first_account_login_in" : "jhsdk_second_account_login_in";
                break;
            case "ACCOUNT_LOGIN_SUCCESS":
                event = isFirstLogin(context) ? "jhsdk_first_account_login_success" : "jhsdk_second_account_login_success";
                break;
            case "ACCOUNT_REGISTER_INTERFACE_OPEN":
                event = isFirstLogin(context) ? "jhsdk_first_account_register_open" : "jhsdk_second_account_register_open";
                break;
            case "ACCOUNT_REGISTER_REPEAT":
                event = isFirstLogin(context) ? "jhsdk_first_account_register_repeat" : "jhsdk_second_account_register_repeat";
                break;
            case "ACCOUNT_REGISTER_IN":
                event = isFirstLogin(context) ? "jhsdk_first_account_register_in" : "jhsdk_second_account_register_in";
                break;
            case "ACCOUNT_REGISTER_SUCCESS":
                event = isFirstLogin(context) ? "jhsdk_first_account_register_success" : "jhsdk_second_account_register_success";
                break;
            case "PHONE_LOGIN_INTERFACE_OPEN":
                event = isFirstLogin(context) ? "jhsdk_first_phone_open" : "jhsdk_second_phone_open";
                break;
            case "GET_SMS_CODE":
                event = isFirstLogin(context) ? "jhsdk_first_phone_code" : "jhsdk_second_phone_code";
                break;
            case "PHONE_LOGIN_IN":
                event = isFirstLogin(context) ? "jhsdk_first_phone_in" : "jhsdk_second_phone_in";
                break;
            case "PHONE_LOGIN_SUCCESS":
                event = isFirstLogin(context) ? "jhsdk_first_phone_success" : "jhsdk_second_phone_success";
                break;
        }
        VelvonexStatisticsUtil.getInstance().saveEvent(context, event);
    }

    /**
     * Reads IS_FIRST_LOGIN with a default of false, so when the flag was never stored every mapped
     * event takes its second variant.
     */
    private boolean isFirstLogin(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "IS_FIRST_LOGIN", false);
    }
}
