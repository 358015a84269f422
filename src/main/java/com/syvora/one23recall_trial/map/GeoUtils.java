/*
 * Static helpers that turn locations and items into map points in integer microdegrees and find
 * the center and extent of a list of locations. centerOf and spanOf run the same bounding-box pass
 * over their list and differ only in what they return. Their lists must hold only Location
 * objects, since each element is cast to Location.
 */
package com.syvora.one23recall_trial.map;

import android.hardware.GeomagneticField;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.data.Item;

import java.util.List;

public class GeoUtils
{
  public static double getMagneticVariation(Location location)
  {
    long fixTime = location.getTime();
    long time;
    // Fall back to the current time when the fix carries no timestamp
    if (fixTime == 0L) {
      time = System.currentTimeMillis();
    } else {
      time = fixTime;
    }
    // Declination in degrees east of true north for the fix's position, height and time, from the
    // Android geomagnetic model.
    double declination = new GeomagneticField((float)location.getLatitude(), (float)location.getLongitude(), (float)location.getAltitude(), time).getDeclination();
    DebugLog.logVerbose(GeoUtils.class, "Variation reset to " + declination + " degrees.");
    return declination;
  }
  
  public static GeoPoint itemToGeoPoint(Item item)
  {
    // The int cast truncates toward zero, so 12.3456789 becomes 12345678.
    int latitudeE6 = (int) (item.getLatitude() * 1000000.0D);
    int longitudeE6 = (int) (item.getLongitude() * 1000000.0D);
    return new GeoPoint(latitudeE6, longitudeE6);
  }
  
  public static GeoPoint centerOf(List list)
  {
    double maxLat = -91.0D;
    double minLat = 91.0D;
    double maxLon = -181.0D;
    double minLon = 181.0D;
    // The start values lie outside the valid ranges, so the first location sets all four bounds.
    // An empty list leaves them unchanged and yields the point 0,0. Example: latitudes 10 and 20
    // give (10 + 20) / 2 = 15, returned as 15000000.
    for (Location location : (List<Location>)list)
    {
      double latitude = location.getLatitude();
      double longitude = location.getLongitude();
      if (latitude > maxLat) {
        maxLat = latitude;
      }
      if (latitude < minLat) {
        minLat = latitude;
      }
      if (longitude > maxLon) {
        maxLon = longitude;
      }
      if (longitude < minLon) {
        minLon = longitude;
      }
    }
    return new GeoPoint((int)((minLat + maxLat) / 2.0D * 1000000.0D), (int)((minLon + maxLon) / 2.0D * 1000000.0D));
  }
  
  public static GeoPoint locationToGeoPoint(Location location)
  {
    int latitudeE6 = (int) (location.getLatitude() * 1000000.0D);
    int longitudeE6 = (int) (location.getLongitude() * 1000000.0D);
    return new GeoPoint(latitudeE6, longitudeE6);
  }
  
  public static GeoPoint spanOf(List list)
  {
    double maxLat = -91.0D;
    double minLat = 91.0D;
    double maxLon = -181.0D;
    double minLon = 181.0D;
    for (Location location : (List<Location>)list)
    {
      double latitude = location.getLatitude();
      double longitude = location.getLongitude();
      if (latitude > maxLat) {
        maxLat = latitude;
      }
      if (latitude < minLat) {
        minLat = latitude;
      }
      if (longitude > maxLon) {
        maxLon = longitude;
      }
      if (longitude < minLon) {
        minLon = longitude;
      }
    }
    // The returned GeoPoint holds spans, not a position: its latitude is the height and its
    // longitude the width of the box in microdegrees. For an empty list the start values give
    // -182000000 and -362000000, which Math.abs turns positive.
    int latitudeSpan = Math.abs((int)((maxLat - minLat) * 1000000.0D));
    int longitudeSpan = Math.abs((int)((maxLon - minLon) * 1000000.0D));
    return new GeoPoint(latitudeSpan, longitudeSpan);
  }
}
