/*
 * Stand-in for AppLog's ad events: each goes out as an AppLog event with its parameters.
 */
package com.bytedance.applog.game;

import org.json.JSONObject;

public class WhalerGameHelper {
    public static void adButtonClick(String adType, String positionType, String positionId, JSONObject other) {
        GameReportHelper.send("ad_button_click", "ad_type", adType, "ad_position_type", positionType, "ad_position", positionId);
    }

    public static void adShow(String adType, String positionType, String positionId, JSONObject other) {
        GameReportHelper.send("ad_show", "ad_type", adType, "ad_position_type", positionType, "ad_position", positionId);
    }

    public static void adShowEnd(String adType, String positionType, String positionId, String result, JSONObject other) {
        GameReportHelper.send("ad_show_end", "ad_type", adType, "ad_position_type", positionType, "ad_position", positionId, "result", result);
    }
}
