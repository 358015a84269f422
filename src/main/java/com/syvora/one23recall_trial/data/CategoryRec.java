/*
 * Carries a category record of id, name and type id as a Parcelable, built either from values or
 * from a Parcel. The fields are package-private with getters only, so after construction only code
 * in this package can change them.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryRec implements Parcelable {
    long id;
    String name;
    int typeId;

    /**
     * Constructor
     *
     * @param id
     * @param name
     * @param typeId
     */
    public CategoryRec(long id, String name, int typeId) {
        super();
        this.id = id;
        this.name = name;
        this.typeId = typeId;
    }

    /**
     * Constructor
     *
     * @param in parcel to read from
     */
    protected CategoryRec(Parcel in) {
        // Reads long, string and int in exactly the order writeToParcel writes them; reordering
        // either side misreads every field after the change.
        this.id = in.readLong();
        this.name = in.readString();
        this.typeId = in.readInt();
    }

    public static final Parcelable.Creator CREATOR = new CategoryRecCreator();


    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getTypeId() {
        return typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeInt(typeId);
    }
}
