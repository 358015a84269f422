/*
 * Parcelable.Creator that rebuilds a Form by passing the whole parcel to Form's constructor, and
 * allocates typed Form arrays.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Form instances from a parcel.
 */
final class FormCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new Form(source);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new Form[size];
	}
}
