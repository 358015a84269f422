/*
 * Carries an item's picture as a full image byte array plus a thumbnail, with an image-type code,
 * and passes it between Android components as a Parcelable. Only id, item id, type and thumbnail
 * travel through the parcel; the full image does not, so an unparceled copy has image null.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemImage implements Parcelable {
	
	public long id;
	public long itemId;
	public int imageType;
	public byte[] thumbnail;
	public byte[] image;

	public ItemImage(long id, long itemId, int imageType, byte[] image, byte[] thumbnail) {
		this.id = id;
		this.itemId = itemId;
		this.imageType = imageType;
		this.thumbnail = thumbnail;
		this.image = image;
	}
	
	/**
	 * Leaves imageType at 0 and sets the id to the negated current time, so it is below zero until
	 * setId gives a real one.
	 */
	public ItemImage(long itemId, byte[] image, byte[] thumbnail) {
		id = -System.currentTimeMillis();
		this.itemId = itemId;
		this.image = image;
		this.thumbnail = thumbnail;
	}
	
	public final void setImageType(int imageType) {
		this.imageType = imageType;
	}
	
	public final void setId(long id) {
		this.id = id;
	}

	public final void setThumbnail(byte[] thumbnail) {
		this.thumbnail = thumbnail;
	}


	public final byte[] getThumbnail() {
		return thumbnail;
	}


	public final int getImageType() {
		return imageType;
	}


	public final void setItemId(long itemId) {
		this.itemId = itemId;
	}


	public final void setImage(byte[] image) {
		this.image = image;
	}


	public final long getId() {
		return id;
	}


	public final long getItemId() {
		return itemId;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	public final byte[] getImage() {
		return image;
	}

	@Override
	public String toString() {
		// Prints array lengths rather than contents, so large images don't flood the log.
		return "ItemImage [id=" + id + ", itemId=" + itemId + ", imageType="
				+ imageType + ", image="
				+ (image == null ? "null" : image.length) + ", thumbnail="
				+ (thumbnail == null ? "null" : thumbnail.length) + "]";
	}

	/* parcelable stuff */
	public static final Parcelable.Creator<ItemImage> CREATOR = new ItemImageCreator();

	/**
	 * Reads id, itemId, imageType and thumbnail in writeToParcel's order; image is not read and
	 * stays null.
	 */
	protected ItemImage(Parcel p) {
		id = p.readLong();
		itemId = p.readLong();
		imageType = p.readInt();
		thumbnail = p.createByteArray();
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeLong(id);
		p.writeLong(itemId);
		p.writeInt(imageType);
		p.writeByteArray(thumbnail);
	}
}
