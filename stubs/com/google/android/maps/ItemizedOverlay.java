/* Stand-in for the maps add-on's ItemizedOverlay: draws a marker at each item the subclass supplies
 * and turns a tap on a marker into onTap(index). */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();
	private int latSpanE6;
	private int lonSpanE6;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/**
	 * Sets the bounds so that the marker's centre sits on the item's point.
	 */
	protected static Drawable boundCenter(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
		return marker;
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	/**
	 * Reads the items from createItem(0 .. size() - 1) and works out their span.
	 */
	protected final void populate() {
		items.clear();
		int minLat = Integer.MAX_VALUE;
		int maxLat = Integer.MIN_VALUE;
		int minLon = Integer.MAX_VALUE;
		int maxLon = Integer.MIN_VALUE;
		for (int i = 0; i < size(); i++) {
			Item item = createItem(i);
			items.add(item);
			GeoPoint point = item.getPoint();
			minLat = Math.min(minLat, point.getLatitudeE6());
			maxLat = Math.max(maxLat, point.getLatitudeE6());
			minLon = Math.min(minLon, point.getLongitudeE6());
			maxLon = Math.max(maxLon, point.getLongitudeE6());
		}
		latSpanE6 = items.isEmpty() ? 0 : maxLat - minLat;
		lonSpanE6 = items.isEmpty() ? 0 : maxLon - minLon;
	}

	protected final Item getItem(int index) {
		return items.get(index);
	}

	public int getLatSpanE6() {
		return latSpanE6;
	}

	public int getLonSpanE6() {
		return lonSpanE6;
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		Point pixel = new Point();
		for (Item item : items) {
			mapView.getProjection().toPixels(item.getPoint(), pixel);
			canvas.save();
			canvas.translate(pixel.x, pixel.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Hands a tap that falls on an item's marker to onTap(index), the top item first.
	 */
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		Point pixel = new Point();
		Rect bounds = defaultMarker.getBounds();
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(items.get(i).getPoint(), pixel);
			if (bounds.contains(tap.x - pixel.x, tap.y - pixel.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	protected boolean onTap(int index) {
		return false;
	}
}
