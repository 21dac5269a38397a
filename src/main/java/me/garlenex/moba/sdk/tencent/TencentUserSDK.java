/*
 * Implements the account interface on top of Tencent YSDK guest login, plus a local mode that
 * skips YSDK and reports a random UUID as both uid and sid. YSDK is initialized lazily by the
 * first login(). Init registers several handlers: activity-result and permission-result listeners
 * with SDK, a YSDK user listener that turns login flags into IUserListener results or logouts, and
 * an anti-addiction listener that hands instructions to executeInstruction for dialogs or a web
 * popup. m_bInited gates every YSDK call, and m_bLoginWithoutRealnameAuth switches getUid, getSid
 * and logout to the local mode. setActivity and setListener must run before login, because Init
 * and every callback use mActivity and mUserListener.
 */
package me.garlenex.moba.sdk.tencent;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.UUID;

import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.SDKConfig;
import me.garlenex.sdktool.activity.RuleActivity;
import me.garlenex.sdktool.listener.ActivityListener;
import me.garlenex.sdktool.listener.IUserListener;
import me.garlenex.sdktool.sdk.IUserSDK;
import me.garlenex.sdktool.utils.JSONUtils;
import me.garlenex.sdktool.utils.LogUtils;

import org.json.JSONObject;

public class TencentUserSDK implements IUserSDK {

    /**
     * Static, so it is shared by all instances. It is true while an anti-addiction dialog or popup
     * is on screen, and further instructions are dropped, not stacked, until the user dismisses
     * it.
     */
    public static boolean mAntiAddictExecuteState = false;
    /**
     * Set only at the end of a successful Init. If Init throws, it stays false and login reports
     * -8.
     */
    private boolean m_bInited = false;
    /**
     * Set by loginWithoutRealnameAuth and cleared by every login() call.
     */
    private boolean m_bLoginWithoutRealnameAuth = false;
    private String m_strOAID;
    /**
     * Request code for READ_PHONE_STATE; the permission-result listener in Init matches on it.
     */
    private final int MY_PERMISSIONS_REQUEST_PHONE_STATE = 1000;

    private Activity mActivity;
    private IUserListener mUserListener;
    private SDKConfig mConfig;
    private Context mContext;

    public TencentUserSDK(Context context, SDKConfig config) {
        mContext = context;
        mConfig = config;
    }

    @Override
    public String getSid() {
        // In local mode the UUID is returned even if YSDK was never initialized.
        if (m_bLoginWithoutRealnameAuth)
            return m_strOAID;

        if (!m_bInited)return "";

        String token = "";
        // The token comes from YSDK's last login record, and stays empty if there is none.
        UserLoginRet ret = YSDKApi.getLoginRecord();
        if (ret != null) {
            token = ret.getAccessToken();
        }
        return token;
    }

    @Override
    public String getUid() {
        if (m_bLoginWithoutRealnameAuth)
            return m_strOAID;

        if(!m_bInited)return "";

        String openid = "";
        UserLoginRet ret = YSDKApi.getLoginRecord();
        if (ret != null) {
            openid = ret.open_id;
        }
        return openid;
    }

