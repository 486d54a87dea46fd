// Stand-in for the Twitter sharing library's AuthListener (not served).
package com.nostra13.socialsharing.common;

public interface AuthListener {

    void onAuthSucceed();

    void onAuthFail(String error);
}
