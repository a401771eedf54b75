package com.velvonex.base.plugin;

import com.velvonex.base.utils.Log;

import java.util.List;

/**
 * What Gson reads from plugin_config.json.
 */
public class PluginBeanList {
    private List<PluginBean> plugin;

    public List<PluginBean> getPlugin() {
        return plugin;
    }

    public static class PluginBean {
        /* 插件名 */
        private String pluginName;
        /* 插件类名 */
        private String className;

        public String getPluginName() {
            return pluginName;
        }

        /**
         * Calls the plugin class's static getInstance() and hands the plugin this bean; null when
         * the class can't give a Plugin.
         */
        Plugin invokeGetInstance() {
            try {
                Plugin plugin = (Plugin) Class.forName(className).getMethod("getInstance").invoke(null);
                plugin.mPluginBean = this;
                return plugin;
            } catch (Exception e) {
                Log.e("load plugin [" + pluginName + "] exception: " + e);
                return null;
            }
        }

        @Override
        public String toString() {
            return "PluginBean{" +
                    "pluginName='" + pluginName + '\'' +
                    ", className='" + className + '\'' +
                    '}';
        }
    }
}
