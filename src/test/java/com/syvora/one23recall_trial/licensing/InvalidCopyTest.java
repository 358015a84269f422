/*
 * Robolectric tests of the invalid-copy screen, built with no intent. The first test checks the
 * message text, then that Buy starts a VIEW intent for this package's store page and finishes the
 * screen. The second checks that Quit finishes the screen without starting anything.
 */
package com.syvora.one23recall_trial.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvalidCopyTest {

	@Test
	public void showsTheMessageAndBuyOpensTheMarketPage() {
		InvalidCopy screen = Robolectric.buildActivity(InvalidCopy.class).setup().get();
		assertEquals(screen.getString(R.string.invalid_copy),
				((TextView) screen.findViewById(R.id.greetings_text_2)).getText().toString());

		// The test reads buyButton and quitButton directly as fields of the screen.
		screen.buyButton.performClick();
		Intent buy = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals(Uri.parse("http://market.android.com/details?id=com.syvora.one23recall_trial"), buy.getData());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void quitClosesTheScreen() {
		InvalidCopy screen = Robolectric.buildActivity(InvalidCopy.class).setup().get();
		screen.quitButton.performClick();
		assertTrue(screen.isFinishing());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}
}
