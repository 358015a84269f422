/*
 * Rebuilds TaskImportance objects from a Parcel through TaskImportance's Parcel constructor, and
 * allocates typed TaskImportance arrays of the requested size.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TaskImportanceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TaskImportance(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TaskImportance[i];
    }
}
