/*
 * Keeps a call count and a stop flag in private SharedPreferences. Each call adds one and, once
 * the count reaches 5, shows a Rate/Later/No dialog. Later resets the count, so five more calls
 * pass before the next prompt. Rate and No set the flag, which ends all prompting, and Rate also
 * opens the store page for this package.
 */
package com.belvetor.bhatukamma.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a rating once every LAUNCHES_UNTIL_PROMPT calls, until the user rates the app or
 * declines for good.
 */
public class AppRateHelper {
    static final String PREFS = "app_rate";
    static final String KEY_COUNT = "launch_count";
    static final String KEY_NEVER = "never_ask";
    static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void showIfNeeded(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_NEVER, false)) {
            return;
        }
        int count = prefs.getInt(KEY_COUNT, 0) + 1;
        // Saved before the check, so every call counts even when no dialog shows; apply writes in
        // the background.
        prefs.edit().putInt(KEY_COUNT, count).apply();
        // A dialog dismissed without a button leaves the count at 5 or more, so every later call
        // prompts again until one is pressed.
        if (count < LAUNCHES_UNTIL_PROMPT) {
            return;
        }

        DialogInterface.OnClickListener onAnswer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // Later: the count starts anew.
                    prefs.edit().putInt(KEY_COUNT, 0).apply();
                    return;
                }
                // Rate and No both land here, so either one stops all future prompts.
                prefs.edit().putBoolean(KEY_NEVER, true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy the songs, please take a moment to rate the app.")
                .setPositiveButton("Rate", onAnswer)
                .setNeutralButton("Later", onAnswer)
                .setNegativeButton("No", onAnswer)
                .show();
    }
}
