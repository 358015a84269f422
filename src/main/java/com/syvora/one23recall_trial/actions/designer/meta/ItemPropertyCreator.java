/*
 * Parcelable.Creator that rebuilds an ItemProperty by passing the parcel to its constructor, and
 * allocates typed ItemProperty arrays.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds ItemProperty instances from a parcel.
 */
final class ItemPropertyCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new ItemProperty(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ItemProperty[size];
	}
}
