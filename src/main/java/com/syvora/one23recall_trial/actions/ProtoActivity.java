/*
 * Base for screens with a custom title bar. onCreate requests the custom-title feature, inflates
 * the subclass's getLayoutId layout, installs title_bar and fills it with the window title.
 * Subclasses call setTitleText afterwards to replace it, and null restores the window title.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;

public abstract class ProtoActivity extends Activity
{

		public abstract int getLayoutId();
		
		public void setTitleText(String text) {
			
			TextView title = (TextView)findViewById(R.id.title);
			title.setText((text != null) ? text : getWindowTitle());
		}
		
		public String getWindowTitle() {
			return getTitle().toString();
		}
		
		public void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
		    // Must be requested before setContentView, and title_bar can only be set after it.
		    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(getLayoutId());
			
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.title_bar);
			
			setTitleText(null);
		}
}
