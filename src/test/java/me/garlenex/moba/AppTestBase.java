/*
 * What the job and rule tests share: the app started as Robolectric starts it (the Application
 * from the manifest, the launcher activity through its lifecycle), each ISDKListener call kept as
 * a line, and a clean process for the next test.
 */
package me.garlenex.moba;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.garlenex.moba.activity.MainActivity;
import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.listener.ISDKListener;
import me.garlenex.sdktool.sdkProxy.BaseSDKProxy;
import me.garlenex.sdktool.sdkProxy.UserSDK;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    final List<String> results = new ArrayList<>();
    ActivityController<MainActivity> controller;

    /** The singletons outlive a test in Robolectric's sandbox: drop them so the next Application starts anew. */
    @After
    public void resetSingletons() throws Exception {
        AppConsole.resetSingletons();
    }

    MainActivity start(Intent intent) {
        listen();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    void listen() {
        SDK.getInstance().setSDKListener(new ISDKListener() {
            public void onSDKInitSucceed() { results.add("init"); }
            public void onLoginResult(int t, int e, String m) { results.add("login " + t + " " + e); }
            public void onLogoutResult(int t, int e, String m) { results.add("logout " + t + " " + e); }
            public void onShareResult(int t, int e, String m) { results.add("share " + t + " " + e); }
            public void onAdResult(int t, int e, String id, String m) { results.add("ad " + t + " " + e + " " + m); }
        });
    }

    /** Started, with the consent dialog agreed to. */
    MainActivity startAgreed(Intent intent) {
        MainActivity activity = start(intent);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return activity;
    }

    /** Started and logged in as a guest, with the results so far dropped. */
    MainActivity startLoggedIn() {
        MainActivity activity = start(new Intent());
        UserSDK.getInstance().login();
        idle();
        results.clear();
        return activity;
    }

    /** A new process on the same stored data, with the given file in the app's files folder over the one in assets. */
    static void restartWith(String name, String content) throws Exception {
        try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
            out.write(content);
        }
        restart();
    }

    /** A new process on the same stored data. */
    static void restart() throws Exception {
        AppConsole.resetSingletons();
        RuntimeEnvironment.getApplication().onCreate();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) count++;
        }
        return count;
    }

    static Object plugin(BaseSDKProxy<?, ?> proxy) throws Exception {
        Field f = BaseSDKProxy.class.getDeclaredField("plugin");
        f.setAccessible(true);
        return f.get(proxy);
    }

    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
