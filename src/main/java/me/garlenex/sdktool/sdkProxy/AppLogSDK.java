/*
 * Singleton proxy for the analytics plugin with type id 5. Each new Activity is handed to the
 * plugin and every event passes straight through; without a plugin the events are dropped and
 * getSubChannel gives "".
 */
package me.garlenex.sdktool.sdkProxy;

import android.app.Activity;

import me.garlenex.sdktool.sdk.IAppLogSDK;

import org.json.JSONObject;

/**
 * The second type argument is IAppLogSDK, so plugin has the analytics methods that are called
 * below.
 */
public class AppLogSDK extends BaseSDKProxy<AppLogSDK, IAppLogSDK> {
    private static AppLogSDK instance;

    public static AppLogSDK getInstance() {
        if (instance == null) {
            instance = new AppLogSDK();
            // init runs once, right after construction and before the instance is first returned.
            instance.init();
        }
        return instance;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // super runs first; the activity is then handed on only if a plugin object is already
        // there.
        super.onActivityCreate(activity);
        if (plugin != null) {
            plugin.setActivity(activity);
        }
    }

    public String getSubChannel() {
        if (checkPluginAvailable()) {
            return plugin.getSubChannel();
        }
        // Without a plugin the result is "", never null, so callers can use it as a string without
        // a check.
        return "";
    }

    public void setUserUniqueID(String sign) {
        // Each event method below passes its arguments on unchanged when checkPluginAvailable
        // allows it; otherwise the event is dropped and nothing is queued to send later.
        if (checkPluginAvailable()) {
            plugin.setUserUniqueID(sign);
        }
    }

    public void onEventRegister(String registMethod, boolean success) {
        if (checkPluginAvailable()) {
            plugin.onEventRegister(registMethod, success);
        }
    }

    public void onEventPurchase(String channel, String itemType, String orderId, int count, String status, String curType, int price, boolean success) {
        if (checkPluginAvailable()) {
            plugin.onEventPurchase(channel, itemType, orderId, count, status, curType, price, success);
        }
    }

    public void onGameAddiction(String event, JSONObject params) {
        if (checkPluginAvailable()) {
            // params is handed on as it is; the plug-in gets the caller's JSONObject.
            plugin.onGameAddiction(event, params);
        }
    }

    public void adButtonClick(String ad_type, String ad_position_type, String ad_position_id) {
        if (checkPluginAvailable()) {
            plugin.adButtonClick(ad_type, ad_position_type, ad_position_id);
        }
    }

    public void adShow(String ad_type, String ad_position_type, String ad_position_id) {
        if (checkPluginAvailable()) {
            plugin.adShow(ad_type, ad_position_type, ad_position_id);
        }
    }

    public void adShowEnd(String ad_type, String ad_position_type, String ad_position_id, String adShowResult) {
        if (checkPluginAvailable()) {
            plugin.adShowEnd(ad_type, ad_position_type, ad_position_id, adShowResult);
        }
    }

    @Override
    public int getSDKTypeId() {
        // Under "plugins" SDKFactory looks up a block by String.valueOf(typeId), so for this id
        // the block key would be "5".
        return 5;
    }
}
