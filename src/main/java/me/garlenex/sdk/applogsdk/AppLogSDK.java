/*
 * Reports game events to the AppLog analytics library, starting that library lazily on the first
 * reporting call. The constructor only reads appId and debug from the config. Every event method
 * first runs checkInit, which builds an InitConfig from the app id and the channel given by
 * HumeSDK, then calls AppLog.init once. The activity handed to init is whatever setActivity stored
 * before that first event call.
 */
package me.garlenex.sdk.applogsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.applog.game.WhalerGameHelper;
import com.bytedance.hume.readapk.HumeSDK;

import me.garlenex.sdktool.SDKConfig;
import me.garlenex.sdktool.sdk.IAppLogSDK;

import org.json.JSONObject;

public class AppLogSDK implements IAppLogSDK{
	private String mChannelId;
	private String mAppId;
	private Activity mActivity;
	private Context mContext;
	/**
	 * Set to true before AppLog.init is called, so a later call never retries init even if the
	 * first one threw.
	 */
	private boolean bInited = false;
	private boolean bDebug = false;
	private SDKConfig mConfig;

	public AppLogSDK(Context context, SDKConfig sdkConfig) {
		mContext = context;		
		mConfig = sdkConfig;
		mAppId = sdkConfig.getString("appId");
		bDebug = sdkConfig.getBoolean("debug");
	}	
	 private void checkInit(){
		 if(!bInited){
			 bInited = true;
			 mChannelId = getSubChannel();
			 if(mChannelId == null||mChannelId.equals("")){
				 mChannelId = "official";//如果为空，说明忽略了官方在AppLog不能使用空字符串的限制
			 }
			 
			 InitConfig config = new InitConfig(mAppId, mChannelId);  //与控制台app_id和渠道1对应
			 config.setUriConfig(0);
			 //默认ime打开，如果应用没提供，需要下面语句
			 config.setImeiEnable(false);
			 config.setAutoTrackEnabled(false);
			 config.setLogEnable(bDebug);
			 config.setEnablePlay(true);
			 
			 //配置渠道,SDK本身是否要加密与压缩
			 AppLog.setEncryptAndCompress(true);
			 
			 // Passes the context from construction plus the activity from setActivity, which is
			 // still null if none was set.
			 AppLog.init(mContext, config,mActivity);
		 }
	 }
	@Override
	public void setActivity(Activity activity) {
		mActivity = activity;		
	}
    @Override
    public String getSubChannel(){
		return HumeSDK.getChannel(mContext);
    	
    
    }
	@Override
	public void setUserUniqueID(String sign) {
		checkInit();
		AppLog.setUserUniqueID(sign);		
	}
	@Override
	public void onEventRegister(String registMethod, boolean success) {
		checkInit();
		GameReportHelper.onEventRegister(registMethod, success);		
	}
	@Override
	public void onEventPurchase(String channel, String itemType, String orderId, int count, String status, String curType, int price, boolean success) {		
		checkInit();
		// The library method takes success before price, so the last two arguments swap places
		// relative to this method's own order.
		GameReportHelper.onEventPurchase(channel, itemType, orderId, count, status, curType, success, price);		
	}
	@Override
	public void onGameAddiction(String event, JSONObject params) {
		checkInit();
		// Sends the event name and its JSON parameters unchanged as a custom AppLog event.
		AppLog.onEventV3(event,params);
	}
	@Override
	public void adButtonClick(String ad_type,  String ad_position_type, String ad_position_id) {
		checkInit();		
		WhalerGameHelper.adButtonClick(ad_type, ad_position_type, ad_position_id, null);
	}
	@Override
	public void adShow(String ad_type,  String ad_position_type, String ad_position_id) {
		checkInit();		
		WhalerGameHelper.adShow(ad_type, ad_position_type, ad_position_id, null);
		
	}
	@Override
	public void adShowEnd(String ad_type,  String ad_position_type,
			String ad_position_id, String adShowResult) {
		checkInit();		
		WhalerGameHelper.adShowEnd(ad_type, ad_position_type, ad_position_id,adShowResult,null);	
	}
	

}
