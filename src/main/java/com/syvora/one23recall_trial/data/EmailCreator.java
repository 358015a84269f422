/*
 * Recreates Email objects from a Parcel and creates Email arrays for Android Parcelable use.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EmailCreator implements Parcelable.Creator<Email> {
	@Override
	public final Email createFromParcel(Parcel p) {
		return new Email(p);
	}

	@Override
	public final Email[] newArray(int size) {
		return new Email[size];
	}
}
