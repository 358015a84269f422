/*
 * Shows a trip item and drives its recording. Starting waits for an accurate GPS fix through a
 * LocationFetcher, then starts and binds TripRecordingService, which sends points back through
 * onPointsUpdated. The trip status is kept as a number in the item's name column and read back by
 * getTripStatus; it decides which buttons show, whether back is allowed, and whether the options
 * menu appears. Pause and complete go through yes/no dialogs to stopTrip, which stops the service,
 * stores the new status and recomputes the statistics. A self-reposting runnable refreshes the
 * statistics every second while the activity is started.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.trips.MyTripStats;
import com.syvora.one23recall_trial.actions.trips.TripPointsObserver;
import com.syvora.one23recall_trial.actions.trips.TripRecordingControl;
import com.syvora.one23recall_trial.actions.trips.TripRecordingService;
import com.syvora.one23recall_trial.actions.trips.TripUtils;
import com.syvora.one23recall_trial.actions.trips.ViewTripTask;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.MapPointDao;
import com.syvora.one23recall_trial.data.MapPoint;
import com.syvora.one23recall_trial.data.TripStateNames;
import com.syvora.one23recall_trial.map.ViewTripOnMap;
import com.syvora.one23recall_trial.map.location.DefaultLocationPolicy;
import com.syvora.one23recall_trial.map.location.LocationCallback;
import com.syvora.one23recall_trial.map.location.LocationFetcher;
import com.syvora.one23recall_trial.map.location.LocationPolicy;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewTrip extends ViewQuickNote implements View.OnClickListener, TripPointsObserver, LocationCallback {

	/**
	 * Set by TripServiceConnection on connect and cleared on disconnect and in stopTrip; stopTrip
	 * uses it to choose between asking the service to stop and saving the last point directly.
	 */
	TripRecordingControl service;

	/**
	 * Set after every bind attempt, even when bindService returns false, which is why
	 * unbindTripService guards unbindService with a try/catch.
	 */
	private boolean bound = false;

	Handler handler = new Handler();

	/**
	 * Reposts itself every second once posted; it is posted in onCreate, onStart and after a
	 * start, and removed in onStop and stopTrip.
	 */
	Runnable statsUpdater = new TripTickRunnable(this);

	public Button resumeButton, mapButton, completeButton;

	public TextView statusView, menuInfoView;

	/**
	 * Ensures onLocationStopped starts the service only once per startTrip. It is reset by
	 * startTrip and stopTrip, and set directly when onCreate resumes a trip that is still
	 * recording.
	 */
	private boolean tripStarted = false;

	private LocationFetcher locationWaiter;

	private final ServiceConnection serviceConnection = new TripServiceConnection(this);

	/**
	 * The trip's MapPoint list, handed to the service and to the map screen. An empty list on
	 * start means a first start, so the start time is stamped.
	 */
	private ArrayList mapPoints;

	private MyTripStats tripStats;

	/**
	 * Statistics segments, one appended each time recording starts; computeStats reads the whole
	 * list.
	 */
	private ArrayList trackStats;


	/**
	 * Shared by pause (status 2) and complete (status 4). The status is written before the
	 * statistics are recomputed and refreshUi runs, because both read it back from the item's
	 * name.
	 */
	private void stopTrip(int status) {
		if (service != null) {
			service.stopRecording(status);
		} else {
			if (mapPoints != null && mapPoints.size() > 0) {
				MapPoint p = (MapPoint) mapPoints.get(mapPoints.size() - 1);
				p.setStatus(4);

				MapPointDao.getInstance(this).save(p);
			}
		}

		if (trackStats != null && trackStats.size() > 0) {
			com.google.android.apps.mytracks.stats.d lastStats = (com.google.android.apps.mytracks.stats.d) trackStats.get(trackStats.size() - 1);
			lastStats.a(System.currentTimeMillis());
		}

		// Unbinding first clears bound, so the unbind in a later onPause or onDestroy does
		// nothing.
		unbindTripService();

		Intent intent = new Intent(this, TripRecordingService.class);
		stopService(intent);
		service = null;
		tripStarted = false;

		updateTripStatus(status);
		// Stops the per-second refresh; the final statistics below are shown once by refreshUi.
		handler.removeCallbacks(statsUpdater);

		tripStats = TripUtils.computeStats(trackStats, getTripStatus());

		refreshUi();

		DialogUtils.showMessage(this, "Collected data has been saved.");
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_trip;
	}

	/**
	 * The name column holds the status. The time stamp is written with it, so a start time set on
	 * the first start is stored too.
	 */
	private void updateTripStatus(int status) {
		// The status is stored as decimal text, for example 2 becomes "2", so getTripStatus can
		// parse it back.
		item.setName("" + status);
		ContentValues cv = new ContentValues();
		cv.put("name", item.getName());
		cv.put("tstamp", item.getCreated());

		DebugLog.logVerbose(getClass(), "Update trip : " + item);
		// Only the name and tstamp columns of this item's row are written.
		ItemDao.getInstance(this).saveRow(cv, item.getId());
	}

	/**
	 * Entry point for PauseTripListener; status 2 makes refreshUi show a Resume button and the map
	 * button.
	 */
	static void pauseTrip(ViewTrip trip) {
		DebugLog.logVerbose(trip.getClass(), "in pause...");
		trip.stopTrip(2);
	}

	/**
	 * Entry point for CompleteTripListener; status 4 hides both the resume and the complete
	 * buttons.
	 */
	static void completeTrip(ViewTrip trip) {
		DebugLog.logVerbose(trip.getClass(), "in complete...");
		trip.stopTrip(4);
	}

	/**
	 * Throws NumberFormatException when the name column does not hold a number.
	 */
	private int getTripStatus() {
		return Integer.parseInt(item.getName());
	}

	@Override
	protected void onDestroy() {
		DebugLog.logVerbose(getClass(), "onDestroy");
		unbindTripService();
		super.onDestroy();
	}

	@Override
	public final void onPointsUpdated(ArrayList points) {

		DebugLog.logVerbose(getClass(), "Service points updated : " + points.size());
		ArrayList tempList = new ArrayList(points);
		TripUtils.appendServicePoints(this, tempList);

		try {
			tripStats = TripUtils.computeStats(trackStats, getTripStatus());
		} catch (Exception e) {
			DebugLog.logError(getClass(), "Unexpected : " + e);
		}
	}

	@Override
	public final void bindItemContent() {
		super.bindItemContent();

		statusView = (TextView) findViewById(R.id.trip_status);
		menuInfoView = (TextView) findViewById(R.id.trip_menu_info);

		resumeButton = (Button) findViewById(R.id.trip_resume_btn);
		resumeButton.setOnClickListener(this);

		mapButton = (Button) findViewById(R.id.trip_map_btn);
		mapButton.setOnClickListener(this);

		completeButton = (Button) findViewById(R.id.trip_complete_btn);
		completeButton.setOnClickListener(this);

		MiscUtils.setupTitleBar(this, R.id.stats_title, "Statistics", true, null);
		MiscUtils.setupTitleBar(this, R.id.memo_title, "Memo", true, null);
	}

	/**
	 * Called on each tick of statsUpdater, and also from refreshUi and onStatsReady.
	 */
	final void updateStats() {
		TripUtils.showStats(this, tripStats, getTripStatus());
	}

	/**
	 * With flags 0 the bind does not create the service; the connection arrives only once the
	 * service is running, which is why the starting paths call startService first.
	 */
	private void bindTripService() {
		DebugLog.logVerbose(getClass(), "Trying to bind to trip recording service...");
		boolean result = bindService(new Intent(this, TripRecordingService.class), serviceConnection, 0);
		DebugLog.logVerbose(getClass(), "bind result = " + result);
		bound = true;
	}

	/**
	 * unbindService throws IllegalArgumentException when the connection is not registered. The
	 * error is only logged, and bound is always cleared.
	 */
	private void unbindTripService() {
		if (bound) {
			DebugLog.logVerbose(getClass(), "Trying to unbind from trip recording service...");

			try {
				unbindService(serviceConnection);
				DebugLog.logVerbose(getClass(), "MyTracks: ...unbind finished!");
			} catch (IllegalArgumentException e) {
				DebugLog.logError(getClass(), "Error unbinding : " + e);
			}
		}

		bound = false;
	}

	@Override
	public final void onLocationResult(Location loc) {

	}

	@Override
	public final void onLocationStopped(String reason) {
		if ("Cancelled".equals(reason)) {
			Toast.makeText(this, "Operation cancelled!", Toast.LENGTH_SHORT).show();
		} else if ("Timeout".equals(reason)) {
			// Nothing to do on timeout
		} else {
			if (!tripStarted) {
				// Only do this once here...
				tripStarted = true;

				Toast.makeText(this, "Go!", Toast.LENGTH_SHORT).show();

				// make stats.
				com.google.android.apps.mytracks.stats.d newStats = new com.google.android.apps.mytracks.stats.d(System.currentTimeMillis());
				newStats.a(5);
				// Each start, including a resume after a pause, adds a new segment.
				trackStats.add(newStats);

				// Store the start time here, but only if started the first
				// time... It is set before the item is handed to the service.
				long startTime = System.currentTimeMillis();
				if (mapPoints.isEmpty()) {
					item.setTstamp(startTime);
				}

				// start service
				Intent intent = new Intent(this, TripRecordingService.class);
				// The item, with any new start time, and the existing points reach the service
				// through the start intent.
				intent.putExtra("com.syvora.one23recall.ITEM", item);
				intent.putParcelableArrayListExtra("com.syvora.one23recall.MAP_POINTS", mapPoints);

				DebugLog.logVerbose(getClass(), "Starting service...");
				startService(intent);

				// then bind
				bindTripService();

				// Status 1 is written before refreshUi, so the screen switches to its recording
				// layout: resume, complete and map are hidden and done and edit are disabled.
				updateTripStatus(1);

				refreshUi();

				handler.postDelayed(statsUpdater, 1000L);
			}
		}
	}

	/**
	 * Without a GPS provider, only a message is shown. Otherwise a fix is requested with the
	 * policy accuracy set to 12, and onLocationStopped continues the start.
	 */
	private void startTrip() {
		DebugLog.logVerbose(getClass(), "in start Trip...");

		if (!TripUtils.hasGpsProvider(this)) {
			DialogUtils.showMessage(this, "Your GPS location service is disabled on your phone. You have to enable it.");
		} else {
			tripStarted = false;

			LocationPolicy locationPolicy = new DefaultLocationPolicy();
			locationPolicy.setAccuracy(12f);
			locationWaiter = new LocationFetcher(this, this, locationPolicy, "Please wait until we get your accurate location...");
			locationWaiter.startUpdates();
		}
	}

	public final void onStatsReady(String loaderName) {
		// Closes the loading dialog opened in onCreate for paused or completed trips, then
		// computes and shows their statistics.
		progressDialog.cancel();

		tripStats = TripUtils.computeStats(trackStats, getTripStatus());
		updateStats();
	}

	@Override
	public final void removeItem() {
		Iterator iter = mapPoints.iterator();
		while (iter.hasNext()) {
			MapPoint p = (MapPoint) iter.next();
			MapPointDao.getInstance(this).delete(p.getId());
		}

		super.removeItem();
	}

	public final ArrayList getMapPoints() {
		// Returns the field itself, not a copy.
		return mapPoints;
	}

	public final ArrayList getTrackStats() {
		return trackStats;
	}

	private void refreshUi() {
		int status = Integer.parseInt(item.getName());
		// The status is used as an index into TripStateNames.names, so it must lie within that
		// array.
		statusView.setText(TripStateNames.names[status]);

		// Disable the done button if this trip is still under recording.
		// Disable also the edit button as we don't want the item to be edited
		// during recording.
		doneButton.setEnabled(status != 1);
		editButton.setEnabled(status != 1);

		// Resume shows only for statuses other than 1 and 4. For example, status 2 shows Resume,
		// Complete and Map, while status 0 shows only Start.
		resumeButton.setVisibility(
				status == 1 || status == 4 ? View.GONE : View.VISIBLE);

		// Complete follows the resume button's visibility; status 0 then hides it again in the
		// switch.
		completeButton.setVisibility(resumeButton.getVisibility());

		// Statuses with no case keep the button's current text.
		switch (status) {
		case 0:
			resumeButton.setText(" Start");
			completeButton.setVisibility(View.GONE);
			break;

		case 2:
			resumeButton.setText(" Resume");
			break;
		}

		menuInfoView.setVisibility(
				status == 1 ? View.VISIBLE : View.GONE);

		mapButton.setVisibility(
				status == 1 || status == 0 ? View.GONE : View.VISIBLE);

		updateStats();
	}

	@Override
	public void onBackPressed() {
		// Leaving is blocked while the status is 1, so the user must pause or complete the trip
		// first.
		if (Integer.parseInt(item.getName()) == 1) {
			DialogUtils.showMessage(this, "You have to either pause or complete this trip.");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own buttons first; the switch then handles only the trip
		// buttons.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.trip_map_btn:
			Intent intent = new Intent(this, ViewTripOnMap.class);
			intent.putExtra("com.syvora.one23recall.TAG", tag);
			intent.putExtra("com.syvora.one23recall.CATEGORY", category);
			intent.putExtra("com.syvora.one23recall.ITEM", item);
			intent.putExtra("com.syvora.one23recall.MAP_POINTS", mapPoints);
			startActivity(intent);
			break;

		case R.id.trip_resume_btn:
			// The same button starts a first trip (labelled Start) and resumes a paused one.
			startTrip();
			break;

		case R.id.trip_complete_btn:
			confirmComplete();
			break;
		}
	}

	/**
	 * Shared by the complete button and the running menu. A yes answer leads through
	 * CompleteTripListener to stopTrip with status 4.
	 */
	private void confirmComplete() {
		DialogUtils.showYesNoDialog(this, "Do you want to complete this trip?", new CompleteTripListener(this));

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time, so it exists only while the status is 1;
		// returning false shows no menu.
		if (menu != null) {
			menu.clear();
		}

		// Show this menu only if still recording
		if (getTripStatus() == 1) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.trip_view_running, menu);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.trip_pause:
			DialogUtils.showYesNoDialog(this, "Do you want to pause this trip?", new PauseTripListener(this));
			break;

		case R.id.trip_complete:
			confirmComplete();
			break;
		}

		// Returns true for every item, including ids not handled above.
		return true;
	}

	@Override
	protected void onStart() {
		DebugLog.logVerbose(getClass(), "onStart");
		super.onStart();

		// Restarts the per-second refresh that onStop removed.
		handler.postDelayed(statsUpdater, 1000L);
	}

	@Override
	protected void onPause() {
		DebugLog.logVerbose(getClass(), "onPause");
		// The binding is dropped while the activity is in the background and renewed in onResume.
		unbindTripService();

		super.onPause();
	}

	@Override
	protected void onResume() {
		DebugLog.logVerbose(getClass(), "onResume");
		bindTripService();
		super.onResume();
	}

	@Override
	protected void onStop() {
		DebugLog.logVerbose(getClass(), "onStop");
		super.onStop();

		handler.removeCallbacks(statsUpdater);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// category and tag are used before item is checked for null.
		setTitleText(category.getName() + " - " + tag.getName());

		if (item == null) {
			DebugLog.logVerbose(getClass(), "Item is null - finishing...");
			finish();
			return;
		}

		mapPoints = new ArrayList();
		trackStats = new ArrayList();

		// See if still pending... If so, start the service
		item = ItemDao.getInstance(this).loadItem(item.getId());
		DebugLog.logVerbose(getClass(), "Item status in the DB : " + item.getName());

		// Status 1: tripStarted is set so no location result starts a second run, and the points
		// are loaded into mapPoints before they go into the restart intent.
		if (getTripStatus() == 1) {
			DebugLog.logVerbose(getClass(), "Resuming after kill or reboot...");

			// Load data from db so we can resume...
			tripStarted = true;

			DebugLog.logVerbose(getClass(), "Loading trip data...");
			TripUtils.loadTripPoints(this);

			Intent intent = new Intent(this, TripRecordingService.class);
			intent.putExtra("com.syvora.one23recall.ITEM", item);
			intent.putParcelableArrayListExtra("com.syvora.one23recall.MAP_POINTS", mapPoints);

			DebugLog.logVerbose(getClass(), "Re-Starting service...");
			startService(intent);

			bindTripService();

			handler.postDelayed(statsUpdater, 1000L);
		} else {
			// Check auto-start...
			String autoStart = getIntent().getStringExtra("com.syvora.one23recall.START_TRIP");
			getIntent().removeExtra("com.syvora.one23recall.START_TRIP");

			// Only the presence of the extra matters; its value is not used further.
			if (autoStart != null) {
				DebugLog.logVerbose(getClass(), "Autostart a brand new trip...");
				startTrip();
			} else if (getTripStatus() == 2 || getTripStatus() == 4) {
				DebugLog.logVerbose(getClass(), "Load trip data...");
				progressDialog = ProgressDialog.show(this, null, "Loading trip data - please wait...");

				ViewTripTask viewTrip = new ViewTripTask(this);
				viewTrip.execute();
			} else {
				DebugLog.logVerbose(getClass(), "Trip not started...");
			}

		}

		// Applies the loaded status to the screen on every path except the finish caused by a null
		// item.
		refreshUi();
	}
}
