/*
 * A mutable payment order that ChannelApi.pay passes to the Project together with a role. Every
 * field has a setter and a getter, and toString renders the order as JSON through Gson.
 */
package com.velvonex.base.bean;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Order {
    /**
     * money and productCount are ints that default to 0; no unit or range is checked.
     */
    private int money;
    private String orderId;
    private String payType;
    private String productId;
    private String productName;
    private String payInfo;
    private int productCount;
    private String notifyUrl;

    /**
     * These four fields start as null, null, false and 0 until they are set.
     */
    private String velvonexOrderId;
    private String payParams;
    private boolean isArrived;
    private int retryTime;

    /**
     * Gson reflects over the JSONObject's own private fields rather than writing it as plain JSON,
     * so the shape of this field in toString depends on the JSONObject class.
     */
    private JSONObject cpCashCouponInfo;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setVelvonexOrderId(String velvonexOrderId) {
        this.velvonexOrderId = velvonexOrderId;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public void setArrived(boolean arrived) {
        isArrived = arrived;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setCpCashCouponInfo(JSONObject cpCashCouponInfo) {
        this.cpCashCouponInfo = cpCashCouponInfo;
    }

    public JSONObject getCpCashCouponInfo() {
        return cpCashCouponInfo;
    }

    public String getVelvonexOrderId() {
        return velvonexOrderId;
    }

    public int getMoney() {
        return money;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayParams() {
        return payParams;
    }

    public String getPayType() {
        return payType;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public boolean isArrived() {
        return isArrived;
    }

    @NonNull
    @Override
    public String toString() {
        // Numeric and boolean fields always appear in the JSON, even at 0 or false; null strings
        // and a null coupon object are left out.
        return new Gson().toJson(this);
    }

}
