/*
 * What a share plug-in must provide: results go to the listener set beforehand, and shares start
 * from the host Activity.
 */
package me.garlenex.sdktool.sdk;

import android.app.Activity;

import me.garlenex.sdktool.entity.ShareContent;
import me.garlenex.sdktool.listener.IShareListener;

public interface IShareSDK {
    void setListener(IShareListener listener);

    void setActivity(Activity activity);

    /**
     * @return false when nothing could be started for that type
     */
    boolean Share(int iShareType, ShareContent content);

    boolean isSupportPlatform(int iShareType);
}
