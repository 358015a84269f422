/*
 * Records a trip as a started and bound service. Each start takes the item and its points from the
 * intent or, when restarted with no intent, reloads the first matching item and its points from
 * the database, then holds a partial wake lock and asks for GPS fixes. onLocationChanged filters
 * each fix through the location policy, saves accepted fixes as map points, appends them to the
 * shared list and passes that list to the observer set through the binder. A timer started in
 * onCreate runs TripLocationCheckTask, which while recording posts a re-registration of the
 * location listener to the handler. The recording flag gates both new points and that check.
 */
package com.syvora.one23recall_trial.actions.trips;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.recall.RecordingTripDialog;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.MapPointDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.MapPoint;
import com.syvora.one23recall_trial.map.location.GpsLocationPolicy;
import com.syvora.one23recall_trial.map.location.LocationPolicy;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TripRecordingService extends Service implements LocationListener,
		TripRecordingControl {

	/*
	 * Takes the item and points from the intent, or after a restart reloads
	 * the running trip from the database, then acquires the wake lock and
	 * starts listening for locations.
	 */
	private void handleStartCommand(final Intent intent, final int startId) {

		DebugLog.logVerbose(getClass(), "in handleStartCommand : " + startId);

		// A non-null intent means a fresh start; its extras replace any item and points kept from
		// an earlier start.
		if (intent != null) {

			item = intent.getParcelableExtra("com.syvora.one23recall.ITEM");
			DebugLog.logVerbose(getClass(), "Item passed : " + item);
			points = intent.getParcelableArrayListExtra("com.syvora.one23recall.MAP_POINTS");
			DebugLog.logVerbose(getClass(), "Points passed : " + points);
		} 
		else
		{
			DebugLog.logVerbose(getClass(), "Restart after kill or reboot...");
			ItemDao itemDao = ItemDao.getInstance(this);
			// The two query arguments below bind to name and category id, in that order.
			itemDao.setWhereClause("and i.name=? and i.category_id=?");

			ArrayList<Item> itemLst = itemDao
					.query(new String[] {
							"1",
							"6"});

			DebugLog.logVerbose(getClass(), "Found items with 'Running' state cnt="
							+ itemLst.size());

			// With nothing to resume, only this start id is stopped; stopSelfResult does nothing
			// if a newer start has arrived since.
			if (itemLst.isEmpty()) {

				DebugLog.logVerbose(getClass(), "Stopping, not resuming...");
				stopSelfResult(startId);
				return;
			}

			// Only the first match is resumed, and its points are read in _id order.
			item = itemLst.get(0);
			DebugLog.logVerbose(getClass(), "Resuming for item : " + item);
			MapPointDao mapPointDao = MapPointDao.getInstance(this);
			mapPointDao.setWhereClause("where item_id=? order by _id");
			ArrayList<MapPoint> storedPoints = mapPointDao.query( new String[] { item.getId() + ""});
			DebugLog.logVerbose(getClass(), "Points found cnt="
							+ storedPoints.size());
			points = new ArrayList<MapPoint>();
			for (MapPoint point : storedPoints) {

				points.add(point);
			}
		}

		// Failures in this block only log: a break skips the success log, and location updates are
		// still requested below whether or not the lock is held.
		acquireWakeLock: {
			try {
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				if (powerManager == null) {

					DebugLog.logError(getClass(),
									"TripRecordingService: Power manager not found!");
					break acquireWakeLock;
				}
				// The lock object is created once and reused across starts, and it is acquired
				// only when not already held, so repeated starts do not stack acquisitions.
				if (wakeLock == null) {

					// A partial wake lock keeps the CPU running while the screen is
					// off.
					wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
					if (wakeLock == null) {

						DebugLog.logError(getClass(),
										"TripRecordingService: Could not create wake lock (null).");
						break acquireWakeLock;
					}
				}
				if (!wakeLock.isHeld()) {

					wakeLock.acquire();
					if (!wakeLock.isHeld()) {

						DebugLog.logError(
										getClass(),
										"TripRecordingService: Could not acquire wake lock.");
					}
				}
			} catch (RuntimeException exception) {

				DebugLog.logError(getClass(),
								"TripRecordingService: Caught unexpected exception: "
										+ exception.getMessage());
			}
			DebugLog.logVerbose(getClass(), "wake lock acquired...");
		}

		requestLocationUpdates();
	}

	private void releaseWakeLock() {

		DebugLog.logVerbose(getClass(), "releasing wake lock...");
		// A lock that is not held is kept rather than nulled, so the next start reuses the same
		// object.
		if (wakeLock != null && wakeLock.isHeld()) {

			wakeLock.release();
			wakeLock = null;
		}
	}

	/*
	 * Shows the ongoing notification while recording and removes it otherwise.
	 */
	private void updateNotification() {

		com.google.android.apps.mytracks.a.b foregroundAdapter = com.google.android.apps.mytracks.a.a_2.a().b();
		// The recording flag alone picks the branch; both branches pass notification id 1.
		if (recording) {

			Notification notification = new Notification(
					R.drawable.ic_status_123recall, null,
					System.currentTimeMillis());

			Intent intent = new Intent(this, RecordingTripDialog.class);
	
			PendingIntent pendingintent = PendingIntent.getActivity(this, 0,
							intent, 0);
			notification.setLatestEventInfo(this, getString(R.string.app_name),
							"Recording your trip...", pendingintent);
			// FLAG_NO_CLEAR, so the user cannot clear the recording notice.
			notification.flags += Notification.FLAG_NO_CLEAR;
			foregroundAdapter.a(this, _notificationManager, 1, notification);
		} else {

			foregroundAdapter.a(this, _notificationManager, 1);
		}
	}

	public final void requestLocationUpdates() {

		DebugLog.logVerbose(getClass(), "About to request location updates..");
		// GPS updates use a 2000 ms minimum interval and a 0 m minimum distance, so fixes keep
		// coming even when the device does not move.
		_locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER,
						2000L,
						0.0F, this);
	}

	@Override
	public final void stopRecording(final int status) {
		DebugLog.logVerbose(getClass(), "In stop recording...");
		removeLocationUpdates();
		// With null or empty points this only logs; otherwise the status is set on the last point
		// and that point is saved again.
		if (points == null || points.isEmpty()) {
			DebugLog.logVerbose(getClass(), "Trip does not have points...");
		} else {
			MapPoint mapPoint = points.get(points.size() - 1);
			mapPoint.setStatus(status);
			MapPointDao dao = MapPointDao.getInstance(this);
			dao.save(mapPoint);
		}
		recording = false;
		releaseWakeLock();
	}

	@Override
	public final void setObserver(final TripPointsObserver observer) {

		this.observer = observer;
	}

	public final void removeLocationUpdates() {

		_locationManager.removeUpdates(this);
		DebugLog.logVerbose(getClass(),
						"Location listener now unregistered w/ TripRecordingService.");
	}

	@Override
	public IBinder onBind(final Intent intent) {

		DebugLog.logVerbose(getClass(), "in onBind...");
		return binder;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		DebugLog.logVerbose(getClass(), "in onCreate...");
		_notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		_locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The first check runs after 300000 ms (5 minutes) and then every 60000 ms, on the timer's
		// own thread.
		_timer.schedule(_timerTask,
						300000L,
						60000L);
		// Set here, before any start command arrives, so the notification shows from creation.
		recording = true;
		updateNotification();
	}

	@Override
	public void onDestroy() {

		DebugLog.logVerbose(getClass(), "in onDestroy...");
		// Cleared first, so updateNotification takes the removal branch and a timer run already
		// under way skips the re-registration.
		recording = false;
		updateNotification();
		_timerTask.cancel();
		_timerTask = null;
		_timer.cancel();
		_timer.purge();
		removeLocationUpdates();
		_locationManager = null;
		_notificationManager = null;
		binder = null;
		releaseWakeLock();
		super.onDestroy();
	}
	
    // for implementing interface of LocationListener
	@Override
	public void onLocationChanged(final Location location) {

		DebugLog.logVerbose(getClass(), "Loc recieved : " + location);
		// Fixes that arrive after stopRecording are dropped without updating lastLocation.
		if (!recording) {

			DebugLog.logVerbose(getClass(),
							"Not recording because recording has been paused.");
			return;
		}
		// The policy judges each fix against the previous valid one; a rejected fix leaves
		// lastLocation unchanged.
		if (!_locationPolicy.isValidLocation(location, lastLocation)) {

			DebugLog.logVerbose(getClass(), "Not a valid location - skip...");
			return;
		}

		DebugLog.logVerbose(getClass(), "Valid location - continue ...");
		float accuracy = location.getAccuracy();

		// Smaller accuracy values mean a tighter fix: with a policy limit of 50 m, a 30 m fix is
		// saved and an 80 m fix is not, though both become lastLocation.
		if (_locationPolicy.getAccuracy() >= accuracy) {

			DebugLog.logVerbose(getClass(), "Location accurate: "
							+ accuracy + " - stopping...");
			
			// Save the point and update the observer
			MapPoint mapPoint = new MapPoint(item.getId(), location);
			MapPointDao dao = MapPointDao.getInstance(this);
			// The id returned by save is set on the point before the point joins the list.
			mapPoint.setId(dao.save(mapPoint));
			points.add(mapPoint);

			if (observer != null) {

				// Exceptions from the observer are logged, so a failing observer does not stop
				// recording; it receives the service's own list, not a copy.
				try {

					DebugLog.logVerbose(getClass(), "Notify observer...");
					observer.onPointsUpdated(points);
					
				} catch (Exception exception) {

					DebugLog.logError(getClass(), "Unexpected error : "
									+ exception);
				}
			} else {

				DebugLog.logVerbose(getClass(), "observer is null");
			}
		} else {

			DebugLog.logVerbose(getClass(),
							"Location is not accurate : " + accuracy
									+ " - continue...");
		}
		lastLocation = location;
	}

	@Override
	public void onProviderDisabled(final String provider) {

	}

	@Override
	public void onProviderEnabled(final String provider) {

	}

	@Override
	public void onStart(final Intent intent, final int startId) {

		DebugLog.logVerbose(getClass(), "in onStart...");
		handleStartCommand(intent, startId);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {

		DebugLog.logVerbose(getClass(), "in onStartCommand Intent "
						+ intent);
		// super is not called, so this path does not reach onStart and each start is handled once.
		handleStartCommand(intent, startId);
		// START_STICKY: after a kill, the system restarts the service with a null intent,
		// which handleStartCommand treats as a resume.
		return START_STICKY;
	}

	@Override
	public void onStatusChanged(final String provider, final int status, final Bundle extras) {

	}

	@Override
	public boolean onUnbind(final Intent intent) {

		DebugLog.logVerbose(getClass(), "in onUnbind...");
		return super.onUnbind(intent);
	}

	@Override
	public boolean stopService(final Intent intent) {

		DebugLog.logVerbose(getClass(), "in stopService...");
		// Location updates are removed before the call is passed on to the default stopService.
		removeLocationUpdates();
		return super.stopService(intent);
	}

	/**
	 * Created with the service, so it binds to the looper of the thread that constructs the
	 * service; TripLocationCheckTask posts to it from the timer thread.
	 */
	final Handler handler = new Handler();
	private IBinder binder;
	private LocationManager _locationManager;
	/**
	 * Starts as the passed-in or reloaded points; each accepted fix is appended, and stopRecording
	 * marks the last entry.
	 */
	private ArrayList<MapPoint> points;
	private NotificationManager _notificationManager;
	private PowerManager.WakeLock wakeLock;
	private TimerTask _timerTask;
	private Item item;
	private final Timer _timer = new Timer();
	private Location lastLocation;

	private LocationPolicy _locationPolicy;
	private TripPointsObserver observer;
	/**
	 * Read by TripLocationCheckTask and onLocationChanged; set true in onCreate and false by
	 * stopRecording and onDestroy.
	 */
	boolean recording;
	/**
	 * Builds the timer task, the location policy and the binder before onCreate, so onCreate can
	 * schedule the task and onBind can return the binder.
	 */
	public TripRecordingService() {

		_timerTask = new TripLocationCheckTask(this);
		_locationPolicy = new GpsLocationPolicy();
		binder = new TripRecordingBinder(this);
	}
}
