/*
 * Stand-in for the Unity player (the engine is not served here). A plain view, one solid colour
 * while the game would run, that logs every call it gets, so a run shows what reached the player;
 * UnitySendMessage logs what the game's scripts receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;

public class UnityPlayer extends View {
    private static final String TAG = "UnityPlayer";
    private boolean running;

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setBackgroundColor(Color.DKGRAY);
        Log.i(TAG, "created");
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public void resume() {
        running = true;
        setBackgroundColor(Color.rgb(0, 120, 60));
        Log.i(TAG, "resume");
    }

    public void pause() {
        running = false;
        setBackgroundColor(Color.DKGRAY);
        Log.i(TAG, "pause");
    }

    public void destroy() {
        running = false;
        Log.i(TAG, "destroy");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged orientation=" + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event + (running ? "" : " (not running)"));
        return running;
    }
}
