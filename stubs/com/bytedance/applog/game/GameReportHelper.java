/*
 * Stand-in for AppLog's game events: each goes out as an AppLog event with its parameters.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        send("register", "method", method, "is_success", success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        send("purchase", "content_type", type, "content_name", name, "content_id", id, "content_num", num,
                "payment_channel", channel, "currency", currency, "is_success", success, "currency_amount", amount);
    }

    /**
     * Sends event with the given name and value pairs.
     */
    static void send(String event, Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AppLog.onEventV3(event, params);
    }
}
