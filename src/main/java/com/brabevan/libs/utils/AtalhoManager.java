/*
 * Bean whose prefAtalho field is filled by the AndroidAnnotations-generated AtalhoManager_ with
 * the wrapper over the "AtalhoPreferences" file.
 */
package com.brabevan.libs.utils;

import com.brabevan.libs.utils.preferences.AtalhoPreferences_;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class AtalhoManager {

	@Pref
	AtalhoPreferences_ prefAtalho;
}
