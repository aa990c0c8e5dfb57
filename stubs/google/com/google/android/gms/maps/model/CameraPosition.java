/*
 * Stand-in for the Google Maps camera position: the point the map looks at and its zoom.
 */
package com.google.android.gms.maps.model;

public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	/**
	 * There is no tilt or bearing here, unlike Google's CameraPosition.
	 */
	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
