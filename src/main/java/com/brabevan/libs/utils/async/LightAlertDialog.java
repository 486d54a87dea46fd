/*
 * Builds alert dialogs and their builders with the Holo light theme on ICE_CREAM_SANDWICH and
 * later, and falls back to the platform default theme on older versions. The constructors are
 * private, so the static create methods are the only way in.
 */
package com.brabevan.libs.utils.async;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public class LightAlertDialog extends AlertDialog {
    public static AlertDialog create(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new LightAlertDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            return new LightAlertDialog(context);
        }
    }

    private LightAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    private LightAlertDialog(Context context) {
        super(context);
    }

    /**
     * The annotation tells lint this class targets HONEYCOMB; the theme-taking constructor is
     * reached only behind the ICE_CREAM_SANDWICH check in create.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class Builder extends AlertDialog.Builder {
        public static LightAlertDialog.Builder create(Context context) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return new Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                return new Builder(context);
            }
        }

        private Builder(Context context) {
            super(context);
        }

        private Builder(Context context, int theme) {
            super(context, theme);
        }
    }
}
