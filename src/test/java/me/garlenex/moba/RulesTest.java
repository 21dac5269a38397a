/*
 * The rules, branches and error paths that the jobs rest on, grouped by part.
 */
package me.garlenex.moba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;

import me.garlenex.moba.activity.MainActivity;
import me.garlenex.moba.sdk.tencent.R;
import me.garlenex.moba.util.ViewUtil;
import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.UnityPlugin;
import me.garlenex.sdktool.entity.ShareContent;
import me.garlenex.sdktool.listener.ActivityListener;
import me.garlenex.sdktool.sdkProxy.AdBannerSDK;
import me.garlenex.sdktool.sdkProxy.AdSplashSDK;
import me.garlenex.sdktool.sdkProxy.ShareSDK;
import me.garlenex.sdktool.sdkProxy.UserSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test drives the app through the same public calls the game uses (the SDK proxies, the
 * YSDKApi stub's listeners, the activity's callbacks) and checks the outcome in the base class's
 * results list, in log counts or in Robolectric shadows.
 */
public class RulesTest extends AppTestBase {

    // SDKFactory and BaseSDKProxy

    @Test
    public void missingBlocksUnmakeableClassesAndAnUnreadableConfigLeaveNoPlugin() throws Exception {
        // Plugin 28 names a class that cannot be loaded, and plugin 27 names a stub ad class with
        // initializeIndex -1; the config replaces the packaged one before the app restarts.
        restartWith("sdk_config.json", "{\"plugins\": {\"28\": {\"class\": \"no.such.Ad\", \"initializeIndex\": 2},"
                + " \"27\": {\"class\": \"stub.ads.PlaceholderAdSDK\", \"initializeIndex\": -1}}}");
        start(new Intent());
        AdBannerSDK.getInstance().load("b");
        AdBannerSDK.getInstance().show();
        AdBannerSDK.getInstance().hide();
        AdBannerSDK.getInstance().loadAndShow("b", 30);
        AdSplashSDK.getInstance().load("s", 1);
        AdSplashSDK.getInstance().show();
        AdSplashSDK.getInstance().loadAndShow("s", 5);
        // Each of the four banner calls adds one "ad 28 -1" entry and each of the three splash
        // calls one "ad 27 -1" entry, so every ad call reports back even though no working plugin
        // served it.
        assertEquals("[ad 28 -1 , ad 28 -1 , ad 28 -1 , ad 28 -1 , ad 27 -1 , ad 27 -1 , ad 27 -1 ]", results.toString());
        // tried at application and at activity start, never again on use
        assertEquals(2, logged("GarlenexSDK", "can not make plug-in 28"));
        // No user or share plugin is configured, so these calls fall back to neutral answers: not
        // logged in, an empty uid, null params, an unsupported platform and channel 0.
        UserSDK.getInstance().login();
        assertFalse(UserSDK.getInstance().isLogin());
        assertEquals("", UserSDK.getInstance().getUid());
        assertNull(UserSDK.getInstance().getChannelLoginParams());
        assertFalse(ShareSDK.getInstance().isSupportPlatform(9));
        assertEquals(0, SDK.getInstance().getChannel());
        // A config that is not JSON must not throw at restart; the channel stays at its default of
        // 0.
        restartWith("sdk_config.json", "not json");
        assertEquals(0, SDK.getInstance().getChannel());
    }

    // TencentUserSDK

    @Test
    public void loginWithoutAnActivityFailsInitAndLocalModeEndsAtTheNextLogin() {
        listen();
        UserSDK.getInstance().logout();
        UserSDK.getInstance().login();
        // Both calls come before any activity exists, so each reports a failure; login reports its
        // own code, -8, not logout's -1.
        assertEquals("[logout -1 0, login -8 0]", results.toString());
        start(new Intent());
        // After this call the next login goes to YSDKApi. The stub delivers OnLoginNotify through
        // a main-looper post, so idle() must run before the uid is set to the stub's open_id.
        UserSDK.getInstance().loginWithoutRealnameAuth();
        UserSDK.getInstance().login();
        idle();
        assertEquals(YSDKApi.getLoginRecord().open_id, UserSDK.getInstance().getUid());
    }

    @Test
    public void flag3000AsksForThePhoneStateFirstAndFlag0WithLoginType2SkipsTheGameStart() {
        MainActivity activity = startLoggedIn();
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 3000;
        // Flag 3000 adds no result yet. It first asks for READ_PHONE_STATE with request code 1000,
        // and the answer comes through onRequestPermissionsResult.
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("[]", results.toString());
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial turns the pending flag 3000 into a failed login report.
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[login -1 3000]", results.toString());
        // Once the permission is already held, the same notice reports at once without asking
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("[login -1 3000, login -1 3000]", results.toString());

        ret.flag = 0;
        ret.loginType = 2;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("login 0 0", results.get(2));
        // The log count covers the whole test, including startLoggedIn's own login.
        assertEquals(1, logged("YSDKApi", "setAntiAddictGameStart"));
    }

