/*
 * Singleton proxy for the share plugin with type id 3. Each new Activity is handed to the plugin,
 * its share results are relayed to SDK, and Share and isSupportPlatform pass straight through,
 * giving false when no plugin can be had.
 */
package me.garlenex.sdktool.sdkProxy;

import android.app.Activity;

import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.entity.ShareContent;
import me.garlenex.sdktool.listener.IShareListener;
import me.garlenex.sdktool.sdk.IShareSDK;

public class ShareSDK extends BaseSDKProxy<ShareSDK, IShareSDK> {
    private static ShareSDK instance;

    public static ShareSDK getInstance() {
        if (instance == null) {
            instance = new ShareSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    protected void onPluginInitSuccess() {
        super.onPluginInitSuccess();
        plugin.setListener(new IShareListener() {
            @Override
            public void onShareResult(int type, int error, String message) {
                SDK.getInstance().onShareResult(type, error, message);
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

    public boolean Share(int iShareType, ShareContent content) {
        if (checkPluginAvailable()) {
            return plugin.Share(iShareType, content);
        }
        return false;
    }

    public boolean isSupportPlatform(int iShareType) {
        if (checkPluginAvailable()) {
            return plugin.isSupportPlatform(iShareType);
        }
        return false;
    }

    @Override
    public int getSDKTypeId() {
        return 3;
    }
}
