/*
 * The privacy rule gate. The user's consent is kept in the app's shared preferences; until it is
 * given, hasShowRule asks for it in a dialog with links to the two rule pages. Agreeing stores it
 * and sets UnityPlugin.isRuleReady, refusing exits the game.
 */
package me.garlenex.sdktool.policy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import me.garlenex.sdktool.SDK;
import me.garlenex.sdktool.UnityPlugin;
import me.garlenex.sdktool.activity.RuleActivity;

public class Policy {
    /**
     * The consent lives under this preferences file and key; changing either makes every user be
     * asked again.
     */
    private static final String PREFS = "garlenex_policy";
    private static final String KEY_AGREED = "ruleAgreed";
    private static Policy instance;

    public static Policy getInstance() {
        if (instance == null) {
            instance = new Policy();
        }
        return instance;
    }

    /**
     * @return true when the user agreed before; false when the question is asked now
     */
    public boolean hasShowRule(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A stored consent returns true at once, with no dialog and no change to isRuleReady.
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return true;
        }
        // The two link buttons sit one above the other, above the dialog's buttons; each opens a
        // page bundled in the app's assets.
        LinearLayout links = new LinearLayout(context);
        links.setOrientation(LinearLayout.VERTICAL);
        links.addView(ruleLink(context, "User agreement", false, "file:///android_asset/userRule.html"));
        links.addView(ruleLink(context, "Privacy policy", true, "file:///android_asset/privateRule.html"));
        // The dialog can't be cancelled, so back or a tap outside doesn't close it and the user
        // must pick Agree or Refuse; the context must be one that can show a dialog, such as an
        // Activity.
        new AlertDialog.Builder(context)
                .setTitle("User agreement and privacy policy")
                .setMessage("Please read and agree to the user agreement and the privacy policy before you play.")
                .setView(links)
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk in the background but updates the in-memory
                        // preferences at once, so a later hasShowRule in the same process returns
                        // true.
                        prefs.edit().putBoolean(KEY_AGREED, true).apply();
                        // TNotifyValue calls its callbacks only on a change, so this tells them
                        // once, as the value goes from false to true.
                        UnityPlugin.isRuleReady.setValue(true);
                    }
                })
                .setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is stored on refusal, so the next launch asks again.
                        SDK.getInstance().exitGame();
                    }
                })
                .show();
        // false comes back right after show, before the user answers; the answer arrives later
        // through isRuleReady or exitGame.
        return false;
    }

    /**
     * privateRule goes to RuleActivity, where it picks the title; url names the page it loads.
     */
    private Button ruleLink(final Context context, String text, final boolean privateRule, final String url) {
        Button link = new Button(context);
        link.setText(text);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RuleActivity.class);
                intent.putExtra("privateRule", privateRule);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
        return link;
    }
}
