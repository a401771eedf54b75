/*
 * A plain holder for an authorize code and two untyped values; it has no toString override, so it
 * prints in Object's default form.
 */
package com.velvonex.base.bean;

public class LoginInfo {
    private String authorizeCode;
    /**
     * custom and loginParams are typed as Object, so readers must cast them to whatever type the
     * caller stored.
     */
    private Object custom;
    private Object loginParams;

    public void setCustom(Object custom) {
        this.custom = custom;
    }

    public void setLoginParams(Object loginParams) {
        this.loginParams = loginParams;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public Object getCustom() {
        return custom;
    }

    public Object getLoginParams() {
        return loginParams;
    }
}
