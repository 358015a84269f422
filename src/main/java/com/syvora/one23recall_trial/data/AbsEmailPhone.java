package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Abstract parent for Phone and Email objects.
 */

public abstract class AbsEmailPhone
        implements Parcelable {
    public long id;
    public long itemId;
    public int typeId;
    public String label;
    public String name;

    /**
     * New unsaved item.
     * 
     * @param itemId
     */
    public AbsEmailPhone(long itemId) {
        // Unsaved items get a negative id built from the current time. Positive ids therefore mark
        // stored rows, and Item's remove methods rely on that sign.
        this.id = -System.currentTimeMillis();
        this.itemId = itemId;
        this.typeId = 0;
        // The lookup must find type 0, because its result is dereferenced straight away.
        this.label = EmailType.getTypeMap().get(typeId).getName();
    }

    /**
     * @param id
     * @param itemId
     * @param typeId
     * @param name
     * @param label
     */
    public AbsEmailPhone(long id, long itemId, int typeId, String name, String label) {
        this.id = id;
        this.itemId = itemId;
        this.typeId = typeId;
        this.name = name;
        this.label = label;
    }

    /**
     * @return the typeId
     */
    public final int getTypeId() {
        return typeId;
    }

    /**
     * @return the id
     */
    public final long getId() {
        return id;
    }

    /**
     * @return the itemId
     */
    public final long getItemId() {
        return itemId;
    }

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * @param typeId the typeId to set
     */
    public final void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * @param id the id to set
     */
    public final void setId(long id) {
        this.id = id;
    }

    /**
     * @param itemId the itemId to set
     */
    public final void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * @param label the label to set
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * @param name the name to set
     */
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. If one side's order changes
     * alone, every field after the change is garbled.
     */
    protected AbsEmailPhone(Parcel in) {
        id = in.readLong();
        itemId = in.readLong();
        typeId = in.readInt();
        name = in.readString();
        label = in.readString();
    }

    /**
     * This order of fields is the Parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeLong(itemId);
        parcel.writeInt(typeId);
        parcel.writeString(name);
        parcel.writeString(label);
    }

}
