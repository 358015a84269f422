/*
 * Rebuilds MapPoint objects from a Parcel through MapPoint's Parcel constructor, and allocates
 * typed MapPoint arrays of the requested size.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MapPointCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MapPoint(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MapPoint[size];
    }
}
