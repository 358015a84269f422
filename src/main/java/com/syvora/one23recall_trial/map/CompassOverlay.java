/*
 * Draws a direction arrow, centered on the last location it was given, as a map overlay. The
 * constructor loads eighteen arrow images, each turned twenty degrees further than the last, and
 * gives them all the size of the first. updateBearing picks which image draw paints, and
 * setLocation says where it goes. Nothing is drawn until setLocation has been called with a
 * non-null location. The result of updateBearing lets the caller redraw only when the chosen arrow
 * changes.
 */
package com.syvora.one23recall_trial.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.syvora.one23recall_trial.R;

public final class CompassOverlay
  extends Overlay
{
  /**
   * Arrow images by twenty-degree step: index k holds the image for k times 20 degrees.
   */
  private final Drawable[] arrows;
  private final int arrowHeight;
  private final int arrowWidth;
  /**
   * Index into arrows of the image draw paints, kept in 0..17 by updateBearing.
   */
  private int currentIndex;
  private Location location;
  private final Paint paint;
  
  public CompassOverlay(Context context)
  {
    arrows = new Drawable[18];
    currentIndex = 0;
    arrows[0] = context.getResources().getDrawable(R.drawable.arrow_0);
    arrows[1] = context.getResources().getDrawable(R.drawable.arrow_20);
    arrows[2] = context.getResources().getDrawable(R.drawable.arrow_40);
    arrows[3] = context.getResources().getDrawable(R.drawable.arrow_60);
    arrows[4] = context.getResources().getDrawable(R.drawable.arrow_80);
    arrows[5] = context.getResources().getDrawable(R.drawable.arrow_100);
    arrows[6] = context.getResources().getDrawable(R.drawable.arrow_120);
    arrows[7] = context.getResources().getDrawable(R.drawable.arrow_140);
    arrows[8] = context.getResources().getDrawable(R.drawable.arrow_160);
    arrows[9] = context.getResources().getDrawable(R.drawable.arrow_180);
    arrows[10] = context.getResources().getDrawable(R.drawable.arrow_200);
    arrows[11] = context.getResources().getDrawable(R.drawable.arrow_220);
    arrows[12] = context.getResources().getDrawable(R.drawable.arrow_240);
    arrows[13] = context.getResources().getDrawable(R.drawable.arrow_260);
    arrows[14] = context.getResources().getDrawable(R.drawable.arrow_280);
    arrows[15] = context.getResources().getDrawable(R.drawable.arrow_300);
    arrows[16] = context.getResources().getDrawable(R.drawable.arrow_320);
    arrows[17] = context.getResources().getDrawable(R.drawable.arrow_340);
    // Every arrow takes the size of the first image, so the centering offset in draw is the same
    // whichever one is shown.
    arrowWidth = arrows[currentIndex].getIntrinsicWidth();
    arrowHeight = arrows[currentIndex].getIntrinsicHeight();
    for (int i = 0; i <= 17; i++)
    {
      arrows[i].setBounds(0, 0, arrowWidth, arrowHeight);
    }
    paint = new Paint();
    paint.setColor(context.getResources().getColor(R.color.blue));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(3.0F);
    paint.setAlpha(127);
    paint.setAntiAlias(true);
  }
  
  public final void draw(Canvas canvas, MapView mapView, boolean shadow)
  {
    if ((!shadow) && (location != null))
    {
      // Degrees are scaled to the integer microdegrees GeoPoint expects, e.g. 48.858 becomes
      // 48858000.
      GeoPoint geoPoint = new GeoPoint((int)(location.getLatitude() * 1000000.0D), (int)(location.getLongitude() * 1000000.0D));
      Point point = new Point();
      mapView.getProjection().toPixels(geoPoint, point);
      canvas.save();
      // Shifts the origin back by half the arrow size so the image, whose bounds start at 0,0, is
      // centered on the projected pixel. Save and restore keep the shift from reaching later
      // drawing on the same canvas.
      canvas.translate(point.x - arrowWidth / 2, point.y - arrowHeight / 2);
      arrows[currentIndex].draw(canvas);
      canvas.restore();
    }
  }
  
  public final boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when)
  {
    draw(canvas, mapView, shadow);
    // Returning false asks the map for no further animation frame.
    return false;
  }
  
  public final void setLocation(Location location)
  {
    this.location = location;
  }
  
  public final boolean updateBearing(float bearing)
  {
    // Map the bearing onto one of the 18 arrow images (20 degrees each)
    int index = Math.round(-bearing / 360.0F * 18.0F + 180.0F);
    // Adding 180, ten whole turns of 18, leaves the index unchanged modulo 18, and these loops
    // wrap the result into 0..17. Example: bearing 90 gives -4.5 + 180 = 175.5, rounded to 176,
    // less 162 is 14, the 280-degree image, so the arrow turns against the bearing.
    while (index < 0) {
      index += 18;
    }
    while (index > 17) {
      index -= 18;
    }
    boolean changed;
    // True only when the bearing selects a different image, so the caller can skip redrawing
    // otherwise.
    if (index != currentIndex)
    {
      currentIndex = index;
      changed = true;
    }
    else
    {
      changed = false;
    }
    return changed;
  }
  
  public final boolean onTap(GeoPoint geoPoint, MapView mapView)
  {
    // Returning false leaves the tap unhandled by this overlay.
    return false;
  }
}
