/*
 * Shows an HTML splash page from assets with a quit button. onCreate picks splash2.html unless
 * StartupPrefs.isDeleted is true, in which case it picks splash.html, and loads the page into a
 * JavaScript-enabled WebView whose navigation is handled by a MarketWebViewClient. markDisplayed
 * is a separate static helper that records in the "splash" preferences that the screen was shown.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.StartupPrefs;

import java.io.IOException;

public class Splash extends ProtoActivity {
	public Button quitButton;

	public final int getLayoutId()
	{
		return R.layout.splash;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.quitButton = ((Button)findViewById(R.id.quit_btn));
		this.quitButton.setOnClickListener(new SplashFinishListener(this));

		WebView webview = null;
		String webSource = null;
		try
		{
			webSource = !StartupPrefs.isDeleted(this) 
					? MiscUtils.readString(getAssets().open("splash2.html"))
					: MiscUtils.readString(getAssets().open("splash.html"));
		} catch (IOException e) {
			// On a read error webSource stays null, and the WebView is still loaded below.
			DebugLog.logError(getClass(), "Error : " + e.getMessage());
		}
		webview = (WebView)findViewById(R.id.html);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new MarketWebViewClient(this));
		// With a null base URL, the page is loaded as about:blank, so relative links in it have no
		// site to resolve against.
		webview.loadDataWithBaseURL(null, webSource, "text/html", "UTF-8", 
				null);
	}

	/**
	 * Sets "displayed" in the private "splash" preferences; commit writes
	 * synchronously.
	 */
	public static void markDisplayed(Context context) {
		SharedPreferences sp = context.getSharedPreferences("splash", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("displayed", true);
		editor.commit();
	}
}
