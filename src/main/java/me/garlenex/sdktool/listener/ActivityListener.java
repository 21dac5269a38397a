/*
 * An IActivityListener that does nothing and handles no event, for listeners that override only
 * the callbacks they need.
 */
package me.garlenex.sdktool.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

public class ActivityListener implements IActivityListener {
    /**
     * onCreate is the one callback that carries the Activity, so a subclass that needs it later
     * must keep it here.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * onRestart runs when a stopped activity comes back, before onStart.
     */
    @Override
    public void onRestart() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With false a listener that keeps this default leaves the key to the others and to the
        // activity.
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Nothing is written to the bundle, so such a listener has nothing to restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The raw permission result is ignored; a listener that wants it overrides this or the granted
     * and denied callbacks below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
    }

    /**
     * Both rationale callbacks are ignored by default, so a listener that asks for permissions
     * must override them to react.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }
}
