/*
 * Holds one field's value inside a record: its own id, a record id, an item meta id, a list of
 * ItemData values and a list of extras. Record.create builds one per visible form item through
 * createForItemMeta, which seeds the list with a single ItemData. Every int, real, text and blob
 * accessor reads or writes only that first element, ignoring any later ones. The whole object,
 * both lists included, can be written to a Parcel and rebuilt from one.
 */
package com.syvora.one23recall_trial.actions.designer.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RecordItem implements Parcelable {

    public static final Creator<RecordItem> CREATOR = new RecordItemCreator();

	private long id;
	private long recordId;
	private long itemMetaId;
	private ArrayList data; // of type ItemData
	private ArrayList extras;
	
	
	/**
	 * The id is the clock value negated, so a clock of 1700 ms gives -1700. The data list starts
	 * with one ItemData for the same meta id, so the first-element accessors have something to
	 * read and write.
	 */
	private RecordItem(long recordItemMetaId) {
		this.id = -System.currentTimeMillis();
		this.itemMetaId = recordItemMetaId;
		this.data = new ArrayList();
		this.data.add(new ItemData(recordItemMetaId));
		this.extras = new ArrayList();
	}
	
	/**
	 * This constructor leaves data null, so setData must supply a non-empty list before any value
	 * accessor is called, because they all index element 0.
	 */
	public RecordItem(long id, long recordId, long itemMetaId) {
		super();
		this.id = id;
		this.recordId = recordId;
		this.itemMetaId = itemMetaId;
		this.extras = new ArrayList();
	}
	
	protected RecordItem(Parcel in) {
		id = in.readLong();
		recordId = in.readLong();
		itemMetaId = in.readLong();
		data = in.createTypedArrayList(ItemData.CREATOR);
		extras = in.readArrayList(Long.class.getClassLoader());
	}
	
	public static RecordItem createForItemMeta(long recordItemMetaId) {
		return new RecordItem(recordItemMetaId);
	}
	
	/**
	 * @return the extras
	 */
	public final ArrayList getExtras() {
		return extras;
	}
	
	public final void setRealData(double realData) {
		((ItemData)this.data.get(0)).setRealData(realData);
	}

	public final void setIntData(long intData) {
		((ItemData)this.data.get(0)).setIntData(intData);
	}
	
	public final void setTextData(String textData) {
		((ItemData)this.data.get(0)).setTextData(textData);
	}
	
	/**
	 * @param extras the extras to set
	 */
	public final void setExtras(ArrayList extras) {
		this.extras = extras;
	}
	
	public final void setBlobData(byte[] blobData) {
		((ItemData)this.data.get(0)).setBlobData(blobData);
	}
	
	public final long getIntData() {
		return ((ItemData)this.data.get(0)).getIntData();
	}
	/**
	 * @param data the data to set
	 */
	public final void setData(ArrayList data) {
		this.data = data;
	}
	public final double getRealData() {
		return ((ItemData)this.data.get(0)).getRealData();
	}
	
	public final void setId(long id) {
		this.id = id;
	}
	public final String getTextData() {
		return ((ItemData)this.data.get(0)).getTextData();
	}
	public final void setRecordId(long recordId) {
		this.recordId = recordId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public final byte[] getBlobData() {
		return ((ItemData)this.data.get(0)).getBlobData();
	}
	
	public final long getId() {
		return id;
	}
	public final long getRecordId() {
		return recordId;
	}
	public final long getItemMetaId() {
		return itemMetaId;
	}
	public final ArrayList getData() {
		return data;
	}

	
	@Override
	public String toString() {
		return "RecordItem [id=" + id + ", recordId=" + recordId
				+ ", itemMetaId=" + itemMetaId + ", data=" + data + "]";
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // changing one without the other misreads every later field.
        out.writeLong(id);
        out.writeLong(recordId);
        out.writeLong(itemMetaId);
        out.writeTypedList(data);
        out.writeList(extras);
	}
}
