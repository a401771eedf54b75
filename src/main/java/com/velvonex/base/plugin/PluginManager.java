/*
 * Loads plugin descriptions from the plugin_config.json asset, creates a plugin object for each,
 * and fans every host event out to all of them. init builds the singleton, whose constructor reads
 * and parses the asset into mPluginBeans keyed by plugin name. loadAllPlugins then turns each
 * description into a Plugin and stores it in mPluginLists. Both maps are static, so they are
 * shared across instances. Calls must follow that order: before init, getInstance returns null,
 * and before loadAllPlugins the forwarding methods find no plugins and do nothing.
 */
package com.velvonex.base.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.base.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Description: 插件管理器
 */
public class PluginManager {

    /**
     * Asset file name, also used as a prefix in log messages.
     */
    private static final String PLUGIN_CONFIG = "plugin_config.json";

    private static PluginManager pluginManager;

    /**
     * Set only after the loop in loadAllPlugins finishes, so a second call is a no-op.
     */
    private boolean hasLoaded;

    private PluginManager(Context context) {
        parse(context);
    }

    /**
     * Parsed plugin descriptions keyed by plugin name; a later entry with the same name replaces
     * an earlier one.
     */
    private static HashMap<String, PluginBeanList.PluginBean> mPluginBeans = new HashMap<>();

    /**
     * 插件列表
     */
    private static HashMap<String, Plugin> mPluginLists = new HashMap<>();


    /**
     * Creates the manager, and with it parses the config, only on the first call. Later calls
     * return the same instance and ignore their context.
     */
    public static PluginManager init(Context context) {
        if (pluginManager == null) {
            pluginManager = new PluginManager(context);
        }
        return pluginManager;
    }

    /**
     * 读取 assets 中的插件配置文件内容
     */
    private static StringBuilder readAssetsFile(Context context) {
        // Lines are joined with \r\n only once some text has been read. Lines a and b give a\r\nb,
        // and leading empty lines add nothing.
        StringBuilder fileContent = new StringBuilder("");
        InputStreamReader is = null;
        BufferedReader reader = null;
        try {
            is = new InputStreamReader(context.getAssets().open(PLUGIN_CONFIG));
            reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                if (!fileContent.toString().equals("")) {
                    fileContent.append("\r\n");
                }
                fileContent.append(line);
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is returned, possibly empty; the finally
            // block still closes both readers.
            return fileContent;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(e.toString());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(e.toString());
                }
            }
        }
        return fileContent;
    }

    /**
     * 解析第三方渠道配置
     */
    private void parse(Context context) {
        // Empty text from a missing or unreadable asset skips parsing and adds nothing to
        // mPluginBeans.
        StringBuilder pluginContent = readAssetsFile(context);
        String strPluginContent = String.valueOf(pluginContent);
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(strPluginContent)) {
            try {
                PluginBeanList pluginBeanList = gson.fromJson(strPluginContent, PluginBeanList.class);
                // An absent or empty plugin list is logged as an error and registers nothing. Any
                // exception thrown while parsing or registering is logged and keeps the entries
                // already put.
                if (pluginBeanList.getPlugin() != null && pluginBeanList.getPlugin().size() != 0) {
                    for (PluginBeanList.PluginBean pluginBean : pluginBeanList.getPlugin()) {
                        mPluginBeans.put(pluginBean.getPluginName(), pluginBean);
                    }
                    Log.d(PLUGIN_CONFIG + " parse: \n" + mPluginBeans.toString());
                } else {
                    Log.e(PLUGIN_CONFIG + " parse error.");
                }
            } catch (Exception e) {
                Log.e(PLUGIN_CONFIG + " parse exception.");
            }
        } else {
            Log.e(PLUGIN_CONFIG + " parse is blank");
        }
    }


    /**
     * Synchronized together with hasLoaded so plugins are created at most once per manager.
     */
    public synchronized void loadAllPlugins() {
        if (hasLoaded) {
            return;
        }

        // HashMap key order is unspecified, so plugins load, and later receive events, in no fixed
        // order.
        for (String key : mPluginBeans.keySet()) {
            loadPlugin(key);
        }
        Log.d("loadAllPlugins:" + mPluginLists.toString());
        hasLoaded = true;
    }

    private Plugin loadPlugin(String pluginName) {
        // Returns null without registering when the name has no description or invokeGetInstance
        // yields null. Otherwise the plugin gets initPlugin before it is stored under its name.
        PluginBeanList.PluginBean pluginBean = mPluginBeans.get(pluginName);
        if (pluginBean == null) {
            Log.e("The plugin [" + pluginName + "] does not exists in " + PLUGIN_CONFIG);
            return null;
        }
        Plugin plugin = pluginBean.invokeGetInstance();
        if (plugin != null) {
            plugin.initPlugin();
            mPluginLists.put(pluginName, plugin);
        }
        return plugin;
    }

    public void onInit(Context context) {
        // Each forwarding method below follows this pattern: look up every stored plugin by name
        // and call its hook of the same name with the same arguments, skipping null entries.
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onInit(context);
            }
        }
    }

    public void onLoginResponse(Context context, UserInfo userInfo) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onLoginResponse(context, userInfo);
            }
        }
    }

    public void onRegister(Context context, boolean isFirstRegister) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onRegister(context, isFirstRegister);
            }
        }
    }

    public void onPaySuccess(Context context, Order order) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onPaySuccess(context, order);
            }
        }
    }

    public void onPayFail(Context context, Order order) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onPayFail(context, order);
            }
        }
    }

    public void uploadRoleInfo(Context context, int roleActionType, Role role) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.uploadRoleInfo(context, roleActionType, role);
            }
        }
    }

    public void onExit(Context context) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onExit(context);
            }
        }
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onCreate(context, savedInstanceState);
            }
        }
    }

    public void onResume(Context context) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onResume(context);
            }
        }
    }

    public void onPause(Context context) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onPause(context);
            }
        }
    }

    public void onApplicationOnCreate(Context context) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onApplicationOnCreate(context);
            }
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        for (String pluginName : mPluginLists.keySet()) {
            Plugin plugin = mPluginLists.get(pluginName);
            if (plugin != null) {
                plugin.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static PluginManager getInstance() {
        return pluginManager;
    }
}
