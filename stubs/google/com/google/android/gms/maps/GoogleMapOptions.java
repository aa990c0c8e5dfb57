/*
 * Stand-in for the Google Maps start options; the app builds them without handing them on.
 */
package com.google.android.gms.maps;

public class GoogleMapOptions {
	/**
	 * The arguments are ignored here, while Google's options keep them.
	 */
	public GoogleMapOptions mapType(int mapType) {
		return this;
	}

	public GoogleMapOptions compassEnabled(boolean enabled) {
		return this;
	}
}
