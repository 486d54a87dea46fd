// Stand-in for FacebookUtils (Facebook sign-in and wall, not served): postarNoMural logs the text
// under the tag "FacebookUtils".
package br.com.brabevan.libs.socials.facebook;

import android.app.Activity;
import android.util.Log;

public class FacebookUtils {

    public FacebookUtils(Activity activity, String[] permissions, String appId, int requestCode, boolean debug) {
    }

    public void postarNoMural(String texto) {
        Log.i("FacebookUtils", texto);
    }
}
