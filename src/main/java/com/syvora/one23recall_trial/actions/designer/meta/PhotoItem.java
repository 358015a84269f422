/*
 * A form field that holds up to five images for one record. bindView and bindEdit call loadImages,
 * which builds the image list from the record's data rows. thumbIndex marks the image that is
 * shown, which is the one with type 1. setImage, setImages and deleteCurrentImage change the list,
 * set dirty and call refreshViews to update the views. updateBean then writes the list back as
 * data rows. Ids of removed images that were already stored go into the record's extras. images
 * and the views must be bound before any of these run.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ImageGalery;
import com.syvora.one23recall_trial.actions.CustomFormHost;
import com.syvora.one23recall_trial.actions.designer.data.ItemData;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.dao.ItemImageDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemImage;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.ImageUtils;

import java.util.ArrayList;

public class PhotoItem extends FormItem {
    private View plusButton;
    private View deleteButton;
    private View moreImagesView;
    private ImageView imageView;
    /**
     * Index into images of the image that is shown. It becomes -1 once the last image is deleted.
     */
    int thumbIndex;
    /**
     * ItemImage list in data-row order. loadImages creates it and the edit methods change it in
     * place.
     */
    ArrayList images;

    public PhotoItem() {
        this.props.add(new ItemProperty(1));
        // Same value that getTypeId returns.
        this.typeId = 7;
    }

    /**
     * The yes/no dialog's listener is given this item. Nothing is removed until that listener
     * acts.
     */
    static void confirmDelete(PhotoItem item) {
        DialogUtils.showYesNoDialog(item.context, "Delete this image?", new PhotoDeleteDialogListener(item));
    }

    /**
     * The context must be both a CustomFormHost and an Activity. The gallery gets a stand-alone
     * Item carrying this record's id and the current image list, and replies to request code
     * 11008.
     */
    static void openGallery(PhotoItem item, boolean edit) {
        // The hosting activity keeps this item to receive the gallery result.
        ((CustomFormHost) item.context).setGalleryField(item);
        Intent intent = new Intent(item.context, ImageGalery.class);
        Item galleryItem = new Item(-1L, -1L);
        galleryItem.setId(((RecordItem) item.bean).getId());
        galleryItem.setName("@@@custom item@@@");
        galleryItem.setImages(item.images);
        intent.putExtra("com.syvora.one23recall.ITEM", galleryItem);
        // Without edit, the gallery intent carries no mode extra.
        if (edit) {
            intent.putExtra("mode", "edit");
        }
        ((Activity) item.context).startActivityForResult(intent, 11008);
    }

    /**
     * Only rows with blob data become images. Rows without it are skipped and do not advance
     * count, so thumbIndex is a list index, not a row index. For rows [blob type 0, no blob, blob
     * type 1], images has size 2 and thumbIndex is 1. If several rows have type 1, the last one
     * wins; if none does, thumbIndex stays 0.
     */
    private ArrayList loadImages() {
        this.images = new ArrayList();
        RecordItem record = (RecordItem) this.bean;
        DebugLog.logVerbose(getClass(), "data count : " + record.getData().size());
        this.thumbIndex = 0;
        int count = 0;
        for (int i = 0; i < record.getData().size(); i++) {
            ItemData data = (ItemData) record.getData().get(i);
            if (data.getBlobData() != null) {
                // The row's int data carries the image type.
                ItemImage image = new ItemImage(data.getId(), data.getRecordId(), (int) data.getIntData(), data.getBlobData(), data.getBlobSample());
                if (image.getImageType() == 1) {
                    this.thumbIndex = count;
                }
                this.images.add(image);
                count++;
            }
        }
        DebugLog.logVerbose(getClass(), "getImages returning : " + this.images);
        DebugLog.logVerbose(getClass(), "getImages thumbnail idx=" + this.thumbIndex);
        return this.images;
    }

    /**
     * Removes the image currently shown, not one chosen by index.
     */
    static void deleteCurrentImage(PhotoItem item) {
        ItemImage image = (ItemImage) item.images.get(item.thumbIndex);
        // Only images already stored have an id to be deleted later.
        if (image.getId() > 0L) {
            ((RecordItem) item.bean).getExtras().add(Long.valueOf(image.getId()));
        }
        item.images.remove(item.thumbIndex);
        // When the removed image was the last one, the index steps back. With three images and
        // index 2, the size drops to 2 and the index becomes 1. Removing the only image leaves -1.
        if (item.thumbIndex > item.images.size() - 1) {
            item.thumbIndex--;
        }
        // Moves the thumbnail flag to the image now at thumbIndex, so one image still carries type
        // 1. This is skipped when the list has become empty.
        if (item.thumbIndex >= 0 && image.getImageType() == 1) {
            ((ItemImage) item.images.get(item.thumbIndex)).setImageType(1);
        }
        // Makes updateBean rebuild the data rows.
        item.dirty = true;
        item.refreshViews(false);
    }

    /**
     * startView is true only for read-only display, which hides both the delete and plus buttons.
     * The plus button is also hidden at five or more images. The count text shows how many images
     * there are.
     */
    final void refreshViews(boolean startView) {
        if (this.images.isEmpty()) {
            this.imageView.setVisibility(View.GONE);
            this.moreImagesView.setVisibility(View.GONE);
        } else {
            ItemImage ii = (ItemImage) this.images.get(this.thumbIndex);
            this.imageView.setImageBitmap(ImageUtils.decodeBitmap(ii.getThumbnail()));
            this.imageView.setVisibility(View.VISIBLE);
            this.moreImagesView.setVisibility(View.VISIBLE);
            ((TextView) this.moreImagesView).setText("" + this.images.size());
        }
        if (startView || this.images.isEmpty()) {
            this.deleteButton.setVisibility(View.GONE);
        } else {
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        if (this.plusButton != null) {
            if (startView || this.images.size() >= 5) {
                this.plusButton.setVisibility(View.GONE);
            } else {
                this.plusButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void addNewField(Context context, LinearLayout layout) {
        super.addNewField(context, layout);
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fi_photo, null);
        layout.addView(v);
        bindTitle(context, v, null);
        this.plusButton = v.findViewById(R.id.title_plus);
        this.plusButton.setVisibility(View.VISIBLE);
        this.deleteButton = v.findViewById(R.id.image_delete);
        this.deleteButton.setVisibility(View.VISIBLE);
        this.moreImagesView = v.findViewById(R.id.more_images);
        this.moreImagesView.setVisibility(View.VISIBLE);
        ((TextView) this.moreImagesView).setText("1");
    }

    @Override
    public final void bindView(Context context, LinearLayout layout, Object bean) {
        super.bindView(context, layout, bean);
        loadImages();
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fi_photo, null);
        layout.addView(v);
        bindTitle(context, v, null);
        this.plusButton = v.findViewById(R.id.title_plus);
        this.deleteButton = v.findViewById(R.id.image_delete);
        this.moreImagesView = v.findViewById(R.id.more_images);
        // Tapping the count view is handled by a listener that is given this item.
        this.moreImagesView.setOnClickListener(new PhotoViewClickListener(this));
        this.imageView = (ImageView) v.findViewById(R.id.fi_photo);
        refreshViews(true);
    }

    /**
     * deletedImages holds Long ids. Matching entries are removed from images, and every id is
     * added to the record's extras. Image types are then copied by position from the incoming
     * list, so it must line up with images after removal. thumbIndex becomes the last position
     * whose incoming type is 1, or 0 if none is.
     */
    public final void setImages(ArrayList images, ArrayList deletedImages) {
        this.dirty = true;
        DebugLog.logVerbose(getClass(), "setImages recieving images : " + images);
        DebugLog.logVerbose(getClass(), "setImages recieving deleted : " + deletedImages);
        for (Long deletedId : (ArrayList<Long>) deletedImages) {
            long id = deletedId;
            for (int i = 0; i < this.images.size(); i++) {
                if (((ItemImage) this.images.get(i)).getId() == id) {
                    this.images.remove(i);
                }
            }
        }
        ((RecordItem) this.bean).getExtras().addAll(deletedImages);
        this.thumbIndex = 0;
        for (int i = 0; i < images.size(); i++) {
            ItemImage image = (ItemImage) images.get(i);
            ((ItemImage) this.images.get(i)).setImageType(image.getImageType());
            if (image.getImageType() == 1) {
                this.thumbIndex = i;
            }
        }
        refreshViews(false);
    }

    @Override
    public final void setImage(byte[] bytes, byte[] thumbnail) {
        this.dirty = true;
        ItemImage image = new ItemImage(((RecordItem) this.bean).getId(), bytes, thumbnail);
        ItemImageDao.getInstance(this.context).saveTempImage(image.getId(), bytes);
        if (this.images.isEmpty()) {
            image.setImageType(1);
            this.thumbIndex = 0;
        }
        this.images.add(image);
        refreshViews(false);
    }

    @Override
    public final void bindEdit(Context context, LinearLayout layout, Object bean) {
        super.bindEdit(context, layout, bean);
        loadImages();
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fi_photo, null);
        layout.addView(v);
        this.plusButton = v.findViewById(R.id.title_plus);
        this.moreImagesView = v.findViewById(R.id.more_images);
        this.moreImagesView.setOnClickListener(new PhotoEditClickListener(this));
        this.deleteButton = v.findViewById(R.id.image_delete);
        this.deleteButton.setOnClickListener(new PhotoClearClickListener(this));
        bindTitle(context, v, new PhotoCaptureClickListener(this, context));
        this.imageView = (ImageView) v.findViewById(R.id.fi_photo);
        refreshViews(false);
    }

    @Override
    public final boolean isEmpty() {
        return this.images.isEmpty();
    }

    @Override
    public final Object updateBean() {
        if (!this.dirty) {
            return this.bean;
        }
        RecordItem record = (RecordItem) this.bean;
        // Rows for deleted images are dropped here. Their stored ids remain only in the extras.
        record.getData().clear();
        for (ItemImage image : (ArrayList<ItemImage>) this.images) {
            ItemData data = new ItemData(record.getItemMetaId());
            data.setId(image.getId());
            data.setIntData(image.getImageType());
            data.setBlobData(image.getImage());
            data.setBlobSample(image.getThumbnail());
            record.getData().add(data);
        }
        DebugLog.logVerbose(getClass(), "Updated bean : " + record);
        return record;
    }

    @Override
    public final int getTypeId() {
        return 7;
    }

    @Override
    public String toString() {
        return "PhotoItem [id=" + this.id + ", formId=" + this.formId + ", typeId=" + this.typeId + ", displaySeq=" + this.displaySeq + ", newLine=" + this.newLine + ", title=" + this.title + ", props=" + this.props + "]";
    }
}
