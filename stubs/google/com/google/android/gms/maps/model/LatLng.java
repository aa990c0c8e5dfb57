/*
 * Stand-in for the Google Maps point type (no map renderer here): a latitude and a longitude.
 */
package com.google.android.gms.maps.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	/**
	 * Both values are kept as given, while Google's LatLng clamps latitude to -90..90 and wraps
	 * longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
