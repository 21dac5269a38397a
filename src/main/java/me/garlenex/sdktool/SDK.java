/*
 * Central singleton that starts the per-feature SDK proxies and fans out activity lifecycle,
 * input, permission and game events to registered listeners. init runs once per instance: it reads
 * the config from SDKFactory, fills the proxy list in a fixed order and gives each proxy the
 * Application. onCreate and onLaunchCreate store the current activity, which exitGame and
 * runOnUiThread use; onCreate also hands it to every proxy before notifying listeners. There are
 * two activity listener lists, one for the main activity and one for the launch activity, plus a
 * game listener list. The ISDKListener methods forward to the one listener set by setSDKListener
 * and do nothing when none is set.
 */
package me.garlenex.sdktool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import me.garlenex.sdktool.listener.IActivityListener;
import me.garlenex.sdktool.listener.IGameListener;
import me.garlenex.sdktool.listener.ISDKListener;
import me.garlenex.sdktool.sdkProxy.AdBannerSDK;
import me.garlenex.sdktool.sdkProxy.AdInterstitialSDK;
import me.garlenex.sdktool.sdkProxy.AdNativeSDK;
import me.garlenex.sdktool.sdkProxy.AdRewardVideoSDK;
import me.garlenex.sdktool.sdkProxy.AdSplashSDK;
import me.garlenex.sdktool.sdkProxy.AppLogSDK;
import me.garlenex.sdktool.sdkProxy.BaseSDKProxy;
import me.garlenex.sdktool.sdkProxy.ChannelSDK;
import me.garlenex.sdktool.sdkProxy.CrashLogSDK;
import me.garlenex.sdktool.sdkProxy.KsLogSDK;
import me.garlenex.sdktool.sdkProxy.ShareSDK;
import me.garlenex.sdktool.sdkProxy.UserSDK;
import me.garlenex.sdktool.utils.LogUtils;

public class SDK implements ISDKListener {
	/**
	 * Created lazily by getInstance; the constructor is private, so that is the only way to get
	 * one.
	 */
	private static SDK instance = null;	
	private ISDKListener listener;
	private boolean hasInit = false;	
	private Activity activity;	
	private Application application;
	private SDKConfig sdkConfig;
	/**
	 * Listeners for the main game activity; each dispatch method below walks it in registration
	 * order.
	 */
	private final List<IActivityListener> activityListenerList = new ArrayList<IActivityListener>();
	/**
	 * Listeners for the launch activity, reached only through the onLaunch methods.
	 */
	private final List<IActivityListener> launchActivityListenerList = new ArrayList<IActivityListener>();
	private final List<IGameListener> gameListenerList = new ArrayList<IGameListener>();
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
	 */
	private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	/**
	 * Filled only by initSDKProxies; the order of adds is the order in which proxies get
	 * application and activity callbacks.
	 */
	private final List<BaseSDKProxy> proxyList = new ArrayList<>();
	
	private SDK() {
	}

	public void init(Application app) {
		// A second call returns at once, so proxies are never added or started twice.
		if(hasInit)
			return;
		LogUtils.d("SDK.init()");
		hasInit = true;
		this.application = app;
		// Read from SDKFactory here; getChannel fetches it again later if this was still null.
		this.sdkConfig = SDKFactory.getInstance().getSDKConfig();
		initSDKProxies();
		for (BaseSDKProxy proxy : proxyList) {
			proxy.onApplicationCreate(application);
		}

	}

	public static SDK getInstance() {
		if (instance == null) {
			instance = new SDK();
		}

		return instance;
	}

	private void initSDKProxies(){
		proxyList.add(ChannelSDK.getInstance());
		proxyList.add(UserSDK.getInstance());
		proxyList.add(ShareSDK.getInstance());
		proxyList.add(CrashLogSDK.getInstance());
		proxyList.add(AppLogSDK.getInstance());
		proxyList.add(KsLogSDK.getInstance());
		proxyList.add(AdRewardVideoSDK.getInstance());
		proxyList.add(AdInterstitialSDK.getInstance());
		proxyList.add(AdSplashSDK.getInstance());
		proxyList.add(AdBannerSDK.getInstance());
		proxyList.add(AdNativeSDK.getInstance());
	}

	public SDKConfig getSDKConfig() {
		return sdkConfig;
	}

