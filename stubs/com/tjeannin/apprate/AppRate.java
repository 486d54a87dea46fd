// Small working replacement for AppRate (not served). It counts launches and keeps the first
// launch's date in its own preferences; init() asks the user, with the icon, to rate the app once
// both minimums are reached: rate opens the app's store page and never asks again, later asks on a
// later launch, and "never" stops asking. With setShowIfAppHasCrashed(false) it does not ask after a
// crash it recorded. Like the library, init() shows the dialog at once, so it must run on the UI thread.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateUtils;

/**
 * Both minimums default to 0, so unless they are set it asks on the very first launch. The launch
 * is counted and stored before the checks, so setMinLaunchesUntilPrompt(3) first asks on the third
 * launch. The crash handler is installed only once per process, and it passes each crash on to the
 * handler it replaced.
 */
public class AppRate {

    private static final String LAUNCHES = "launches";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String DONT_ASK = "dont_ask";
    private static final String CRASHED = "crashed";

    private final Activity activity;
    private final Drawable icon;
    private final SharedPreferences preferences;
    private long minDays;
    private long minLaunches;
    private boolean showIfCrashed = true;

    public AppRate(Activity activity, Drawable icon) {
        this.activity = activity;
        this.icon = icon;
        this.preferences = activity.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE);
    }

    public AppRate setMinDaysUntilPrompt(long minDays) {
        this.minDays = minDays;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunches) {
        this.minLaunches = minLaunches;
        return this;
    }

    public AppRate setShowIfAppHasCrashed(boolean showIfCrashed) {
        this.showIfCrashed = showIfCrashed;
        return this;
    }

    public void init() {
        recordCrashes();
        long launches = preferences.getLong(LAUNCHES, 0) + 1;
        long firstLaunch = preferences.getLong(FIRST_LAUNCH, System.currentTimeMillis());
        preferences.edit().putLong(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).commit();
        if (preferences.getBoolean(DONT_ASK, false)
                || (!showIfCrashed && preferences.getBoolean(CRASHED, false))
                || launches < minLaunches
                || System.currentTimeMillis() - firstLaunch < minDays * DateUtils.DAY_IN_MILLIS) {
            return;
        }
        ask();
    }

    private void recordCrashes() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashRecorder) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                preferences.edit().putBoolean(CRASHED, true).commit();
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    private abstract static class CrashRecorder implements Thread.UncaughtExceptionHandler {
    }

    private void ask() {
        String app = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle("Avaliar " + app)
                .setMessage("Gostou do " + app + "? Avalie o aplicativo na loja.")
                .setPositiveButton("Avaliar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(DONT_ASK, true).commit();
                        String id = activity.getPackageName();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
                        }
                    }
                })
                .setNeutralButton("Mais tarde", null)
                .setNegativeButton("Não, obrigado", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(DONT_ASK, true).commit();
                    }
                })
                .show();
    }
}
