/*
 * Embeds a Unity player in a host activity through proxy lifecycle callbacks, and builds the
 * player either at creation or later, once UnityPlugin.isRuleReady becomes true. Until the player
 * exists, mUnityPlayer stays null. Every lifecycle, memory, configuration, focus and input
 * callback checks for that null and does nothing or returns false. Once the player exists, each
 * callback is forwarded to it. The launching intent's data URI or its "Url" extra is handed to
 * UnityPlugin at creation and again on every new intent.
 */
package me.garlenex.moba.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;

import com.unity3d.player.UnityPlayer;

import me.garlenex.sdktool.UnityPlugin;
import me.garlenex.sdktool.policy.Policy;
import me.garlenex.sdktool.utils.TNotifyValue;
import me.garlenex.moba.util.ViewUtil;

public class UnityActivityProxy extends BaseActivityProxy {
    public UnityPlayer mUnityPlayer;

    private Boolean hasShowRule;
    private OrientationEventListener mOrientationEventListener;
    private TNotifyValue.Callback<Boolean> mRuleCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The policy result picks the path: true builds the player now, false defers all player
        // setup to the isRuleReady callback below.
        hasShowRule = Policy.getInstance().hasShowRule(context);
        if (hasShowRule) {
            initViews();
            processIntentData();
        } else {
            //在隐私政策尚未同意前，不初始化 UnityPlayer
            mRuleCallback = new TNotifyValue.Callback<Boolean>() {
                @Override
                public void onValueChanged(Boolean oldValue, Boolean newValue) {
                    // Changes to false are ignored, so only a transition to true creates the
                    // player.
                    if (!newValue) {
                        return;
                    }
                    initViews();
                    processIntentData();
                    // Any onStart or onResume that ran earlier hit the null guard and skipped the
                    // player, so it is resumed here explicitly.
                    mUnityPlayer.resume();
                }
            };
            UnityPlugin.isRuleReady.addCallback(mRuleCallback);
        }

    }

    @Override
    public void onDestroy() {
        // A destroyed activity no longer waits for the rule.
        UnityPlugin.isRuleReady.removeCallback(mRuleCallback);
        try {
            // If the player was never created, UnityPlugin's destroy is skipped as well.
            if (mUnityPlayer == null) return;
            mUnityPlayer.destroy();
            UnityPlugin.instance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (mUnityPlayer == null) return;
        mUnityPlayer.pause();
    }

    @Override
    public void onResume() {
        if (mUnityPlayer == null) return;
        mUnityPlayer.resume();
    }

    @Override
    public void onStart() {
        // onStart and onStop pause and resume exactly like onResume and onPause, so the player is
        // paused whenever the activity is hidden.
        if (mUnityPlayer == null) return;
        mUnityPlayer.resume();
    }

    @Override
    public void onStop() {
        if (mUnityPlayer == null) return;
        mUnityPlayer.pause();
    }

    @Override
    public void onLowMemory() {
        if (mUnityPlayer == null) return;
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        if (mUnityPlayer == null) return;
        // Only the critical running level is passed on as lowMemory; every other trim level is
        // ignored.
        if (level == Activity.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mUnityPlayer == null) return;
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mUnityPlayer == null) return;
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mUnityPlayer == null) return false;
        // Key and motion events go straight to the player, and its return value tells the activity
        // whether the event was consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mUnityPlayer == null) return false;
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mUnityPlayer == null) return false;
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mUnityPlayer == null) return false;
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mUnityPlayer == null) return false;
        // Only ACTION_MULTIPLE key events are injected here; all others take the base class
        // dispatch path.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // processIntentData reads context.getIntent(), not the intent passed to this method.
        processIntentData();
    }

    protected void initViews() {
        // The player is created, added to the view hierarchy and given focus so it receives key
        // input. Only then is isUnityReady set to true.
        mUnityPlayer = new UnityPlayer(context);

        ViewUtil.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        UnityPlugin.isUnityReady.setValue(true);
    }

    protected void processIntentData() {
        Intent intent = context.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String result = UnityPlugin.ReceiveRunAppUri = uri.getSchemeSpecificPart().substring(2);
                UnityPlugin.instance().processUri(result);
            } else {
                // Without a data URI, the "Url" string extra is used as is; with neither, nothing
                // is processed.
                String uriObj = intent.getStringExtra("Url");
                if (uriObj != null) {
                    UnityPlugin.ReceiveRunAppUri = uriObj;
                    UnityPlugin.instance().processUri(uriObj);
                }
            }
        }
    }
}
