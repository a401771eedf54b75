/*
 * Plain holder for the age, adult flag and real-name status a channel reports. Project reads only
 * the age, which it passes to the game-time heartbeat rate request.
 */
package com.velvonex.core.bean;

/**
 * The channel's real-name certification answer.
 */
public class CertificationInfo {

    /**
     * Stays 0 until set; the stub channel's answer in ChannelApiTest has age 0 and adult false.
     */
    private int age;
    /* 年龄 */
    private boolean adult;
    /* 是否成年 */
    private boolean realNameAuthentication;
    /* 是否实名认证 */

    public void setAge(int age) {
        this.age = age;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setRealNameAuthentication(boolean realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

    public int getAge() {
        return age;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isRealNameAuthentication() {
        return realNameAuthentication;
    }
}
