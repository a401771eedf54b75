/*
 * Base class for third-party plugins. Every lifecycle, login, register, pay, role and permission
 * hook is an empty method, so a subclass overrides only the hooks it needs. PluginManager creates
 * instances, calls initPlugin once, and then forwards each event to every stored instance through
 * these hooks.
 */
package com.velvonex.base.plugin;

import android.content.Context;
import android.os.Bundle;

import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;

/**
 * Description: 第三方插件实现统一接口
 */
public class Plugin {
    /**
     * 渠道插件信息bean
     */
    PluginBeanList.PluginBean mPluginBean;

    private boolean hasInit;

    /**
     * Synchronized so concurrent callers see the flag consistently. The first call sets hasInit
     * and later calls return early; no other state changes.
     */
    synchronized void initPlugin() {
        if (hasInit) {
            return;
        }
        hasInit = true;
    }

    public void onInit(Context context) {

    }

    public void onLoginResponse(Context context, UserInfo userInfo) {

    }

    public void onRegister(Context context, boolean isFirstRegister) {

    }

    public void onPaySuccess(Context context, Order order) {

    }

    public void onPayFail(Context context, Order order) {

    }

    public void uploadRoleInfo(Context context, int roleActionType, Role role) {

    }

    public void onExit(Context context) {

    }

    public void onCreate(Context context, Bundle savedInstanceState) {

    }

    public void onResume(Context context) {

    }

    public void onPause(Context context) {

    }

    public void onApplicationOnCreate(Context context) {

    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public String toString() {
        return "Plugin{" +
                "pluginMessage=" + mPluginBean +
                ", hasInited=" + hasInit +
                '}';
    }
}
