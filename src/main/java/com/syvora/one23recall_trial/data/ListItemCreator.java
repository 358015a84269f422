/*
 * Recreates ListItem objects from a Parcel and creates ListItem arrays for Android Parcelable use.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ListItemCreator implements Parcelable.Creator<ListItem> {
	@Override
	public final ListItem createFromParcel(Parcel p) {
		return new ListItem(p);
	}

	@Override
	public final ListItem[] newArray(int size) {
		return new ListItem[size];
	}
}
