package com.velvonex.api;

import android.app.Application;

import com.velvonex.base.plugin.PluginManager;
import com.velvonex.core.parse.channel.ChannelManager;

/**
 * The SDK's start: a game names this class (or a subclass) as its Application.
 */
public class VelvonexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelManager.init(this).loadChannel();
        PluginManager.init(this).loadAllPlugins();
        PluginManager.getInstance().onApplicationOnCreate(this);
    }
}
