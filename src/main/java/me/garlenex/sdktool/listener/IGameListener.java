/*
 * Game events that SDK hands to each registered game listener.
 */
package me.garlenex.sdktool.listener;

public interface IGameListener {
    void onGameInitFinished();

    void onGameClose();
}
