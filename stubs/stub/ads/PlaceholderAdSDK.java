/*
 * Stand-in for an ad network (none is served here), named in the SDK config for banner (28) and
 * splash (27) ads. load takes any non-empty ad id, show puts a plain bar with the word "Ad" on the
 * root view, hide takes it off; each result goes to the listener: code 0 for done, -2 for an
 * empty id or nothing loaded.
 */
package stub.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.garlenex.moba.util.ViewUtil;
import me.garlenex.sdktool.SDKConfig;
import me.garlenex.sdktool.listener.IAdListener;
import me.garlenex.sdktool.sdk.IAdSDK;

public class PlaceholderAdSDK implements IAdSDK {
    private static final String TAG = "PlaceholderAdSDK";
    private final Context context;
    private IAdListener listener;
    private Activity activity;
    private String loadedId;
    private TextView adView;

    public PlaceholderAdSDK(Context context, SDKConfig config) {
        this.context = context;
    }

    @Override
    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void load(String adPosId) {
        if (adPosId == null || adPosId.isEmpty()) {
            listener.onAdResult(-2, "", "empty ad id");
            return;
        }
        loadedId = adPosId;
        listener.onAdResult(0, adPosId, "loaded");
    }

    @Override
    public void load(String adPosId, int appId) {
        Log.i(TAG, "load " + adPosId + " for app " + appId);
        load(adPosId);
    }

    @Override
    public void show() {
        if (loadedId == null) {
            listener.onAdResult(-2, "", "nothing loaded");
            return;
        }
        if (adView == null) {
            adView = new TextView(activity != null ? activity : context);
            adView.setText("Ad");
            adView.setGravity(Gravity.CENTER);
            adView.setTextColor(Color.BLACK);
            adView.setBackgroundColor(Color.YELLOW);
            ViewUtil.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
        }
        listener.onAdResult(0, loadedId, "shown");
    }

    @Override
    public void hide() {
        if (adView != null) {
            ViewUtil.removeView(adView);
            adView = null;
        }
        listener.onAdResult(0, loadedId == null ? "" : loadedId, "hidden");
    }

    @Override
    public void loadAndShow(String adPosId, int seconds) {
        Log.i(TAG, "loadAndShow " + adPosId + " every/within " + seconds + " s");
        load(adPosId);
        show();
    }
}
