/*
 * Shared lazy creation for plugin proxies. init() fetches the config for the subclass's type id,
 * and the plugin is then created at application creation, at Activity creation or on first use.
 * Which of these stages may create it is limited by the config's initialize index.
 */
package me.garlenex.sdktool.sdkProxy;

import android.app.Activity;
import android.app.Application;

import me.garlenex.sdktool.SDKConfig;
import me.garlenex.sdktool.SDKFactory;

public class BaseSDKProxy<ProxyType, SDKType> {
    /**
     * Set by any creation attempt, even one where the factory returns null, so
     * checkPluginAvailable forces at most one attempt of its own.
     */
    private boolean hasTryInited = false;
    protected SDKConfig config;
    protected SDKType plugin;

    public void init() {
        if (getSDKTypeId() != -1) {
            config = SDKFactory.getInstance().getPluginConfig(getSDKTypeId());
        }
    }

    public void onApplicationCreate(Application application) {
        tryInitPlugin(0);// Application 创建时初始化
    }

    public void onActivityCreate(Activity activity) {
        tryInitPlugin(1);// Activity 创建时初始化
    }

    protected boolean checkPluginAvailable() {
        if (!hasTryInited) {//可以强制做一次初始化
            if (config != null){
                tryInitPlugin(2);
            }
        }
        return plugin != null;
    }

    private void tryInitPlugin(int initIndex) {
        if (plugin == null && config != null){
            // The index is the latest stage allowed; with index 1, application (0) and Activity
            // (1) creation may create the plugin, but first use (2) may not.
            if (config.getInitializeIndex() >= initIndex){
                hasTryInited = true;
                plugin = (SDKType)SDKFactory.getInstance().initPlugin(getSDKTypeId());
                if (plugin != null){
                    onPluginInitSuccess();
                }
            }
        }
    }

    public int getSDKTypeId() {
        return -1;
    }

    protected void onPluginInitSuccess(){

    }

}
