/*
 * Collects location updates from enabled, policy-allowed providers until one of three things
 * happens: a fix meets the policy's accuracy threshold, the user cancels, or a timeout fires.
 * startUpdates registers the listener, shows an optional progress dialog and schedules
 * TimeoutTask. onLocationChanged keeps the latest fix that the policy judges both better and
 * valid. stopUpdates removes the timer, dialog and listener, then decides what to report through
 * LocationCallback; it relies on the LocationManager that startUpdates sets. After a timeout with
 * a poor or missing fix, a yes/no dialog lets the user retry or accept the stop.
 */
package com.syvora.one23recall_trial.map.location;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.UnitSystemPrefs;

import java.util.List;

public final class LocationFetcher implements LocationListener {

	private Context context;
	private ProgressDialog progressDialog;
	private LocationManager locationManager;
	LocationCallback listener;
	/**
	 * Best fix accepted so far. startUpdates does not clear it, so on a retry new fixes are
	 * compared against it.
	 */
	private Location lastLocation;
	private LocationPolicy policy;
	/**
	 * Sixty seconds before TimeoutTask calls stopUpdates("Timeout").
	 */
	private long timeoutMillis = 60000;
	/**
	 * Bound to the Looper of the thread that constructs the fetcher, so the timeout runs on that
	 * thread.
	 */
	private Handler handler = new Handler();
	private Runnable timeoutRunnable = new TimeoutTask(this);
	private String message;
	/**
	 * Set only to true, so a weak or missing fix at timeout always brings up the retry dialog.
	 */
	private boolean promptOnTimeout;

	public LocationFetcher(Context context, LocationCallback listener,
			LocationPolicy policy, String msg) {
		this.context = context;
		this.listener = listener;
		this.policy = policy;
		this.promptOnTimeout = true;
		this.message = msg;
	}

	/**
	 * When no provider is enabled, only a message is shown. No listener, dialog or timer is set
	 * up, so no callback will follow.
	 */
	public void startUpdates() {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// get the enabled providers
		List<String> enabledProviders = locationManager.getProviders(true);
		DebugLog.logVerbose(getClass(), "Enabled Location providers - " + enabledProviders);
		if (!enabledProviders.isEmpty()) {
			DebugLog.logVerbose(getClass(), "Requesting updates");
			// request updates on all enabled providers
			for (String p : enabledProviders) {
				// A 0 ms interval and 0 m distance ask for every update the provider sends. If the
				// policy allows none of the enabled providers, only the timeout ends the wait.
				if (policy.isProviderAllowed(p))
					locationManager.requestLocationUpdates(p, 0L, 0.0F, this);
			}
			// show a progress dialog
			if (null != message) {
				String title = context.getResources().getString(
						R.string.getting_your_location);
				progressDialog = new ProgressDialog(context);
				// Not cancelable by the back key, so the Cancel button is the user's way out.
				progressDialog.setCancelable(false);
				progressDialog.setTitle(title);
				progressDialog.setMessage(message);
				progressDialog.setButton("Cancel", new CancelClickListener(this));
				progressDialog.show();
			}
			handler.postDelayed(timeoutRunnable, timeoutMillis);
		} else {
			DialogUtils.showMessage(context,
					R.string.all_loc_services_disabled);
		}
	}

	/**
	 * Removing the pending timeout first keeps TimeoutTask from calling stopUpdates a second time
	 * after an accurate or cancelled stop.
	 */
	public void stopUpdates(String reason) {
		DebugLog.logVerbose(getClass(), "Stop updating location reason - " + reason);
		// remove callbacks
		handler.removeCallbacks(timeoutRunnable);

		// dismiss dialog
		if (null != progressDialog) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (null != lastLocation)
			DebugLog.logVerbose(getClass(), "Stopped with current accuracy - "
					+ lastLocation.getAccuracy());

		// remove listener
		locationManager.removeUpdates(this);

		// On timeout the listener gets lastLocation first, even if it is null, before any retry
		// dialog or stop report.
		if (reason.equals("Timeout"))
			// we stopped waiting for an accurate location
			listener.onLocationResult(lastLocation);

		// "Cancelled" reports the stop directly. A "Timeout" with no fix, or with one worse than
		// the threshold, prompts the user. Every other case, including "Accurate", reports
		// onLocationStopped.
		if (reason.equals("Cancelled")){		
			listener.onLocationStopped(reason);
			DebugLog.logVerbose(getClass(), "Exiting...");
		}
		else if (reason.equals("Timeout")
				&& (lastLocation == null || lastLocation.getAccuracy() > policy.getAccuracy())
				&& promptOnTimeout) {
			String message;
			if (null != lastLocation) {
				double accuracy = lastLocation.getAccuracy();
				long accuracyInt = Math.round(accuracy);
				String unitFormat = "%1$dm";
				// 1 selects imperial units
				if (UnitSystemPrefs.getUnitSystem(context) == 1) {
					// Example: an accuracy of 30.4 displays as "30m", or in imperial units as
					// 3.2808399 × 30.4 ≈ 99.7, which shows as "100ft".
					accuracyInt = Math.round(3.2808399 * accuracy);
					unitFormat = "%1$dft";
				}

				String accuracyDisplay = String
						.format(unitFormat, accuracyInt);
				message = context.getResources().getString(
						R.string.location_not_accurate, accuracyDisplay);
			} else {
				message = context.getResources().getString(
						R.string.cant_acquire_location);
			}

			// Yes restarts updates on this fetcher; No passes "Timeout" on to onLocationStopped.
			DialogUtils.showYesNoDialog(context, message,
					new RetryClickListener(this),
					new StopReasonClickListener(this,reason));
		} else
			listener.onLocationStopped(reason);

	}

	@Override
	public void onLocationChanged(Location location) {
		DebugLog.logVerbose(getClass(), "Location (provider="
				+ location.getProvider() + ") is: Lat = " + location.getLatitude()
				+ " Long = " + location.getLongitude());
		// update if it is better
		if (!policy.isBetterLocation(location, lastLocation)) {
			DebugLog.logVerbose(getClass(), "Not a better location - skip...");
			return;
		}

		DebugLog.logVerbose(getClass(), "Got a better location - checking if valid...");
		// check if it is valid
		if (!policy.isValidLocation(location, lastLocation)) {
			DebugLog.logVerbose(getClass(), "Not a valid location - skip...");
			return;
		}

		DebugLog.logVerbose(getClass(), "Valid location - continue ...");
		// store last valid location
		lastLocation = location;

		// check accuracy
		float accuracy = location.getAccuracy();
		// The threshold is inclusive: under the GPS policy's 12 m, a 12.0 m fix ends the run and a
		// 12.5 m fix keeps it going. The listener receives onLocationResult and then
		// onLocationStopped("Accurate").
		if (policy.getAccuracy() >= accuracy) {
			DebugLog.logVerbose(getClass(), "Location accurate: " + accuracy
					+ " - stopping...");
			listener.onLocationResult(lastLocation);
			// stop updates
			stopUpdates("Accurate");
		} else {
			DebugLog.logVerbose(getClass(), "Location is not accurate : "
					+ accuracy + " - continue...");
		}

	}

	@Override
	public void onProviderDisabled(String provider) {
		DebugLog.logVerbose(getClass(), "In onProviderDisnabled = " + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		DebugLog.logVerbose(getClass(), "In onProviderEnabled = " + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		DebugLog.logVerbose(getClass(), "In onStatusChanged = " + provider + " status="
				+ status);
	}

}
