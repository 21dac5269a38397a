/*
 * Shows one rule page, named by the "url" extra, in a WebView; the "privateRule" extra picks the
 * privacy policy's title over the user agreement's.
 */
package me.garlenex.sdktool.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class RuleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getBooleanExtra("privateRule", false) ? "Privacy policy" : "User agreement");
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
