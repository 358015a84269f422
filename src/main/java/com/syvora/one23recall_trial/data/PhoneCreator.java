/*
 * Rebuilds Phone objects from a Parcel through Phone's Parcel constructor, and allocates typed
 * Phone arrays of the requested size.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Phone(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Phone[i];
    }
}
