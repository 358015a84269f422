/*
 * One button on a menu, identified by a form id, form type and display position, optionally
 * holding the ItemValueSource it refers to. The numeric fields travel through a Parcel; the form
 * object does not.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;

public class MenuButton implements Parcelable {
	
	private ItemValueSource form;
	private int formId;
	private int formType;
	private int displaySeq;

	/**
	 * form stays null until setForm is called.
	 */
	public MenuButton(int formId, int formType, int displaySeq) {
		this.formId = formId;
		this.formType = formType;
		this.displaySeq = displaySeq;
	}
	
	public final void setFormId(int formId) {
		this.formId = formId;
	}

	public final ItemValueSource getForm() {
		return form;
	}

	public final void setForm(ItemValueSource form) {
		this.form = form;
	}

	public final int getFormId() {
		return formId;
	}

	public final void setFormType(int formType) {
		this.formType = formType;
	}

	public final int getFormType() {
		return formType;
	}

	public final void setDisplaySeq(int displaySeq) {
		this.displaySeq = displaySeq;
	}

	public final int getDisplaySeq() {
		return displaySeq;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		return "Menu [formId=" + formId + ", formType=" + formType +
				", displaySeq=" + displaySeq + "]";
	}

	/* parcelable stuff */
	public static final Parcelable.Creator<MenuButton> CREATOR = new MenuButtonCreator();
	
	/**
	 * Reads formId, formType, displaySeq in writeToParcel's order; form is not part of the parcel,
	 * so an unparceled button has form null and needs setForm again.
	 */
	MenuButton(Parcel p) {
		formId = p.readInt();
		formType = p.readInt();
		displaySeq = p.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(formId);
		p.writeInt(formType);
		p.writeInt(displaySeq);
	}
	
}
