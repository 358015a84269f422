package com.syvora.one23recall_trial.actions.capture;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.ItemImageDao;
import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.data.ItemImage;
import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.map.location.AddressResolver;
import com.syvora.one23recall_trial.map.location.DefaultLocationPolicy;
import com.syvora.one23recall_trial.map.location.LocationCallback;
import com.syvora.one23recall_trial.map.location.LocationFetcher;
import com.syvora.one23recall_trial.editor.AddressField;
import com.syvora.one23recall_trial.editor.EmailsField;
import com.syvora.one23recall_trial.editor.PhoneListPanel;
import com.syvora.one23recall_trial.editor.PhotoSection;
import com.syvora.one23recall_trial.editor.QuickNameField;
import com.syvora.one23recall_trial.editor.TextNotePanel;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.ImageUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.io.File;

/**
 * Editor for a place. A location fix can fill in the coordinates, and the address can then be
 * looked up from them.
 */
public class Place extends QuickNote implements LocationCallback {
	
  public QuickNameField nameField;
  public PhoneListPanel phoneField;
  public EmailsField emailField;
  public PhotoSection photoField;
  public AddressField addressField;
  
  public String photoPath;
  public Location location;


  @Override public int getLayoutId() {
    return R.layout.edit_place;
  }

	/**
	 * Each fix overwrites the last one. The fix held when updates stop is the one used.
	 */
	@Override public final void onLocationResult(final Location newLocation) {
		location = newLocation;
	}

	/**
	 * Coordinates are written to item only when updates end without cancelling and at least
	 * one fix arrived. The address lookup is then offered.
	 */
	@Override public final void onLocationStopped(final String cause) {
		DebugLog.logVerbose(getClass(), "Location helper stopped");
		if ("Cancelled".equals(cause)) {
			Toast.makeText(this, R.string.operation_cancelled, Toast.LENGTH_SHORT).show();
		} else {
  			if (location != null) {
  				item.setModified(true);
  				item.setLatitude(location.getLatitude());
  				item.setLongitude(location.getLongitude());
  				addressField.refresh();
  				DialogUtils.showYesNoDialog(this, "Would you like to lookup the address for this location?",
  				    new PlaceConfirmListener(this));
  			}
		}
	}
  
  @Override public String getNameLabel() {
  	return "Place name";
  }

  @Override public void createFields() {
    nameField = new QuickNameField(this, null);
    photoField = new PhotoSection(this, "Photo");
    phoneField = new PhoneListPanel(this, "Phone", true);
    emailField = new EmailsField(this, "Email");
    memoField = new TextNotePanel(this, "Memo");
    memoField.limitLines(4);
    addressField = new AddressField(this, "Address", true);
  }

  @Override public boolean isValid() {
  	boolean isValid = true;
  	String name = item.getName();
  	if (name == null || name.length() == 0) {
  		isValid = false;
  		DialogUtils.showMessage(this, getString(R.string.place_is_invalid));
  	}
  	return isValid;
  }

	@Override public final void syncItemFromFields() {
    super.syncItemFromFields();
    item.setName(nameField.getName());
    item.setAddress(addressField.getAddress());
		// Phone and email fields are matched to item's lists by index. Each list must hold at
		// least as many entries as there are fields.
		for (int i = 0; i < phoneField.getPhoneFields().size(); i++) {
			Phone phone = (Phone) item.getPhones().get(i);
			phone.setName(((EditText) phoneField.getPhoneFields().get(i)).getText().toString());
		}
		for (int i = 0; i < emailField.getEmailFields().size(); i++) {
			Email email = (Email) item.getEmails().get(i);
			email.setName(((EditText) emailField.getEmailFields().get(i)).getText().toString());
		}
	}

	public final void capturePhoto() {
		Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A fixed file name is used, so each capture overwrites the previous one. The result is
		// read back from photoPath, not from the returned intent.
		photoPath = Environment.getExternalStorageDirectory() + File.separator + "tmpPhoto.jpg";
		photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(photoIntent, 1107);
	}

	@Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// refreshControls runs after any successful result, including an unrecognised request code.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1107) {
				// pictures[0] is stored as a temp image under the new image's id. pictures[1] is
				// kept on item as the thumbnail.
				byte[][] pictures = ImageUtils.makeImageAndThumbnail(this, photoPath);
				ItemImage itemImage = new ItemImage(item.getId(), null, pictures[1]);
				item.addImage(itemImage);
				ItemImageDao.getInstance(this).saveTempImage(itemImage.getId(), pictures[0]);
				// Make the new photo the item image if none is set
				if (item.getImage() == null) {
					itemImage.setImageType(1);
					item.setImage(itemImage.getThumbnail());
				}
			} else if (requestCode == 11008) {
				// The whole item is replaced by the one returned under the ITEM key.
				item = data.getParcelableExtra("com.syvora.one23recall.ITEM");
				DebugLog.logVerbose(getClass(), "Image count in onActivityResult img/del=" + item.getImages().size() + "/" + item.getDeletedImageIds().size());
				DebugLog.logVerbose(getClass(), "Images : " + item.getImages());
			} else if (requestCode == 1103) {
				// The recognised speech goes into memoInput, using ", " as the separator.
				MiscUtils.applySpeechResult(this, memoInput, data, ", ");				
			}
			// The fields are read back first, so the refresh keeps dictated and typed text.
			syncItemFromFields();
			refreshControls();
		}
	}

    /** Creates the menu items */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater menuInflater = getMenuInflater();
  	    menuInflater.inflate(R.menu.edit_note, menu);
        return true;
    }

    /** Handles item selections */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
    	// This always returns true, including for items it does not handle.
    	super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        case R.id.menu_clear_address:
      	  this.item.setModified(true);
      	  this.item.setAddress(null);
      	  addressField.refresh();
            break;
        }
		return true;
    }

	public final void startLocationLookup() {
		// The fetcher is not kept. Results arrive only through this class's callbacks.
		DefaultLocationPolicy locationPolicy = new DefaultLocationPolicy();
		LocationFetcher locationFinder = new LocationFetcher(this, this,
		    locationPolicy, "One minute...");
		locationFinder.startUpdates();
	}

	public final void lookupAddress() {
		// This uses the last fix stored in location.
		Address address = AddressResolver.lookupAddress(this, location);
		if (address == null) {
			DialogUtils.showMessage(this, "Sorry, can't lookup address for this location.");
		} else {
			// The first two address lines are joined with ", ", so "A" and "B" become "A, B". A
			// one-line address is used as it is.
			String text = address.getAddressLine(0);
			if (address.getMaxAddressLineIndex() >= 1)
				text = text + ", " + address.getAddressLine(1);
	
			DebugLog.logVerbose(getClass(), "Returning address : " + address);
			item.setModified(true);
			item.setAddress(text);
			addressField.refresh();
		}	
	}
}
