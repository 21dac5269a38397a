/*
 * One block of settings from the SDK config: the whole config for SDK, or one plug-in's block for
 * its proxy and the plug-in itself. A key that is absent reads as 0, "" or false.
 */
package me.garlenex.sdktool;

import org.json.JSONObject;

public class SDKConfig {
	private final JSONObject values;

	public SDKConfig(JSONObject values) {
		this.values = values;
	}

	public int getInt(String key) {
		return values.optInt(key, 0);
	}

	public String getString(String key) {
		return values.optString(key, "");
	}

	public boolean getBoolean(String key) {
		return values.optBoolean(key, false);
	}

	/**
	 * The latest stage at which BaseSDKProxy may create the plug-in: 0 application, 1 activity,
	 * 2 first use.
	 */
	public int getInitializeIndex() {
		return getInt("initializeIndex");
	}
}
