/*
 * A Serializable account record: ids, credentials, phone numbers, tokens, registration time, age,
 * certification flag and user type. toString renders every non-null field through Gson, password
 * and accessToken included. UserType holds the constants meant for userType.
 */
package com.velvonex.base.bean;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.io.Serializable;

public class User implements Serializable {
    private String userId;
    private String userName;
    private String password;
    private String phoneNumber;
    private String bindPhone;
    private String accessToken;
    private String authorizeCode;
    private int registerTime;
    private int age;
    private boolean isCertification;
    private int userType;

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Any int is stored; it is not checked against the UserType constants.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Registration time is an int here, while CertificationInfo keeps it as a String.
     */
    public void setRegisterTime(int registerTime) {
        this.registerTime = registerTime;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getAge() {
        return age;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRegisterTime() {
        return registerTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isCertification() {
        return isCertification;
    }

    @NonNull
    @Override
    public String toString() {
        // Numeric and boolean fields always appear in the JSON; null strings are left out.
        return new Gson().toJson(this);
    }

    /**
     * Constants for userType: ACCOUNT is 1 and PHONE is 2. A userType never set stays 0, which
     * matches neither.
     */
    public static class UserType {
        /**
         * 账号
         */
        public static final int ACCOUNT = 1;
        /**
         * 手机
         */
        public static final int PHONE = 2;
    }
}
