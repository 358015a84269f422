/*
 * Parcelable creator for MyTripStats: it rebuilds one instance from a parcel through the
 * package-private constructor, and allocates typed arrays of the requested size.
 */
package com.syvora.one23recall_trial.actions.trips;

import android.os.Parcel;
import android.os.Parcelable;

final class MyTripStatsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel parcel) {

		return new MyTripStats(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {

		return new MyTripStats[size];
	}
}
