/*
 * Singleton proxy for the reward video ad plugin with type id 24; SDK starts it with the others, and nothing
 * else calls it yet.
 */
package me.garlenex.sdktool.sdkProxy;

public class AdRewardVideoSDK extends BaseSDKProxy<AdRewardVideoSDK, Object> {
    private static AdRewardVideoSDK instance;

    public static AdRewardVideoSDK getInstance() {
        if (instance == null) {
            instance = new AdRewardVideoSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    public int getSDKTypeId() {
        return 24;
    }
}
