/*
 * The app's Application: starts the SDK, which reads its config and creates the plug-ins that may
 * be made at application start.
 */
package me.garlenex.moba;

import android.app.Application;

import me.garlenex.sdktool.SDK;

public class MobaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SDK.getInstance().init(this);
    }
}
