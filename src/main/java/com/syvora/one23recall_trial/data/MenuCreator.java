/*
 * Rebuilds Menu objects from a Parcel through Menu's Parcel constructor, and allocates typed Menu
 * arrays of the requested size.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Menu(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Menu[i];
    }
}
