/*
 * Tests MarkMyPark, the screen that marks where the car is parked: it is started from the home
 * menu's "Find My Car" row, takes a simulated GPS fix, shows it as a single map marker and saves
 * it as the park spot. The saved result, handed back to the home screen, enables that row's browse
 * button. A second test records, plays and clears a voice memo, and checks that Back with unsaved
 * changes asks instead of leaving.
 */
package com.syvora.one23recall_trial.actions.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.Startup;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.map.ItemOverlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarkMyParkTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The DAO is obtained with the application context before the static deleteParkedItems
		// runs, so every test starts without a saved park spot and the home browse button starts
		// disabled.
		ItemDao.getInstance(app);
		ItemDao.deleteParkedItems();
		// The GPS provider has to be enabled for the simulated fixes sent by fix() to reach the
		// screen.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** The home menu's "Find My Car" row: its browse button, then its "+". */
	private static ViewGroup parkRow(Startup home) {
		// The home menu's rows are scanned for one whose first button reads "Find My Car"; null
		// comes back when no row matches.
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.button_space);
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			if ("Find My Car".equals(((Button) row.getChildAt(0)).getText().toString()))
				return row;
		}
		return null;
	}

	private static ShadowActivity.IntentForResult next(Activity activity, Class<?> cls) {
		ShadowActivity.IntentForResult started;
		// The home screen may start other activities for a result first, so started intents are
		// skipped until one targets the wanted class; when none does, the next call returns null
		// and reading its intent throws.
		do {
			started = shadowOf(activity).getNextStartedActivityForResult();
		} while (!started.intent.getComponent().getClassName().equals(cls.getName()));
		return started;
	}

	private static void fix(double latitude, double longitude) {
		// A fix with 5 m accuracy and the current time, after which the looper is idled so the
		// location callbacks run before the test goes on.
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(latitude);
		loc.setLongitude(longitude);
		loc.setAccuracy(5f);
		loc.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(loc);
		ShadowLooper.idleMainLooper();
	}

	private MarkMyPark open(Intent intent) {
		MarkMyPark mark = Robolectric.buildActivity(MarkMyPark.class, intent).setup().get();
		// Every screen opened gets the same fix, so the marker and the saved spot can be checked
		// against 47.376887, 8.541694.
		fix(47.376887, 8.541694);
		return mark;
	}

	@Test
	public void theMarkedSpotIsSavedAndEnablesTheHomeParkButton() {
		Startup home = Robolectric.buildActivity(Startup.class).setup().get();
		assertFalse(parkRow(home).getChildAt(0).isEnabled());
		parkRow(home).getChildAt(1).performClick();
		ShadowActivity.IntentForResult started = next(home, MarkMyPark.class);
		// The "+" must start MarkMyPark for a result with request code 1004, the code under which
		// the result is returned to home.
		assertEquals(1004, started.requestCode);

		MarkMyPark mark = open(started.intent);
		MapView map = (MapView) mark.findViewById(R.id.mapview);
		assertEquals(1, map.getOverlays().size());
		ItemOverlay marker = (ItemOverlay) map.getOverlays().get(0);
		assertEquals(1, marker.size());
		GeoPoint at = marker.getCenter();
		// The marker keeps degrees times one million as integers: 47.376887 gives 47376887 and
		// 8.541694 gives 8541694.
		assertEquals(47376887, at.getLatitudeE6());
		assertEquals(8541694, at.getLongitudeE6());

		mark.findViewById(R.id.save_btn).performClick();
		assertEquals("Your park location has been saved!", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(mark).getResultCode());
		Item result = shadowOf(mark).getResultIntent().getParcelableExtra("com.syvora.one23recall.ITEM");
		Item spot = ItemDao.getInstance(app).getParkSpot();
		// The item returned as the result and the stored park spot must be the same row.
		assertEquals(result.getId(), spot.getId());
		assertEquals("My car", spot.getName());
		assertEquals(47.376887, spot.getLatitude(), 1e-9);
		assertEquals(8.541694, spot.getLongitude(), 1e-9);

		// Handing the result back to the home screen is what enables the browse button that was
		// disabled at the start.
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(mark).getResultIntent());
		assertTrue(parkRow(home).getChildAt(0).isEnabled());
	}

	@Test
	public void aVoiceMemoIsRecordedPlayedAndClearedAndBackAsksToSave() throws IOException {
		Intent intent = new Intent(app, MarkMyPark.class);
		Item car = new Item(8L, 26L);
		car.setName("My car");
		intent.putExtra("com.syvora.one23recall.ITEM", car);
		MarkMyPark mark = open(intent);
		assertEquals(View.GONE, mark.findViewById(R.id.fi_clear_voice_note_btn).getVisibility());

		// Back right after a fix asks through a dialog whether to keep the changes instead of
		// finishing.
		mark.onBackPressed();
		assertFalse(mark.isFinishing());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("The data was changed."));

		Button memo = (Button) mark.findViewById(R.id.voice_memo_btn);
		memo.performClick();
		ShadowActivity.IntentForResult record = shadowOf(mark).getNextStartedActivityForResult();
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, record.intent.getAction());
		File sound = File.createTempFile("memo", ".3gp");
		try (FileOutputStream out = new FileOutputStream(sound)) {
			out.write(new byte[] {1, 2, 3, 4});
		}
		// The recorder's answer is a file URI to four bytes; afterwards the button offers playback
		// and the clear button is shown.
		shadowOf(mark).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sound)));
		assertEquals(" Play Voice Memo", memo.getText().toString());
		assertEquals(View.VISIBLE, mark.findViewById(R.id.fi_clear_voice_note_btn).getVisibility());

		// Every media source reports a 1000 ms length with no preparation delay, so playback can
		// finish under the test's clock.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		memo.performClick();
		AlertDialog playing = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(playing.isShowing());
		// Moving the main looper forward two seconds goes past the one second of playback, and the
		// playing dialog is then closed.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(playing.isShowing());

		// Clearing the memo restores the record label and hides the clear button, and the spot
		// saved afterwards has no voice note.
		mark.findViewById(R.id.fi_clear_voice_note_btn).performClick();
		assertEquals(" Record Voice Memo", memo.getText().toString());
		assertEquals(View.GONE, mark.findViewById(R.id.fi_clear_voice_note_btn).getVisibility());
		mark.findViewById(R.id.save_btn).performClick();
		assertNull(ItemDao.getInstance(app).getParkSpot().getVoiceNote());
	}
}
