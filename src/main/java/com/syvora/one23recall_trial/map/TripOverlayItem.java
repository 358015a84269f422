/*
 * Map overlay item titled with the item's name, with the item's text note as its snippet; the item
 * itself is kept alongside.
 */
package com.syvora.one23recall_trial.map;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.syvora.one23recall_trial.data.Item;

public final class TripOverlayItem
  extends OverlayItem
{
  private Item item;
  
  public TripOverlayItem(GeoPoint geoPoint, Item item)
  {
    super(geoPoint, item.getName(), item.getTextNote());
    this.item = item;
  }
}
