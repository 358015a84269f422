package com.syvora.one23recall_trial.actions.designer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored value of a record item, held as an integer, a real, four text slots and two byte
 * arrays.
 */
public class ItemData implements Parcelable {

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ItemData> CREATOR = new ItemDataCreator();

	private long id;
	private long recordItemId;
	private long recordId;
	private long itemMetaId;
	private long intData;
	private double realData;
	private String textData;
	
	private String textData2;
	private String textData3;
	private String textData4;
	private byte[] blobData;
	private byte[] blobSample;
	
	public ItemData(long itemMetaId) {
		// A new item gets a negative id from the clock, so it never equals a non-negative id; two
		// items made in the same millisecond share it.
		this.id = -System.currentTimeMillis();
		this.itemMetaId = itemMetaId;
	}
	
	public ItemData(long id, long recordItemId, long recordId, long itemMetaId,
			long intData, double realData, String textData, String textData2, 
			String textData3, String textData4, byte[] blobData, byte[] blobSample) {
		super();
		this.id = id;
		this.recordItemId = recordItemId;
		this.recordId = recordId;
		this.itemMetaId = itemMetaId;
		this.intData = intData;
		this.realData = realData;
		this.textData = textData;
		this.textData2 = textData2;
		this.textData3 = textData3;
		this.textData4 = textData4;
		this.blobData = blobData;
		this.blobSample = blobSample;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
	 * a field means changing both methods together.
	 */
	protected ItemData(Parcel in) {
		id = in.readLong();
		recordItemId = in.readLong();
		recordId = in.readLong();
		itemMetaId = in.readLong();
		intData = in.readLong();
		realData = in.readDouble();
		textData = in.readString();
		textData2 = in.readString();
		textData3 = in.readString();
		textData4 = in.readString();
		// An array written as null by writeByteArray comes back here as null, not as an empty
		// array.
		blobData = in.createByteArray();
		blobSample = in.createByteArray();
	}

	/**
	 * @param realData the realData to set
	 */
	public final void setRealData(double realData) {
		this.realData = realData;
	}

	/**
	 * @param recordItemId the recordItemId to set
	 */
	public final void setRecordItemId(long recordItemId) {
		this.recordItemId = recordItemId;
	}

	/**
	 * @param textData2 the textData2 to set
	 */
	public final void setTextData2(String textData2) {
		this.textData2 = textData2;
	}

	/**
	 * @param blobSample the blobSample to set
	 */
	public final void setBlobSample(byte[] blobSample) {
		this.blobSample = blobSample;
	}

	/**
	 * @return the blobSample
	 */
	public final byte[] getBlobSample() {
		// Returns the stored array itself, so changes made by the caller show up in this item.
		return blobSample;
	}

	/**
	 * @return the textData2
	 */
	public final String getTextData2() {
		return textData2;
	}

	/**
	 * @param id the id to set
	 */
	public final void setId(long id) {
		this.id = id;
	}

	/**
	 * @param textData the textData to set
	 */
	public final void setTextData(String textData) {
		this.textData = textData;
	}

	/**
	 * @param blobData the blobData to set
	 */
	public final void setBlobData(byte[] blobData) {
		this.blobData = blobData;
	}

	/**
	 * @return the textData3
	 */
	public final String getTextData3() {
		return textData3;
	}

	/**
	 * @param recordId the recordId to set
	 */
	public final void setRecordId(long recordId) {
		this.recordId = recordId;
	}
	
	/**
	 * @return the textData4
	 */
	public final String getTextData4() {
		return textData4;
	}
	
	/**
	 * @param itemMetaId the itemMetaId to set
	 */
	public final void setItemMetaId(long itemMetaId) {
		this.itemMetaId = itemMetaId;
	}

	/**
	 * @param intData the intData to set
	 */
	public final void setIntData(long intData) {
		this.intData = intData;
	}

	/**
	 * @return the recordItemId
	 */
	public final long getRecordItemId() {
		return recordItemId;
	}

	/**
	 * @return the id
	 */
	public final long getId() {
		return id;
	}

	/**
	 * @return the textData
	 */
	public final String getTextData() {
		return textData;
	}

	/**
	 * @return the recordId
	 */
	public final long getRecordId() {
		return recordId;
	}

	/**
	 * @return the itemMetaId
	 */
	public final long getItemMetaId() {
		return itemMetaId;
	}

	/**
	 * @return the intData
	 */
	public final long getIntData() {
		return intData;
	}

	/**
	 * @return the realData
	 */
	public final double getRealData() {
		return realData;
	}

	/**
	 * @return the blobData
	 */
	public final byte[] getBlobData() {
		// Returns the stored array itself, so changes made by the caller show up in this item.
		return blobData;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		// Byte arrays print only their length, so large blobs do not flood the log.
		return "ItemData [id=" + id + ", recordItemId=" + recordItemId
				+ ", recordId=" + recordId + ", itemMetaId=" + itemMetaId
				+ ", intData=" + intData + ", realData=" + realData
				+ ", textData=" + textData + ", textData2=" + textData2
				+ ", textData3=" + textData3 + ", textData4=" + textData4
				+ ", blobData=" + (blobData == null ? "null" : blobData.length)
				+ ", blobSample="
				+ (blobSample == null ? "null" : blobSample.length) + "]";
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
        // This order must match the Parcel constructor field for field.
        out.writeLong(id);
        out.writeLong(recordItemId);
        out.writeLong(recordId);
        out.writeLong(itemMetaId);
        out.writeLong(intData);
        out.writeDouble(realData);
        out.writeString(textData);
        out.writeString(textData2);
        out.writeString(textData3);
        out.writeString(textData4);
        out.writeByteArray(blobData);
        out.writeByteArray(blobSample);
	}

}
