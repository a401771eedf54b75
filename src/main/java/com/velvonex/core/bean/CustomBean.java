/*
 * Holds three request values (an interface version, an ad id and a channel) as plain strings
 * behind accessors with no validation; unset fields stay null.
 */
package com.velvonex.core.bean;

public class CustomBean {

    private String version;
    /* 接口版本 */
    private String adId;
    /* 广告id */
    private String channel;
    /* 渠道号 */

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAdId() {
        return adId;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }
}
