/*
 * Recreates ItemImage objects from a Parcel and creates ItemImage arrays for Android Parcelable
 * use.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemImageCreator implements Parcelable.Creator<ItemImage> {
	@Override
	public final ItemImage createFromParcel(Parcel p) {
		return new ItemImage(p);
	}

	@Override
	public final ItemImage[] newArray(int size) {
		return new ItemImage[size];
	}
}
