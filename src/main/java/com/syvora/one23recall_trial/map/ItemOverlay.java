/*
 * Holds the map items of one overlay and computes the joint center and extent of the items in all
 * overlays on its map view. Items are kept in a list that createItem reads by index, and
 * addOverlay appends to that list before calling populate. getCenter sets the latitude and
 * longitude spans as a side effect, so their getters return 0 until it has run and afterwards the
 * values from its last call.
 */
package com.syvora.one23recall_trial.map;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemOverlay
  extends com.a.a.a_2
{
  private GeoPoint center;
  /**
   * The items in the order added; createItem indexes into this list, so the index must be below
   * size().
   */
  private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
  private int latitudeSpan;
  private MapView mapView;
  private int longitudeSpan;
  
  public ItemOverlay(Drawable drawable, MapView mapView)
  {
    super(boundCenter(drawable), mapView);
    this.mapView = mapView;
  }
  
  public final void addOverlay(OverlayItem overlayItem)
  {
    DebugLog.logVerbose(getClass(), "Add new overlay");
    items.add(overlayItem);
    populate();
  }
  
  @Override
  protected final boolean a(int index)
  {
    return true;
  }
  
  @Override
  protected final OverlayItem createItem(int index)
  {
    return items.get(index);
  }
  
  @Override
  public final void draw(Canvas canvas, MapView mapView, boolean shadow)
  {
    // The shadow flag is replaced by false on every pass.
    super.draw(canvas, mapView, false);
  }
  
  public final int getLatitudeSpan()
  {
    return latitudeSpan;
  }
  
  public final int getLongitudeSpan()
  {
    return longitudeSpan;
  }
  
  public final int size()
  {
    return items.size();
  }
  
  public final GeoPoint getCenter()
  {
    // Every overlay on the map view is cast to ItemOverlay, so the map must hold no other overlay
    // type while this runs.
    Iterator iterator = mapView.getOverlays().iterator();
    int maxLat = -91000000;
    int minLat = 91000000;
    int maxLon = -181000000;
    int minLon = 181000000;
    // Bounding box over the items of every overlay on the map
    while (iterator.hasNext())
    {
      for (OverlayItem overlayItem : ((ItemOverlay)iterator.next()).items)
      {
        int latitudeE6 = overlayItem.getPoint().getLatitudeE6();
        int longitudeE6 = overlayItem.getPoint().getLongitudeE6();
        if (latitudeE6 > maxLat) {
          maxLat = latitudeE6;
        }
        if (latitudeE6 < minLat) {
          minLat = latitudeE6;
        }
        if (longitudeE6 > maxLon) {
          maxLon = longitudeE6;
        }
        if (longitudeE6 < minLon) {
          minLon = longitudeE6;
        }
      }
    }
    // With no items at all, the bounds keep their start values: the spans become 182000000 and
    // 362000000 and the center 0,0. Example: latitudes 10000000 and 20000000 give a span of
    // 10000000 and a center latitude of 15000000.
    latitudeSpan = Math.abs(maxLat - minLat);
    longitudeSpan = Math.abs(maxLon - minLon);
    DebugLog.logVerbose(getClass(), "Min/Max lat calculated " + minLat + " : " + maxLat);
    DebugLog.logVerbose(getClass(), "Min/Max lon calculated " + minLon + " : " + maxLon);
    center = new GeoPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2);
    return center;
  }
}
