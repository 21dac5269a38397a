/*
 * Singleton proxy for the Ks log plugin with type id 6; SDK starts it with the others, and nothing
 * else calls it yet.
 */
package me.garlenex.sdktool.sdkProxy;

public class KsLogSDK extends BaseSDKProxy<KsLogSDK, Object> {
    private static KsLogSDK instance;

    public static KsLogSDK getInstance() {
        if (instance == null) {
            instance = new KsLogSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    public int getSDKTypeId() {
        return 6;
    }
}
