package com.lorbevel.redbk.activities;

import android.app.Activity;

/**
 * Holds the keys of the shared preferences
 * used to save the user's settings
 *
 */
public class Preferences extends Activity
{
	/**Holds the name of the overall non-managed preferences file**/
	public static final String APP_PREFERENCES = "preferences";	

	/**
	 * Field for user's saved region
	 */
	public static final String APP_SAVED_REGION = "saved_region";	

	/**
	 * Size of text in the user's home screen
	 */
	public static final String APP_HOME_SCREEN_LABEL_SIZE = "home_screen_label_size";	
}
