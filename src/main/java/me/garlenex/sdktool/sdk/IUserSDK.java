/*
 * Defines what a channel login plugin must provide. It reports login and logout outcomes through
 * the listener set beforehand and works against a host Activity. It exposes the session token and
 * account id, both of which callers may also store explicitly.
 */
package me.garlenex.sdktool.sdk;

import android.app.Activity;

import me.garlenex.sdktool.listener.IUserListener;

import org.json.JSONObject;

public interface IUserSDK {

    /**
     * 设置一个监听器，来监听SDK调用结果
     * @param listener 监听器
     */
    void setListener(IUserListener listener);
    /**
     * The UserSDK proxy passes the current Activity here on every Activity creation once the
     * plugin has been created.
     */
    void setActivity(Activity activity);

    /**
     * 获取登录校验所需的参数
     *
     * @return 登录校验参数
     */
    JSONObject getChannelLoginParams();

    /**
     * 显示用户协议
     */
    void showAgreementWithLicence();

    /**
     * 显示隐私政策
     */
    void showAgreementWithPrivacy();

    /**
     * 直接触发登录流程
     */
    void login();

    /**
     * 触发登录流程，但不需要实名认证
     */
    void loginWithoutRealnameAuth();

    /**
     * 判断是否已经登录
     * @return true 已登录
     */
    boolean isLogin();

    /**
     * 获取登录校验令牌
     *
     * @return 校验令牌
     */
    String getSid();

    /**
     * 显式保存登录校验令牌
     */
    void saveSid(String session);

    /**
     * 获取登录账号的唯一标识
     *
     * @return 账号唯一标识
     */
    String getUid();

    /**
     * 退出登录
     */
    void logout();

    /**
     * 显式保存登录账号的唯一标识
     *
     * @param uid 账号唯一标识
     */
    void saveUid(String uid);
}
