/*
 * Drives the Splash activity under Robolectric and checks which welcome page its WebView loads,
 * how its WebViewClient treats market links and ordinary web links, and that the quit button
 * closes it. The second case writes the deleted flag into StartupPrefs before the activity is
 * built, because the page is chosen when the activity is created.
 */
package com.syvora.one23recall_trial.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.StartupPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void showsTheWelcomePageOpensMarketLinksOutsideAndQuits() {
		// setup() runs the activity through create, start and resume, so the HTML has already been
		// handed to the WebView with loadDataWithBaseURL.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		WebView web = (WebView) splash.findViewById(R.id.html);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Welcome to 123Recall Free Trial"));

		// The client is taken from the shadow rather than reached through a page load, so
		// shouldOverrideUrlLoading can be called directly with any URL.
		WebViewClient client = shadowOf(web).getWebViewClient();
		String market = "market://search?q=pname:com.syvora.one23recall";
		// A true return means the activity took over the link itself, here by starting an
		// ACTION_VIEW intent whose data is the unchanged market URI.
		assertTrue(client.shouldOverrideUrlLoading(web, market));
		Intent view = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(market), view.getData());
		// An http link returns false and starts nothing, so the WebView itself loads it in place.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://www.examplesoftware.example"));
		assertNull(shadowOf(splash).getNextStartedActivity());

		splash.quitButton.performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void onceTheSamplesAreDeletedTheOtherPageIsShown() {
		// The flag has to be set before buildActivity, since Splash reads it while it is being
		// created.
		StartupPrefs.setDeleted(RuntimeEnvironment.getApplication());
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		WebView web = (WebView) splash.findViewById(R.id.html);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Thank you for trying 123Recall"));
	}
}
