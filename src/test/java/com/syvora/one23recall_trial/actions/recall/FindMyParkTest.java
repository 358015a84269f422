/*
 * Parks a car with a voice memo, opens FindMyPark from the home menu's Find My Car button and
 * drives it with simulated GPS fixes and orientation sensor events. The screen waits on a dialog
 * until the first fix. It then shows the distance to the car in the chosen unit system and a
 * compass arrow turned by the heading. It also plays the memo, and its delete removes the parked
 * spot, so the home button turns disabled once home gets the result. Positions are placed due
 * south of the car, so the expected distance is the offset itself.
 */
package com.syvora.one23recall_trial.actions.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.Startup;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.map.CompassOverlay;
import com.syvora.one23recall_trial.util.UnitSystemPrefs;

import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FindMyParkTest {

	/**
	 * The parked car's position in degrees; every fix is placed due south of it.
	 */
	private static final double CAR_LAT = 47.376887, CAR_LON = 8.541694;
	private final Application app = RuntimeEnvironment.getApplication();
	private Sensor orientation;
	private Startup home;
	private ShadowActivity.IntentForResult started;

	/** The car is parked (with a voice memo); the home menu's "Find My Car" button opens FindMyPark. */
	@Before
	public void openFromTheHomeMenu() {
		// Enables GPS and registers an orientation sensor, so the screen has a location provider
		// and a heading source.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(orientation);
		ItemDao.getInstance(app);
		// Deletes any parked items before the car is saved, so the car is the only parked spot.
		ItemDao.deleteParkedItems();
		Item car = new Item(8L, 26L);
		car.setName("My car");
		car.setLatitude(CAR_LAT);
		car.setLongitude(CAR_LON);
		// Three bytes of voice data are enough for the memo button to be visible.
		car.loadVoiceNote(new ByteArrayInputStream(new byte[] {1, 2, 3}));
		ItemDao.getInstance(app).saveItem(car);

		home = Robolectric.buildActivity(Startup.class).setup().get();
		parkButton().performClick();
		// Home may start other activities for result before FindMyPark, so they are skipped until
		// its intent turns up. If none does, the null result ends the loop with an exception.
		do {
			started = shadowOf(home).getNextStartedActivityForResult();
		} while (!started.intent.getComponent().getClassName().equals(FindMyPark.class.getName()));
	}

	private Button parkButton() {
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.button_space);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Each row holds its button as the first child; the method returns null if no row's
			// button says Find My Car.
			Button b = (Button) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
			if ("Find My Car".equals(b.getText().toString()))
				return b;
		}
		return null;
	}

	private void fix(double metresSouth) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		// One degree of latitude is taken as 111195 m, the arc per degree on a sphere of radius
		// 6371 km. So 150 m south is 150 / 111195, about 0.001349 degrees less latitude, and the
		// screen shows 150m.
		loc.setLatitude(CAR_LAT - metresSouth / 111195.0);
		loc.setLongitude(CAR_LON);
		loc.setAccuracy(8f);
		loc.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
		// Idling a second lets the simulated fix reach the screen's listener and its display
		// update.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private static String arrowDrawn(CompassOverlay compass, MapView map) {
		// Legacy graphics mode makes ShadowCanvas describe the draw calls in text. The 9 skips
		// "drawable/", leaving the resource name up to " at ".
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		compass.draw(canvas, map, false);
		String drawn = ShadowCanvas.visualize(canvas);
		return drawn.substring(drawn.indexOf("drawable/") + 9, drawn.indexOf(" at "));
	}

	@Test
	public void showsTheDistanceInTheChosenUnitsAndTheCompassArrow() {
		ActivityController<FindMyPark> screen = Robolectric.buildActivity(FindMyPark.class, started.intent).setup();
		FindMyPark find = screen.get();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());

		fix(150);
		// The first fix closes the waiting dialog.
		assertFalse(waiting.isShowing());
		TextView distance = (TextView) find.findViewById(R.id.my_car_distance);
		assertEquals("Distance : 150m", distance.getText().toString());
		MapView map = (MapView) find.findViewById(R.id.mapview);
		assertEquals(2, map.getOverlays().size());   // the car, then my position with the compass

		screen.pause().resume();   // left briefly: the compass and the distance follow again
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {100f, 0f, 0f}).build());
		// After the pause and resume, a heading of 100 degrees with the car due north yields
		// arrow_260. This shows the sensor listener is registered again.
		assertEquals("arrow_260", arrowDrawn((CompassOverlay) map.getOverlays().get(1), map));

		UnitSystemPrefs.setUnitSystem(app, 1);
		fix(100);
		// In unit system 1 the 100 m offset is shown in feet: 100 / 0.3048 is about 328.08, shown
		// as 328. The preference is set back to 0 below.
		assertEquals("Distance : 328ft", distance.getText().toString());
		UnitSystemPrefs.setUnitSystem(app, 0);
	}

	@Test
	public void playsTheMemoAndDeleteForgetsTheSpot() {
		FindMyPark find = Robolectric.buildActivity(FindMyPark.class, started.intent).setup().get();
		View memo = find.findViewById(R.id.voice_memo_btn);
		assertEquals(View.VISIBLE, memo.getVisibility());
		// Every media source reports a duration of 1000 ms, so the playing dialog closes within
		// the two idled seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		memo.performClick();
		Dialog playing = ShadowDialog.getLatestDialog();
		assertTrue(playing.isShowing());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(playing.isShowing());

		find.findViewById(R.id.delete_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
		assertTrue(find.isFinishing());
		assertNull(ItemDao.getInstance(app).getParkSpot());
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(find).getResultIntent());
		// Once home receives the delete's result, it disables Find My Car because no spot is left.
		assertFalse(parkButton().isEnabled());
	}
}
