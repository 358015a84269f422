/*
 * Pair of a mode code and a name that is created only by unparceling and written back with
 * writeToParcel. MODE_DEFAULT and MODE_ALTERNATE name the two mode values 0 and 1.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Menu implements Parcelable {
	
	public static int MODE_DEFAULT = 0;
	public static int MODE_ALTERNATE = 1;
	
	private int mode;
	private String name;
	
	/**
	 * The only constructor here; mode is read before name, matching writeToParcel.
	 */
	Menu(Parcel p) {
		mode = p.readInt();
		name = p.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		return "Menu [mode=" + mode + ", name=" + name + "]";
	}

	/* parcelable stuff */
	public static final Parcelable.Creator<Menu> CREATOR = new MenuCreator();
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(mode);
		p.writeString(name);
	}

}
