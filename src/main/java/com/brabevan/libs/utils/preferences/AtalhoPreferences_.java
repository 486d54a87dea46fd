/*
 * Wraps the "AtalhoPreferences" shared preferences file for AndroidAnnotations' @Pref injection.
 */
package com.brabevan.libs.utils.preferences;

import android.content.Context;

import com.googlecode.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class AtalhoPreferences_
  extends SharedPreferencesHelper
{

  public AtalhoPreferences_(Context context)
  {
    // Mode 0 is MODE_PRIVATE, so only this application can read the file.
    super(context.getSharedPreferences("AtalhoPreferences", 0));
  }
}
