// Stand-in for the Twitter sharing library's TwitterFacade (Twitter sign-in, not served): authorize
// authorises at once, and publishMessage logs the message under the tag "TwitterFacade".
package com.nostra13.socialsharing.twitter;

import android.content.Context;
import android.util.Log;

import com.nostra13.socialsharing.common.AuthListener;

public class TwitterFacade {

    private boolean authorized;

    public TwitterFacade(Context context, String consumerKey, String consumerSecret) {
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void authorize(AuthListener listener) {
        authorized = true;
        listener.onAuthSucceed();
    }

    public void publishMessage(String message) {
        Log.i("TwitterFacade", message);
    }
}
