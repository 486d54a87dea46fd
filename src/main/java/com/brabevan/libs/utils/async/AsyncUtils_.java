/*
 * Subclasses AsyncUtils so that showProgressBar, publishProgress and hideProgressBar never touch
 * the dialog on the caller's thread: each one posts a Runnable to a Handler, which then runs the
 * parent method. Posts run in the order they were made, so a show followed by a publish keeps its
 * sequence. A RuntimeException inside a posted call, such as the NullPointerException from
 * publishing before showing, is logged and swallowed instead of reaching the caller.
 */
package com.brabevan.libs.utils.async;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

public final class AsyncUtils_ extends AsyncUtils {

    private Context context_;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * getInstance_ must run on a thread with a Looper, and posted work runs there.
     */
    private Handler handler_ = new Handler();

    private AsyncUtils_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
    }

    public View findViewById(int id) {
        // Throws ClassCastException unless the stored context is an Activity.
        return ((Activity) context_).findViewById(id);
    }

    private void init_() {
    }

    public static AsyncUtils_ getInstance_(Context context) {
        return new AsyncUtils_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void publishProgress(final int newProgress, final String message) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    AsyncUtils_.super.publishProgress(newProgress, message);
                } catch (RuntimeException e) {
                    Log.e("AsyncUtils_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void showProgressBar(final Activity activity, final String title, final String message, final int maxProgress, final Drawable icon, final boolean cancelable, final boolean indeterminate, final boolean horizontalStyle) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    AsyncUtils_.super.showProgressBar(activity, title, message, maxProgress, icon, cancelable, indeterminate, horizontalStyle);
                } catch (RuntimeException e) {
                    Log.e("AsyncUtils_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void hideProgressBar() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    AsyncUtils_.super.hideProgressBar();
                } catch (RuntimeException e) {
                    Log.e("AsyncUtils_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }
}
