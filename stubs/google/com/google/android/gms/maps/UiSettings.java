/*
 * Stand-in for the Google Maps UI settings: there are no controls to switch here.
 */
package com.google.android.gms.maps;

public class UiSettings {
	/**
	 * Nothing happens here, while Google Maps shows or hides the control.
	 */
	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
