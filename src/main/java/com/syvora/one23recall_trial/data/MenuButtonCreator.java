/*
 * Rebuilds MenuButton objects from a Parcel through MenuButton's Parcel constructor, and allocates
 * typed MenuButton arrays of the requested size.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuButtonCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MenuButton(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MenuButton[i];
    }
}
