/*
 * A settings record of six switches and one polling time, each with a plain setter and getter;
 * toString renders it as JSON through Gson.
 */
package com.velvonex.base.bean;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

public class PackageParams {
    private boolean privacyPolicySwitch;//隐私协议开关
    private boolean certificationRegister;//是否实名注册
    private boolean forceCertification;//是否强制实名认证
    /**
     * An int that stays 0 until set, and no unit is applied here; every boolean switch likewise
     * defaults to false.
     */
    private int orderPollingTime;//订单轮询时间
    private boolean userPolicySwitch;//用户协议开关
    private boolean cpCoupon;//是否使用cp的优惠券信息
    private boolean channelPrivacyPolicySwitch;//渠道隐私协议开关


    /**
     * Setters store the value as given, with no checks and no effect on the other fields.
     */
    public void setPrivacyPolicySwitch(boolean privacyPolicySwitch) {
        this.privacyPolicySwitch = privacyPolicySwitch;
    }

    public void setCertificationRegister(boolean certificationRegister) {
        this.certificationRegister = certificationRegister;
    }

    public void setForceCertification(boolean forceCertification) {
        this.forceCertification = forceCertification;
    }

    public void setOrderPollingTime(int orderPollingTime) {
        this.orderPollingTime = orderPollingTime;
    }

    public void setUserPolicySwitch(boolean userPolicySwitch) {
        this.userPolicySwitch = userPolicySwitch;
    }

    public void setCpCoupon(boolean cpCoupon) {
        this.cpCoupon = cpCoupon;
    }

    public void setChannelPrivacyPolicySwitch(boolean channelPrivacyPolicySwitch) {
        this.channelPrivacyPolicySwitch = channelPrivacyPolicySwitch;
    }

    public int getOrderPollingTime() {
        return orderPollingTime;
    }

    public boolean isCertificationRegister() {
        return certificationRegister;
    }

    public boolean isChannelPrivacyPolicySwitch() {
        return channelPrivacyPolicySwitch;
    }

    public boolean isCpCoupon() {
        return cpCoupon;
    }

    public boolean isForceCertification() {
        return forceCertification;
    }

    public boolean isPrivacyPolicySwitch() {
        return privacyPolicySwitch;
    }

    public boolean isUserPolicySwitch() {
        return userPolicySwitch;
    }

    @NonNull
    @Override
    public String toString() {
        // Every field is a primitive, so all seven always appear in the JSON output.
        return new Gson().toJson(this);
    }
}
