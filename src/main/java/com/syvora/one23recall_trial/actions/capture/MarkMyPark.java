/*
 * Lets the user mark a parked car's position on a map, optionally add a voice memo, and save the
 * item. onCreate reads the category, tag and item from the intent and clears the item's voice and
 * text notes. It then wires the buttons and starts a location fetcher. Each location fix replaces
 * the map marker, writes the coordinates into the item and marks it modified. Save stores the item
 * through ItemDao and hands it back in the result intent. Back is refused while the item is
 * modified, so the user must leave through Save or Cancel.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.map.GeoUtils;
import com.syvora.one23recall_trial.map.ItemOverlay;
import com.syvora.one23recall_trial.map.TripOverlayItem;
import com.syvora.one23recall_trial.map.location.DefaultLocationPolicy;
import com.syvora.one23recall_trial.map.location.LocationCallback;
import com.syvora.one23recall_trial.map.location.LocationFetcher;
import com.syvora.one23recall_trial.map.location.LocationPolicy;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.Date;
import java.util.List;

public class MarkMyPark extends MapActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener, LocationCallback {

	private ImageButton clearVoiceButton;
	private Button voiceMemoButton;
	private Button saveButton;
	private Button cancelButton;
    ProgressDialog playbackDialog;

	private Category category;
	private Tag tag;
  Item item;

	private LocationFetcher locationFinder;
	private Location location;
	/**
	 * Passed to the location policy in onCreate as its accuracy setting.
	 */
	private final float minAccuracy = 10;
    private MapView mapView;
    private MapController mapController;
    

	final void startVoiceRecording() {
		try {
            Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
			// The request code 1106 must match the case in onActivityResult, which loads the
			// recorded memo into item.
			startActivityForResult(intent, 1106);
		}
		catch (Exception e) {
			DebugLog.logError(getClass(), e.getMessage());
			DialogUtils.showMessage(this, "WARNING Unable to record audio as this phone is using a media recorder that does not meet Android compliance standards");
		}
	}

	/** Plays the voice memo if there is one, otherwise starts recording a new one. */
	static void playOrRecordVoiceMemo(MarkMyPark park) {
		// A null voice note means there is nothing to play yet, so the user is sent to recording
		// instead.
		if (park.item.getVoiceNote() == null) {
			park.startVoiceRecording();
		} else {
			try {
				park.playbackDialog = MiscUtils.playVoiceMemo(park, park.item.getVoiceNote(), park);
			} catch (Exception e) {
				DialogUtils.showMessage(park, "Can't play file : " + e.getMessage());
			}
		}
	}
	
	/**
	 * Dereferences both memo buttons, so it must run only after onCreate has looked them up.
	 */
	public final void updateVoiceMemoButton() {
		if (item.getVoiceNote() != null) {
			voiceMemoButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_play_sound_32, 0, 0, 0);
			clearVoiceButton.setVisibility(View.VISIBLE);
		} else {
			voiceMemoButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_button_voice_to_sound, 0, 0, 0);
			clearVoiceButton.setVisibility(View.GONE);
		}
        // For example, with no note the label is a space, the record_voice_memo string, then "
        // Memo".
        int labelId = item.getVoiceNote() == null ? R.string.record_voice_memo : R.string.play_voice_memo;
        String buttonTitle = " " + getString(labelId) + " Memo";
        voiceMemoButton.setText(buttonTitle);
	}

	@Override public final void onLocationResult(final Location newLocation) {
      //let's use the last detected location
      if(newLocation == null)
        return;
      location = newLocation;
      
      // The overlays are cleared so each new fix replaces the old marker rather than adding a
      // second one.
      List<Overlay> mapOverlays = mapView.getOverlays();
      if(mapOverlays != null)
        mapOverlays.clear();
      item.setLatitude(location.getLatitude());
      item.setLongitude(location.getLongitude());
      // Setting modified makes onBackPressed refuse to leave until the user saves or cancels.
      item.setModified(true);
      
      Drawable marker = getResources().getDrawable(R.drawable.ic_park_on_map2);
      ItemOverlay itemOverlay = new ItemOverlay(marker, mapView);
      
      GeoPoint point = GeoUtils.locationToGeoPoint(location);
      TripOverlayItem overlayitem = new TripOverlayItem(point, item);
      itemOverlay.addOverlay(overlayitem);

      DebugLog.logVerbose(getClass(), "Add itemized overlay...");
      mapView.getOverlays().add(itemOverlay);

      GeoPoint centerPoint = itemOverlay.getCenter();
      
      DebugLog.logVerbose(getClass(), "Span lat:lon = " + itemOverlay.getLatSpanE6() + ":" + itemOverlay.getLonSpanE6());
      DebugLog.logVerbose(getClass(), "Span2 lat:lon = " + itemOverlay.getLatitudeSpan() + ":" + itemOverlay.getLongitudeSpan());
      
      // The map is fitted to the overlay's span first, then moved to its center.
      mapController.zoomToSpan(itemOverlay.getLatitudeSpan(), itemOverlay.getLongitudeSpan());
      mapController.animateTo(centerPoint);
	}
	
	@Override public final void onLocationStopped(final String cause) {
		// A "Cancelled" cause closes the screen without saving. Any other cause only drops the
		// fetcher reference and keeps the last fix on the item and map.
		if ("Cancelled".equals(cause)) {		
			Toast.makeText(this, R.string.operation_cancelled, Toast.LENGTH_SHORT).show();
		    finish();
		}
		else {
			locationFinder = null;
		}
	}

  /**
   * MapActivity requires this; the screen draws no route.
   */
  protected boolean isRouteDisplayed() {
    return false;
  }


  @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only OK results are handled, so a cancelled recording leaves the item unchanged. The
		// superclass still sees every result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1106:
				MiscUtils.loadVoiceMemo(this, data, item);
				updateVoiceMemoButton();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onBackPressed() {
		// Cancel finishes without this check, so it is the way to discard changes.
		if (item.isModified()) {
			DialogUtils.showMessage(this, "The data was changed. Click 'Save' to save the park coordinates or 'Cancel' to discard them.");
		} else {
			super.onBackPressed();
		}
	}

	@Override public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.voice_memo_btn:
			if (item.getVoiceNote() != null) {
				try {
					playbackDialog = MiscUtils.playVoiceMemo(this, item.getVoiceNote(), this);
				} catch (Exception e) {
					DebugLog.logError(getClass(), "Can't play the file " + e.getMessage());
					e.printStackTrace();
                    if(playbackDialog != null)
                      playbackDialog.cancel();
				}
			} else {
				startVoiceRecording();
			}
			break;
			
		case R.id.save_btn:
		    // Only items with a negative id get a fresh timestamp; items with an id of 0 or more
		    // keep their existing one.
		    if (item.getId() < 0) {
		      item.setTstamp(new Date().getTime());
		    }
			ItemDao.getInstance(this).saveItem(item);
			Toast.makeText(this, "Your park location has been saved!", Toast.LENGTH_SHORT).show();
			// The saved item is returned to the caller under the same ITEM key that onCreate
			// reads.
			Intent intent = new Intent(this, this.getClass());
			intent.putExtra("com.syvora.one23recall.ITEM", item);
			setResult(RESULT_OK, intent);
            finish();
		  break;
			
		case R.id.cancel_btn:
		    finish();
			break;
		  }
	}

	@Override public void onCompletion(final MediaPlayer mp) {
		// The player is released as soon as playback ends, and the playback dialog opened for it
		// is dismissed.
		mp.release();
        if(playbackDialog != null)
          playbackDialog.cancel();
	}

	/** Called when the activity is first created. */
	@Override 
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title must be requested before setContentView, and its layout set after it,
		// or Android rejects the request.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.mark_my_park);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText("Mark parked car");

		tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");
		category = getIntent().getParcelableExtra("com.syvora.one23recall.CATEGORY");
		item = getIntent().getParcelableExtra("com.syvora.one23recall.ITEM");

        // Each visit starts with no voice or text note on the passed item, so the memo buttons
        // begin in record mode.
        item.clearVoiceNote(null);
        item.setTextNote(null);
		
		saveButton = (Button) findViewById(R.id.save_btn);
		// Save and Cancel are null-checked, but the clear and voice buttons are not, so the layout
		// must contain those two.
		if(saveButton != null) saveButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		if(cancelButton != null) cancelButton.setOnClickListener(this);
		  
		clearVoiceButton = (ImageButton) findViewById(R.id.fi_clear_voice_note_btn);
		clearVoiceButton.setOnClickListener(new MarkParkClearVoiceListener(this));
		voiceMemoButton = (Button) findViewById(R.id.voice_memo_btn);
		voiceMemoButton.setOnClickListener(new MarkParkVoiceMemoListener(this));
        
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        // Zoom buttons are shown at once and kept on screen rather than fading out.
        mapView.getZoomButtonsController().setVisible(true);
        mapView.getZoomButtonsController().setAutoDismissed(false);
        mapController = mapView.getController();
        
        LocationPolicy locationPolicy = new DefaultLocationPolicy();
        locationPolicy.setAccuracy(minAccuracy);
        // The activity implements LocationCallback, so fixes and the stop cause come back to
        // onLocationResult and onLocationStopped.
        locationFinder = new LocationFetcher(this, this, locationPolicy, "One minute...");
        locationFinder.startUpdates();
		DebugLog.logVerbose(getClass(), "Existing onCreate...");
	}

	@Override public void onPause() {
		super.onPause();
		DebugLog.logVerbose(getClass(), "Existing onPause...");
	}

  /**
   * This replaces the objects set from the intent in onCreate. A restored item keeps its voice
   * note, even though onCreate cleared the note on the item from the intent, and the memo buttons
   * are set from it again.
   */
  @Override public void onRestoreInstanceState(final Bundle state) {
		super.onRestoreInstanceState(state);
		category = state.getParcelable("com.syvora.one23recall.CATEGORY");
		tag = state.getParcelable("com.syvora.one23recall.TAG");
		item = state.getParcelable("com.syvora.one23recall.ITEM");
		updateVoiceMemoButton();
		DebugLog.logVerbose(getClass(), "Existing onRestoreInstanceState...");
	}

	@Override public void onResume() {
		super.onResume();
		DebugLog.logVerbose(getClass(), "Existing onResume...");
	}

	@Override public void onSaveInstanceState(final Bundle state) {
		// These keys match the intent extra keys, so onRestoreInstanceState can read the objects
		// back with the same names.
		state.putParcelable("com.syvora.one23recall.CATEGORY", category);
		state.putParcelable("com.syvora.one23recall.TAG", tag);
		state.putParcelable("com.syvora.one23recall.ITEM", item);
		super.onSaveInstanceState(state);
	
		DebugLog.logVerbose(getClass(), "Existing onSaveInstanceState...");
	}

	@Override public void onStart() {
		super.onStart();
		DebugLog.logVerbose(getClass(), "Existing onStart...");
	}  

	@Override public void onStop() {
		super.onStop();
		DebugLog.logVerbose(getClass(), "Existing onStop...");
	}
}