	/**
	 * Returns 0 when no config can be had, otherwise the config's "Channel" integer; the retry
	 * through SDKFactory lets this work before init.
	 */
	public int getChannel() {
		if(sdkConfig == null){
			sdkConfig = SDKFactory.getInstance().getSDKConfig();
		}
		if(sdkConfig == null){
			return 0;
		}
		return sdkConfig.getInt("Channel");
	}

	public void exitGame() {
		// Posted to the main thread: game listeners hear onGameClose first, then the stored
		// activity finishes and the process exits with status 0.
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				getInstance().onGameClose();
				if(activity != null){
					activity.finish();
				}
				System.exit(0);
			}
		});
	}

	public void setSDKListener(ISDKListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Duplicates are allowed and would be called once per entry for each event; the remove methods
	 * drop only the first matching entry.
	 */
	public void addActivityListener(IActivityListener listener) {
		activityListenerList.add(listener);
	}
	public void addLaunchActivityListener(IActivityListener listener) {
		launchActivityListenerList.add(listener);
	}
	
	public void addGameListener(IGameListener listener) {
		gameListenerList.add(listener);
	}
	
	public void removeActivityListener(IActivityListener listener){
		activityListenerList.remove(listener);
	}
	public void removeLaunchActivityListener(IActivityListener listener) {
		launchActivityListenerList.remove(listener);
	}
	public void removeGameListener(IGameListener listener) {
		gameListenerList.remove(listener);
	}

	/**
	 * Handler.post always queues the runnable, so it runs later even when the caller is already on
	 * the main thread.
	 */
	public void runOnMainThread(Runnable r) {
		if(mainThreadHandler != null){
			mainThreadHandler.post(r);
		} else if(activity != null){
			activity.runOnUiThread(r);
		}
	}
	/**
	 * Unlike runOnMainThread, this does nothing when no activity is stored yet, and
	 * Activity.runOnUiThread runs the task at once if already on the UI thread.
	 */
	public void runOnUiThread(Runnable r) {
		if(activity != null){
			activity.runOnUiThread(r);
		}
	}
	/**
	 * Returns the Application passed to init, or null before init.
	 */
	public Context getContext(){
		return application;
	}

	@Override
	public void onSDKInitSucceed() {
		if(listener != null){
			listener.onSDKInitSucceed();
		}		
	}
	
	@Override
	public void onLoginResult(int type, int error, String message) {
		if(listener != null){
			listener.onLoginResult(type, error, message);
		}		
	}
	
	@Override
	public void onLogoutResult(int type, int error, String message) {
		if(listener != null){
			listener.onLogoutResult(type, error, message);
		}		
	}
	
	@Override
	public void onShareResult(int type, int error, String message) {
		if(listener != null){
			listener.onShareResult(type, error, message);
		}
	}

	@Override
	public void onAdResult(int type, int error, String id, String message) {
		if(listener != null){
			listener.onAdResult(type, error, id, message);
		}
	}
	/**
	 * Proxies are told first, then listeners, each in list order; the stored activity replaces any
	 * one set earlier by onLaunchCreate.
	 */
	public void onCreate(Activity activity,  Bundle savedInstanceState) {
		this.activity = activity;
		for (BaseSDKProxy proxy : proxyList) {
			proxy.onActivityCreate(activity);
		}
		for (IActivityListener listener : activityListenerList) {
			listener.onCreate(activity, savedInstanceState);
		}
	}

	public void onStart() {
		for (IActivityListener listener : activityListenerList) {
			listener.onStart();
		}
	}

	/**
	 * Every listener sees every result, so each must check the request code itself, as the share
	 * SDK does with its own code.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityListener listener : activityListenerList) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

    public void onBackPressed() {
		for (IActivityListener listener : activityListenerList) {
			listener.onBackPressed();
		}
	}

	public void onPause() {
		for (IActivityListener listener : activityListenerList) {
			listener.onPause();
		}
	}

	public void onResume() {
		for (IActivityListener listener : activityListenerList) {
			listener.onResume();
		}
	}

	public void onNewIntent(Intent newIntent) {
		for (IActivityListener listener : activityListenerList) {
			listener.onNewIntent(newIntent);
		}
	}

	public void onStop() {
		for (IActivityListener listener : activityListenerList) {
			listener.onStop();
		}
	}

	public void onDestroy() {
		for (IActivityListener listener : activityListenerList) {
			listener.onDestroy();
		}
	}

	public void onRestart() {
		for (IActivityListener listener : activityListenerList) {
			listener.onRestart();
		}
	}

	/**
	 * Every listener is called even after one returns true; the result is true if any of them
	 * handled the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		for (IActivityListener listener : activityListenerList) {
			if(listener.onKeyDown(keyCode, event)){
				bRet = true;
			}			
		}
		return bRet;
	}
	
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean bRet = false;
		for (IActivityListener listener : activityListenerList) {
			if(listener.onKeyLongPress(keyCode, event)){
				bRet = true;
			}			
		}
		return bRet;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bRet = false;
		for (IActivityListener listener : activityListenerList) {
			if(listener.onKeyUp(keyCode, event)){
				bRet = true;
			}			
		}
		return bRet;
	}

	/**
	 * Same any-of rule as onKeyDown: no listener is skipped.
	 */
	public boolean onGenericMotionEvent(MotionEvent event) {
		boolean bRet = false;
		for (IActivityListener listener : activityListenerList) {
			if(listener.onGenericMotionEvent(event)){
				bRet = true;
			}			
		}
		return bRet;
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		for (IActivityListener listener : activityListenerList) {
			listener.onConfigurationChanged(newConfig);
		}
	}
	
	public void onSaveInstanceState (Bundle outState) {
		for (IActivityListener listener : activityListenerList) {
			listener.onSaveInstanceState(outState);
		}
	}

	/**
	 * Permission callbacks go only to main-activity listeners; the launch list has no counterpart
	 * for these or for long-press, key-up and motion events.
	 */
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		for (IActivityListener listener : activityListenerList) {
			listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onPermissionsGranted(int requestCode, List<String> permissions) {
		for (IActivityListener listener : activityListenerList) {
			listener.onPermissionsGranted(requestCode, permissions);
		}
	}

	public void onPermissionsDenied(int requestCode, List<String> permissions) {
		for (IActivityListener listener : activityListenerList) {
			listener.onPermissionsDenied(requestCode, permissions);
		}
	}

	public void onRationaleAccepted(int requestCode) {
		for (IActivityListener listener : activityListenerList) {
			listener.onRationaleAccepted(requestCode);
		}
	}

	public void onRationaleDenied(int requestCode) {
		for (IActivityListener listener : activityListenerList) {
			listener.onRationaleDenied(requestCode);
		}
	}
	/**
	 * Stores the launch activity as the current one, so exitGame and runOnUiThread use it until
	 * onCreate replaces it; proxies are not told.
	 */
	public void onLaunchCreate(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onCreate(activity, savedInstanceState);
		}
	}

	public void onLaunchStart() {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onStart();
		}
	}

	public void onLaunchActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onLaunchBackPressed() {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onBackPressed();
		}
	}

	public void onLaunchPause() {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onPause();
		}
	}

	public void onLaunchResume() {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onResume();
		}
	}

	public void onLaunchNewIntent(Intent newIntent) {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onNewIntent(newIntent);
		}
	}

	public void onLaunchStop() {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onStop();
		}
	}

	public void onLaunchDestroy() {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onDestroy();
		}
	}

	public void onLaunchRestart() {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onRestart();
		}
	}

	/**
	 * Same any-of result as onKeyDown, over the launch listeners.
	 */
	public boolean onLaunchKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		for (IActivityListener listener : launchActivityListenerList) {
			if(listener.onKeyDown(keyCode, event)){
				bRet = true;
			}
		}
		return bRet;
	}
	public void onLaunchConfigurationChanged(Configuration newConfig) {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onConfigurationChanged(newConfig);
		}
	}
	
	public void onLaunchSaveInstanceState (Bundle outState) {
		for (IActivityListener listener : launchActivityListenerList) {
			listener.onSaveInstanceState(outState);
		}
	}


	/**
	 * Game events go to the game listener list in registration order.
	 */
	public void onGameInitFinished(){
		for (IGameListener listener : gameListenerList) {
			listener.onGameInitFinished();
		}
	}
	/**
	 * Also called by exitGame on the main thread before the activity finishes and the process
	 * exits.
	 */
	public void onGameClose(){
		for (IGameListener listener : gameListenerList) {
			listener.onGameClose();
		}
	}
}
