/*
 * Singleton proxy for the native ad plugin with type id 26; SDK starts it with the others, and nothing
 * else calls it yet.
 */
package me.garlenex.sdktool.sdkProxy;

public class AdNativeSDK extends BaseSDKProxy<AdNativeSDK, Object> {
    private static AdNativeSDK instance;

    public static AdNativeSDK getInstance() {
        if (instance == null) {
            instance = new AdNativeSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    public int getSDKTypeId() {
        return 26;
    }
}
