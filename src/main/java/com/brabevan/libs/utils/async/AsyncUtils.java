/*
 * Drives a single ProgressDialog held in one field: showProgressBar builds and shows it,
 * publishProgress updates it, and hideProgressBar dismisses it. Calls must come in that order,
 * because the other two read the field and would throw NullPointerException while it is still
 * null.
 */
package com.brabevan.libs.utils.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;

@EBean
public class AsyncUtils implements GenericAsyncTask {

    private ProgressDialog progressDialog;

    @Override
    @UiThread
    public void publishProgress(int newProgress, String message) {
        getProgressDialog().setProgress(newProgress);
        // A null message keeps the text already shown, and only the bar moves.
        if(message != null) {
            getProgressDialog().setMessage(message);
        }
    }

    @Override
    @UiThread
    public void hideProgressBar() {
        getProgressDialog().dismiss();
    }


    @Override
    @UiThread
    public void showProgressBar(Activity activity, String title,
                                 String message, int maxProgress, Drawable icon,
                                 boolean cancelable, boolean indeterminate, boolean horizontalStyle) {
        // Each call builds a fresh dialog and overwrites the field, so a later hideProgressBar
        // reaches only the most recent one.
        setProgressDialog(LightProgressDialog.create(activity, horizontalStyle));
        getProgressDialog().setCancelable(cancelable);
        getProgressDialog().setIndeterminate(indeterminate);
        getProgressDialog().setMax(maxProgress);
        getProgressDialog().setTitle(title);
        if(icon != null) {
            getProgressDialog().setIcon(icon);
        }
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
}