    @Test
    public void oneAntiAddictionInstructionAtATime() {
        startLoggedIn();
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = 1;
        // Type 1 opens a dialog, and that dialog counts as the instruction in progress.
        YSDKApi.antiAddictListener.onTimeLimitNotify(ret);
        AlertDialog dialog = latestDialog();
        AntiAddictRet web = new AntiAddictRet();
        web.type = 3;
        web.modal = 1;
        web.url = "https://example.org/rest";
        // A web instruction that arrives while the dialog is open shows nothing and is not queued.
        // It has to be delivered again after the dialog closes.
        YSDKApi.antiAddictListener.onLoginLimitNotify(web);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        YSDKApi.antiAddictListener.onLoginLimitNotify(web);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView page = popup.getContentView().findViewById(R.id.pop_window_webview);
        assertEquals("https://example.org/rest", shadowOf(page).getLastLoadedUrl());
        // Closing a modal web popup reports one logout.
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals("[logout 0 0]", results.toString());

        ret.type = 2;
        YSDKApi.antiAddictListener.onTimeLimitNotify(ret);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With ret set to 1, the same type-2 notice is delivered again after its dialog was
        // confirmed.
        ret.ret = 1;
        YSDKApi.antiAddictListener.onTimeLimitNotify(ret);
        assertEquals("[logout 0 0, logout 0 0]", results.toString());
        // The execute reports are counted across all the instructions this test delivers.
        assertEquals(3, logged("YSDKApi", "reportAntiAddictExecute"));
    }

    // GarlenexShareSDK and ShareData

    @Test
    public void aChannelsFirstInstalledOptionWinsAndUnknownTypesFail() {
        MainActivity activity = start(new Intent());
        ShareContent content = new ShareContent();
        content.Content = activity.getFilesDir() + "/shot.png";
        // No app is installed that takes the image, so Share returns true but starts nothing.
        assertTrue(ShareSDK.getInstance().Share(9, content));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Type 2 fails while none of the channel's listed apps is installed.
        assertFalse(ShareSDK.getInstance().Share(2, content));
        AppConsole.installShareApp("com.tencent.tim", "com.tencent.mobileqq.activity.JumpActivity");
        assertTrue(ShareSDK.getInstance().Share(2, content));
        assertEquals("com.tencent.tim", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // With both apps installed the mobileqq option is used, so it comes ahead of tim in the
        // channel's option list.
        AppConsole.installShareApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        assertTrue(ShareSDK.getInstance().Share(2, content));
        assertEquals("com.tencent.mobileqq", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // every app that takes the image is a listed option, so the chooser has none to offer
        assertTrue(ShareSDK.getInstance().Share(9, content));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Type 7 has no channel, so both support and Share report false.
        assertFalse(ShareSDK.getInstance().isSupportPlatform(7));
        assertFalse(ShareSDK.getInstance().Share(7, content));
    }

    @Test
    public void shareConfigStopsAtABadChannelType() throws Exception {
        // The channel type "QQ" is not a number, so loading stops there. Channel 1 keeps what was
        // read before it, and channel 2 after it is never loaded.
        restartWith("share_config.xml", "<shareConfig>"
                + "<channel type=\"1\"><option packageName=\"com.tencent.mm\" className=\"A\"/><option className=\"C\"/></channel>"
                + "<channel type=\"QQ\"/>"
                + "<channel type=\"2\"><option packageName=\"com.tencent.mobileqq\" className=\"B\"/></channel>"
                + "</shareConfig>");
        MainActivity activity = start(new Intent());
        AppConsole.installShareApp("com.tencent.mm", "A");
        AppConsole.installShareApp("com.tencent.mobileqq", "B");
        assertTrue(ShareSDK.getInstance().isSupportPlatform(1));
        assertFalse(ShareSDK.getInstance().isSupportPlatform(2));
        // the option without a package filters nothing: B is offered
        ShareContent content = new ShareContent();
        content.Content = activity.getFilesDir() + "/shot.png";
        assertTrue(ShareSDK.getInstance().Share(9, content));
        // Share 9 starts a chooser, and the intent it wraps in EXTRA_INTENT names the class that
        // is offered.
        assertEquals("B", shadowOf(activity).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getComponent().getClassName());
        assertEquals(1, logged("GarlenexSDK", "Load Share Data error"));
    }

    // UnityActivityProxy, Policy and the activity's dispatch

    @Test
    public void beforeConsentNothingReachesThePlayerAndRefusingPostsTheExit() {
        // Before consent, the deep link and every lifecycle, memory and key callback must stop
        // short of the UnityPlayer stub, which would log each call it gets.
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("garlenexmoba://room/1")));
        controller.pause().resume();
        activity.onLowMemory();
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertEquals(0, logged("UnityPlayer", ""));
        assertNull(UnityPlugin.ReceiveRunAppUri);

        AlertDialog dialog = latestDialog();
        ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1).performClick();
        assertEquals("file:///android_asset/privateRule.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        idle();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the dialog's click and dismiss come through the looper; the exit that the click posts
        // would end the test JVM, so it stays queued
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The queued task left on the main looper is the exit that refusing posted.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(UnityPlugin.isRuleReady.getValue());
        // Refusing leaves no view attached to the root.
        assertEquals(0, ViewUtil.getViewRoot().getChildCount());
    }

    @Test
    public void everyKeyListenerIsAskedAndOneConsumingIsEnough() {
        final List<String> calls = new ArrayList<>();
        // Listeners are added before the activity starts. The first one consumes the key, yet the
        // second is still called, in the order they were added.
        SDK.getInstance().addActivityListener(new ActivityListener() {
            public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("first"); return true; }
        });
        SDK.getInstance().addActivityListener(new ActivityListener() {
            public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("second"); return false; }
        });
        MainActivity activity = start(new Intent());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals("[first, second]", calls.toString());
    }

    @Test
    public void aDataUriWinsOverTheUrlExtra() {
        // The data URI is passed on without its scheme as "room/7". The Url extra never reaches
        // the player's log, so it is dropped when a URI is present.
        startAgreed(new Intent(Intent.ACTION_VIEW, Uri.parse("garlenexmoba://room/7")).putExtra("Url", "https://example.org"));
        assertEquals("room/7", UnityPlugin.ReceiveRunAppUri);
        assertEquals(0, logged("UnityPlayer", "example.org"));
    }
}
