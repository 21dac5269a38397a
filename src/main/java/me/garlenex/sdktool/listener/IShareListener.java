/*
 * The result of a share plug-in's share.
 */
package me.garlenex.sdktool.listener;

public interface IShareListener {
    void onShareResult(int type, int error, String message);
}
