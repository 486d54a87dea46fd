// Stand-in for the ad service's AdView (not served): a placeholder banner of the ad's size that
// shows a word; loadAd fetches nothing and destroy has nothing to release.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setWidth((int) (size.width * density));
        setHeight((int) (size.height * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Anúncio");
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
