/*
 * Holds one property value of a form item: its own id, the id of the item it belongs to, the
 * property id that FormItem.findProperty matches on, and the value as text. writeToParcel and the
 * Parcel constructor use the same field order, so both must change together.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A property value of a form item, keyed by its property id.
 */

public class ItemProperty implements Parcelable {
	private long id;
	private long itemMetaId;
	private int propertyId;
	private String val;
	
	/**
	 * Builds a new property with a negative, time-based id, an itemMetaId of 0 and a null value;
	 * FormItem.clone and the PhoneItem constructor use it.
	 */
	public ItemProperty(int propertyId) {
		id = -System.currentTimeMillis();
		this.propertyId = propertyId;
	}

	public ItemProperty(long id, long itemMetaId, int propertyId, String val) {
		this.id = id;
		this.itemMetaId = itemMetaId;
		this.propertyId = propertyId;
		this.val = val;
	}

	/**
	 * Reads fields in the order writeToParcel writes them.
	 */
	protected ItemProperty(Parcel in) {
		id = in.readLong();
		itemMetaId = in.readLong();
		propertyId = in.readInt();
		val = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new ItemPropertyCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(itemMetaId);
		dest.writeInt(propertyId);
		dest.writeString(val);
	}
	
	@Override
	public String toString() {
		return "ItemProperty [id=" + id + ", itemMetaId=" + itemMetaId
				+ ", propertyId=" + propertyId + ", val=" + val + "]";
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final long getItemMetaId() {
		return itemMetaId;
	}

	public final void setItemMetaId(long itemMetaId) {
		this.itemMetaId = itemMetaId;
	}

	public final int getPropertyId() {
		return propertyId;
	}

	public final String getVal() {
		return val;
	}

	public final void setVal(String val) {
		this.val = val;
	}

	
}
