/* Stand-in for the maps add-on's MapActivity: a plain Activity that hosts a MapView. */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
