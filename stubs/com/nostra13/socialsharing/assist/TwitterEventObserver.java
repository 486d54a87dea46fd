// Stand-in for the Twitter sharing library's TwitterEventObserver (not served): keeps the context
// it was registered with; there are no Twitter events to observe.
package com.nostra13.socialsharing.assist;

import android.content.Context;

public class TwitterEventObserver {

    private Context context;

    public static TwitterEventObserver newInstance() {
        return new TwitterEventObserver();
    }

    public void registerListeners(Context context) {
        this.context = context;
    }

    public void unregisterListeners() {
        context = null;
    }
}
