/* Stand-in for the maps add-on's MapView: a plain View without map tiles that keeps its overlays,
 * draws them over a plain background and passes taps to them. */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private boolean builtInZoomControls;
	private ZoomButtonsController zoomButtonsController;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	/**
	 * The zoom buttons halve or double the span shown. Their shown and auto-dismiss states are kept
	 * here: the host's ZoomButtonsController is built without its owner view and cannot show them.
	 */
	public ZoomButtonsController getZoomButtonsController() {
		if (zoomButtonsController == null) {
			zoomButtonsController = new ZoomButtonsController(this) {
				private boolean visible;
				private boolean autoDismissed = true;

				public void setVisible(boolean on) {
					visible = on;
				}

				public boolean isVisible() {
					return visible;
				}

				public void setAutoDismissed(boolean on) {
					autoDismissed = on;
				}

				public boolean isAutoDismissed() {
					return autoDismissed;
				}
			};
			zoomButtonsController.setOnZoomListener(new ZoomButtonsController.OnZoomListener() {
				public void onVisibilityChanged(boolean visible) {
				}

				public void onZoom(boolean zoomIn) {
					int latSpan = controller.getLatitudeSpanE6();
					int lonSpan = controller.getLongitudeSpanE6();
					if (zoomIn) {
						controller.zoomToSpan(latSpan / 2, lonSpan / 2);
					} else {
						controller.zoomToSpan((int) Math.min(latSpan * 2L, 180000000L),
								(int) Math.min(lonSpan * 2L, 360000000L));
					}
				}
			});
		}
		return zoomButtonsController;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(232, 232, 224));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false, getDrawingTime());
		}
	}

	/**
	 * A tap goes to the overlays from the top one down until one handles it. With built-in zoom
	 * controls on, a touch also shows the zoom buttons.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (builtInZoomControls && event.getAction() == MotionEvent.ACTION_DOWN) {
			getZoomButtonsController().setVisible(true);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(point, this)) {
					return true;
				}
			}
		}
		return true;
	}
}
