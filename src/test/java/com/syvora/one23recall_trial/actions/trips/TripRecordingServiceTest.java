/*
 * Robolectric tests of the trip-recording service on its own, fed GPS fixes through the location
 * manager's shadow. setUp enables GPS and deletes earlier trips in the category along with their
 * points. bound() attaches an observer that appends the size of each point list it receives to
 * seen. The tests check which fixes are stored, the foreground notification, the wake lock and the
 * request interval. They also check that the check task registers GPS again only while recording,
 * and that a start with no intent resumes a running trip from its stored points.
 */
package com.syvora.one23recall_trial.actions.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.SystemClock;

import com.syvora.one23recall_trial.actions.recall.RecordingTripDialog;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.MapPointDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.MapPoint;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class TripRecordingServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowLocationManager gps =
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	/**
	 * Holds the sizes of the point lists handed to the observer, one entry per call, in order.
	 */
	private final ArrayList<Integer> seen = new ArrayList<Integer>();

	@Before
	public void setUp() {
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ItemDao dao = ItemDao.getInstance(app);
		for (Object old : dao.findByCategory(6L, null)) {
			for (MapPoint p : stored((Item) old))
				MapPointDao.getInstance(app).delete(p.getId());
			dao.delete(((Item) old).getId());
		}
	}

	private Item trip(String state) {
		Item trip = new Item(6L, 22L);
		trip.setName(state);
		ItemDao.getInstance(app).saveItem(trip);
		return trip;
	}

	private ArrayList<MapPoint> stored(Item trip) {
		MapPointDao points = MapPointDao.getInstance(app);
		points.setWhereClause("where item_id=? order by _id");
		return points.query(new String[] {"" + trip.getId()});
	}

	private void fix(double northMetres, float accuracy, long age) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(47.0 + northMetres / 111195.0);
		loc.setLongitude(8.0);
		loc.setAccuracy(accuracy);
		// age moves only the wall-clock time back, while the elapsed realtime stays at now; 120000
		// makes a fix two minutes old.
		loc.setTime(System.currentTimeMillis() - age);
		loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		gps.simulateLocation(loc);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	private TripRecordingService bound(TripRecordingService service) {
		((TripRecordingBinder) service.onBind(null)).getService().setObserver(points -> seen.add(points.size()));
		return service;
	}

	@Test
	public void recordsTheFixesThePolicyTakesInTheForeground() {
		Item trip = trip("1");
		Intent intent = new Intent(app, TripRecordingService.class);
		intent.putExtra("com.syvora.one23recall.ITEM", trip);
		intent.putParcelableArrayListExtra("com.syvora.one23recall.MAP_POINTS", new ArrayList<MapPoint>());
		ServiceController<TripRecordingService> controller =
				Robolectric.buildService(TripRecordingService.class, intent).create();
		// Bound before startCommand, so the observer also sees the first stored point.
		TripRecordingService service = bound(controller.get());
		controller.startCommand(0, 1);

		Notification note = shadowOf(service).getLastForegroundNotification();
		// The user cannot clear the notification, and tapping it opens RecordingTripDialog.
		assertTrue((note.flags & Notification.FLAG_NO_CLEAR) != 0);
		assertEquals(RecordingTripDialog.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// The service asks the GPS provider for a fix every 2000 ms.
		assertEquals(2000L, gps.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());

		fix(0, 5f, 0);              // the first good fix
		fix(3, 5f, 0);              // has not moved 5 m
		fix(50, 20f, 0);            // moved, but only to 20 m
		fix(150, 5f, 120000);       // two minutes old
		fix(100, 5f, 0);            // moved 50 m from the last fix taken, accurate
		// Of the five fixes, only those at 0 m and 100 m are stored; the 100 m fix is measured
		// from the 0 m one, the last fix taken.
		ArrayList<MapPoint> points = stored(trip);
		assertEquals(2, points.size());
		assertEquals(47.0 + 100 / 111195.0, points.get(1).getLatitude(), 1e-9);
		// The observer is called once per stored fix, first with 1 point and then with 2.
		assertEquals("[1, 2]", seen.toString());

		// Stopping with 4 marks the last stored point 4 and releases the wake lock; the fix at 300
		// m that follows is not stored.
		service.stopRecording(4);
		assertEquals(4, stored(trip).get(1).getStatus());
		assertFalse(lock.isHeld());
		fix(300, 5f, 0);
		assertEquals(2, stored(trip).size());
	}

	@Test
	public void theTimerTaskRegistersTheGpsAgainOnlyWhileRecording() {
		Item trip = trip("1");
		Intent intent = new Intent(app, TripRecordingService.class);
		intent.putExtra("com.syvora.one23recall.ITEM", trip);
		intent.putParcelableArrayListExtra("com.syvora.one23recall.MAP_POINTS", new ArrayList<MapPoint>());
		TripRecordingService service = Robolectric.buildService(TripRecordingService.class, intent)
				.create().startCommand(0, 1).get();
		// With the listener removed, the check task puts one back while the trip is recording;
		// after stopRecording(2) it adds none. Idling first lets any work it posts run.
		service.removeLocationUpdates();
		new TripLocationCheckTask(service).run();
		ShadowLooper.idleMainLooper();
		assertEquals(1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

		service.stopRecording(2);
		new TripLocationCheckTask(service).run();
		ShadowLooper.idleMainLooper();
		assertEquals(0, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
	}

	@Test
	public void aRestartWithNoIntentResumesTheRunningTrip() {
		Item trip = trip("1");
		// A point stored a minute ago for the running trip "1"; the restarted service has to pick
		// it up.
		MapPointDao.getInstance(app).save(new MapPoint(-1L, trip.getId(), System.currentTimeMillis() - 60000,
				47.0, 8.0, 1, 0, 5f, 0f, 0f));
		TripRecordingService service = bound(Robolectric.buildService(TripRecordingService.class).create().get());
		// A null intent, with start id 2, restarts the service without any start intent.
		service.onStartCommand(null, 0, 2);

		fix(80, 5f, 0);
		// The fix at 80 m joins the stored point, making two, and the observer's first call
		// already sees 2.
		assertEquals(2, stored(trip).size());
		assertEquals("[2]", seen.toString());
	}
}
