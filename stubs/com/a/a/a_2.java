/* Stand-in for the outside itemized-overlay base: a tap on an item shows its title and snippet in a
 * popup, then goes to the tap hook a(index). */
package com.a.a;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

public abstract class a_2 extends ItemizedOverlay<OverlayItem> {

	private final MapView mapView;

	public a_2(Drawable marker, MapView mapView) {
		super(marker);
		this.mapView = mapView;
	}

	protected boolean onTap(int index) {
		OverlayItem item = getItem(index);
		new AlertDialog.Builder(mapView.getContext()).setTitle(item.getTitle())
				.setMessage(item.getSnippet()).setPositiveButton(android.R.string.ok, null).show();
		return a(index);
	}

	/**
	 * Tap hook: returns true when the tap was handled.
	 */
	protected boolean a(int index) {
		return false;
	}
}
