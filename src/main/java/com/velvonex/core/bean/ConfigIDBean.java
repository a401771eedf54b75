/*
 * Mutable holder for the identifiers and settings of one game package: game, app, channel and
 * package ids, app name, app secret, app key and rate, each set and read through plain accessors.
 */
package com.velvonex.core.bean;

public class ConfigIDBean {

    /**
     * Every field is a String that starts as null, and no setter checks its argument, so callers
     * must fill every field they later read.
     */
    private String gameId;
    /* 游戏id */
    private String appId;
    /* 应用id */
    private String channelId;
    /* 渠道id */
    private String packageId;
    /* 包id */
    private String appName;
    /* 游戏名 */
    private String appSecret;
    /* 应用密钥 */
    private String appKey;
    /* 游戏key */
    private String rate;
    /* 汇率 */

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Rate is kept as text, so any numeric use needs parsing by the caller.
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getRate() {
        return rate;
    }
}
