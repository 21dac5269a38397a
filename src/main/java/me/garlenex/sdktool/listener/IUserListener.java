/*
 * Login and logout results of an account plug-in: result, code (the channel's flag) and message.
 */
package me.garlenex.sdktool.listener;

public interface IUserListener {
    void onLoginResult(Integer result, Integer code, String msg);

    void onLogoutResult(Integer result, Integer code, String msg);
}
