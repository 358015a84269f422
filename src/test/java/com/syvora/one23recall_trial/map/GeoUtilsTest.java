/*
 * Tests GeoUtils conversions into microdegree GeoPoints, and the centre and span of a set of
 * locations.
 */
package com.syvora.one23recall_trial.map;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.syvora.one23recall_trial.data.Item;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoUtilsTest {

	private static Location at(double lat, double lon) {
		Location l = new Location("");
		l.setLatitude(lat);
		l.setLongitude(lon);
		return l;
	}

	@Test
	public void convertsToMicrodegreesAndFramesTheCarAndMe() {
		// The expected values drop the fraction rather than round it: -33.8688197 becomes
		// -33868819 and 47.3768869 becomes 47376886.
		GeoPoint me = GeoUtils.locationToGeoPoint(at(-33.8688197, 151.2092955));
		assertEquals(-33868819, me.getLatitudeE6());
		assertEquals(151209295, me.getLongitudeE6());
		Item car = new Item(8L, 26L);
		car.setLatitude(47.3768869);
		car.setLongitude(-8.5416941);
		GeoPoint parked = GeoUtils.itemToGeoPoint(car);
		assertEquals(47376886, parked.getLatitudeE6());
		assertEquals(-8541694, parked.getLongitudeE6());

		// The centre is the middle of each range, (47.1, 8.3); the span is 0.2 by 0.6 degrees
		// whichever order the points come in, each value within 1 microdegree.
		GeoPoint center = GeoUtils.centerOf(Arrays.asList(at(47.0, 8.0), at(47.2, 8.6)));
		assertEquals(47100000, center.getLatitudeE6(), 1);
		assertEquals(8300000, center.getLongitudeE6(), 1);
		GeoPoint span = GeoUtils.spanOf(Arrays.asList(at(47.2, 8.6), at(47.0, 8.0)));
		assertEquals(200000, span.getLatitudeE6(), 1);
		assertEquals(600000, span.getLongitudeE6(), 1);
	}
}
