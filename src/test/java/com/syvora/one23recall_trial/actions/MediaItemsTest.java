/*
 * Exercises photos and voice notes on the sample custom form by answering the intents the editor
 * starts, in place of the camera, the gallery and the sound recorder. Each flow captures media in
 * the editor, saves, and reads the stored record back through stored and itemOf. It then opens the
 * record in the view screen and removes the media again in a second edit. setUp registers a media
 * provider so that the app's MediaStore calls have something to reach. yes confirms dialogs and
 * drains the main looper, so the work they post has run before the next assertion.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static com.syvora.one23recall_trial.actions.CustomForms.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.ItemData;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.data.Item;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Photos and voice notes: the camera, the gallery, the sound recorder and playback. */
@RunWith(RobolectricTestRunner.class)
public class MediaItemsTest {

	private Activity host;

	@Before
	public void setUp() {
		host = freshSampleDatabase();
		// Registers FreshDatabase.MediaScanner under the MediaStore authority, so content resolver
		// calls for that authority reach it.
		Robolectric.setupContentProvider(FreshDatabase.MediaScanner.class, MediaStore.AUTHORITY);
	}

	/**
	 * Clicks the positive button of the latest dialog and then runs the main looper's pending
	 * work, because the confirmed action may be posted rather than run at once.
	 */
	private static void yes() {
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The camera: it writes its picture where it was asked to and answers RESULT_OK. */
	private static void takePicture(Activity screen) throws Exception {
		// The editor must have asked for a capture with request code 1107 and an EXTRA_OUTPUT uri.
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1107, camera.requestCode);
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File picture = new File(output.getPath());
		// Parent folders are created first; without them ImageIO could not write the 320 by 240
		// JPEG to that path.
		picture.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		// The answer carries an empty intent, so the editor has to find the picture at the path it
		// passed rather than in the result.
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void aPhotoIsTakenStoredShownAndDeleted() throws Exception {
		deleteSampleRecords(host);
		EditCustomForm edit = openNewRecord(host, 0);
		View photos = field(edit, PHOTOS);
		// A new record shows no photo until one is taken.
		assertEquals(View.GONE, photos.findViewById(R.id.fi_photo).getVisibility());
		photos.findViewById(R.id.title_plus).performClick();
		takePicture(edit);
		// The more_images label counts the pictures taken, here one.
		assertEquals("1", text(photos, R.id.more_images));

		Record stored = stored(host, save(edit));

		// The stored item found by 11 holds one data entry with int value 1, plus both a full blob
		// and a sample blob.
		ItemData image = (ItemData) itemOf(stored, 11).getData().get(0);
		assertEquals(1L, image.getIntData());
		assertNotNull(image.getBlobData());
		assertNotNull(image.getBlobSample());
		ViewCustomForm view = openRecord(openList(host), 0);
		View shown = field(view, 8);
		assertEquals(View.VISIBLE, shown.findViewById(R.id.fi_photo).getVisibility());
		// The view screen shows the photo but hides its delete button.
		assertEquals(View.GONE, shown.findViewById(R.id.image_delete).getVisibility());
		shown.findViewById(R.id.more_images).performClick();
		// Tapping the count opens ImageGalery with request code 11008, no mode extra, and the item
		// carrying its one image.
		ShadowActivity.IntentForResult gallery = shadowOf(view).getNextStartedActivityForResult();
		assertEquals(ImageGalery.class.getName(), gallery.intent.getComponent().getClassName());
		assertEquals(11008, gallery.requestCode);
		assertNull("view only", gallery.intent.getStringExtra("mode"));
		assertEquals(1, ((Item) gallery.intent.getParcelableExtra("com.syvora.one23recall.ITEM")).getImages().size());

		EditCustomForm again = edit(view);
		// Deleting in the editor asks for confirmation; after yes and save, the stored item has no
		// data left.
		field(again, PHOTOS).findViewById(R.id.image_delete).performClick();
		assertEquals("Delete this image?", latestMessage());
		yes();
		Record cleared = stored(host, save(again));
		assertTrue(itemOf(cleared, 11).getData().isEmpty());
	}

	@Test
	public void theGalleryDeletesAStoredPhoto() {
		// The sample record already holds a photo, which the gallery, opened in edit mode, is
		// asked to delete.
		EditCustomForm edit = editSampleRecord(host);
		field(edit, PHOTOS).findViewById(R.id.more_images).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("edit", opened.intent.getStringExtra("mode"));
		ImageGalery gallery = start(ImageGalery.class, opened.intent);
		gallery.findViewById(R.id.delete_image).performClick();
		yes();
		gallery.findViewById(R.id.save_btn).performClick();
		// The gallery's own result is forwarded to the editor, which then hides the photo.
		shadowOf(edit).receiveResult(opened.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		assertEquals(View.GONE, field(edit, PHOTOS).findViewById(R.id.fi_photo).getVisibility());

		Record stored = stored(host, save(edit));

		assertTrue(itemOf(stored, 11).getData().isEmpty());
	}

	@Test
	public void aVoiceNoteIsRecordedStoredPlayedAndCleared() {
		byte[] sound = { 1, 2, 3, 4, 5, 6, 7, 8 };
		// Every media source reports a 500 ms duration and no preparation delay, so playback can
		// end within the one second idled below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		EditCustomForm edit = editSampleRecord(host);
		View voice = field(edit, VOICE);
		// The clear button stays hidden while there is no recording.
		assertEquals(View.GONE, voice.findViewById(R.id.fi_clear_voice_note_btn).getVisibility());
		voice.findViewById(R.id.fi_voice_note_btn).performClick();
		ShadowActivity.IntentForResult recorder = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, recorder.intent.getAction());
		assertEquals(1106, recorder.requestCode);
		Uri broken = Uri.parse("content://media/external/audio/media/6"); // its read fails after the first bytes
		// This stream yields the eight bytes and then throws IOException, so the read fails part
		// way through.
		shadowOf(host.getContentResolver()).registerInputStream(broken, new SequenceInputStream(new ByteArrayInputStream(sound),
				new InputStream() { @Override public int read() throws IOException { throw new IOException("removed"); } }));
		shadowOf(edit).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().setData(broken));
		// After the failed read, no recording is shown and no uri is deleted through the content
		// resolver.
		assertEquals(View.GONE, voice.findViewById(R.id.fi_clear_voice_note_btn).getVisibility());
		assertTrue("the recording is kept", shadowOf(host.getContentResolver()).getDeletedUris().isEmpty());
		Uri recording = Uri.parse("content://media/external/audio/media/7");
		shadowOf(host.getContentResolver()).registerInputStream(recording, new ByteArrayInputStream(sound));
		// A readable recording switches the button label to play and shows the clear button.
		shadowOf(edit).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().setData(recording));
		assertEquals(host.getString(R.string.play_voice_memo), text(voice, R.id.fi_voice_note_btn));
		assertEquals(View.VISIBLE, voice.findViewById(R.id.fi_clear_voice_note_btn).getVisibility());

