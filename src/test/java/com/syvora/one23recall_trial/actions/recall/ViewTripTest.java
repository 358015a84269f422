/*
 * Robolectric tests of the trip screen working together with the recording service. Background
 * tasks run inline, and setUp deletes earlier trips in the category along with their points. The
 * service is created but not started, and its binder is registered so that the screen's bind
 * reaches it. A trip's state lives in its name: the tests see "0", "1", "2" and "4" shown as Not
 * started, Running, Paused and Completed. fix() feeds the GPS shadow and startService() hands the
 * service the start intent the screen sent; the tests cover starting, pausing, statistics, the map
 * and completing.
 */
package com.syvora.one23recall_trial.actions.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;
import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.trips.TripRecordingService;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.MapPointDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.MapPoint;
import com.syvora.one23recall_trial.map.ViewTripOnMap;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.UnitSystemPrefs;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ViewTripTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowLocationManager gps =
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	private ServiceController<TripRecordingService> service;

	@Before
	public void setUp() {
		// The doInBackground work of each AsyncTask runs on the calling thread instead of a pool.
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ItemDao dao = ItemDao.getInstance(app);
		// Removes every item findByCategory returns for category 6, deleting its stored points
		// first, so a test sees only the trips it makes.
		for (Object old : dao.findByCategory(6L, null)) {
			for (MapPoint p : storedPoints((Item) old))
				MapPointDao.getInstance(app).delete(p.getId());
			dao.delete(((Item) old).getId());
		}
		// The screen binds to the service the host makes here, once it has been started.
		service = Robolectric.buildService(TripRecordingService.class).create();
		// Any bindService for this component now connects to this instance's binder, so the screen
		// and the test drive the same service.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, TripRecordingService.class), service.get().onBind(null));
	}

	private Item trip(String state) {
		// The name holds the trip's state; the tests read it back through loadItem(...).getName().
		Item trip = new Item(6L, 20L);
		trip.setName(state);
		ItemDao.getInstance(app).saveItem(trip);
		return trip;
	}

	private Intent viewIntent(Item trip) {
		Intent intent = new Intent(app, ViewTrip.class);
		intent.putExtra("com.syvora.one23recall.TAG", TagDao.getInstance(app).getTagById(trip.getTagId()));
		intent.putExtra("com.syvora.one23recall.ITEM", trip);
		intent.putExtra("com.syvora.one23recall.CATEGORY", CategoryDao.getInstance(app).findCategory(6L));
		return intent;
	}

	/** A fix north of (47, 8) by the given metres, accurate to 5 m; then 3 s pass. */
	private void fix(double northMetres) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		// One degree of latitude is 111195 m, so 250 m north is 47 + 250 / 111195, about
		// 47.002248.
		loc.setLatitude(47.0 + northMetres / 111195.0);
		loc.setLongitude(8.0);
		loc.setAccuracy(5f);
		// A wall-clock time and an elapsed time of now make the fix fresh; idling for 3 s then
		// moves the clock, so successive fixes are 3 s apart.
		loc.setTime(System.currentTimeMillis());
		loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		gps.simulateLocation(loc);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	/** Starts the service with the intent the screen started it with, as the host delivers it: parcelled. */
	private Intent startService() {
		Intent start = null;
		// The last intent with an ITEM extra wins; if the screen never started the service, start
		// stays null and writeToParcel throws.
		for (Intent i : shadowOf(app).getAllStartedServices())   // binds are listed there too
			if (i.hasExtra("com.syvora.one23recall.ITEM"))
				start = i;
		// The round trip through a Parcel rebuilds the extras as delivery would, so the service
		// gets new Item and MapPoint objects rather than the screen's own.
		Parcel p = Parcel.obtain();
		start.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(p);
		// The app's class loader is needed to read the parcelled Item and MapPoint extras back.
		delivered.setExtrasClassLoader(MapPoint.class.getClassLoader());
		p.recycle();
		service.withIntent(delivered).startCommand(0, 1);
		return delivered;
	}

	private ArrayList<MapPoint> storedPoints(Item trip) {
		MapPointDao points = MapPointDao.getInstance(app);
		// setWhereClause changes the shared DAO instance, which the query right after uses;
		// ordering by _id returns the points in the order they were saved.
		points.setWhereClause("where item_id=? order by _id");
		return points.query(new String[] {"" + trip.getId()});
	}

	private void storePoint(Item trip, long time, double northMetres, int status) {
		// The point lies the given number of metres north of (47, 8), with accuracy 5 and -1L
		// passed as its id.
		MapPointDao.getInstance(app).save(new MapPoint(-1L, trip.getId(), time,
				47.0 + northMetres / 111195.0, 8.0, status, 0, 5f, 0f, 0f));
	}

	private static String text(ViewTrip view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void answerYes() {
		// Clicks the latest dialog's positive button, then lets the work it posts to the main
		// looper run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startWaitsForAFixThenRecordsAndPauseStoresThePoints() {
		Item trip = trip("0");
		trip.setTstamp(1577869200000L);   // made in 2020, started now
		ItemDao.getInstance(app).saveItem(trip);
		Intent intent = viewIntent(trip);
		// With this extra, the screen starts the trip itself but shows Not started until the first
		// fix arrives.
		intent.putExtra("com.syvora.one23recall.START_TRIP", "Go!");
		ViewTrip view = Robolectric.buildActivity(ViewTrip.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("Not started", text(view, R.id.trip_status));

		fix(0);
		// That first fix made the screen start the service. Its intent carries this trip and a
		// point list, and the saved trip is now running, with a created time set at the start,
		// later than the older tstamp above.
		Intent start = startService();
		assertEquals(trip.getId(), ((Item) start.getParcelableExtra("com.syvora.one23recall.ITEM")).getId());
		assertNotNull(start.getParcelableArrayListExtra("com.syvora.one23recall.MAP_POINTS"));
		assertEquals("1", ItemDao.getInstance(app).loadItem(trip.getId()).getName());
		long startTime = ((Item) start.getParcelableExtra("com.syvora.one23recall.ITEM")).getCreated();
		assertTrue(startTime > 1577869200000L);
		assertEquals(startTime, ItemDao.getInstance(app).loadItem(trip.getId()).getCreated());
		assertEquals("Running", text(view, R.id.trip_status));

		fix(0);
		fix(100);
		fix(250);
		// Fixes at 0, 100 and 250 m north add up to 100 + 150 = 250 m; the message argument prints
		// the whole text if the assertion fails.
		assertTrue(text(view, R.id.track_info), text(view, R.id.track_info).contains("\n250 m\n"));
		// While the trip is recording, Back does not close the screen.
		view.onBackPressed();
		assertFalse(view.isFinishing());

		assertTrue(shadowOf(view).clickMenuItem(R.id.trip_pause));
		answerYes();
		// Pausing saves state 2 and stores the three recorded fixes, with the last one marked 2.
		assertEquals("2", ItemDao.getInstance(app).loadItem(trip.getId()).getName());
		ArrayList<MapPoint> stored = storedPoints(trip);
		assertEquals(3, stored.size());
		assertEquals(2, stored.get(2).getStatus());
		assertEquals("Paused", text(view, R.id.trip_status));
		// The label starts with a space, and the equality depends on it.
		assertEquals(" Resume", text(view, R.id.trip_resume_btn));
	}

	@Test
	public void aPausedTripLoadsItsPointsAndStatisticsAndOpensTheMap() {
		Item trip = trip("2");
		// Starting an hour back keeps every point in the past; the points fall at 0, 30, 60, 120
		// and 150 s.
		long t0 = System.currentTimeMillis() - 3600000L;
		storePoint(trip, t0, 0, 1);
		storePoint(trip, t0 + 30000, 100, 1);
		storePoint(trip, t0 + 60000, 200, 2);             // paused for a minute
		storePoint(trip, t0 + 120000, 300, 1);
		storePoint(trip, t0 + 150000, 450, 2);

		ViewTrip view = Robolectric.buildActivity(ViewTrip.class, viewIntent(trip)).setup().get();
		ShadowLooper.idleMainLooper();

		// start, stop, blank, total time (the pause left out), distance, average speed
		String[] stats = text(view, R.id.track_info).split("\n");
		assertEquals(DateUtils.formatDateTime(t0), stats[0]);
		assertEquals(DateUtils.formatDateTime(t0 + 150000), stats[1]);
		// Running time is 0–60 s plus 120–150 s = 90 s, and distance is 0–200 m plus 300–450 m =
		// 350 m; the paused leg from 200 m to 300 m is left out. 350 m in 90 s is 3.89 m/s, shown
		// as 14.0 km/h.
		assertEquals("00:01:30", stats[3]);
		assertEquals("0.35 km", stats[4]);
		assertEquals("14.0 km/h", stats[5]);

		// With the provider disabled, Resume shows the GPS warning dialog.
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		view.findViewById(R.id.trip_resume_btn).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Your GPS location service is disabled"));

		view.findViewById(R.id.trip_map_btn).performClick();
		Intent map = shadowOf(view).getNextStartedActivity();
		assertEquals(ViewTripOnMap.class.getName(), map.getComponent().getClassName());
		// The map receives all five stored points, the pause marks included.
		assertEquals(5, map.getParcelableArrayListExtra("com.syvora.one23recall.MAP_POINTS").size());
	}

	@Test
	public void aTripStillRunningWhenOpenedRestartsItsServiceAndCompletes() {
		// Unit system 1 shows distances in feet: 60 m is 196.85 ft, shown as 197 ft.
		UnitSystemPrefs.setUnitSystem(app, 1);
		Item trip = trip("1");
		ViewTrip view = Robolectric.buildActivity(ViewTrip.class, viewIntent(trip)).setup().get();
		ShadowLooper.idleMainLooper();
		// Opening a running trip is enough for the screen to start the service; with no points
		// stored, the list it sends is empty.
		Intent start = startService();
		assertEquals(0, start.getParcelableArrayListExtra("com.syvora.one23recall.MAP_POINTS").size());
		assertEquals(View.VISIBLE, view.findViewById(R.id.trip_menu_info).getVisibility());

		fix(0);
		fix(60);
		assertTrue(text(view, R.id.track_info), text(view, R.id.track_info).contains("\n197 ft\n"));

		assertTrue(shadowOf(view).clickMenuItem(R.id.trip_complete));
		answerYes();
		// Completing saves state 4 and marks the last of the two stored points 4; after that the
		// map button is visible.
		assertEquals("4", ItemDao.getInstance(app).loadItem(trip.getId()).getName());
		ArrayList<MapPoint> stored = storedPoints(trip);
		assertEquals(2, stored.size());
		assertEquals(4, stored.get(1).getStatus());
		assertEquals("Completed", text(view, R.id.trip_status));
		assertEquals(View.VISIBLE, view.findViewById(R.id.trip_map_btn).getVisibility());
	}
}
