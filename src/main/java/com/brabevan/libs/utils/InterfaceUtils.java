/*
 * Shows short Toasts and message dialogs on the injected root Activity; @UiThread lets callers on
 * any thread invoke both methods, which then run on the UI thread.
 */
package com.brabevan.libs.utils;

import android.app.Activity;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;
import com.googlecode.androidannotations.annotations.UiThread;

import inmite.android.styled.dialogs.DialogUtils;

@EBean
public class InterfaceUtils {

	@RootContext
	Activity activity;

	@UiThread
	public void exibeToast(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	@UiThread
	public void exibeMsg(String msg) {
		DialogUtils.exibeMsg(msg, activity);
	}
}
