/*
 * Base screen that shows a fixed heading, a message supplied by a subclass, an emptied third text
 * line, and Buy and Quit buttons. getLayoutId names the layout, and subclasses may replace it. The
 * view lookups in onCreate run after super.onCreate and expect these ids in that layout. The click
 * listeners hold this screen and call back into closeScreen or openStorePage.
 */
package com.syvora.one23recall_trial.licensing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;

public abstract class Greetings extends ProtoActivity
{
	public Button buyButton;
	public Button quitButton;
	
	public abstract String getMessage();
	
	@Override
	public int getLayoutId() {
		return R.layout.greetings;
	}

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        ((TextView)findViewById(R.id.greetings)).setText("Greetings");
		((TextView)findViewById(R.id.greetings_text_2)).setText(getMessage());
		((TextView)findViewById(R.id.greetings_text_3)).setText("");
		
        // If the layout lacks quit_btn or buy_btn, findViewById returns null and setting the
        // listener throws.
        quitButton = (Button)findViewById(R.id.quit_btn);
        quitButton.setOnClickListener(new QuitClickListener(this));

		buyButton = (Button)findViewById(R.id.buy_btn);
    	buyButton.setOnClickListener(new BuyClickListener(this));
    }

	public final void closeScreen()
	{
		finish();
	}
	
	public final void openStorePage() {
		// The store address is built from getPackageName at run time, so it follows whatever
		// package this build is installed as. finish() runs after starting the viewer, so this
		// screen is not left on the back stack behind it.
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://market.android.com/details?id=" + getPackageName())));
		finish();
	}
}
