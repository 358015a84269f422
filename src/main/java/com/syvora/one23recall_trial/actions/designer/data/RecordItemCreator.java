/*
 * Parcelable creator behind RecordItem.CREATOR: it rebuilds one instance through the Parcel
 * constructor and allocates a RecordItem array of the requested size.
 */
package com.syvora.one23recall_trial.actions.designer.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordItemCreator implements Parcelable.Creator<RecordItem> {

    @Override
    public final RecordItem createFromParcel(Parcel in) {
        return new RecordItem(in);
    }

    @Override
    public final RecordItem[] newArray(int size) {
        return new RecordItem[size];
    }

}
