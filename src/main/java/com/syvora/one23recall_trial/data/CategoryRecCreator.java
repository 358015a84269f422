/*
 * Rebuilds CategoryRec objects from a Parcel and allocates CategoryRec arrays for Android's
 * Parcelable machinery.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryRecCreator implements Parcelable.Creator<CategoryRec> {
	@Override
	public final CategoryRec createFromParcel(Parcel p) {
		return new CategoryRec(p);
	}

	@Override
	public final CategoryRec[] newArray(int size) {
		return new CategoryRec[size];
	}
}
