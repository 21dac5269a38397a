/*
 * The game's side of the SDK: SDK hands every result of its proxies to the one listener of this
 * type that the game sets.
 */
package me.garlenex.sdktool.listener;

public interface ISDKListener {
    void onSDKInitSucceed();

    void onLoginResult(int type, int error, String message);

    void onLogoutResult(int type, int error, String message);

    void onShareResult(int type, int error, String message);

    void onAdResult(int type, int error, String id, String message);
}
