/*
 * Holds real-name certification state, age and registration time, and renders itself as JSON
 * through Gson in toString.
 */
package com.velvonex.base.bean;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

public class CertificationInfo {
    private boolean isCertification;//是否实名注册
    private boolean isForceCertification;//是否强制实名认证
    /**
     * age is an int that stays 0 until set; registerTime is a String here, while User stores its
     * registration time as an int.
     */
    private int age;
    private String registerTime;//注册时间

    public void setAge(int age) {
        this.age = age;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public void setForceCertification(boolean forceCertification) {
        isForceCertification = forceCertification;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public int getAge() {
        return age;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public boolean isCertification() {
        return isCertification;
    }

    public boolean isForceCertification() {
        return isForceCertification;
    }

    @NonNull
    @Override
    public String toString() {
        // Gson writes the private fields under their own names, for example "isCertification", and
        // leaves out a null registerTime.
        return new Gson().toJson(this);
    }
}
