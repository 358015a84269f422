/*
 * Tests two static helpers of TripUtils. computeStats adds up time and distance over the list the
 * test calls segments for a given trip state. decimate copies the points that shape a track into a
 * destination list.
 */
package com.syvora.one23recall_trial.actions.trips;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.google.android.apps.mytracks.stats.d;
import com.syvora.one23recall_trial.data.MapPoint;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripUtilsTest {

	private static final double M = 1 / 111195.0;   // degrees of latitude in a metre

	private static Location at(double north) {
		Location l = new Location("");
		l.setLatitude(47.0 + north * M);
		l.setLongitude(8.0);
		return l;
	}

	private static MapPoint point(long id, double north, double eastDegrees) {
		return new MapPoint(id, 1L, id, 47.0 + north * M, 8.0 + eastDegrees, 1, 0, 5f, 0f, 0f);
	}

	@Test
	public void aRunningTripCountsItsRunningSegmentUpToNowOnce() {
		long now = System.currentTimeMillis();
		d first = new d(now - 600000);            // 60 s and 100 m, then a pause
		first.a(5);
		first.a(at(0), now - 600000);
		first.a(at(100), now - 540000);
		first.a(now - 540000);
		d running = new d(now - 120000);          // resumed 2 minutes ago, last fix a minute ago
		running.a(5);
		running.a(at(100), now - 120000);
		running.a(at(250), now - 60000);
		ArrayList<d> segments = new ArrayList<d>(Arrays.asList(first, running));

		// In state 1 the last segment counts up to now, not just to its last fix: 60 s + 120 s =
		// 180 s, within 1 s because the clock moves, and 100 + 150 = 250 m.
		MyTripStats stats = TripUtils.computeStats(segments, 1);
		assertEquals(60000 + 120000, stats.getTotalTime(), 1000);
		assertEquals(250, stats.getTotalDistance(), 1);
		assertEquals(now - 600000, stats.getStartTime());

		running.a(now - 60000);                   // paused at its last fix
		// In state 2 the time stops at now - 60000, giving 60 s + 60 s = 120 s exactly, so no
		// tolerance is needed.
		stats = TripUtils.computeStats(segments, 2);
		assertEquals(60000 + 60000, stats.getTotalTime());
		assertEquals(now - 60000, stats.getStopTime());
	}

	@Test
	public void decimateDropsPointsWithinTwoMetresOfTheLineAndKeepsBends() {
		ArrayList<MapPoint> src = new ArrayList<MapPoint>();
		src.add(point(1, 0, 0));
		// At latitude 47, 0.00001 degrees east is about 0.76 m, inside the 2 m tolerance, so this
		// point is dropped.
		src.add(point(2, 50, 0.00001));           // about a metre off the line
		src.add(point(3, 100, 0));
		src.add(point(4, 100, 0.002));            // a corner, 150 m east
		ArrayList<MapPoint> dst = new ArrayList<MapPoint>();
		TripUtils.decimate(2.0, src, dst);
		assertEquals(Arrays.asList(src.get(0), src.get(2), src.get(3)), dst);

		// An empty source adds nothing and leaves dst as the first call filled it.
		TripUtils.decimate(2.0, new ArrayList<MapPoint>(), dst);
		assertEquals(3, dst.size());
	}
}
