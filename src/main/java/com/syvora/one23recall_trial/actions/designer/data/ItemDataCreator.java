/*
 * Parcelable creator for ItemData: it rebuilds one instance through the Parcel constructor and
 * allocates an ItemData array of the requested size.
 */
package com.syvora.one23recall_trial.actions.designer.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemDataCreator implements Parcelable.Creator<ItemData> {

    @Override
    public final ItemData createFromParcel(Parcel in) {
        return new ItemData(in);
    }

    @Override
    public final ItemData[] newArray(int size) {
        return new ItemData[size];
    }

}
