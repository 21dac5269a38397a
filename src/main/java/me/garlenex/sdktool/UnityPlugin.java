/*
 * The game's side of the native code: isRuleReady turns true once the user agrees to the rules,
 * isUnityReady while the Unity player exists. processUri hands a launch URI to the game through
 * UnityPlayer.UnitySendMessage, at once when the player is ready, else as soon as it is.
 */
package me.garlenex.sdktool;

import com.unity3d.player.UnityPlayer;

import me.garlenex.sdktool.utils.TNotifyValue;

public class UnityPlugin {
	public static TNotifyValue<Boolean> isRuleReady = new TNotifyValue<>(false);
	public static TNotifyValue<Boolean> isUnityReady = new TNotifyValue<>(false);
	/**
	 * The last URI the app was started or brought back with.
	 */
	public static String ReceiveRunAppUri;
	/**
	 * The game object and method in the game's scene that take the URI.
	 */
	public static final String GAME_OBJECT = "SDKManager";
	public static final String URI_METHOD = "OnRunAppUri";
	private static UnityPlugin instance = null;
	private String pendingUri;

	private UnityPlugin() {
		isUnityReady.addCallback(new TNotifyValue.Callback<Boolean>() {
			@Override
			public void onValueChanged(Boolean oldValue, Boolean newValue) {
				if (newValue && pendingUri != null) {
					String uri = pendingUri;
					pendingUri = null;
					processUri(uri);
				}
			}
		});
	}

	public static UnityPlugin instance() {
		if (instance == null) {
			instance = new UnityPlugin();
		}
		return instance;
	}

	public void processUri(String uri) {
		if (isUnityReady.getValue()) {
			UnityPlayer.UnitySendMessage(GAME_OBJECT, URI_METHOD, uri);
		} else {
			pendingUri = uri;
		}
	}

	/**
	 * The player is gone: a URI from now on waits for the next one.
	 */
	public void destroy() {
		isUnityReady.setValue(false);
	}
}
