/*
 * What an ad plug-in must provide: results go to the listener set beforehand, and its ads are
 * shown over the host Activity.
 */
package me.garlenex.sdktool.sdk;

import android.app.Activity;

import me.garlenex.sdktool.listener.IAdListener;

public interface IAdSDK {
    void setListener(IAdListener listener);

    void setActivity(Activity activity);

    /**
     * 申请广告
     */
    void load(String adPosId);

    /**
     * 申请广告, with the ad network's app id (splash ads)
     */
    void load(String adPosId, int appId);

    /**
     * 显示
     */
    void show();

    /**
     * 隐藏
     */
    void hide();

    /**
     * 申请广告并渲染出来; the second argument is the banner's refresh interval or the splash
     * ad's timeout, in seconds
     */
    void loadAndShow(String adPosId, int seconds);
}
