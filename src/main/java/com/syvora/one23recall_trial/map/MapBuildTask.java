/*
 * Builds the trip map page off the main thread by calling buildMapHtml with the first parameter as
 * the template. It then passes displayMap, on the main thread, null on success or an error message
 * if building threw.
 */
package com.syvora.one23recall_trial.map;

import android.os.AsyncTask;

public final class MapBuildTask
  extends AsyncTask
{
  ViewTripOnMap activity;
  
  public MapBuildTask(ViewTripOnMap activity)
  {
    this.activity = activity;
  }
  
  private String buildMap(String... params)
  {
    try
    {
      activity.buildMapHtml(params[0]);
      return null;
    }
    catch (Exception exception)
    {
      return "Error : " + exception.getMessage();
    }
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    return buildMap((String[])params);
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    activity.displayMap((String)result);
  }
}
