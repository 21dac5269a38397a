/*
 * The start command's driver, among the test sources but no test (surefire runs *Test classes
 * only). main runs the app under Robolectric, its host here: the Application from the manifest and
 * the launcher activity built through its lifecycle, then one command a line from standard input
 * doing what the game's scripts, the user's taps and the outside services would. It prints each
 * result, each ISDKListener call, each activity started, each dialog shown and the stand-ins' and
 * the SDK's log lines.
 */
package me.garlenex.moba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import me.garlenex.moba.activity.MainActivity;
import me.garlenex.moba.sdk.tencent.TencentUserSDK;
import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.UnityPlugin;
import me.garlenex.sdktool.entity.ShareContent;
import me.garlenex.sdktool.listener.ISDKListener;
import me.garlenex.sdktool.sdkProxy.AdBannerSDK;
import me.garlenex.sdktool.sdkProxy.AdSplashSDK;
import me.garlenex.sdktool.sdkProxy.AppLogSDK;
import me.garlenex.sdktool.sdkProxy.ShareSDK;
import me.garlenex.sdktool.sdkProxy.UserSDK;
import me.garlenex.sdktool.utils.TNotifyValue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The Robolectric runner is what builds the Android environment and the Application from the
 * manifest before console runs, so the class has to go through JUnit rather than be called
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {
    /**
     * Printed once at the start and again whenever run returns false. Each word is a case in run
     * or in one of its helpers, and "a|b" marks alternatives for one argument.
     */
    static final String USAGE = "usage: agree | refuse | restart | uri URI | url URL | pause | resume | key | touch"
            + " | trim [LEVEL] | lowmemory | rotate | focus [off] | back | channel | game-init | game-close | exit"
            + " | login | login-local | logout | switch | islogin | uid | sid | params | licence | privacy"
            + " | ysdk-flag N | wakeup N | relation | addict 1|2|3 [TEXT|URL] | share TYPE PATH | supports TYPE"
            + " | share-return | banner load|show|hide|loadshow | splash load|show|loadshow"
            + " | analytics uid|register|purchase|addiction|adclick|adshow|adend|subchannel | quit";
    /** Tags of the stand-ins' and the SDK's log lines. */
    static final List<String> TAGS = Arrays.asList("UnityPlayer", "YSDKApi", "AppLog", "PlaceholderAdSDK", "GarlenexSDK");

    /**
     * The launcher activity in use now. restart replaces it, so run reads the activity from it
     * anew for each command.
     */
    ActivityController<MainActivity> controller;
    /**
     * The last intent that report took from the queue of started activities. share-return hands a
     * result back for it, and it is never cleared, so the same result can be sent more than once.
     */
    Intent lastStarted;
    /**
     * How many log items and shown dialogs report has printed already. They are indexes into lists
     * that keep growing for the whole run, restarts included, so each report prints only what is
     * new.
     */
    int logsShown, dialogsShown;
    /**
     * The popup window report last announced. While it is showing, agree and refuse both click its
     * close button instead of touching a dialog.
     */
    PopupWindow popupShown;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppConsole.class);
        // A failure here is an exception that escaped console outside run's try, such as one
        // thrown during startup or during the final teardown.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves threads that would keep the host waiting
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Puts an app that takes an image send on the host's package manager. */
    public static void installShareApp(String packageName, String className) {
        // installPackage makes the package known to package lookups. addResolveInfoForIntent adds
        // one more activity to what a query for the image send intent returns, so each call lists
        // one more target.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = className;
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), resolve);
    }

    /** What a new process starts without: the singletons, the static flags and the listeners YSDK was given. */
    public static void resetSingletons() throws Exception {
        // Each listed class keeps its singleton in a static field named instance. Nulling it makes
        // the next getInstance build a new object. A misspelled name or a class without that field
        // throws, and the exception ends the reset part way through.
        for (String name : new String[]{"sdktool.SDK", "sdktool.SDKFactory", "sdktool.UnityPlugin", "sdktool.policy.Policy",
                "sdktool.sdkProxy.ChannelSDK", "sdktool.sdkProxy.UserSDK", "sdktool.sdkProxy.ShareSDK",
                "sdktool.sdkProxy.CrashLogSDK", "sdktool.sdkProxy.AppLogSDK", "sdktool.sdkProxy.KsLogSDK",
                "sdktool.sdkProxy.AdRewardVideoSDK", "sdktool.sdkProxy.AdInterstitialSDK", "sdktool.sdkProxy.AdSplashSDK",
                "sdktool.sdkProxy.AdBannerSDK", "sdktool.sdkProxy.AdNativeSDK", "moba.sdk.garlenex.ShareData"}) {
            // Each short name gets the prefix, so "sdktool.SDK" becomes me.garlenex.sdktool.SDK.
            Field f = Class.forName("me.garlenex." + name).getDeclaredField("instance");
            f.setAccessible(true);
            // The field is static, so no receiver object is passed.
            f.set(null, null);
        }
        // FileProvider keeps a static cache of its path setup per authority. Clearing it makes the
        // next content URI be worked out from the current context rather than from one cached
        // before the reset.
        Field f = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
        UnityPlugin.ReceiveRunAppUri = null;
        // These are fresh objects rather than the old ones set back to false, so anything
        // registered on the old objects is left behind with them.
        UnityPlugin.isRuleReady = new TNotifyValue<>(false);
        UnityPlugin.isUnityReady = new TNotifyValue<>(false);
        TencentUserSDK.mAntiAddictExecuteState = false;
        // service reads userListener to tell whether the login service has been started, so after
        // a reset nothing reaches it until a new login registers again.
        YSDKApi.userListener = null;
        YSDKApi.antiAddictListener = null;
    }

    /**
     * The listener goes on the SDK before the activity is built, so calls made while the activity
     * is created are printed too. After resetSingletons, getInstance hands back a new SDK, which
     * is why every start sets the listener again.
     */
    void start(Intent intent) {
        SDK.getInstance().setSDKListener(new ISDKListener() {
            public void onSDKInitSucceed() { System.out.println("listener: onSDKInitSucceed"); }
            public void onLoginResult(int t, int e, String m) { System.out.println("listener: onLoginResult " + t + " " + e + " " + m); }
            public void onLogoutResult(int t, int e, String m) { System.out.println("listener: onLogoutResult " + t + " " + e + " " + m); }
            public void onShareResult(int t, int e, String m) { System.out.println("listener: onShareResult " + t + " " + e + " " + m); }
            public void onAdResult(int t, int e, String id, String m) { System.out.println("listener: onAdResult " + t + " " + e + " " + id + " " + m); }
        });
        // setup drives the activity through create, start, post-create, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void console() throws Exception {
        // A launcher intent with no data and no extras, as the home screen sends it.
        start(new Intent(Intent.ACTION_MAIN));
        // Each pair is a package and the activity in it that takes the image send. installShareApp
        // registers all five before the first command, so any share can find them.
        String[][] apps = {{"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"},
                {"com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"},
                {"com.tencent.tim", "com.tencent.mobileqq.activity.JumpActivity"},
                {"com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity"},
                {"com.example.gallery", "com.example.gallery.SendActivity"}};
        for (String[] app : apps) {
            installShareApp(app[0], app[1]);
        }
        // This first report shows what startup itself produced: log lines, a consent dialog or
        // popup, and started activities.
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println(USAGE);
        String line;
        // The loop ends at end of input or at quit. Either way, the activity is then taken down at
        // the end.
        while ((line = in.readLine()) != null) {
            // A limit of 3 keeps the rest of the line whole as the last word, so "addict 2 Rest
            // now please" gives w[2] = "Rest now please". A blank line becomes [""], which falls
            // to run's default case and prints the usage.
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].equals("quit")) {
                break;
            }
            try {
                // run returns false for an unknown command or a missing argument. Some commands
                // have already acted by then, so "uri" on its own still delivers an intent with an
                // empty URI before the usage is printed.
                if (!run(w)) {
                    System.out.println(USAGE);
                }
            } catch (Exception e) {
                // A bad number, for example "trim x", throws NumberFormatException. It is printed
                // here and the loop goes on.
                System.out.println("error: " + e);
            }
            // The report runs after failed commands as well, so work queued before an exception is
            // still flushed and printed.
            report();
        }
        // The final report shows what pausing, stopping and destroying the activity produced.
        controller.pause().stop().destroy();
        report();
    }

    /**
     * Gives word i, or the fallback when the line has fewer words. For example, w = ["trim"] with
     * i = 1 gives the fallback.
     */
    static String arg(String[] w, int i, String fallback) {
        return w.length > i ? w[i] : fallback;
    }

    static void print(Object result) {
        System.out.println("result: " + result);
    }

    boolean run(String[] w) throws Exception {
        MainActivity activity = controller.get();
        // The first argument, or "" when it is missing. Commands that need it check w.length
        // themselves.
        String a1 = arg(w, 1, "");
        switch (w[0]) {
            case "agree":
            case "refuse":
                if (popupShown != null && popupShown.isShowing()) {
                    // The close button is looked up by an id from the resources of the
                    // me.garlenex.moba.sdk.tencent package.
                    popupShown.getContentView().findViewById(me.garlenex.moba.sdk.tencent.R.id.pop_window_close).performClick();
                } else {
                    // getLatestDialog can hand back a dialog that has already been dismissed, so
                    // isShowing is checked as well.
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
                        System.out.println("no dialog is showing");
                        return true;
                    }
                    // agree taps the positive button and refuse the negative one. The button's
                    // text is printed before the click.
                    int button = w[0].equals("agree") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
                    System.out.println("tap: " + ((AlertDialog) dialog).getButton(button).getText());
                    ((AlertDialog) dialog).getButton(button).performClick();
                }
                return true;
            case "restart":
                // The old activity is torn down while the old singletons still exist. The same
                // Application object then runs onCreate again with its stored files and
                // preferences kept, which is how a new process would start on the same data.
                controller.pause().stop().destroy();
                resetSingletons();
                RuntimeEnvironment.getApplication().onCreate();
                start(new Intent(Intent.ACTION_MAIN));
                return true;
            case "uri":
                // newIntent reaches the running activity through onNewIntent. uri sends an
                // ACTION_VIEW with data, while url sends an intent with no action and only the
                // "Url" extra.
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(a1)));
                return w.length > 1;
            case "url":
                controller.newIntent(new Intent().putExtra("Url", a1));
                return w.length > 1;
            case "pause":
                // pause goes as far as stop, as when the app moves to the background. resume takes
                // the activity back through restart, start and resume.
                controller.pause().stop();
                return true;
            case "resume":
                controller.restart().resume();
                return true;
            case "key":
                // The non-short-circuit | makes both the down and the up event get dispatched. The
                // result is true if either one was handled.
                print(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
                        | activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
                return true;
            case "touch":
                // A single press at (100, 100) with no matching release.
                print(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
                return true;
            case "trim":
                // With no level given, TRIM_MEMORY_RUNNING_CRITICAL is used. "trim 20" passes 20,
                // which is TRIM_MEMORY_UI_HIDDEN.
                activity.onTrimMemory(Integer.parseInt(arg(w, 1, "" + Activity.TRIM_MEMORY_RUNNING_CRITICAL)));
                return true;
            case "lowmemory":
                activity.onLowMemory();
                return true;
            case "rotate":
                // A copy of the current configuration, so only the orientation changes. Landscape
                // turns to portrait, and any other value turns to landscape.
                Configuration config = new Configuration(activity.getResources().getConfiguration());
                config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                controller.configurationChange(config);
                return true;
            case "focus":
                // "focus" followed by anything other than "off" gives the window focus. Only
                // "focus off" takes it away.
                controller.windowFocusChanged(!a1.equals("off"));
                return true;
            case "back":
                activity.onBackPressed();
                return true;
            case "channel":
                print(SDK.getInstance().getChannel());
                return true;
            case "game-init":
                SDK.getInstance().onGameInitFinished();
                return true;
            case "game-close":
                SDK.getInstance().onGameClose();
                return true;
            case "exit":
                // The line is printed ahead of the call because exitGame queues its work on the
                // main thread, and the report after this command runs that queue.
                System.out.println("exitGame: the game closes and the process ends");
                SDK.getInstance().exitGame();
                return true;
            case "login":
                // Login results come back through the listener, mostly after queued main-thread
                // work, so the report after the command is where they show.
                UserSDK.getInstance().login();
                return true;
            case "login-local":
                UserSDK.getInstance().loginWithoutRealnameAuth();
                return true;
            case "logout":
                UserSDK.getInstance().logout();
                return true;
            case "switch":
                UserSDK.getInstance().switchLogin();
                return true;
            case "islogin":
                print(UserSDK.getInstance().isLogin());
                return true;
            case "uid":
                print(UserSDK.getInstance().getUid());
                return true;
            case "sid":
                print(UserSDK.getInstance().getSid());
                return true;
            case "params":
                print(UserSDK.getInstance().getChannelLoginParams());
                return true;
            case "licence":
                UserSDK.getInstance().showAgreementWithLicence();
                return true;
            case "privacy":
                UserSDK.getInstance().showAgreementWithPrivacy();
                return true;
            case "ysdk-flag":
            case "wakeup":
            case "relation":
            case "addict":
                // These four act as the outside login service and need a prior login; see service.
                return service(w);
            case "share":
                ShareContent content = new ShareContent();
                // a relative PATH is taken in the app's files folder, where the game keeps its screenshots
                String path = arg(w, 2, "");
                // For example, "share 9 shot.png" becomes <filesDir>/shot.png, and "/sdcard/a.png"
                // is kept as it is. With no PATH the files folder itself is passed.
                content.Content = path.startsWith("/") ? path : new java.io.File(activity.getFilesDir(), path).getPath();
                print(ShareSDK.getInstance().Share(Integer.parseInt(a1), content));
                // Share has already run by the time a missing PATH makes this return false.
                return w.length > 2;
            case "supports":
                // TYPE is parsed as an int, as in share.
                print(ShareSDK.getInstance().isSupportPlatform(Integer.parseInt(a1)));
                return true;
            case "share-return":
                if (lastStarted == null) {
                    System.out.println("no share activity was started");
                } else {
                    // This acts as if the started activity finished with RESULT_OK and no data.
                    // The activity matches the result to its earlier request by this intent.
                    shadowOf(activity).receiveResult(lastStarted, Activity.RESULT_OK, null);
                }
                return true;
            case "banner":
                return banner(a1);
            case "splash":
                return splash(a1);
            case "analytics":
                // The second word only matters for "analytics uid". All other analytics commands
                // use fixed values.
                return analytics(a1, arg(w, 2, "player1"));
            default:
                return false;
        }
    }

    /** What the login service sends: to the listeners the plug-in gave the YSDK stand-in. */
    boolean service(String[] w) {
        if (YSDKApi.userListener == null) {
            System.out.println("the login service is not started: login first");
            return true;
        }
        switch (w[0]) {
            case "ysdk-flag":
                // flag is taken from N and defaults to 0. The message just repeats it, e.g. "flag
                // 3101".
                UserLoginRet login = new UserLoginRet();
                login.flag = Integer.parseInt(arg(w, 1, "0"));
                login.msg = "flag " + login.flag;
                YSDKApi.userListener.OnLoginNotify(login);
                // A missing N still sends flag 0 before this returns false and the usage is
                // printed.
                return w.length > 1;
            case "wakeup":
                WakeupRet wakeup = new WakeupRet();
                wakeup.flag = Integer.parseInt(arg(w, 1, "0"));
                YSDKApi.userListener.OnWakeupNotify(wakeup);
                return w.length > 1;
            case "relation":
                UserRelationRet relation = new UserRelationRet();
                // One friend in the list. JobsTest shows that a relation result whose persons list
                // is unset is logged as bad.
                relation.persons = new Vector<>();
                PersonInfo person = new PersonInfo();
                person.nickName = "friend";
                person.openId = "openid1";
                relation.persons.add(person);
                YSDKApi.userListener.OnRelationNotify(relation);
                return true;
            default:
                // The default case is "addict". ysdk-flag, wakeup and relation are handled above,
                // and run sends nothing else here.
                AntiAddictRet ret = new AntiAddictRet();
                // type comes from w[1] and defaults to 1. modal is always 1.
                ret.type = Integer.parseInt(arg(w, 1, "1"));
                ret.modal = 1;
                ret.title = "Anti-addiction";
                ret.content = arg(w, 2, "You have played for a long time.");
                ret.url = arg(w, 2, "file:///android_asset/userRule.html");
                YSDKApi.antiAddictListener.onTimeLimitNotify(ret);
                return w.length > 1;
        }
    }

    /**
     * Each case is one AdBannerSDK call with a fixed id. loadshow also passes 30.
     */
    boolean banner(String what) {
        switch (what) {
            case "load": AdBannerSDK.getInstance().load("banner1"); return true;
            case "show": AdBannerSDK.getInstance().show(); return true;
            case "hide": AdBannerSDK.getInstance().hide(); return true;
            case "loadshow": AdBannerSDK.getInstance().loadAndShow("banner1", 30); return true;
            default: return false;
        }
    }

    /**
     * The splash calls use fixed ids. The number given to load appears in the ad log line as the
     * app it loads for.
     */
    boolean splash(String what) {
        switch (what) {
            case "load": AdSplashSDK.getInstance().load("splash1", 10001); return true;
            case "show": AdSplashSDK.getInstance().show(); return true;
            case "loadshow": AdSplashSDK.getInstance().loadAndShow("splash1", 5); return true;
            default: return false;
        }
    }

    /**
     * Each case makes one AppLogSDK call with fixed arguments. JSONObject.put can throw
     * JSONException, which is why the method declares Exception.
     */
    boolean analytics(String what, String value) throws Exception {
        AppLogSDK log = AppLogSDK.getInstance();
        switch (what) {
            case "uid": log.setUserUniqueID(value); return true;
            case "register": log.onEventRegister("guest", true); return true;
            case "purchase": log.onEventPurchase("wechat", "gem", "order1", 1, "paid", "CNY", 6, true); return true;
            case "addiction": log.onGameAddiction("anti_addiction", new JSONObject().put("minutes", 90)); return true;
            case "adclick": log.adButtonClick("banner", "bottom", "banner1"); return true;
            case "adshow": log.adShow("banner", "bottom", "banner1"); return true;
            case "adend": log.adShowEnd("banner", "bottom", "banner1", "complete"); return true;
            case "subchannel": print(log.getSubChannel()); return true;
            default: return false;
        }
    }

    /** Runs what the main thread has queued, then prints what came of it. */
    void report() {
        // idle runs every task due on the main looper now, such as posted login results, so what
        // follows sees their effects.
        shadowOf(Looper.getMainLooper()).idle();
        // getLogs returns every item since the run began, and logsShown picks up where the last
        // report stopped.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Lines with other tags are skipped but still counted, so they are never looked at
            // again.
            if (TAGS.contains(item.tag)) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        // Only AlertDialogs are printed, as "title - message". Other dialogs just move the count
        // on.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            Dialog dialog = dialogs.get(dialogsShown);
            if (dialog instanceof AlertDialog) {
                System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " - "
                        + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        // The latest popup can be the same window as last time, even after it was dismissed.
        // Comparing by identity prints each window once.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup != popupShown) {
            popupShown = popup;
            System.out.println("popup window shown: " + popup.getWidth() + "x" + popup.getHeight());
        }
        Intent started;
        // getNextStartedActivity removes what it hands back, so the loop empties the queue and
        // prints each started intent once. lastStarted keeps the last one taken.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            lastStarted = started;
            System.out.println("activity started: " + describe(started));
        }
    }

    /**
     * Builds a one-line summary: the short component name, or the action when there is none, then
     * the data, then each extra as key=value. A nested Intent, such as a chooser's EXTRA_INTENT,
     * is described inside brackets the same way, and each item of an array, such as
     * EXTRA_INITIAL_INTENTS, gets its own brackets.
     */
    static String describe(Intent intent) {
        StringBuilder text = new StringBuilder();
        ComponentName component = intent.getComponent();
        text.append(component != null ? component.flattenToShortString() : intent.getAction());
        text.append(" data=").append(intent.getData());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=');
                if (value instanceof Intent) {
                    text.append('[').append(describe((Intent) value)).append(']');
                } else if (value instanceof Object[]) {
                    for (Object item : (Object[]) value) {
                        text.append('[').append(item instanceof Intent ? describe((Intent) item) : item).append(']');
                    }
                } else {
                    text.append(value);
                }
            }
        }
        return text.toString();
    }
}
