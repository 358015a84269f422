/*
 * Editor section for an item's photos, made up of a title bar with an add action, the main image
 * with a delete button, and a count that opens the full gallery. The constructor looks up these
 * views and attaches their click listeners. deleteMainImage changes the item's image list and main
 * thumbnail and then calls refresh, which sets visibility and content from the item's current
 * state.
 */
package com.syvora.one23recall_trial.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.data.ItemImage;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.ImageUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

public final class PhotoSection extends NoteField {
    private ImageView itemImageView;
    private View itemImageLayout;
    private View deleteImageButton;
    private View moreImagesView;

    public PhotoSection(final QuickNote quickNote, final String title) {
        super(quickNote, title);
        this.itemImageView = (ImageView)this.note.findViewById(R.id.item_image);
        this.itemImageLayout = this.note.findViewById(R.id.item_image_l);
        this.deleteImageButton = this.note.findViewById(R.id.image_delete);
        this.deleteImageButton.setOnClickListener(new PhotoDeleteClickListener(this));
        this.moreImagesView = this.note.findViewById(R.id.more_images);
        this.moreImagesView.setOnClickListener(new MoreImagesClickListener(this));
    }

    // Drops the main image, marks the old main image as deleted and promotes the first remaining image
    void deleteMainImage() {
        this.note.getItem().setImage(null);
        // Only the first image with type 1 is removed. After that, whichever image is now at index
        // 0 becomes the new main image. For example, with [A type 1, B, C], A is dropped and B is
        // promoted.
        if (!this.note.getItem().getImages().isEmpty()) {
            for (int i = 0; i < this.note.getItem().getImages().size(); ++i) {
                final ItemImage image = this.note.getItem().getImages().get(i);
                if (image.getImageType() == 1) {
                    this.note.getItem().removeImage(image.getId());
                    break;
                }
            }
            // This second check covers the case where the removed image was the only one left,
            // which leaves the item with no main image.
            if (!this.note.getItem().getImages().isEmpty()) {
                final ItemImage image2 = this.note.getItem().getImages().get(0);
                image2.setImageType(1);
                this.note.getItem().setImage(image2.getThumbnail());
            }
        }
        this.note.getItem().setModified(true);
        this.refresh();
    }

    @Override
    public final void refresh() {
        DebugLog.logVerbose(this.getClass(), "Image count in photoinput updateview img/del=" + this.note.getItem().getImages().size() + "/" + this.note.getItem().getDeletedImageIds().size());
        // With 4 images the add action is attached, and with 5 or more the title bar gets no
        // listener.
        if (this.note.getItem().getImages().isEmpty() || this.note.getItem().getImages().size() < 5) {
            MiscUtils.setupTitleBar(this.note, R.id.photo_title, this.title, true, new PhotoAddClickListener(this));
        }
        else {
            MiscUtils.setupTitleBar(this.note, R.id.photo_title, this.title, true, null);
        }
        if (this.note.getItem().getImage() != null) {
            this.itemImageLayout.setVisibility(View.VISIBLE);
            this.itemImageView.setVisibility(View.VISIBLE);
            this.deleteImageButton.setVisibility(View.VISIBLE);
            // The main image comes from the item's stored image data, which ImageUtils decodes
            // into a bitmap.
            this.itemImageView.setImageBitmap(ImageUtils.decodeBitmap(this.note.getItem().getImage()));
        }
        else {
            this.itemImageLayout.setVisibility(View.GONE);
            this.itemImageView.setVisibility(View.GONE);
            this.deleteImageButton.setVisibility(View.GONE);
        }
        if (!this.note.getItem().getImages().isEmpty()) {
            // The more-images view shows how many images the item has.
            this.moreImagesView.setVisibility(View.VISIBLE);
            ((TextView)this.moreImagesView).setText("" + this.note.getItem().getImages().size());
        }
        else {
            this.moreImagesView.setVisibility(View.GONE);
        }
    }
}