    @Override
    public boolean isLogin() {
        if(!m_bInited)return false;

        UserLoginRet ret = YSDKApi.getLoginRecord();
        // A login counts only when a record exists with flag 0, the same flag OnLoginNotify treats
        // as success.
        if (ret != null && ret.flag == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void login() {
        // Init is retried on each login until it succeeds once.
        if(!m_bInited){
            Init();
        }
        if(m_bInited){
            YSDKApi.login(ePlatform.Guest);
        }else{
            // The failure is reported synchronously, and no YSDK call is made.
            mUserListener.onLoginResult(-8, 0, "init error! can not login.");
        }
        // Local mode is cleared even when init failed, so getUid and getSid fall back to YSDK.
        m_bLoginWithoutRealnameAuth = false;
    }

    @Override
    public void loginWithoutRealnameAuth() {
        m_bLoginWithoutRealnameAuth = true;
        // A fresh UUID is made on each call and reported as a successful login at once, with no
        // YSDK involvement.
        m_strOAID = UUID.randomUUID().toString();

        mUserListener.onLoginResult(0, 0, "");
    }

    @Override
    public void logout() {
        // Logging out of local mode only clears the id; YSDKApi.logout is not called.
        if (m_bLoginWithoutRealnameAuth) {
            m_strOAID = "";
            mUserListener.onLogoutResult(0, 0, "");
        } else {
            if(!m_bInited){
                mUserListener.onLogoutResult(-1, 0, "init error! can not logout.");
                return;
            }
            YSDKApi.logout();
            mUserListener.onLogoutResult(0, 0, "");
        }
    }

    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setListener(IUserListener listener) {
        mUserListener = listener;
    }

    @Override
    public JSONObject getChannelLoginParams() {
        UserLoginRet ret = YSDKApi.getLoginRecord();
        JSONObject object = new JSONObject();
        // Without a login record the object stays empty.
        if (ret == null) return object;
        // Platform 1 yields "qq" and any other value yields "wechat".
        String platform = ret.platform == 1 ? "qq" : "wechat";
        JSONUtils.setValue(object, "type", platform);
        return object;
    }


    @Override
    public void saveSid(String sid) {

    }

    @Override
    public void saveUid(String uid) {

    }

    @Override
    public void showAgreementWithLicence() {
        // Both agreement methods start RuleActivity with FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when mContext is not an activity. They differ only in the privateRule extra and
        // the bundled asset page passed as "url".
        Intent intent = new Intent(mContext, RuleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", "file:////android_asset/userRule.html");
        mContext.startActivity(intent);
    }

    @Override
    public void showAgreementWithPrivacy() {
        Intent intent = new Intent(mContext, RuleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("privateRule", true);
        intent.putExtra("url", "file:////android_asset/privateRule.html");
        mContext.startActivity(intent);
    }

    private void Init() {
        try {
            YSDKApi.init();
            // This uses mActivity, so setActivity must come first; a null activity throws here, is
            // caught, and leaves m_bInited false.
            YSDKApi.setMainActivity(mActivity.getClass().getName());
            SDK.getInstance().addActivityListener(new ActivityListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    if (requestCode == MY_PERMISSIONS_REQUEST_PHONE_STATE) {
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            LogUtils.i("申请手机权限通过");
                        } else {
                            LogUtils.i("申请手机权限失败");
                        }
                        // Whether or not the permission was granted, the caller receives a failed
                        // login with code -1 and flag 3000.
                        mUserListener.onLoginResult(-1, 3000, "");
                    }
                }
            });

            //是否打开防沉迷日志
            YSDKApi.setAntiAddictLogEnable(mConfig.getBoolean("antiAddictLogEnable"));

            // The user listener maps each YSDK login flag to a result: success, silence, a
            // permission request, or logout().
            YSDKApi.setUserListener(new UserListener() {
                @Override
                public void OnLoginNotify(UserLoginRet userLoginRet) {
                    LogUtils.d("YSDK_LOGINYSDKCallback#OnLoginNotify>>>" + userLoginRet.toString());
                    LogUtils.d("called");
                    LogUtils.d("userLoginRet.flag" + userLoginRet.flag);
                    LogUtils.d(userLoginRet.toString());

                    switch (userLoginRet.flag) {
                        case 0:
                            // For flag 0, the anti-addiction game-start call is skipped when the
                            // login type is 2, but success is still reported.
                            if (userLoginRet.getLoginType() != 2) {
                                //登录成功后设置游戏在前台
                                YSDKApi.setAntiAddictGameStart();
                            }
                            mUserListener.onLoginResult(0, userLoginRet.flag, userLoginRet.msg != null ? userLoginRet.msg : "");
                            break;

                        //手Q特有角色结果，不做处理
                        case 2004:
                        // These flags produce no result for the caller at all.
                        case 1002:
                            break;
                        // Flags 3101, 3103 and 3105 only log and call logout(). Outside local mode
                        // that calls YSDKApi.logout and reports a successful logout, not a failed
                        // login.
                        case 3101:
                            //需要实名认证
                            LogUtils.d("您的账号没有进行实名认证，请完成实名认证后重试");
                            logout();
                            break;
                        case 3103:
                            LogUtils.d("您的账号没有进行实名认证，请实名认证后重试");
                            logout();
                            break;
                        case 3105:
                            LogUtils.d("您已退出登录，请重新登录");
                            logout();
                            break;
                        // Flag 3000: if READ_PHONE_STATE is missing, it is requested, and the
                        // permission listener above reports the failure. If it is already granted,
                        // the failure is reported directly here.
                        case 3000:
                            //缺少手机状态权限时先申请权限
                            if (ContextCompat.checkSelfPermission(mActivity,
                                    Manifest.permission.READ_PHONE_STATE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(mActivity,
                                        new String[]{Manifest.permission.READ_PHONE_STATE},
                                        MY_PERMISSIONS_REQUEST_PHONE_STATE);
                            } else {
                                mUserListener.onLoginResult(-1, userLoginRet.flag, userLoginRet.msg != null ? userLoginRet.msg : "");
                            }
                            break;
                        // Any other flag ends in logout(), so the caller sees a logout result
                        // instead of a login result.
                        default:
                            logout();
                            break;
                    }
                }

                @Override
                public void OnWakeupNotify(WakeupRet wakeupRet) {
                    LogUtils.d("called");
                    LogUtils.d("flag:" + wakeupRet.flag);
                    LogUtils.d("msg:" + wakeupRet.msg);
                    LogUtils.d("platform:" + wakeupRet.platform);
                    // Wake-up flag 3302 is ignored, and 3303 is only logged. All other flags, 3301
                    // included, log the user out.
                    if (3302 == wakeupRet.flag) {
                        //唤起登录已完成，不做处理
                    } else if (wakeupRet.flag == 3303) {
                        LogUtils.d("diff account");
                    } else if (wakeupRet.flag == 3301) {
                        LogUtils.d("need login");
                        logout();
                    } else {
                        LogUtils.d("logout");
                        logout();
                    }
                }

                @Override
                public void OnRelationNotify(UserRelationRet userRelationRet) {
                    // Relation results are only written to the debug log; nothing is passed to the
                    // caller.
                    StringBuilder relationText = new StringBuilder();
                    relationText.append("flag:").append(userRelationRet.flag).append("\n");
                    relationText.append("msg:").append(userRelationRet.msg).append("\n");
                    relationText.append("platform:").append(userRelationRet.platform).append("\n");

                    if (userRelationRet.persons != null && userRelationRet.persons.size() > 0) {
                        PersonInfo personInfo = userRelationRet.persons.firstElement();
                        relationText.append("UserInfoResponse json:").append("\n");
                        relationText.append("nick_name: ").append(personInfo.nickName).append("\n");
                        relationText.append("open_id: ").append(personInfo.openId).append("\n");
                        relationText.append("userId: ").append(personInfo.userId).append("\n");
                        relationText.append("gender: ").append(personInfo.gender).append("\n");
                        relationText.append("picture_small: ").append(personInfo.pictureSmall).append("\n");
                        relationText.append("picture_middle: ").append(personInfo.pictureMiddle).append("\n");
                        relationText.append("picture_large: ").append(personInfo.pictureLarge).append("\n");
                        relationText.append("provice: ").append(personInfo.province).append("\n");
                        relationText.append("city: ").append(personInfo.city).append("\n");
                        relationText.append("country: ").append(personInfo.country).append("\n");
                    } else {
                        relationText.append("userRelationRet.persons is bad");
                    }
                    LogUtils.d("OnRelationNotify" + relationText);
                }
            });
            //防沉迷
            YSDKApi.setAntiAddictListener(new AntiAddictListener() {
                @Override
                public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
                    // Only instructions with ret 0 are acted on, for both time-limit and
                    // login-limit notices.
                    if (antiAddictRet.ret == 0) {
                        executeInstruction(antiAddictRet);
                    }
                }

                @Override
                public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
                    if (antiAddictRet.ret == 0) {
                        executeInstruction(antiAddictRet);
                    }
                }
            });

            //设置GAME ActivityResult 回掉
            SDK.getInstance().addActivityListener(new ActivityListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
                    if (mActivity != null) {
                        YSDKApi.onActivityResult(requestCode, resultCode, resultData);
                    }

                }
            });
            m_bInited = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one anti-addiction instruction by type. Each shown instruction is reported to YSDK
     * with the current time in milliseconds right after it appears. Unknown types and calls made
     * while another instruction is showing do nothing.
     */
    public void executeInstruction(final AntiAddictRet ret) {
        final int modal = ret.modal;

        switch (ret.type) {
            // Type 1 shows a non-cancelable dialog whose button only clears the busy flag.
            case 1:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(mActivity);
                    normalDialog.setTitle(ret.title);
                    normalDialog.setMessage(ret.content);
                    normalDialog.setPositiveButton("知道了",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mAntiAddictExecuteState = false;
                                }
                            });
                    normalDialog.setCancelable(false);
                    normalDialog.show();
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            // Type 2 works like type 1, but its button also calls logout() before clearing the
            // busy flag.
            case 2:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(mActivity);
                    normalDialog.setTitle(ret.title);
                    normalDialog.setMessage(ret.content);
                    normalDialog.setPositiveButton("知道了",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    logout();
                                    mAntiAddictExecuteState = false;
                                }
                            });
                    normalDialog.setCancelable(false);
                    normalDialog.show();
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            // Type 3 loads ret.url into a JavaScript-enabled WebView inside a fixed 1000×1000
            // pixel popup that ignores outside touches.
            case 3:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    View viewPopWindow = View.inflate(mActivity, R.layout.pop_window_web_layout, null);
                    WebView webView = viewPopWindow.findViewById(R.id.pop_window_webview);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(ret.url);

                    final PopupWindow popupWindow = new PopupWindow(viewPopWindow, 1000, 1000);
                    //设置PopupWindow可触摸
                    popupWindow.setTouchable(true);
                    //设置非PopupWindow区域不可触摸
                    popupWindow.setOutsideTouchable(false);
                    //设置背景
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    Button bnClose = viewPopWindow.findViewById(R.id.pop_window_close);
                    bnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With modal 1 the user is logged out on close; any other modal value
                            // just closes the popup.
                            if (modal == 1) {
                                //强制模式下关闭弹窗后登出
                                logout();
                            }
                            popupWindow.dismiss();
                            mAntiAddictExecuteState = false;
                        }
                    });
                    popupWindow.showAtLocation(viewPopWindow, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;

            default:
                break;
        }

    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
