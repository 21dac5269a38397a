/*
 * The launcher activity: its root view is the one ViewUtil adds the Unity player to. It hands the
 * activity to the SDK and to a UnityActivityProxy, and every callback that these two take on to
 * both; an event either of them consumed is returned as consumed.
 */
package me.garlenex.moba.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import me.garlenex.moba.util.ViewUtil;
import me.garlenex.sdktool.SDK;

/**
 * One Unity proxy lives as long as this activity; it gets its context in onCreate before any
 * callback is passed to it, and it sees only the callbacks it declares.
 */
public class MainActivity extends Activity {
    private final UnityActivityProxy unityProxy = new UnityActivityProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root FrameLayout is made the content view before ViewUtil gets it, so the Unity
        // player is added to a view that is already in the window.
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        ViewUtil.setRootView(this, root);
        // The SDK gets each shared callback before the Unity proxy does; only SDK.onCreate is
        // given the activity itself.
        SDK.getInstance().onCreate(this, savedInstanceState);
        unityProxy.setContext(this);
        unityProxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK.getInstance().onStart();
        unityProxy.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the SDK hears onRestart; the Unity proxy has no such callback.
        SDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.getInstance().onResume();
        unityProxy.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.getInstance().onPause();
        unityProxy.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.getInstance().onStop();
        unityProxy.onStop();
    }

    @Override
    protected void onDestroy() {
        // Both are told before super.onDestroy, while the activity is still whole; every other
        // lifecycle method calls super first.
        SDK.getInstance().onDestroy();
        unityProxy.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results, saved state and permission results go to the SDK alone.
        SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity here; only what the SDK
        // does with it happens.
        SDK.getInstance().onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, not the one the activity was
        // launched with.
        setIntent(intent);
        SDK.getInstance().onNewIntent(intent);
        unityProxy.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = SDK.getInstance().onKeyDown(keyCode, event);
        // The |= keeps the proxy called even when the SDK consumed the key, and super runs only
        // when neither did. Example: SDK true, proxy false gives consumed true, so super.onKeyDown
        // is skipped.
        consumed |= unityProxy.onKeyDown(keyCode, event);
        return consumed || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Long presses go only to the SDK; super is reached only when it returns false.
        return SDK.getInstance().onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = SDK.getInstance().onKeyUp(keyCode, event);
        consumed |= unityProxy.onKeyUp(keyCode, event);
        return consumed || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go only to the Unity proxy; super runs when the proxy leaves them unhandled.
        return unityProxy.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        boolean consumed = SDK.getInstance().onGenericMotionEvent(event);
        consumed |= unityProxy.onGenericMotionEvent(event);
        return consumed || super.onGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the proxy takes the key here, super.dispatchKeyEvent is skipped, and with it the
        // calls to onKeyDown and onKeyUp that it would make.
        return unityProxy.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK.getInstance().onConfigurationChanged(newConfig);
        unityProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus and memory callbacks go to the Unity proxy alone.
        unityProxy.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        unityProxy.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        unityProxy.onTrimMemory(level);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
