/*
 * One test a job, each from the app's start.
 */
package me.garlenex.moba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.garlenex.moba.activity.MainActivity;
import me.garlenex.moba.sdk.tencent.TencentUserSDK;
import me.garlenex.moba.util.ViewUtil;
import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.UnityPlugin;
import me.garlenex.sdktool.activity.RuleActivity;
import me.garlenex.sdktool.entity.ShareContent;
import me.garlenex.sdktool.listener.ActivityListener;
import me.garlenex.sdktool.listener.IGameListener;
import me.garlenex.sdktool.sdkProxy.AdBannerSDK;
import me.garlenex.sdktool.sdkProxy.AdSplashSDK;
import me.garlenex.sdktool.sdkProxy.AppLogSDK;
import me.garlenex.sdktool.sdkProxy.BaseSDKProxy;
import me.garlenex.sdktool.sdkProxy.ShareSDK;
import me.garlenex.sdktool.sdkProxy.UserSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * AppTestBase resets the singletons after each test, and Robolectric gives each test a new
 * Application. So each test begins with only Application.onCreate having run.
 */
public class JobsTest extends AppTestBase {

    /**
     * Nothing is started before the first checks, so everything asserted there comes from
     * Application.onCreate alone.
     */
    @Test
    public void applicationMakesThePluginsAndTheActivityReachesThem() throws Exception {
        // each initializeIndex in the config is the latest stage allowed, so all are made at the first
        assertEquals(RuntimeEnvironment.getApplication(), SDK.getInstance().getContext());
        // plugin reads each proxy's private plugin field. A null would mean the proxy was left
        // without a plug-in.
        for (BaseSDKProxy<?, ?> proxy : new BaseSDKProxy<?, ?>[]{UserSDK.getInstance(), ShareSDK.getInstance(),
                AppLogSDK.getInstance(), AdSplashSDK.getInstance(), AdBannerSDK.getInstance()}) {
            assertNotNull(plugin(proxy));
        }
        MainActivity activity = start(new Intent());
        // After start, the user plug-in holds the started activity in its mActivity field.
        Field field = TencentUserSDK.class.getDeclaredField("mActivity");
        field.setAccessible(true);
        assertEquals(activity, field.get(plugin(UserSDK.getInstance())));
    }

