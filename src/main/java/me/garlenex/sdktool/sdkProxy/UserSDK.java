/*
 * Singleton proxy for the account plugin with type id 1. Each call first makes sure a plugin
 * exists, creating it if the config allows. The call is then passed straight through, and a
 * neutral value is returned when no plugin can be had. Login and logout results from the plugin
 * are relayed to SDK.
 */
package me.garlenex.sdktool.sdkProxy;

import android.app.Activity;

import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.listener.IUserListener;
import me.garlenex.sdktool.sdk.IUserSDK;

import org.json.JSONObject;

public class UserSDK extends BaseSDKProxy<UserSDK, IUserSDK> {
    private static UserSDK instance;

    public static UserSDK getInstance() {
        if (instance == null) {
            instance = new UserSDK();
            instance.init();
        }
        return instance;
    }

    @Override
    protected void onPluginInitSuccess() {
        super.onPluginInitSuccess();
        // Both results are forwarded unchanged, so SDK receives the plugin's result, code and
        // message as given.
        plugin.setListener(new IUserListener() {
            @Override
            public void onLogoutResult(Integer result, Integer code, final String msg) {
                SDK.getInstance().onLogoutResult(result, code, msg);
            }

            @Override
            public void onLoginResult(Integer result, Integer code, final String msg) {
                SDK.getInstance().onLoginResult(result, code, msg);
            }
        });
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // The Activity is set after the base class has had its chance to create the plugin at
        // stage 1, so a plugin created just now also gets it.
        if (plugin != null) {
            plugin.setActivity(activity);
        }
    }

    public void login() {
        if (checkPluginAvailable()) {
            plugin.login();
        }
    }

    public void loginWithoutRealnameAuth() {
        if (checkPluginAvailable()) {
            plugin.loginWithoutRealnameAuth();
        }
    }

    /**
     * Logout runs before login so the user can choose another account; if no plugin exists,
     * neither step runs.
     */
    public void switchLogin() {
        if (checkPluginAvailable()) {
            plugin.logout();
            plugin.login();
        }
    }

    public void logout() {
        if (checkPluginAvailable()) {
            plugin.logout();
        }
    }

    public boolean isLogin() {
        if (checkPluginAvailable()) {
            return plugin.isLogin();
        } else {
            // Without a plugin the user counts as logged out rather than raising an error.
            return false;
        }
    }

    public String getSid() {
        if (checkPluginAvailable()) {
            return plugin.getSid();
        } else {
            // An empty token, not null, is returned when no plugin exists; getUid follows the same
            // rule.
            return "";
        }
    }

    public void saveSid(String session) {
        if (checkPluginAvailable()) {
            plugin.saveSid(session);
        }
    }

    public String getUid() {
        if (checkPluginAvailable()) {
            return plugin.getUid();
        } else {
            return "";
        }
    }

    public void saveUid(String uid) {
        if (checkPluginAvailable()) {
            plugin.saveUid(uid);
        }
    }

    public JSONObject getChannelLoginParams() {
        if (checkPluginAvailable()) {
            return plugin.getChannelLoginParams();
        }
        // Unlike the string getters, this returns null when no plugin exists, so callers must
        // check for it.
        return null;
    }

    public void showAgreementWithLicence() {
        if (checkPluginAvailable()) {
            plugin.showAgreementWithLicence();
        }
    }

    public void showAgreementWithPrivacy() {
        if (checkPluginAvailable()) {
            plugin.showAgreementWithPrivacy();
        }
    }

    @Override
    public int getSDKTypeId() {
        return 1;
    }
}
