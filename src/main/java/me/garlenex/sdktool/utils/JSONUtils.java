/*
 * Puts a value into a JSONObject without the checked exception.
 */
package me.garlenex.sdktool.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    public static void setValue(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            LogUtils.e("JSONUtils.setValue " + key + ": " + e);
        }
    }
}
