/*
 * Tells whether a package is installed by asking the PackageManager for its info.
 */
package com.brabevan.libs.utils.pacote;

import android.content.Context;
import android.content.pm.PackageManager;

public class PkgManager {

    public static boolean isPackageExisted(String targetPackage, Context context) {
        try {
            context.getPackageManager().getPackageInfo(targetPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
