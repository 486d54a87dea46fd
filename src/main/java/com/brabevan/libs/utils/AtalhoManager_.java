/*
 * Builds an AtalhoManager bound to a Context, with a new instance per getInstance_ call and
 * prefAtalho set to an AtalhoPreferences_ for that context; rebind swaps the context and rebuilds
 * prefAtalho.
 */
package com.brabevan.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brabevan.libs.utils.preferences.AtalhoPreferences_;

public final class AtalhoManager_
  extends AtalhoManager
{
  private Context context_;
  
  private AtalhoManager_(Context context)
  {
    context_ = context;
    init_();
  }
  
  public static AtalhoManager_ getInstance_(Context context)
  {
    return new AtalhoManager_(context);
  }
  
  private void init_()
  {
    prefAtalho = new AtalhoPreferences_(context_);
  }
  
  public void afterSetContentView_()
  {
  }
  
  /**
   * The current context must be an Activity, or the cast throws ClassCastException.
   */
  public View findViewById(int id)
  {
    return ((Activity)context_).findViewById(id);
  }
  
  public void rebind(Context context)
  {
    context_ = context;
    init_();
  }
}
