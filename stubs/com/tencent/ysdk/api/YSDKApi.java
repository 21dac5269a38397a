/*
 * Stand-in for Tencent YSDK's entry point (the sign-in service is not served here). login makes a
 * guest login record and tells the user listener on the main thread; the other calls log what they
 * get. The listeners it is handed are kept in userListener and antiAddictListener, where a driver
 * can deliver what the service would send.
 */
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    private static UserLoginRet loginRecord;

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void setMainActivity(String activityClassName) {
        Log.i(TAG, "setMainActivity " + activityClassName);
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        Log.i(TAG, "setAntiAddictLogEnable " + enable);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiAddictGameStart() {
        Log.i(TAG, "setAntiAddictGameStart");
    }

    public static void login(ePlatform platform) {
        Log.i(TAG, "login " + platform);
        final UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.platform = platform.ordinal();
        ret.open_id = UUID.randomUUID().toString().replace("-", "");
        ret.accessToken = UUID.randomUUID().toString().replace("-", "");
        loginRecord = ret;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                userListener.OnLoginNotify(ret);
            }
        });
    }

    /** The last login's record, or null without one. */
    public static UserLoginRet getLoginRecord() {
        return loginRecord;
    }

    public static void logout() {
        Log.i(TAG, "logout");
        loginRecord = null;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        Log.i(TAG, "reportAntiAddictExecute type=" + ret.type + " at " + timestamp);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