		Record stored = stored(host, save(edit));

		// The stored item found by 12 holds exactly the recorded bytes.
		assertArrayEquals(sound, itemOf(stored, 12).getBlobData());
		ViewCustomForm view = openRecord(openList(host), 0);
		View play = field(view, VOICE).findViewById(R.id.fi_voice_note_btn);
		// In the view screen, the play button is enabled for a stored recording.
		assertTrue(play.isEnabled());
		play.performClick();
		AlertDialog playing = latestDialog();
		assertEquals(host.getString(R.string.playing_voice_memo), shadowOf(playing).getMessage().toString());
		assertTrue(playing.isShowing());
		// Idling one second passes the 500 ms duration, so the end of playback closes the playing
		// dialog.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse("closed when the memo ends", playing.isShowing());

		EditCustomForm again = edit(view);
		// Clearing asks for confirmation. After yes, the button reads record again and the saved
		// item has no blob.
		field(again, VOICE).findViewById(R.id.fi_clear_voice_note_btn).performClick();
		assertEquals(host.getString(R.string.confirm_clear_voice_memo), latestMessage());
		yes();
		assertEquals(host.getString(R.string.record_voice_memo), text(field(again, VOICE), R.id.fi_voice_note_btn));
		assertNull(itemOf(stored(host, save(again)), 12).getBlobData());
	}
}
