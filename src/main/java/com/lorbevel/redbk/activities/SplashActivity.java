package com.lorbevel.redbk.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorbevel.redbk.R;
import com.lorbevel.redbk.managers.SharedPreferencesManager;

/**
 *
 * Activities created every time the app is launched. The only purpose of this
 * activity, apart from providing a splash screen to the application, is to check
 * whether or not the user has defined a region to be used by default.
 *
 */
public class SplashActivity extends Activity {

	private SharedPreferencesManager	prefManager;

	/**
	 * Opens the home screen and closes the splash once the delayed message is delivered.
	 */
	Handler								homeActivityHandler	= new Handler(){
																@Override
																public void handleMessage(Message msg){
																	startActivity(new Intent(
																			SplashActivity.this,
																			HomeActivity.class));
																	finish();
																}
															};

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_layout);

		SharedPreferences preferences = getSharedPreferences("preferences",
		Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		prefManager = new SharedPreferencesManager(this, preferences, edit);

		// A missing region marks the first launch: the saved-searches set is seeded and the user
		// is sent to choose a region, with no splash delay.
		if (prefManager.getSavedRegion() == null){ // check if the saved region
													// is not defined, means
													// its value is null
			new Thread(new Runnable(){
				@Override
				public void run(){
					prefManager.initializeSavedSearchesSet();

					startActivity(new Intent(SplashActivity.this,
							SetDefaultRegionActivity.class));
					finish();
				}
			}).start();
		}
		else
			homeActivityHandler.sendMessageDelayed(new Message(), 2000);
	}
}
