/*
 * Declares the progress-dialog operations that AsyncUtils implements: show a configured dialog,
 * push progress and a status message, hide it, and expose the dialog.
 */
package com.brabevan.libs.utils.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

public interface GenericAsyncTask {

    ProgressDialog getProgressDialog();

    void publishProgress(int newProgress, String statusMessage);

    void showProgressBar(Activity activity, String title,
                          String message, int maxProgress, Drawable icon,
                          boolean cancelable, boolean indeterminate, boolean horizontalStyle);

    void hideProgressBar();
}
