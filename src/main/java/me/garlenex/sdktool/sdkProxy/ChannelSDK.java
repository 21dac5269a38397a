/*
 * Singleton proxy for the channel plugin with type id 2; SDK starts it with the others, and nothing
 * else calls it yet.
 */
package me.garlenex.sdktool.sdkProxy;

public class ChannelSDK extends BaseSDKProxy<ChannelSDK, Object> {
    private static ChannelSDK instance;

    public static ChannelSDK getInstance() {
        if (instance == null) {
            instance = new ChannelSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    public int getSDKTypeId() {
        return 2;
    }
}
