/*
 * Stand-in for YSDK's login record: the result flag, message, platform, open id and token.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String msg;
    public int platform;
    public String open_id;
    public String accessToken;
    public int loginType;

    public String getAccessToken() {
        return accessToken;
    }

    public int getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", msg=" + msg + ", platform=" + platform + ", open_id=" + open_id + "}";
    }
}
