/*
 * Recreates Item objects from a Parcel and creates Item arrays for Android Parcelable use.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator<Item> {
	@Override
	public final Item createFromParcel(Parcel p) {
		return new Item(p);
	}

	@Override
	public final Item[] newArray(int size) {
		return new Item[size];
	}
}
