/*
 * Recreates Config objects from a Parcel and creates Config arrays for Android Parcelable use.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfigCreator implements Parcelable.Creator<Config> {
	@Override
	public final Config createFromParcel(Parcel p) {
		return new Config(p);
	}

	@Override
	public final Config[] newArray(int size) {
		return new Config[size];
	}
}
