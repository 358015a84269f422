/* Stand-in for the maps add-on's MapController: keeps the centre and span the MapView shows. */
package com.google.android.maps;

/**
 * Stores the centre and span and redraws; animateTo jumps at once, where the maps add-on animates
 * the move.
 */
public class MapController {

	private final MapView mapView;
	private GeoPoint center = new GeoPoint(0, 0);
	private int latitudeSpanE6 = 180000000;
	private int longitudeSpanE6 = 360000000;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		latitudeSpanE6 = latSpanE6;
		longitudeSpanE6 = lonSpanE6;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}

	GeoPoint getCenter() {
		return center;
	}

	int getLatitudeSpanE6() {
		return latitudeSpanE6;
	}

	int getLongitudeSpanE6() {
		return longitudeSpanE6;
	}
}
