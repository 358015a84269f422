/*
 * Tests that the compass overlay picks an arrow image to match the bearing it is given. drawn()
 * renders the overlay onto a bitmap in legacy graphics mode, where ShadowCanvas.visualize lists
 * the draw calls as text, and takes the arrow's drawable name from that text.
 */
package com.syvora.one23recall_trial.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;

import com.google.android.maps.MapView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CompassOverlayTest {

	/** The name of the arrow image the overlay draws. */
	private static String drawn(CompassOverlay compass, MapView map) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		compass.draw(canvas, map, false);
		// Returns null if no arrow_ image was drawn.
		Matcher m = Pattern.compile("drawable/(arrow_\\d+) ").matcher(ShadowCanvas.visualize(canvas));
		return m.find() ? m.group(1) : null;
	}

	@Test
	public void theArrowShowsNorthForTheBearingInStepsOfTwentyDegrees() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MapView map = new MapView(activity, null);
		CompassOverlay compass = new CompassOverlay(activity);
		Location here = new Location("");
		here.setLatitude(47.0);
		here.setLongitude(8.0);
		compass.setLocation(here);

		// The expected names fit 360 minus the bearing, rounded to a multiple of 20, with 360
		// taken as 0. A bearing of 5 gives 355, so arrow_0, which is already shown, and
		// updateBearing returns false. 345 gives 15, so arrow_20, and -25 gives 385, which as 25
		// also rounds to 20.
		assertFalse(compass.updateBearing(5f));
		assertEquals("arrow_0", drawn(compass, map));
		assertTrue(compass.updateBearing(100f));            // facing east-south-east: north at 260
		assertEquals("arrow_260", drawn(compass, map));
		assertTrue(compass.updateBearing(345f));
		assertEquals("arrow_20", drawn(compass, map));
		assertTrue(compass.updateBearing(200f));
		assertEquals("arrow_160", drawn(compass, map));
		assertTrue(compass.updateBearing(-25f));
		assertEquals("arrow_20", drawn(compass, map));
	}
}
