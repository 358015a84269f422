package com.syvora.one23recall_trial.actions.designer.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a FormItem from a parcel and copies its values into
 * the FormItem subclass that matches its typeId.
 */
final class FormItemCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		FormItem parcelled = new FormItem(source);
		// The base FormItem only carries the parcelled data; ItemFactory supplies the subclass for
		// its type. An unknown typeId gives null and the setters below throw.
		FormItem item = ItemFactory.create(parcelled.getTypeId());
		item.setId(parcelled.getId());
		item.setDisplaySeq(parcelled.getDisplaySeq());
		item.setFormId(parcelled.getFormId());
		item.setNewLine(parcelled.isNewLine());
		// Replaces the default properties the subclass constructor added with the parcelled ones.
		item.setProps(parcelled.getProps());
		item.setTitle(parcelled.getTitle());
		item.setBeanPropertyName(parcelled.getBeanPropertyName());
		item.setTypeId(parcelled.getTypeId());
		return item;
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new FormItem[size];
	}
}
