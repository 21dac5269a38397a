/*
 * Singleton proxy for the crash log plugin with type id 4; SDK starts it with the others, and nothing
 * else calls it yet.
 */
package me.garlenex.sdktool.sdkProxy;

public class CrashLogSDK extends BaseSDKProxy<CrashLogSDK, Object> {
    private static CrashLogSDK instance;

    public static CrashLogSDK getInstance() {
        if (instance == null) {
            instance = new CrashLogSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    public int getSDKTypeId() {
        return 4;
    }
}
