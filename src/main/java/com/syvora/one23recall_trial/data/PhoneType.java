/*
 * Holds a fixed catalogue of seven phone types keyed by ids 0 to 6. The catalogue is built into
 * one static map on the first request. getTypeNames sizes its array from that map and fills the
 * names in id order, so position i matches id i.
 */
package com.syvora.one23recall_trial.data;

import java.util.HashMap;
import java.util.Map;

public final class PhoneType
{
  private static Map<Integer, PhoneType> types = null;
  private int id;
  private String name;

  private PhoneType(int id, String name)
  {
    this.id = id;
    this.name = name;
  }

  /**
   * Ids 0 to 3 (Home, Work, Mobile, Other) return true and ids 4 to 6 (the two fax types and
   * Pager) return false. A negative id also returns true.
   */
  public static boolean isStandardType(int typeId)
  {
    return typeId <= 3;
  }

  public static CharSequence[] getTypeNames()
  {
    // The length comes from the map, so the map and these seven assignments must change together.
    // One more map entry leaves a null slot at the end, and one fewer makes names[6] throw.
    CharSequence[] names = new CharSequence[getTypeMap().size()];
    names[0] = "Home";
    names[1] = "Work";
    names[2] = "Mobile";
    names[3] = "Other";
    names[4] = "Home Fax";
    names[5] = "Work Fax";
    names[6] = "Pager";
    return names;
  }

  public static Map<Integer, PhoneType> getTypeMap()
  {
    if (types == null)
    {
      // The map is built only on the first call. Later calls return the same mutable instance, so
      // every caller shares it.
      types = new HashMap<Integer, PhoneType>();
      types.put(Integer.valueOf(0), new PhoneType(0, "Home"));
      types.put(Integer.valueOf(1), new PhoneType(1, "Work"));
      types.put(Integer.valueOf(2), new PhoneType(2, "Mobile"));
      types.put(Integer.valueOf(3), new PhoneType(3, "Other"));
      types.put(Integer.valueOf(4), new PhoneType(4, "Home Fax"));
      types.put(Integer.valueOf(5), new PhoneType(5, "Work Fax"));
      types.put(Integer.valueOf(6), new PhoneType(6, "Pager"));
    }

    return types;
  }

  public final String getName()
  {
    return this.name;
  }

  @Override
  public final String toString()
  {
    return "PhoneType [id=" + this.id + ", name=" + this.name + "]";
  }
}
