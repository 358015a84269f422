package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Tag from its Parcel constructor; newArray returns empty slots.
 */
final class TagCreator implements Parcelable.Creator<Tag> {
	@Override
	public final Tag createFromParcel(Parcel p) {
		return new Tag(p);
	}

	@Override
	public final Tag[] newArray(int size) {
		return new Tag[size];
	}
}
