/*
 * Builds Category objects from a Parcel and sizes Category arrays, as the Android Parcelable
 * contract requires.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryCreator implements Parcelable.Creator<Category> {
	@Override
	public final Category createFromParcel(Parcel p) {
		return new Category(p);
	}

	@Override
	public final Category[] newArray(int size) {
		return new Category[size];
	}
}
