package me.garlenex.moba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.garlenex.moba.activity.MainActivity;
import me.garlenex.moba.util.ViewUtil;
import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.UnityPlugin;
import me.garlenex.sdktool.listener.ISDKListener;
import me.garlenex.sdktool.sdkProxy.AdBannerSDK;
import me.garlenex.sdktool.sdkProxy.UserSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final List<String> results = new ArrayList<>();

    /** The singletons outlive a test in Robolectric's sandbox: drop them so the next Application starts anew. */
    @After
    public void resetSingletons() throws Exception {
        for (String name : new String[]{"me.garlenex.sdktool.SDK", "me.garlenex.sdktool.SDKFactory",
                "me.garlenex.sdktool.UnityPlugin", "me.garlenex.sdktool.policy.Policy",
                "me.garlenex.moba.sdk.garlenex.ShareData"}) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        for (String p : new String[]{"ChannelSDK", "UserSDK", "ShareSDK", "CrashLogSDK", "AppLogSDK", "KsLogSDK",
                "AdRewardVideoSDK", "AdInterstitialSDK", "AdSplashSDK", "AdBannerSDK", "AdNativeSDK"}) {
            Field f = Class.forName("me.garlenex.sdktool.sdkProxy." + p).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        UnityPlugin.isRuleReady = new me.garlenex.sdktool.utils.TNotifyValue<>(false);
        UnityPlugin.isUnityReady = new me.garlenex.sdktool.utils.TNotifyValue<>(false);
    }

    ActivityController<MainActivity> start(Intent intent) {
        SDK.getInstance().setSDKListener(new ISDKListener() {
            public void onSDKInitSucceed() { results.add("init"); }
            public void onLoginResult(int t, int e, String m) { results.add("login " + t + " " + e); }
            public void onLogoutResult(int t, int e, String m) { results.add("logout " + t + " " + e); }
            public void onShareResult(int t, int e, String m) { results.add("share " + t + " " + e); }
            public void onAdResult(int t, int e, String id, String m) { results.add("ad " + t + " " + e + " " + m); }
        });
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    boolean unityLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void consentGatesThePlayerAndTheUriReachesIt() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garlenexmoba://room/42"));
        start(intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(0, ViewUtil.getViewRoot().getChildCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlugin.isRuleReady.getValue());
        assertEquals(1, ViewUtil.getViewRoot().getChildCount());
        assertEquals("room/42", UnityPlugin.ReceiveRunAppUri);
        assertTrue(unityLogged("OnRunAppUri(room/42)"));
    }

    @Test
    public void guestLoginReachesTheListener() {
        start(new Intent());
        UserSDK.getInstance().login();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.contains("login 0 0"));
        assertTrue(UserSDK.getInstance().isLogin());
        assertFalse(UserSDK.getInstance().getUid().isEmpty());
        UserSDK.getInstance().logout();
        assertFalse(UserSDK.getInstance().isLogin());
        assertEquals(1001, SDK.getInstance().getChannel());
    }

    @Test
    public void bannerLoadsShowsAndHides() {
        start(new Intent());
        AdBannerSDK.getInstance().load("banner1");
        AdBannerSDK.getInstance().show();
        AdBannerSDK.getInstance().hide();
        assertEquals("[ad 28 0 loaded, ad 28 0 shown, ad 28 0 hidden]", results.toString());
    }
}
