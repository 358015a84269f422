package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone number whose type id lives in the inherited typeId field and is looked up in
 * PhoneType's map.
 */
public class Phone extends AbsEmailPhone implements Parcelable {


	public Phone(long id) {
		super(id);
		// Type 0 must exist in PhoneType's map, or getName throws.
		this.typeId = 0;
		label = getPhoneType().getName();
	}

	public Phone(long id, long itemId, int phoneTypeId, String name,
			String label) {
		super(id, itemId, phoneTypeId, name, label);
	}
	
	public final String getLabel() {
		if (label == null) {
			// Filled lazily from the type name when no label was given.
			label = PhoneType.getTypeMap().get(typeId).getName();
		}
		
		return label;
	}
	
	public final PhoneType getPhoneType() {
		
		return PhoneType.getTypeMap().get(typeId);
	}

	@Override
	public String toString() {
		return "Phone [id=" + id + ", itemId=" + itemId + ", phoneTypeId="
				+ typeId + ", name=" + name + ", label=" + label + "]";
	}
	
	/* Parcelable stuff */
	public static final Parcelable.Creator<Phone> CREATOR = new PhoneCreator();

	protected Phone(Parcel p) {
		super(p);
	}
	
}
