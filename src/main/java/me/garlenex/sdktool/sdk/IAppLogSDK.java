/*
 * What an analytics plug-in must provide: the user's id, the sub-channel and the game's events.
 */
package me.garlenex.sdktool.sdk;

import android.app.Activity;

import org.json.JSONObject;

public interface IAppLogSDK {
    void setActivity(Activity activity);

    /**
     * AppLogSDK.getSubChannel returns this value, or "" when there is no plug-in.
     */
    String getSubChannel();

    /**
     * The id is passed in as a string named sign and goes through unchanged.
     */
    void setUserUniqueID(String sign);

    void onEventRegister(String registMethod, boolean success);

    /**
     * A purchase is one call with both count and price; success tells whether it went through.
     */
    void onEventPurchase(String channel, String itemType, String orderId, int count, String status, String curType, int price, boolean success);

    void onGameAddiction(String event, JSONObject params);

    void adButtonClick(String ad_type, String ad_position_type, String ad_position_id);

    void adShow(String ad_type, String ad_position_type, String ad_position_id);

    /**
     * adShowEnd carries the same three ad fields as adShow, plus the outcome of the showing.
     */
    void adShowEnd(String ad_type, String ad_position_type, String ad_position_id, String adShowResult);
}
