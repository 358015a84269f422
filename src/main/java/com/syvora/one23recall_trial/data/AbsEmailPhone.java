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
    public int emailTypeId;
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
        this.emailTypeId = 0;
        // The lookup must find type 0, because its result is dereferenced straight away.
        this.label = EmailType.getTypeMap().get(emailTypeId).getName();
    }

    /**
     * @param id
     * @param itemId
     * @param emailTypeId
     * @param name
     * @param label
     */
    public AbsEmailPhone(long id, long itemId, int emailTypeId, String name, String label) {
        this.id = id;
        this.itemId = itemId;
        this.emailTypeId = emailTypeId;
        this.name = name;
        this.label = label;
    }

    /**
     * @return the emailTypeId
     */
    public final int getEmailTypeId() {
        return emailTypeId;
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
     * @param emailTypeId the emailTypeId to set
     */
    public final void setEmailTypeId(int emailTypeId) {
        this.emailTypeId = emailTypeId;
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
        emailTypeId = in.readInt();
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
        parcel.writeInt(emailTypeId);
        parcel.writeString(name);
        parcel.writeString(label);
    }

}
