/*
 * Holds a category's id and name and passes them between Android components as a Parcelable. The
 * Parcel constructor reads the long id, then the name, in the order writeToParcel writes them, so
 * the two methods must change together.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {
    private long id;
    private String name;

    /**
     * Leaves id at 0 and name null until set by a Parcel read.
     */
    public Category() {
    }

    /**
     * @param id
     * @param name
     */
    public Category(long id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    /**
     * @return the id
     */
    public final long getId() {
        return id;
    }

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    Category(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(name);
    }

    public static final Parcelable.Creator CREATOR = new CategoryCreator();

    @Override
    public String toString() {
        return "Category [id=" + id + ", name=" + name + "]";
    }

}
