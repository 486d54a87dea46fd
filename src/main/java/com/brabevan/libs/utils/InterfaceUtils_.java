/*
 * Subclass of InterfaceUtils that reroutes the toast and message calls through a Handler, so they
 * run on the thread that created the instance. getInstance_ builds a fresh instance on every call
 * and stores the context. When that context is an Activity, it also sets the inherited activity
 * field that the superclass uses. Each override returns at once after posting, and the real work
 * runs when that thread's looper reaches the message.
 */
package com.brabevan.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * Runs each message call as a Runnable on handler_, so callers on any thread can show them.
 */
public final class InterfaceUtils_ extends InterfaceUtils {

    /**
     * Kept only so init_ can set activity from it.
     */
    private Context context_;

    /**
     * Binds to the constructing thread's Looper, so getInstance_ must run on the UI thread.
     */
    private Handler handler_ = new Handler();

    private InterfaceUtils_(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        // Non-Activity contexts leave the inherited activity field as it was.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        }
    }

    public static InterfaceUtils_ getInstance_(Context context) {
        // No caching: every call gets its own Handler and its own activity binding.
        return new InterfaceUtils_(context);
    }

    @Override
    public void exibeToast(final String string) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // The qualified super call reaches InterfaceUtils' method from inside the
                    // anonymous class. A plain call would reach this override and post again.
                    InterfaceUtils_.super.exibeToast(string);
                } catch (RuntimeException e) {
                    Log.e("InterfaceUtils_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void exibeMsg(final String msg) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    InterfaceUtils_.super.exibeMsg(msg);
                } catch (RuntimeException e) {
                    Log.e("InterfaceUtils_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }
}
