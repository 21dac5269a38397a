/*
 * The activity callbacks that SDK fans out to its registered listeners. The boolean ones return
 * true when the listener handled the event.
 */
package me.garlenex.sdktool.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

public interface IActivityListener {
    /**
     * onCreate is the one method that passes the Activity in; any other method that needs it
     * relies on the listener keeping it here.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onPause();

    void onResume();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onDestroy();

    /**
     * onRestart comes only when a stopped activity comes back, before onStart.
     */
    void onRestart();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyLongPress(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onGenericMotionEvent(MotionEvent event);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    /**
     * As in Android, grantResults[i] is the result for permissions[i], and requestCode is the one
     * given with the request.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * The granted and denied lists both belong to the request that carried requestCode.
     */
    void onPermissionsGranted(int requestCode, List<String> permissions);

    void onPermissionsDenied(int requestCode, List<String> permissions);

    void onRationaleAccepted(int requestCode);

    void onRationaleDenied(int requestCode);
}