    @Test
    public void consentGatesThePlayerAndIsAskedOnce() throws Exception {
        // an activity gone before the consent makes no player
        start(new Intent());
        // The first activity is destroyed with its consent dialog still unanswered.
        controller.pause().stop().destroy();
        start(new Intent());
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // Until the user agrees, the view root holds nothing. The player view is its one child
        // once consent is given.
        assertEquals(0, ViewUtil.getViewRoot().getChildCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(UnityPlugin.isRuleReady.getValue());
        assertEquals(1, ViewUtil.getViewRoot().getChildCount());

        controller.pause().stop().destroy();
        // A new process on the same stored data: the consent given above is remembered there.
        restart();
        start(new Intent());
        // No new dialog appears, since the latest one is still the dialog answered above.
        assertEquals(dialog, latestDialog());
        // One "created" line comes from each process that had consent: the first after the click,
        // the second at start without asking.
        assertEquals(2, logged("UnityPlayer", "created"));
    }

    @Test
    public void playerIsMadeFocusedAndGetsTheActivitysEvents() {
        MainActivity activity = startAgreed(new Intent());
        assertTrue(ViewUtil.getViewRoot().getChildAt(0).isFocused());
        // A full background and foreground cycle.
        controller.pause().stop();
        controller.restart().resume();
        // Of the three memory calls, two reach the player as lowMemory, as counted below.
        activity.onLowMemory();
        activity.onTrimMemory(Activity.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(Activity.TRIM_MEMORY_UI_HIDDEN);
        Configuration config = new Configuration();
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(config);
        activity.onWindowFocusChanged(false);
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // This KeyEvent constructor builds an ACTION_MULTIPLE event that carries a string of
        // characters.
        activity.dispatchKeyEvent(new KeyEvent(0, "chars", 0, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        assertEquals(2, logged("UnityPlayer", "pause"));
        assertEquals(2, logged("UnityPlayer", "lowMemory"));
        // 2 is the value of ORIENTATION_LANDSCAPE.
        assertEquals(1, logged("UnityPlayer", "orientation=2"));
        assertEquals(1, logged("UnityPlayer", "windowFocusChanged false"));
        // 29 is the value of KEYCODE_A.
        assertEquals(1, logged("UnityPlayer", "keyCode=29"));
        assertEquals(1, logged("UnityPlayer", "ACTION_MULTIPLE"));
        // The text matches MotionEvent's string form, "action=ACTION_DOWN, actionButton=...".
        assertEquals(1, logged("UnityPlayer", "ACTION_DOWN, actionButton"));
        assertEquals(1, logged("UnityPlayer", "ACTION_HOVER_MOVE"));
    }

    @Test
    public void launchUriAndNewIntentsReachTheGame() {
        startAgreed(new Intent(Intent.ACTION_VIEW, Uri.parse("garlenexmoba://room/42")));
        assertEquals("room/42", UnityPlugin.ReceiveRunAppUri);
        assertEquals(1, logged("UnityPlayer", "SDKManager.OnRunAppUri(room/42)"));
        // A "Url" extra reaches the game whole, scheme included.
        controller.newIntent(new Intent().putExtra("Url", "https://example.org/a"));
        assertEquals(1, logged("UnityPlayer", "OnRunAppUri(https://example.org/a)"));
    }

    @Test
    public void activityCallbacksReachEveryListener() {
        final List<String> calls = new ArrayList<>();
        // The listener is added before start, so the create callback is heard. The expected string
        // below lists each callback once, in call order.
        SDK.getInstance().addActivityListener(new ActivityListener() {
            public void onCreate(Activity activity, Bundle savedInstanceState) { calls.add("create"); }
            public void onResume() { calls.add("resume"); }
            public void onPause() { calls.add("pause"); }
            public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
            public void onBackPressed() { calls.add("back"); }
            public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("permission " + requestCode); }
            public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("key " + keyCode); return true; }
        });
        MainActivity activity = start(new Intent());
        controller.pause().saveInstanceState(new Bundle());
        Intent request = new Intent("me.garlenex.PICK");
        // The request code 7 from startActivityForResult comes back through onActivityResult as
        // "result 7".
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        activity.onBackPressed();
        activity.onRequestPermissionsResult(8, new String[0], new int[0]);
        // KEYCODE_BACK is 4. onKeyDown returns true here because the listener returned true.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("[create, resume, pause, save, result 7, back, permission 8, key 4]", calls.toString());
    }

    @Test
    public void gameEventsAndMainThreadWork() {
        final List<String> calls = new ArrayList<>();
        SDK.getInstance().addGameListener(new IGameListener() {
            public void onGameInitFinished() { calls.add("init"); }
            public void onGameClose() { calls.add("close"); }
        });
        start(new Intent());
        SDK.getInstance().onGameInitFinished();
        SDK.getInstance().onGameClose();
        // runOnUiThread runs at once because the test is already on the main thread, while
        // runOnMainThread only posts its work. That is why "main" appears only after idle.
        SDK.getInstance().runOnUiThread(new Runnable() { public void run() { calls.add("ui"); } });
        SDK.getInstance().runOnMainThread(new Runnable() { public void run() { calls.add("main"); } });
        assertEquals("[init, close, ui]", calls.toString());
        idle();
        assertEquals("[init, close, ui, main]", calls.toString());
        // exitGame ends the process: it is only posted here, never run
        SDK.getInstance().exitGame();
        // exitGame leaves work queued on the main looper, so it is not idle. The test ends without
        // idling it.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void channelComesFromTheConfig() {
        // The value is read from the bundled config.
        assertEquals(1001, SDK.getInstance().getChannel());
    }

    @Test
    public void guestLoginThroughYsdk() throws Exception {
        startAgreed(new Intent());
        // Login goes through YSDKApi and reports its result on the main thread, hence the idle
        // before checking.
        UserSDK.getInstance().login();
        idle();
        assertEquals("[login 0 0]", results.toString());
        assertTrue(UserSDK.getInstance().isLogin());
        // uid and sid are the open_id and accessToken of YSDKApi's login record.
        assertEquals(YSDKApi.getLoginRecord().open_id, UserSDK.getInstance().getUid());
        assertEquals(YSDKApi.getLoginRecord().accessToken, UserSDK.getInstance().getSid());
        assertEquals("wechat", UserSDK.getInstance().getChannelLoginParams().getString("type"));
        // A switch reports a logout followed by a fresh login.
        UserSDK.getInstance().switchLogin();
        idle();
        assertEquals("[login 0 0, logout 0 0, login 0 0]", results.toString());
        // logout takes effect without idle: isLogin turns false and the login params lose their
        // "type" at once.
        UserSDK.getInstance().logout();
        assertFalse(UserSDK.getInstance().isLogin());
        assertFalse(UserSDK.getInstance().getChannelLoginParams().has("type"));
    }

    @Test
    public void localLoginWithoutRealNameAuth() {
        start(new Intent());
        // The local login reports at once, without idle.
        UserSDK.getInstance().loginWithoutRealnameAuth();
        String uid = UserSDK.getInstance().getUid();
        // The local uid is 36 characters long and also serves as the sid. Logout clears it to ""
        // and never calls YSDKApi's logout.
        assertEquals(36, uid.length());
        assertEquals(uid, UserSDK.getInstance().getSid());
        UserSDK.getInstance().logout();
        assertEquals("", UserSDK.getInstance().getUid());
        assertEquals("[login 0 0, logout 0 0]", results.toString());
        assertEquals(0, logged("YSDKApi", "logout"));
    }

    @Test
    public void loginFlagsAndNotices() {
        startLoggedIn();
        // Four of these six flags are reported as a logout, and the other two produce nothing.
        int[] flags = {1002, 2004, 3101, 3103, 3105, 9999};
        for (int flag : flags) {
            UserLoginRet ret = new UserLoginRet();
            ret.flag = flag;
            YSDKApi.userListener.OnLoginNotify(ret);
        }
        assertEquals("[logout 0 0, logout 0 0, logout 0 0, logout 0 0]", results.toString());
        results.clear();
        WakeupRet wakeup = new WakeupRet();
        // 3302 and 3303 produce no callback. Only 3301 logs the player out.
        wakeup.flag = 3302;
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        wakeup.flag = 3303;
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        assertEquals("[]", results.toString());
        wakeup.flag = 3301;
        YSDKApi.userListener.OnWakeupNotify(wakeup);
        assertEquals("[logout 0 0]", results.toString());
        // A UserRelationRet whose persons list was never set is logged as bad.
        YSDKApi.userListener.OnRelationNotify(new UserRelationRet());
        assertEquals(1, logged("GarlenexSDK", "userRelationRet.persons is bad"));
    }

    @Test
    public void antiAddictionDialogIsShownAndReported() {
        startLoggedIn();
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = 1;
        ret.title = "Time";
        ret.content = "Rest now";
        // The notice is shown as a dialog with the content as its message, and the plug-in reports
        // its execution back to YSDKApi with the same type.
        YSDKApi.antiAddictListener.onTimeLimitNotify(ret);
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rest now", shadowOf(dialog).getMessage().toString());
        assertEquals(1, logged("YSDKApi", "reportAntiAddictExecute type=1"));
    }

    @Test
    public void agreementsOpenTheBundledPages() {
        start(new Intent());
        UserSDK.getInstance().showAgreementWithLicence();
        UserSDK.getInstance().showAgreementWithPrivacy();
        // getNextStartedActivity hands back the latest intent first. So the privacy page, opened
        // second, is taken before the licence page.
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent licence = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals("file:////android_asset/userRule.html", licence.getStringExtra("url"));
        assertFalse(licence.getBooleanExtra("privateRule", true));
        assertEquals("file:////android_asset/privateRule.html", privacy.getStringExtra("url"));
        assertTrue(privacy.getBooleanExtra("privateRule", false));
    }

    @Test
    public void systemShareLeavesOutTheConfiguredTargetsAndRelaysTheResult() {
        MainActivity activity = start(new Intent());
        AppConsole.installShareApp("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        AppConsole.installShareApp("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
        AppConsole.installShareApp("com.example.gallery", "com.example.gallery.SendActivity");
        AppConsole.installShareApp("com.example.notes", "com.example.notes.SendActivity");
        ShareContent content = new ShareContent();
        content.Content = activity.getFilesDir() + "/shot.png";
        assertTrue(ShareSDK.getInstance().Share(9, content));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.gallery", first.getComponent().getPackageName());
        // The FileProvider authority is me.garlenex.moba.fileprovider, and the file under the
        // files folder is served under the "share" path.
        assertEquals("content://me.garlenex.moba.fileprovider/share/shot.png",
                first.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        assertTrue(ShareSDK.getInstance().isSupportPlatform(1));
        // Platform 1 opens that app's send activity directly instead of a chooser.
        assertTrue(ShareSDK.getInstance().Share(1, content));
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wechat.getComponent().getClassName());
        shadowOf(activity).receiveResult(wechat, Activity.RESULT_OK, null);
        // Only the direct share reports a result: the chooser share above added nothing to
        // results.
        assertEquals("[share 0 0]", results.toString());
    }

    @Test
    public void bannerLoadsShowsAndHides() {
        start(new Intent());
        AdBannerSDK.getInstance().load("banner1");
        AdBannerSDK.getInstance().show();
        // show puts the banner as the one child of the view root.
        assertEquals(1, ViewUtil.getViewRoot().getChildCount());
        AdBannerSDK.getInstance().hide();
        AdBannerSDK.getInstance().loadAndShow("banner2", 30);
        // Each banner step reports type 28 with error 0, and the message names the step.
        // loadAndShow reports both loaded and shown.
        assertEquals("[ad 28 0 loaded, ad 28 0 shown, ad 28 0 hidden, ad 28 0 loaded, ad 28 0 shown]", results.toString());
    }

    @Test
    public void splashLoadsAndShows() {
        start(new Intent());
        AdSplashSDK.getInstance().load("splash1", 5001);
        AdSplashSDK.getInstance().show();
        AdSplashSDK.getInstance().loadAndShow("splash2", 5);
        // The splash reports type 27 in the same way.
        assertEquals("[ad 27 0 loaded, ad 27 0 shown, ad 27 0 loaded, ad 27 0 shown]", results.toString());
        // The number passed to load is logged as the app the splash is loaded for.
        assertEquals(1, logged("PlaceholderAdSDK", "load splash1 for app 5001"));
    }

    @Test
    public void analyticsStartsOnceWithTheHumeChannel() throws Exception {
        start(new Intent());
        AppLogSDK log = AppLogSDK.getInstance();
        // The sub-channel is "hume_official", the same channel the single init line names.
        assertEquals("hume_official", log.getSubChannel());
        log.setUserUniqueID("u1");
        log.onEventRegister("guest", true);
        log.onEventPurchase("gift", "gem", "o1", 2, "wx", "CNY", 6, true);
        log.onGameAddiction("play_time", new JSONObject().put("minutes", 90));
        log.adButtonClick("reward", "shop", "p1");
        log.adShow("reward", "shop", "p1");
        log.adShowEnd("reward", "shop", "p1", "done");
        assertEquals(1, logged("AppLog", "init appId=10001 channel=hume_official"));
        assertEquals(1, logged("AppLog", "event register {\"method\":\"guest\",\"is_success\":true}"));
        // The purchase is logged as JSON with the keys in this order.
        assertEquals(1, logged("AppLog", "\"is_success\":true,\"currency_amount\":6"));
        assertEquals(1, logged("AppLog", "event play_time {\"minutes\":90}"));
        // "p1" appears once in each of the three ad events.
        assertEquals(3, logged("AppLog", "\"p1\""));
        // Seven AppLog lines name the user set at the start of this sequence.
        assertEquals(7, logged("AppLog", "user=u1"));
    }
}
