/*
 * A named tag linking a category id to a form type, passable between components as a Parcelable.
 * ALL_CATEGORIES is a shared entry with id -2, category 0 and form type 0 that stands for every
 * category. The Parcel constructor and writeToParcel move id, categoryId, formTypeId and name in
 * one order.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvora.one23recall_trial.actions.designer.meta.Form;

public class Tag implements Parcelable {
	
	/**
	 * Negative like new tags' clock-based ids, but fixed at -2.
	 */
	public static int ALL_CATEGORIES_ID = -2;
	
	public static Tag ALL_CATEGORIES = new Tag(ALL_CATEGORIES_ID, 0, 0, "All categories");
		
	private long id;
	private long categoryId;
	private int formTypeId;
	private String name;
	
	public Tag(long id, long categoryId, int formTypeId, String name) {
		this.id = id;
		this.categoryId = categoryId;
		this.formTypeId = formTypeId;
		this.name = name;
	}
	
	Tag(Parcel p) {
		id = p.readLong();
		categoryId = p.readLong();
		formTypeId = p.readInt();
		name = p.readString();
	}
	
	/**
	 * Takes categoryId from the form's timestamp and formTypeId from its form type; the name stays
	 * null until setName.
	 */
	public Tag(Form f) {
		// Negated current time, so a new tag's id is below zero until setId sets it.
		id = -System.currentTimeMillis();
		categoryId = f.getTimestamp();
		formTypeId = f.getFormType();
	}

	public final int getFormTypeId() {
		return formTypeId;
	}

	/**
	 * Takes an int and widens it to the long field, so callers can't pass values beyond int range
	 * here.
	 */
	public final void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final long getId() {
		return id;
	}

	public final long getCategoryId() {
		return categoryId;
	}

	public final String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		return "Tag [id=" + id + ", categoryId=" + categoryId
				+ ", formTypeId=" + formTypeId + ", name=" + name + "]";
	}

	/* parcelable stuff */
	public static final Parcelable.Creator<Tag> CREATOR = new TagCreator();
	
	/**
	 * Write order id, categoryId, formTypeId, name must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeLong(id);
		p.writeLong(categoryId);
		p.writeInt(formTypeId);
		p.writeString(name);
	}
}
