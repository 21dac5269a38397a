/*
 * Singleton proxy for the interstitial ad plugin with type id 25; SDK starts it with the others, and nothing
 * else calls it yet.
 */
package me.garlenex.sdktool.sdkProxy;

public class AdInterstitialSDK extends BaseSDKProxy<AdInterstitialSDK, Object> {
    private static AdInterstitialSDK instance;

    public static AdInterstitialSDK getInstance() {
        if (instance == null) {
            instance = new AdInterstitialSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    public int getSDKTypeId() {
        return 25;
    }
}
