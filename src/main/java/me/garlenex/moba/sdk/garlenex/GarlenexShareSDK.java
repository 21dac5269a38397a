/*
 * Shares an image file through Android intents, either with a system chooser or straight to one
 * configured app. The constructor registers an activity-result listener with the SDK singleton and
 * loads the share config into ShareData, so Share and isSupportPlatform see that config. Share
 * turns the file path in the content into a Uri. For type 9 it lists every activity that accepts
 * an image send, drops those named in the config and opens a chooser. For other types it picks the
 * first installed option of that channel and sends to it directly. Both paths start the activity
 * with the same request code, which the registered listener matches to report a result.
 */
package me.garlenex.moba.sdk.garlenex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.SDKConfig;
import me.garlenex.sdktool.entity.ShareContent;
import me.garlenex.sdktool.listener.ActivityListener;
import me.garlenex.sdktool.listener.IShareListener;
import me.garlenex.sdktool.sdk.IShareSDK;

/**
 * 分享SDK
 */

public class GarlenexShareSDK implements IShareSDK {
    /**
     * Request code passed to startActivityForResult on both share paths and matched in the
     * constructor's result listener.
     */
    private static final int REQUEST_CODE_ALLEN_SHARE = 0x666;

    /**
     * Context given at construction; used for package queries, resources and the FileProvider Uri.
     */
    private Context mContext;
    private IShareListener mShareListener;
    /**
     * Set through setActivity; Share calls it on both paths to start the share activity.
     */
    private Activity mActivity;

    @Override
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void setListener(IShareListener listener) {
        this.mShareListener = listener;
    }

    public GarlenexShareSDK(Context context, SDKConfig sdkConfig) {
        mContext = context;

        SDK.getInstance().addActivityListener(new ActivityListener() {

            @Override
            public void onActivityResult(int requestCode, int resultCode,
                                         Intent data) {
                // Only results with this request code are forwarded; the listener then gets type
                // 0, error 0 and an empty message.
                if (requestCode == REQUEST_CODE_ALLEN_SHARE) {
                    if (mShareListener != null) {
                        //TODO: 打函数需要知道是哪个平台的，微信、朋友圈还是Q群？
                        mShareListener.onShareResult(0, 0, "");
                    }
                }
            }
        });

        // The "configFile" key names the share XML, which is loaded into the shared ShareData
        // here.
        String shareDataFileName = sdkConfig.getString("configFile");
        ShareData.getInstance().LoadConfig(context, shareDataFileName);
    }

    @Override
    public boolean Share(int iShareType, ShareContent content) {
        Uri uriPic;
        // From API 24 on, a file Uri cannot be handed to another app, so a content Uri from the
        // app's FileProvider is used; its authority is the package name plus ".fileprovider".
        if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(content.Content);
            uriPic = FileProvider.getUriForFile(mContext, mActivity.getPackageName() + ".fileprovider", file);
        } else {
            uriPic = Uri.fromFile(new File(content.Content));
        }
        Intent intentPic;
        // 9: 系统分享
        if (iShareType == 9) {
            List<ResolveInfo> resInfoList = null;
            List<Intent> targetedShareIntents = new ArrayList<Intent>();

            intentPic = new Intent();
            intentPic.setAction(Intent.ACTION_SEND);
            intentPic.putExtra(Intent.EXTRA_STREAM,uriPic);
            intentPic.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intentPic.setType("image/*");

            // Lists every activity that can take this image send; when none can, or the filter
            // leaves none, Share returns true without starting anything.
            resInfoList = mContext.getPackageManager().queryIntentActivities(intentPic, 0);
            //初始化initialIntent
            if(resInfoList.isEmpty()){
                return true;
            }
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                //除去用户给的过滤内容
                if (ShareData.getInstance().FindShareOption(packageName, className) != null) {
                    continue;
                }
                //创建新的intent
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setComponent(new ComponentName(packageName, className));
                targeted.putExtra(Intent.EXTRA_STREAM, uriPic);
                targeted.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK  );
                targeted.setType("image/*");

                targetedShareIntents.add(targeted);
                //去掉选择了的路径，剩下的再加入

            }
            if(targetedShareIntents.isEmpty()){
                return true;
            }

            // The first remaining target becomes the chooser's main intent and the rest go in as
            // EXTRA_INITIAL_INTENTS, so every remaining target is offered.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), mContext.getResources().getText(R.string.systemShareTitle));
            //添加剩余目录
            Parcelable[] parcelableArray = targetedShareIntents.toArray(new Parcelable[0]);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelableArray);
            mActivity.startActivityForResult(chooserIntent, REQUEST_CODE_ALLEN_SHARE);
        } else{
            // Null when the type has no channel or none of its apps is installed; Share then
            // returns false without starting anything.
            ShareOption option = GetShareOption(iShareType);
            if(option == null){
                return false;
            }

            intentPic = new Intent();
            intentPic.setAction(Intent.ACTION_SEND);
            intentPic.putExtra(Intent.EXTRA_STREAM,uriPic);
            intentPic.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intentPic.putExtra(Intent.EXTRA_TITLE, mContext.getResources().getText(R.string.systemShareHead));
            intentPic.setType("image/*");
            intentPic.addCategory(Intent.CATEGORY_DEFAULT);
            // Setting the component sends straight to that activity with no chooser.
            ComponentName comp = new ComponentName(option.packageName, option.className);
            intentPic.setComponent(comp);
            mActivity.startActivityForResult(intentPic, REQUEST_CODE_ALLEN_SHARE);
        }
        return true;
    }

    /**
     * Walks the channel's options in config order and returns the first whose package is
     * installed, so order in the XML sets priority. A missing package throws NameNotFoundException
     * and is skipped; any other failure ends the search with null.
     */
    private ShareOption GetShareOption(int iShareType){
        ShareChannel channel = ShareData.getInstance().GetShareChannelByType(iShareType);
        if( channel == null ) {
            return null;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            for(ShareOption option:channel.optionList){
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(option.packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                    if(packageInfo == null) {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException notFound) {
                    //如果没装说明找不到入口，继续下一条
                    continue;
                }
                return option;
            }
        } catch (Throwable ex) {
        }
        return null;
    }

    @Override
    public boolean isSupportPlatform(int iShareType) {
        // Type 9 counts as supported without a lookup because it uses whatever the system offers;
        // other types need an installed option, as checked by GetShareOption.
        if (iShareType == 9){
            return true;
        }
        ShareOption option = GetShareOption(iShareType);
        if (option == null){
            return false;
        }
        return true;
    }

}
