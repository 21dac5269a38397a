/*
 * Stand-in for YSDK's login platforms: the one the project uses.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    Guest
}
