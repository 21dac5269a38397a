/*
 * Singleton proxy that drives splash ads through the plugin the factory builds for type id 27. It
 * mirrors the banner proxy: ad results from the plugin go to SDK under this id, new Activities are
 * passed on, and a call without a plugin reports code -1.
 */
package me.garlenex.sdktool.sdkProxy;

import android.app.Activity;

import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.listener.IAdListener;
import me.garlenex.sdktool.sdk.IAdSDK;

public class AdSplashSDK
        extends BaseSDKProxy<AdSplashSDK, IAdSDK> {
    private static AdSplashSDK instance;

    public static AdSplashSDK getInstance() {
        if (instance == null) {
            instance = new AdSplashSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    protected void onPluginInitSuccess() {
        super.onPluginInitSuccess();
        // Registered only after a successful creation, so every result reaching SDK carries the
        // splash type id 27.
        plugin.setListener(new IAdListener() {
            @Override
            public void onAdResult(int code, String id, final String message) {
                SDK.getInstance().onAdResult(getSDKTypeId(), code, id, message);
            }
        });
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        if (plugin != null) {
            plugin.setActivity(activity);
        }
    }

    /**
     * load
     * 申请广告
     *
     * @param adPosId 广告id
     * @param toutiaoAppId  应用id
     */
    public void load(String adPosId, int toutiaoAppId) {
        if (checkPluginAvailable()) {
            plugin.load(adPosId, toutiaoAppId);
        }else{
            SDK.getInstance().onAdResult(getSDKTypeId(), -1, "", "");
        }
    }


    /**
     * show
     * 显示
     */
    public void show() {
        if (checkPluginAvailable()) {
            plugin.show();
        }else{
            SDK.getInstance().onAdResult(getSDKTypeId(), -1, "", "");
        }
    }

    /**
     * loadAndShow
     * 申请广告并渲染出来
     *
     * @param adPosId 广告id
     * @param timeoutSeconds  超时时间
     */
    public void loadAndShow(String adPosId, int timeoutSeconds) {
        // Here the second argument is a timeout in seconds that the plugin receives unchanged,
        // unlike the banner refresh interval.
        if (checkPluginAvailable()) {
            plugin.loadAndShow(adPosId, timeoutSeconds);
        }else{
            // Reports -1 with empty strings so the caller's ad callback still fires when no plugin
            // is available.
            SDK.getInstance().onAdResult(getSDKTypeId(), -1, "", "");
        }
    }

    @Override
    public int getSDKTypeId() {
        return 27;
    }
}
