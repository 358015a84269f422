/* Stand-in for the maps add-on's Projection: plain linear maths between microdegrees and the
 * MapView's pixels, around the controller's centre and span. */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint point, Point out) {
		MapController controller = mapView.getController();
		GeoPoint center = controller.getCenter();
		// A span below one microdegree is taken as one, so a single point stays in the middle.
		double latSpan = Math.max(controller.getLatitudeSpanE6(), 1);
		double lonSpan = Math.max(controller.getLongitudeSpanE6(), 1);
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round(mapView.getWidth() / 2.0
				+ (point.getLongitudeE6() - center.getLongitudeE6()) * mapView.getWidth() / lonSpan);
		out.y = (int) Math.round(mapView.getHeight() / 2.0
				- (point.getLatitudeE6() - center.getLatitudeE6()) * mapView.getHeight() / latSpan);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		MapController controller = mapView.getController();
		GeoPoint center = controller.getCenter();
		double latSpan = Math.max(controller.getLatitudeSpanE6(), 1);
		double lonSpan = Math.max(controller.getLongitudeSpanE6(), 1);
		int width = Math.max(mapView.getWidth(), 1);
		int height = Math.max(mapView.getHeight(), 1);
		int lon = (int) Math.round(center.getLongitudeE6() + (x - width / 2.0) * lonSpan / width);
		int lat = (int) Math.round(center.getLatitudeE6() - (y - height / 2.0) * latSpan / height);
		return new GeoPoint(lat, lon);
	}
}
