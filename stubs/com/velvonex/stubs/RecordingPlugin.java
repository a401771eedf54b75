/*
 * Stand-in for a third-party plugin (an analytics or ads SDK), which can't be had here. It is the
 * Plugin that src/main/assets/plugin_config.json names, and it records each callback it hears.
 */
package com.velvonex.stubs;

import android.content.Context;
import android.os.Bundle;

import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.plugin.Plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecordingPlugin extends Plugin {
    private static RecordingPlugin mInstance;

    /**
     * Unlike a real plugin SDK, each callback here does no work of its own and only appends its
     * name to this list, some with an id, role name or request code.
     */
    public final List<String> heard = new CopyOnWriteArrayList<>();

    public static RecordingPlugin getInstance() {
        if (mInstance == null) {
            mInstance = new RecordingPlugin();
        }
        return mInstance;
    }

    @Override
    public void onInit(Context context) {
        heard.add("onInit");
    }

    @Override
    public void onLoginResponse(Context context, UserInfo userInfo) {
        heard.add("onLoginResponse:" + userInfo.getUserId());
    }

    @Override
    public void onPaySuccess(Context context, Order order) {
        heard.add("onPaySuccess:" + order.getOrderId());
    }

    @Override
    public void onPayFail(Context context, Order order) {
        heard.add("onPayFail:" + order.getOrderId());
    }

    @Override
    public void uploadRoleInfo(Context context, int roleActionType, Role role) {
        heard.add("uploadRoleInfo:" + roleActionType + ":" + role.getRoleName());
    }

    @Override
    public void onExit(Context context) {
        heard.add("onExit");
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        heard.add("onCreate");
    }

    @Override
    public void onResume(Context context) {
        heard.add("onResume");
    }

    @Override
    public void onPause(Context context) {
        heard.add("onPause");
    }

    @Override
    public void onApplicationOnCreate(Context context) {
        heard.add("onApplicationOnCreate");
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        heard.add("onRequestPermissionsResult:" + requestCode);
    }
}
