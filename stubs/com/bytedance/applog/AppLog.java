/*
 * Stand-in for ByteDance's AppLog analytics (not served here). init keeps the app id and channel;
 * each event is one log line with its name and parameters, the app id, channel and user id.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static InitConfig config;
    private static String userUniqueId;

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        Log.i("AppLog", "init appId=" + initConfig.appId + " channel=" + initConfig.channel);
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        onEventV3("set_user_unique_id", null);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "event " + event + " " + params
                + " appId=" + (config == null ? null : config.appId)
                + " channel=" + (config == null ? null : config.channel)
                + " user=" + userUniqueId);
    }
}
