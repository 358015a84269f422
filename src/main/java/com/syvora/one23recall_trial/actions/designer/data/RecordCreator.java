/*
 * Parcelable creator for Record: it rebuilds one instance through the Parcel constructor and
 * allocates a Record array of the requested size.
 */
package com.syvora.one23recall_trial.actions.designer.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordCreator implements Parcelable.Creator<Record> {

    @Override
    public final Record createFromParcel(Parcel in) {
        return new Record(in);
    }

    @Override
    public final Record[] newArray(int size) {
        return new Record[size];
    }

}
