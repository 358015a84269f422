/*
 * Map screen that shows a parked item's stored position and guides the user back to it. onCreate
 * reads the tag, category and item from the launching intent, pins the item on the map, opens a
 * loading dialog and subscribes to every enabled location provider and to the orientation sensor.
 * Each fix that DefaultLocationPolicy rates better than the previous one dismisses the dialog,
 * moves the compass overlay, refits the map around car and user, and prints the distance.
 * Orientation events then rotate that overlay. onPause drops both subscriptions and onResume
 * renews them.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.map.CompassOverlay;
import com.syvora.one23recall_trial.map.GeoUtils;
import com.syvora.one23recall_trial.map.ItemOverlay;
import com.syvora.one23recall_trial.map.TripOverlayItem;
import com.syvora.one23recall_trial.map.location.DefaultLocationPolicy;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.UnitSystemPrefs;

import java.util.ArrayList;
import java.util.List;

public class FindMyPark extends MapActivity implements
        SensorEventListener,
        LocationListener,
        MediaPlayer.OnCompletionListener,
        View.OnClickListener {

    private ProgressDialog loadingDialog;
    private MapController mapController;
    private MapView mapView;
    /**
     * Set by the voice memo button and cancelled either when playback completes or when starting
     * it throws.
     */
    public ProgressDialog playbackDialog;
    private TextView distanceView;
    private LocationManager locationManager;
    private CompassOverlay compassOverlay;
    private SensorManager sensorManager;

    private Button doneButton;
    private Button voiceMemoButton;
    private Tag tag;
    private Button deleteButton;
    private Category category;
    private Item item;

    /**
     * Best fix accepted so far; null until the first one, and onSensorChanged does nothing while
     * it is null.
     */
    private Location lastLocation;

    /**
     * MapActivity requires this answer; the map shows only the pin and the compass overlay, no
     * route.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.done_btn:
                finish();
                break;
            case R.id.voice_memo_btn:
                try {
                    // The activity itself is passed as the completion listener, so onCompletion
                    // releases the player and closes the dialog returned here.
                    playbackDialog = MiscUtils.playVoiceMemo(this, item.getVoiceNote(), this);
                } catch (Exception ex) {
                    DebugLog.logError(getClass(), "Can't play the file " + ex.getMessage());
                    ex.printStackTrace();

                    // Closes whatever playback dialog is recorded so none stays on screen after a
                    // failed start.
                    if (playbackDialog != null)
                        playbackDialog.cancel();

                }

                break;
            case R.id.delete_btn:
                // Called only for its effect, before the static delete below; the returned
                // instance is discarded.
                ItemDao.getInstance(this);
                ItemDao.deleteParkedItems();

                Intent intent = new Intent(this, getClass());
                // RESULT_OK tells the caller the parked items were deleted; the done button
                // finishes without setting a result.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // This is the dialog created in onClick for this same playback.
        playbackDialog.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView and setFeatureInt after it, or the
        // custom title bar is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.find_my_park);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

        ((TextView) findViewById(R.id.title)).setText("Find my car");

        distanceView = (TextView) findViewById(R.id.my_car_distance);

        // The item extra must be present because it is dereferenced below; tag and category are
        // only kept so onSaveInstanceState can pass them on.
        tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");

        category = getIntent().getParcelableExtra("com.syvora.one23recall.CATEGORY");

        item = getIntent().getParcelableExtra("com.syvora.one23recall.ITEM");

        doneButton = (Button) findViewById(R.id.done_btn);
        if (doneButton != null)
            doneButton.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.delete_btn);
        if (deleteButton != null)
            deleteButton.setOnClickListener(this);

        voiceMemoButton = (Button) findViewById(R.id.voice_memo_btn);

        // The memo button is shown and wired only when the item has a voice note.
        if (item.getVoiceNote() == null) {
            voiceMemoButton.setVisibility(View.GONE);
        } else {
            voiceMemoButton.setVisibility(View.VISIBLE);
            voiceMemoButton.setOnClickListener(this);
        }

        mapView = (MapView) findViewById(R.id.mapview);
        mapController = mapView.getController();

        Drawable pin = getResources().getDrawable(R.drawable.ic_park_on_map2);

        ItemOverlay overlay = new ItemOverlay(pin, mapView);

        // The item is the only pin, so the span and centre below frame just the car until a user
        // location arrives.
        TripOverlayItem overlayItem = new TripOverlayItem(
                GeoUtils.itemToGeoPoint(item), item);

        overlay.addOverlay(overlayItem);
        DebugLog.logVerbose(getClass(), "Add itemized overlay...");
        mapView.getOverlays().add(overlay);

        GeoPoint center = overlay.getCenter();
        mapController.zoomToSpan(overlay.getLatitudeSpan(), overlay.getLongitudeSpan());

        mapController.animateTo(center);

        // Loading dialog
        loadingDialog = ProgressDialog.show(this, "Getting your location", "Please wait...");

        // Prepare for GPS
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // getProviders(true) returns only enabled providers; with none, the user is told and the
        // loading dialog stays up until onPause dismisses it.
        List<String> providers = locationManager.getProviders(true);
        DebugLog.logVerbose(getClass(), "Enabled Location providers - " + providers);

        if (providers.isEmpty()) {
            DialogUtils.showMessage(this,
                    "All location services disabled! Enable at least one location service in 'Settings > Location'");
        } else {
            DebugLog.logVerbose(getClass(), "Requesting updates");
            for (String provider : providers) {
                // Zero minimum time and distance asks each provider for every update;
                // onLocationChanged decides which ones to keep.
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        }

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

            if (sensor != null) {
                // This sensor reports azimuth in values[0], which is what onSensorChanged reads.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        DebugLog.logVerbose(getClass(), "Location received : " + location);
        // Check if it is a better location than the current one
        if (!new DefaultLocationPolicy().isBetterLocation(location, lastLocation)) {
            DebugLog.logVerbose(getClass(), "Skip - not a better location.");
        } else {
            // Dismissing a dialog that is no longer showing does nothing, so repeating this on
            // each better fix is harmless.
            loadingDialog.dismiss();

            this.lastLocation = location;

            DebugLog.logVerbose(getClass(), "Location accuracy : " + location.getAccuracy());

            // The compass overlay is created on the first accepted fix, so orientation events are
            // ignored until then.
            if (compassOverlay == null) {
                compassOverlay = new CompassOverlay(this);
                mapView.getOverlays().add(compassOverlay);
            }

            compassOverlay.setLocation(location);

            // Span and centre are computed over both the car and the user, so the map keeps both
            // in view after each fix.
            List<Location> locations = new ArrayList<Location>();
            locations.add(item.getLocation());
            locations.add(this.lastLocation);

            GeoPoint span = GeoUtils.spanOf(locations);
            GeoPoint center = GeoUtils.centerOf(locations);

            mapController.zoomToSpan(span.getLatitudeE6(), span.getLongitudeE6());
            mapController.animateTo(center);

            // distanceTo gives metres as a float; rounding gives whole metres, so 12.6 m is shown
            // as "Distance : 13m".
            long distance = Math.round(location.distanceTo(item.getLocation()));
            String format = "%1$dm";

            // Unit system 1 switches to feet: 10 m times 3.2808399 is 32.8, which rounds to 33 and
            // shows as "Distance : 33ft".
            if (UnitSystemPrefs.getUnitSystem(this) == 1) {
                distance = Math.round(location.distanceTo(item.getLocation()) * 3.2808399);
                format = "%1$dft";
            }

            // The inner format adds the unit, as in "33ft", and the outer one adds the label.
            String distanceText = String.format("Distance : %1$s",
                    String.format(format, distance));
            distanceView.setText(distanceText);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here stops location and sensor callbacks while the activity is paused;
        // onResume subscribes again.
        if (locationManager != null) {
            DebugLog.logVerbose(getClass(), "Removing location updates...");
            locationManager.removeUpdates(this);
        }

        if (sensorManager != null) {
            DebugLog.logVerbose(getClass(), "Removing compas updates...");
            sensorManager.unregisterListener(this);
        }

        // The loading dialog is dismissed even if no fix arrived, and onResume does not show it
        // again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again what onPause removed; for the same listener this replaces the
        // registration made in onCreate rather than adding a second one.
        if (locationManager != null) {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        }

        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        // Runs after onCreate, so these saved values replace the ones read from the intent.
        category = inState.getParcelable("com.syvora.one23recall.CATEGORY");
        tag = inState.getParcelable("com.syvora.one23recall.TAG");
        item = inState.getParcelable("com.syvora.one23recall.ITEM");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match the intent extras, so onRestoreInstanceState reads them back the same
        // way.
        outState.putParcelable("com.syvora.one23recall.CATEGORY", category);
        outState.putParcelable("com.syvora.one23recall.TAG", tag);
        outState.putParcelable("com.syvora.one23recall.ITEM", item);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The variation needs a fix and the bearing needs the overlay, so events arriving before
        // the first accepted location are dropped.
        if (lastLocation != null && compassOverlay != null) {
            synchronized (this) {
                double azimuthChangeDegrees = sensorEvent.values[0]; // in degree

                // Adds the variation GeoUtils reports at the last fix; an azimuth of 90 with a
                // variation of 3 gives 93.
                azimuthChangeDegrees += GeoUtils.getMagneticVariation(
                        lastLocation);

                // The map is redrawn only when updateBearing returns true, not on every sensor
                // event.
                if (compassOverlay.updateBearing((float) azimuthChangeDegrees)) {
                    mapView.invalidate();
                }
            }
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }
}
