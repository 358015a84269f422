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
		FormItem alpha = new FormItem(source);
		// The base FormItem only carries the parcelled data; ItemFactory supplies the subclass for
		// its type. An unknown typeId gives null and the setters below throw.
		FormItem beta = ItemFactory.create(alpha.getTypeId());
		beta.setId(alpha.getId());
		beta.setDisplaySeq(alpha.getDisplaySeq());
		beta.setFormId(alpha.getFormId());
		beta.setNewLine(alpha.isNewLine());
		// Replaces the default properties the subclass constructor added with the parcelled ones.
		beta.setProps(alpha.getProps());
		beta.setTitle(alpha.getTitle());
		beta.setBeanPropertyName(alpha.getBeanPropertyName());
		beta.setTypeId(alpha.getTypeId());
		return beta;
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new FormItem[size];
	}
}
