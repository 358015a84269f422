/*
 * Fixed set of three email types, Home, Work and Other, keyed by ids 0 to 2 in a lazily built
 * shared map, with their names for display.
 */
package com.syvora.one23recall_trial.data;

import java.util.HashMap;
import java.util.Map;

public final class EmailType {
	
	private int id;
	private String name;
	
	private static Map<Integer, EmailType> TYPE_MAP = null;
	
	private EmailType(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public static Map<Integer, EmailType> getTypeMap() {
		if (TYPE_MAP == null) {
			TYPE_MAP = new HashMap<Integer, EmailType>();
			
			TYPE_MAP.put(0, new EmailType(0, "Home"));
			TYPE_MAP.put(1, new EmailType(1, "Work"));
			TYPE_MAP.put(2, new EmailType(2, "Other"));
		}
		
		return TYPE_MAP;
	}
	
	/**
	 * The array length comes from the map size, but the three slots are filled by hand in id
	 * order, so names[i] is the name of type id i.
	 */
	public static CharSequence[] getNames() {
		int size = getTypeMap().size();
		CharSequence[] names = new CharSequence[size];
		names[0] = "Home";
		names[1] = "Work";
		names[2] = "Other";
		
		return names;
	}
	
	public final String getName() {
		return name;
	}

	@Override
	public final String toString() {
		return "EmailType [id=" + id + ", name=" + name + "]";
	}
}
