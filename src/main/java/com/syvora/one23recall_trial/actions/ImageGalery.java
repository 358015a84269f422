/*
 * Shows an item's images one at a time in a full-screen gallery, with an edit mode for deleting
 * images and choosing the default one, and returns the edited item to the caller. onCreate reads
 * the item and mode from the intent, binds views and listeners, then calls refreshView.
 * refreshView loads the current image's bytes lazily and resets every control's visibility. The
 * static helpers act on the passed gallery's shared imageIndex and item; those that delete or move
 * to another image call refreshView again. Edits stay in the Item object until saveAndFinish hands
 * it back as the result.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.store.ItemDataStore;
import com.syvora.one23recall_trial.dao.ItemImageDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemImage;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.ImageUtils;

public class ImageGalery extends Activity {

	/**
	 * Position of the shown image in item.getImages(). Navigation keeps it within 0..size-1, but
	 * deleting the only image leaves it at -1; refreshView does not index the list when the list
	 * is empty.
	 */
	int imageIndex;
	Item item;
	private TextView counterView;

	private TextView labelView;

	private ImageView imageView;
	private View noImagesView;
	private View editLayout;
	private View nextButton;
	private View prevButton;
	private View deleteButton;

	private View cancelButton;
	private View saveButton;
	private View doneButton;
	CheckBox defaultCheckBox;
	/**
	 * True when the launching intent carries any "mode" extra. It shows the edit layout and delete
	 * button and hides the done button.
	 */
	private boolean editMode;
	
	
	/**
	 * Each image's bytes are fetched at most once and then kept on its ItemImage, so flipping back
	 * to an image does not read storage again.
	 */
	final void refreshView() {
				
		if (!this.item.getImages().isEmpty()) {
			
			// The counter is 1-based: index 0 of 3 images shows "1:3".
			this.counterView.setText(String.format("%1$s:%2$s", this.imageIndex + 1,
					this.item.getImages().size()));
						
			ItemImage ii = (ItemImage) this.item.getImages().get(this.imageIndex);
			
			// Stored images (id above zero) are read from one of two sources: a custom item reads
			// its blob from ItemDataStore, and any other item gets both image and thumbnail from
			// ItemImageDao.
			if (ii.getId() > 0) {
				if (ii.getImage() == null) {
					
					if ("@@@custom item@@@".equals(this.item.getName())) {
						ii.setImage(ItemDataStore.getInstance(this).readBlob(ii.getId()));
					} else {
					// Index 0 holds the full image and index 1 the thumbnail.
					byte[][] bytes = ItemImageDao.getInstance(this).getImageBytes(ii.getId());
					ii.setImage(bytes[0]);
					ii.setThumbnail(bytes[1]);
					}
				}
			} else if (ii.getImage() == null) {
				// Images with an id of zero or below are new: their bytes staged in images_tmp are
				// likewise read only while the image holds none.
				ii.setImage(ItemImageDao.getInstance(this).loadImageBytes(ii.getId()));
			}
						
			this.imageView.setImageBitmap(ImageUtils.decodeBitmap(ii.getImage()));
			this.counterView.setVisibility(View.VISIBLE);
			this.imageView.setVisibility(View.VISIBLE);
			this.noImagesView.setVisibility(View.GONE);
		} else {
			this.counterView.setVisibility(View.GONE);
			this.imageView.setVisibility(View.GONE);
			this.noImagesView.setVisibility(View.VISIBLE);
		}
		
		this.editLayout.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
		this.deleteButton.setVisibility((this.editMode && !this.item.getImages().isEmpty()) ? View.VISIBLE : View.GONE);
		this.doneButton.setVisibility(!this.editMode ? View.VISIBLE : View.GONE);

		// Navigation appears only with two or more images, and prev always mirrors next.
		this.nextButton.setVisibility((!this.item.getImages().isEmpty()) && (this.item.getImages().size() > 1) ? View.VISIBLE
				: View.GONE);
		this.prevButton.setVisibility(this.nextButton.getVisibility());

		if (!this.item.getImages().isEmpty()) {
			this.defaultCheckBox.setVisibility(View.VISIBLE);
			// Image type 1 marks the default image.
			this.defaultCheckBox.setChecked((!this.item.getImages().isEmpty()) && (((ItemImage) this.item.getImages().get(this.imageIndex)).getImageType() == 1));
			
			// A checked box is disabled, so the default cannot be unset by tapping it; it only
			// moves when another image is made the default.
			this.defaultCheckBox.setEnabled(!this.defaultCheckBox.isChecked());
		} else {
			this.defaultCheckBox.setVisibility(View.GONE);
		}
	}

	// Moves to the next image, wrapping around to the first one.
	static void showNextImage(ImageGalery galery) {
		// With 3 images, index 2 wraps to 0.
		if (galery.imageIndex < galery.item.getImages().size() - 1) {
			galery.imageIndex++;
		} else {
			galery.imageIndex = 0;
		}
		galery.refreshView();
	}

	// Moves to the previous image, wrapping around to the last one.
	static void showPrevImage(ImageGalery galery) {
		if (galery.imageIndex > 0) {
			galery.imageIndex--;
		} else {
			galery.imageIndex = galery.item.getImages().size() - 1;
		}
		galery.refreshView();
	}

	/**
	 * Shows a yes/no prompt whose answer goes to an ImageGaleryConfirmListener bound to this
	 * gallery; nothing is removed here.
	 */
	static void confirmDelete(ImageGalery galery) {
		DialogUtils.showYesNoDialog(galery, "Delete this image?", new ImageGaleryConfirmListener(galery));
	}

	// Returns the edited item to the caller.
	static void saveAndFinish(ImageGalery galery) {
		DebugLog.logVerbose(galery.getClass(),
				"Image count on save img/del=" + galery.item.getImages().size() + "/" + galery.item.getDeletedImageIds().size());
		// The intent targets this same class and serves only to carry the result extra back
		// through setResult.
		Intent intent = new Intent(galery, galery.getClass());
		intent.putExtra("com.syvora.one23recall.ITEM", galery.item);
		// The whole Item, with its images and deleted images, goes back
		// under the ITEM key.
		galery.setResult(RESULT_OK, intent);
		galery.finish();
	}

	// Marks the current image as the default one and uses its thumbnail for the item.
	static void setDefaultImage(ImageGalery galery) {
		for (int i = 0; i < galery.item.getImages().size(); i++) {
			ItemImage ii = (ItemImage) galery.item.getImages().get(i);
			// Only the current image ends with type 1 and all others are reset to 0. The item
			// takes that image's thumbnail and is flagged as modified.
			ii.setImageType(galery.imageIndex == i ? 1 : 0);
			if (ii.getImageType() == 1) {
				DebugLog.logVerbose(galery.getClass(), "Setting thumbnail...");
				galery.item.setImage(ii.getThumbnail());
				galery.item.setModified(true);
			}
		}
		// Disabled at once because no refreshView follows here; the next image change recomputes
		// its state.
		galery.defaultCheckBox.setEnabled(false);
	}

	/**
	 * Removes the shown image through Item.removeImage by its id, then steps the index back if it
	 * now points past the end. Deleting the last of 3 images at index 2 leaves 2 images and index
	 * 1.
	 */
	static void deleteCurrentImage(ImageGalery galery) {
		ItemImage ii = (ItemImage) galery.item.getImages().get(galery.imageIndex);
		galery.item.removeImage(ii.getId());
		if (galery.imageIndex > galery.item.getImages().size() - 1) {
			galery.imageIndex--;
		}
		galery.refreshView();
		DebugLog.logVerbose(galery.getClass(),
				"Image count after delete img/del=" + galery.item.getImages().size() + "/" + galery.item.getDeletedImageIds().size());
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.image_galery);
		
		// The ITEM extra must be present, since every method here dereferences item.
		this.item = getIntent().getParcelableExtra("com.syvora.one23recall.ITEM");
		this.editMode = getIntent().getStringExtra("mode") != null;

		this.counterView = ((TextView)findViewById(R.id.image_counter));
				
		this.imageView = ((ImageView)findViewById(R.id.item_image));
		this.editLayout =findViewById(R.id.edit_l);
		this.noImagesView = findViewById(R.id.no_images);
		
		this.labelView = ((TextView)findViewById(R.id.img_label));
		
		// Items named "@@@custom item@@@" get no label; any other item shows its name.
		if (!"@@@custom item@@@".equals(this.item.getName())) {
			this.labelView.setText(this.item.getName());
			this.labelView.setVisibility(View.VISIBLE);
		} else {
			this.labelView.setVisibility(View.GONE);
		}

		this.nextButton = findViewById(R.id.next_image);
		this.nextButton
				.setOnClickListener(new ImageGaleryNextListener(this));

		this.prevButton = findViewById(R.id.prev_image);
		this.prevButton
				.setOnClickListener(new ImageGaleryPrevListener(this));

		this.deleteButton = findViewById(R.id.delete_image);
		this.deleteButton
				.setOnClickListener(new ImageGaleryDeletePromptListener(this));

		this.cancelButton = findViewById(R.id.cancel_btn);
		this.cancelButton
				.setOnClickListener(new ImageGaleryFinishListener(this));

		this.saveButton = findViewById(R.id.save_btn);
		this.saveButton.setOnClickListener(new ImageGalerySaveListener(this));

		this.doneButton = findViewById(R.id.done_btn);
		this.doneButton.setOnClickListener(new ImageGaleryCloseListener(this));

		this.defaultCheckBox = ((CheckBox) findViewById(R.id.default_img));
		this.defaultCheckBox
				.setOnClickListener(new ImageGaleryDefaultImageListener(this));

		// Always starts on the first image.
		this.imageIndex = 0;
		refreshView();
	}
}
