/*
 * Factory for a progress dialog themed by platform level. The caller still sets the text and shows
 * it.
 */
package com.brabevan.libs.utils.async;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

/**
 * The ProgressDialog twin of LightAlertDialog: Holo Light on API 14 and newer, the platform default
 * theme before. horizontalStyle picks the bar; otherwise it is a spinner.
 */
public class LightProgressDialog extends ProgressDialog {
    /**
     * Returns a new dialog on each call, not yet shown.
     */
    public static ProgressDialog create(Context context, boolean horizontalStyle) {
        ProgressDialog dialog;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Holo Light goes in as the theme id of ProgressDialog's two-argument constructor.
            dialog = new LightProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            dialog = new LightProgressDialog(context);
        }
        dialog.setProgressStyle(horizontalStyle ? STYLE_HORIZONTAL : STYLE_SPINNER);
        return dialog;
    }

    /**
     * Private constructors leave create as the only way to obtain one.
     */
    private LightProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private LightProgressDialog(Context context) {
        super(context);
    }
}
