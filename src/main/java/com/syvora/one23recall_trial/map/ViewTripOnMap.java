/*
 * Shows a recorded trip as a web map. onCreate reads the tag, item and category extras, loads the
 * tripMapAndroid.html template from assets and starts a MapBuildTask. That task calls buildMapHtml
 * in the background, which fills the template's @latlon, @zoom, @markers and @polylines
 * placeholders from the MAP_POINTS extra. displayMap then loads the finished page into the WebView
 * and closes the progress dialog, so it depends on buildMapHtml having set mapHtml first.
 */
package com.syvora.one23recall_trial.map;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.trips.TripUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.MapPoint;
import com.syvora.one23recall_trial.data.Tag;

import java.io.IOException;
import java.util.ArrayList;

public class ViewTripOnMap
  extends ProtoActivity
{
  public Category category;
  private String mapHtml;
  
  public Item item;
  
  private ProgressDialog progressDialog;
  
  public Tag tag;
  private WebView webView;
  
  public ViewTripOnMap() {}
  
  private static String markerScript(MapPoint point, String icon)
  {
    // %s formats each boxed number with its toString, which does not depend on the locale, so the
    // script keeps a dot as the decimal mark.
    return String.format("\nvar startLatLon = new google.maps.LatLng(%1$s,%2$s);\nvar marker = new google.maps.Marker({\nposition: startLatLon,\nicon: \"%3$s\"});\nmarker.setMap(map);\n\n", point.getLatitude(), point.getLongitude(), icon);
  }
  
  private static String polylineScript(ArrayList points, int index)
  {
    String template = "\nvar coordinates%1$s = [%2$s];\nvar myPath%1$s = new google.maps.Polyline({\npath: coordinates%1$s,\nstrokeColor: '#FF0000',\nstrokeOpacity: 1.0,\nstrokeWeight: 2\n});\nmyPath%1$s.setMap(map);\n";
    String coordinates = "";
    for (int i = 0; i < points.size(); i++)
    {
      // Points are joined with a comma between each pair and none after the last.
      coordinates += String.format("new google.maps.LatLng(%1$s, %2$s)", ((MapPoint)points.get(i)).getLatitude(), ((MapPoint)points.get(i)).getLongitude());
      if (i < points.size() - 1) {
        coordinates += ",\n";
      }
    }
    return String.format(template, index, coordinates);
  }
  
  public final void buildMapHtml(String html)
  {
    ArrayList<MapPoint> points = getIntent().getParcelableArrayListExtra("com.syvora.one23recall.MAP_POINTS");
    double maxLat = -91.0D;
    double minLat = 91.0D;
    double maxLon = -181.0D;
    double minLon = 181.0D;
    for (MapPoint point : points)
    {
      double latitude = point.getLatitude();
      double longitude = point.getLongitude();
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
    // The center is the midpoint of the bounding box, e.g. latitudes 51.0 and 51.2 give 51.1.
    String withCenter = html.replace("@latlon", (minLat + maxLat) / 2.0D + "," + (minLon + maxLon) / 2.0D);
    // Great-circle distance across the bounding box in miles (57.2958 degrees per radian, 3958.75 miles earth radius)
    double sinProduct = Math.sin(minLat / 57.2958D) * Math.sin(maxLat / 57.2958D);
    double cosProduct = Math.cos(minLat / 57.2958D) * Math.cos(maxLat / 57.2958D);
    double distance = Math.acos(Math.cos(maxLon / 57.2958D - minLon / 57.2958D) * cosProduct + sinProduct) * 3958.75D;
    int zoom;
    // Wider boxes get smaller zoom levels, e.g. a 0.75 mile diagonal is under 1.0 and gives zoom
    // 15, and 15 miles or more gives 9.
    if (distance < 0.1D) {
      zoom = 18;
    } else if (distance < 0.2D) {
      zoom = 17;
    } else if (distance < 0.5D) {
      zoom = 16;
    } else if (distance < 1.0D) {
      zoom = 15;
    } else if (distance < 2.0D) {
      zoom = 14;
    } else if (distance < 3.0D) {
      zoom = 13;
    } else if (distance < 7.0D) {
      zoom = 12;
    } else if (distance < 15.0D) {
      zoom = 11;
    } else {
      zoom = 9;
    }
    String withZoom = withCenter.replace("@zoom", "" + zoom);
    DebugLog.logVerbose(getClass(), "Zoom = " + zoom);
    String polylines = "";
    ArrayList segment = null;
    boolean segmentEnded = false;
    String markers = "";
    for (int i = 0; i < points.size(); i++)
    {
      MapPoint point = points.get(i);
      // A green marker opens the trip and each segment that follows one that has ended.
      if (i == 0 || segmentEnded)
      {
        segmentEnded = false;
        markers += markerScript(point, "green-dot.png");
      }
      if (segment == null) {
        segment = new ArrayList();
      }
      segment.add(point);
      // A segment ends at the last point or at a point with status 2
      if (i == points.size() - 1 || point.getStatus() == 2)
      {
        ArrayList simplified = new ArrayList();
        // The segment is drawn only after TripUtils.decimate with TOLERANCE has filled simplified.
        TripUtils.decimate(TripUtils.TOLERANCE, segment, simplified);
        // The index of the segment's last point goes into the JavaScript variable names, so it
        // differs for each segment and no polyline overwrites another. The ending point is not
        // carried into the next segment, so no line joins two segments.
        polylines += polylineScript(simplified, i);
        // The ending point gets a blue marker when its status is 2 and a red one otherwise, which
        // happens only at the final point. Example: statuses 0,2,0,0 give green at points 0 and 2,
        // blue at 1, red at 3, and two polylines, one of points 0 to 1 and one of 2 to 3.
        if (point.getStatus() == 2)
        {
          markers += markerScript(point, "blue-dot.png");
          segmentEnded = true;
          segment = null;
        }
        else
        {
          markers += markerScript(point, "red-dot.png");
          segmentEnded = true;
          segment = null;
        }
      }
    }
    String result = withZoom.replace("@markers", markers).replace("@polylines", polylines);
    DebugLog.logVerbose(getClass(), result);
    // The page is kept in mapHtml for displayMap rather than returned, so MapBuildTask passes on
    // only null or an error text.
    mapHtml = result;
  }
  
  public final void displayMap(String result)
  {
    // Relative icon names such as green-dot.png resolve against the app's assets through this base
    // URL.
    webView.loadDataWithBaseURL("file:///android_asset/", mapHtml, "text/html", "UTF-8", null);
    progressDialog.cancel();
  }
  
  @Override
  public final int getLayoutId()
  {
    return R.layout.webview;
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");
    item = getIntent().getParcelableExtra("com.syvora.one23recall.ITEM");
    category = getIntent().getParcelableExtra("com.syvora.one23recall.CATEGORY");
    // The category and tag extras are dereferenced here, so both must be present.
    setTitleText(category.getName() + " - " + tag.getName());
    String html;
    try
    {
      html = MiscUtils.readString(getAssets().open("tripMapAndroid.html"));
    }
    catch (IOException exception)
    {
      DebugLog.logError(getClass(), "Error : " + exception.getMessage());
      // A missing template leaves html null; buildMapHtml then throws on it in the background, and
      // MapBuildTask turns that into an error string.
      html = null;
    }
    webView = findViewById(R.id.html);
    // The map in the template is built by its script, which runs only with JavaScript on.
    webView.getSettings().setJavaScriptEnabled(true);
    findViewById(R.id.category_bar).setVisibility(View.GONE);
    // The view and dialog are set before the task starts, since displayMap uses both when the task
    // finishes.
    progressDialog = ProgressDialog.show(this, "", "Processing map data...");
    new MapBuildTask(this).execute(new String[] { html });
  }
}
