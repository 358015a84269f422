/*
 * Recreates ItemEvent objects from a Parcel and creates ItemEvent arrays for Android Parcelable
 * use.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemEventCreator implements Parcelable.Creator<ItemEvent> {
	@Override
	public final ItemEvent createFromParcel(Parcel p) {
		return new ItemEvent(p);
	}

	@Override
	public final ItemEvent[] newArray(int size) {
		return new ItemEvent[size];
	}
}
