/*
 * Keeps one static root ViewGroup and adds or removes views on it; setRootView must be called
 * before addView or removeView, which use that root directly.
 */
package me.garlenex.moba.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {
    private static ViewGroup mViewRoot;
    private static Context mContext;
    private static View mViewLoading;

    public static void setRootView (Context context,ViewGroup group){
        mContext = context;
        mViewRoot = group;
    }

    public static ViewGroup getViewRoot(){
        return mViewRoot;
    }

    public static void addView(View view){
        mViewRoot.addView(view);
    }

    public static void addView(View view,ViewGroup.LayoutParams params){
        mViewRoot.addView(view,params);
    }

    public static void removeView(View view){
        mViewRoot.removeView(view);
    }
}
