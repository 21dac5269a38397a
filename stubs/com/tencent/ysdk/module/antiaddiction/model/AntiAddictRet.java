/*
 * Stand-in for YSDK's anti-addiction instruction: its result, type (1, 2 dialog, 3 web popup),
 * modal flag, title, text and url.
 */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
