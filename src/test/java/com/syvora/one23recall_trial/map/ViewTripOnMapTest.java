/*
 * Tests the trip map screen, which turns the intent's points into an HTML page for its WebView.
 * Six points form two segments: a pause mark splits them, and a point with status 4 ends the trip.
 * The test reads the last page loaded and checks its centre, its zoom, its marker images and the
 * simplified line of each segment.
 */
package com.syvora.one23recall_trial.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.common.util.concurrent.MoreExecutors;
import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.MapPoint;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ViewTripOnMapTest {

	private static final double M = 1 / 111195.0;   // degrees of latitude in a metre

	private static MapPoint point(long id, double north, double east, int status) {
		// Time is 1000 ms times the id; east metres are divided by cos 47° because, at that
		// latitude, a degree of longitude is shorter than a degree of latitude.
		return new MapPoint(id, 1L, 1000L * id, 47.0 + north * M, 8.0 + east * M / Math.cos(Math.toRadians(47)),
				status, 0, 5f, 0f, 0f);
	}

	private static int count(String s, String part) {
		// The limit -1 keeps trailing empty parts, so a match at the very end is counted; quote()
		// makes the part match literally.
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void thePageHoldsOneSimplifiedLinePerSegmentWithItsMarkers() {
		// AsyncTask work runs inline, so the page is built during set-up.
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<MapPoint> points = new ArrayList<MapPoint>();
		points.add(point(1, 0, 0, 1));
		points.add(point(2, 100, 0.5, 1));    // off the straight line by half a metre
		points.add(point(3, 200, 0, 2));      // paused here
		points.add(point(4, 300, 0, 1));
		points.add(point(5, 375, 60, 1));     // a bend of 60 m
		points.add(point(6, 450, 0, 4));
		Intent intent = new Intent(app, ViewTripOnMap.class);
		intent.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(app).getTagById(20L));
		intent.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(app).findCategory(6L));
		intent.putExtra("com.syvora.one23recall.ITEM", new Item(6L, 20L));
		intent.putExtra("com.syvora.one23recall.MAP_POINTS", points);

		ViewTripOnMap map = Robolectric.buildActivity(ViewTripOnMap.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		String page = shadowOf((WebView) map.findViewById(R.id.html)).getLastLoadDataWithBaseURL().data;
		// The centre is the middle of the latitude range, from the first point to the last, and of
		// the longitude range, from 8.0 to the 60 m bend; it must match the page's number text
		// exactly.
		double lat = (points.get(0).getLatitude() + points.get(5).getLatitude()) / 2;
		double lon = (8.0 + points.get(4).getLongitude()) / 2;
		assertTrue(page.contains("var center = new google.maps.LatLng(" + lat + "," + lon + ");"));
		assertTrue(page.contains("zoom: 16,"));
		// The six points give two green markers, one blue and one red.
		assertEquals(2, count(page, "green-dot.png"));
		assertEquals(1, count(page, "blue-dot.png"));
		assertEquals(1, count(page, "red-dot.png"));
		// Splitting on the variable keyword leaves the page's head plus one part per segment.
		String[] lines = page.split("var coordinates");
		assertEquals(3, lines.length);
		assertEquals(2, count(lines[1], "new google.maps.LatLng("));   // the half-metre kink dropped
		assertEquals(3, count(lines[2], "new google.maps.LatLng("));   // the bend kept
		// Each part begins with the rest of its variable's declaration, named 2 for the first
		// segment and 5 for the second.
		assertTrue(lines[1].startsWith("2 = "));
		assertTrue(lines[2].startsWith("5 = "));
	}
}
