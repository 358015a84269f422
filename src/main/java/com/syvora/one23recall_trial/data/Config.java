package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A single setting held as text under an id. The caller chooses how to read it, for example
 * through asBoolean.
 */
public class Config implements Parcelable {
    public static long ID_SHOW_ACTIVE_ALERTS = 0;
    public static long ID_SHOW_TASKS_TODO = 1;
    public static long ID_SHOW_MISSED_ALERTS = 2;
    private long id;
    private String value;

    /**
     * Constructor
     *
     * @param id
     * @param value
     */
    public Config(long id, String value) {
        super();
        this.id = id;
        this.value = value;
    }

    /**
     * The read order of id, then value, must match writeToParcel.
     */
    Config(Parcel in) {
        id = in.readLong();
        value = in.readString();
    }

    /**
     * Returns Boolean value.
     * <p>
     * Note: no validation is done so if the value can't be parsed, false will be
     * returned as minimum.
     */
    public final boolean asBoolean() {
        // Only "true" in any letter case gives true. Null, "yes" and "1" all give false, and
        // nothing is thrown.
        return Boolean.parseBoolean(value);
    }

    /**
     * @return the id
     */
    public final long getId() {
        return id;
    }

    /**
     * @return the value
     */
    public final String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(value);
    }

    public static final Parcelable.Creator CREATOR = new ConfigCreator();

    @Override
    public String toString() {
        return "Config [id=" + id + ", val=" + value + "]";
    }

}
