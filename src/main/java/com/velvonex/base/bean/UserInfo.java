/*
 * Holds a login result, made of an access token, user id and extra data, as passed to
 * ChannelApi.onLoginResponse; toString renders it as JSON through Gson.
 */
package com.velvonex.base.bean;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

public class UserInfo {
    /**
     * The fields start as empty strings, so getters return "" rather than null until set; a setter
     * given null stores it, and Gson then leaves that field out.
     */
    private String accessToken = "";
    private String userId = "";
    private String extraData = "";

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getUserId() {
        return userId;
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
