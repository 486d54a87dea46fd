/*
 * Shows a single image, taken from the launching intent, as the whole screen.
 */
package com.brabevan.libs.frases.core.purchases.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The start-up screen: shows the icon whose resource id comes in the int extra "icon".
 */
public class StartUpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code: the image view is the entire content view, with no layout resource.
        ImageView icon = new ImageView(this);
        // getIntExtra yields 0 when the launching intent has no "icon" extra.
        icon.setImageResource(getIntent().getIntExtra("icon", 0));
        setContentView(icon);
    }
}
