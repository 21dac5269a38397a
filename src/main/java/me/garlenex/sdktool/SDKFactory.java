/*
 * Reads the SDK config that ships in the app's assets (sdk_config.json) and creates plug-ins from
 * it. The config holds "Channel" and, under "plugins", one block per type id whose "class" names
 * the plug-in; that class is made through its (Context, SDKConfig) constructor with the
 * application that SDK was given.
 */
package me.garlenex.sdktool;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import me.garlenex.sdktool.utils.LogUtils;
import me.garlenex.sdktool.utils.UpdateResourcesUtil;

import org.json.JSONObject;

public class SDKFactory {
	public static final String CONFIG_FILE = "sdk_config.json";
	private static SDKFactory instance = null;
	private JSONObject root;

	private SDKFactory() {
	}

	public static SDKFactory getInstance() {
		if (instance == null) {
			instance = new SDKFactory();
		}
		return instance;
	}

	/**
	 * Null while there is no application to read from or no config in it; a config once read is
	 * kept.
	 */
	public SDKConfig getSDKConfig() {
		if (root == null) {
			Context context = SDK.getInstance().getContext();
			if (context == null) {
				return null;
			}
			try (InputStream in = UpdateResourcesUtil.openFile(context, CONFIG_FILE)) {
				root = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} catch (Exception e) {
				LogUtils.e("SDKFactory: no SDK config " + CONFIG_FILE + ": " + e);
				return null;
			}
		}
		return new SDKConfig(root);
	}

	public SDKConfig getPluginConfig(int typeId) {
		if (getSDKConfig() == null) {
			return null;
		}
		JSONObject plugins = root.optJSONObject("plugins");
		JSONObject block = plugins == null ? null : plugins.optJSONObject(String.valueOf(typeId));
		return block == null ? null : new SDKConfig(block);
	}

	public Object initPlugin(int typeId) {
		SDKConfig config = getPluginConfig(typeId);
		if (config == null) {
			return null;
		}
		try {
			return Class.forName(config.getString("class"))
					.getConstructor(Context.class, SDKConfig.class)
					.newInstance(SDK.getInstance().getContext(), config);
		} catch (Exception e) {
			LogUtils.e("SDKFactory: can not make plug-in " + typeId + ": " + e);
			return null;
		}
	}
}
