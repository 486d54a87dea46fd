/*
 * Shows a plain message dialog with a single OK button.
 */
package inmite.android.styled.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {

    /**
     * Shows the message in a dialog with an OK button that closes it.
     */
    public static void exibeMsg(String msg, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }
}
