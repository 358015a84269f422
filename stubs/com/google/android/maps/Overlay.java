/* Stand-in for the maps add-on's Overlay: something drawn over a MapView that may take taps. */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Returns true to ask for another frame.
	 */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	/**
	 * Returns true when the tap was handled.
	 */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
