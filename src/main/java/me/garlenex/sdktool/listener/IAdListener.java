/*
 * The result of an ad plug-in's call: its code, the ad id it concerns and a message.
 */
package me.garlenex.sdktool.listener;

public interface IAdListener {
    void onAdResult(int code, String id, String message);
}
