/*
 * Singleton proxy that forwards banner ad requests to the plugin the factory builds for type id
 * 28. Once that plugin exists, its ad callbacks are relayed to SDK tagged with the same id, and
 * each new Activity is handed to it. Calls made while no plugin can be obtained report code -1
 * through the same SDK callback instead.
 */
package me.garlenex.sdktool.sdkProxy;

import android.app.Activity;

import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.listener.IAdListener;
import me.garlenex.sdktool.sdk.IAdSDK;

public class AdBannerSDK
        extends BaseSDKProxy<AdBannerSDK, IAdSDK> {
    private static AdBannerSDK instance;

    /**
     * Lazily creates the single instance and loads its config through init() on the first call;
     * later calls return the same object.
     */
    public static AdBannerSDK getInstance() {
        if (instance == null) {
            instance = new AdBannerSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    protected void onPluginInitSuccess() {
        super.onPluginInitSuccess();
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
        // The plugin is still null here if there is no config, if the factory returned nothing, or
        // if the config's initialize index is below 1.
        if (plugin != null) {
            plugin.setActivity(activity);
        }
    }

    /**
     * load
     * 申请广告
     *
     * @param adPosId 广告id
     */
    public void load(String adPosId) {
        if (checkPluginAvailable()) {
            plugin.load(adPosId);
        }else{
            SDK.getInstance().onAdResult(getSDKTypeId(), -1, "", "");
        }
    }
    /**
     * hide
     * 隐藏
     */
    public void hide() {
        if (checkPluginAvailable()) {
            plugin.hide();
        }else{
            // Failure is reported asynchronously in callback form, as code -1 with empty id and
            // message, so callers need not check a return value.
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
     * @param intervalSeconds  刷新间隔时间
     */
    public void loadAndShow(String adPosId, int intervalSeconds) {
        if (checkPluginAvailable()) {
            plugin.loadAndShow(adPosId, intervalSeconds);
        }else{
            SDK.getInstance().onAdResult(getSDKTypeId(), -1, "", "");
        }
    }


    @Override
    public int getSDKTypeId() {
        return 28;
    }
}
