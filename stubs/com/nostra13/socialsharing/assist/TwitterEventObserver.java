// Stand-in for the Twitter sharing library's TwitterEventObserver (not served): the stand-in
// Twitter sends no events, so there is nothing to register.
package com.nostra13.socialsharing.assist;

import android.content.Context;

public class TwitterEventObserver {

    public static TwitterEventObserver newInstance() {
        return new TwitterEventObserver();
    }

    public void registerListeners(Context context) {
    }

    public void unregisterListeners() {
    }
}
