/*
 * Starts the launcher activity under Robolectric and checks the button area is filled before the
 * failed licence check sends the user to InvalidCopy and closes Startup.
 */
package com.syvora.one23recall_trial.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.licensing.InvalidCopy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Test
	public void launcherBuildsTheMenuThenTheFailedLicenceCheckOpensInvalidCopy() {
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();

		// Buttons are added to button_space while the activity is set up, so at least one child
		// must be present even though the activity then finishes.
		assertTrue(((LinearLayout) startup.findViewById(R.id.button_space)).getChildCount() > 0);
		// The first intent Startup starts names InvalidCopy, and isFinishing shows Startup ends
		// itself instead of staying under it.
		Intent next = shadowOf(startup).getNextStartedActivity();
		assertEquals(InvalidCopy.class.getName(), next.getComponent().getClassName());
		assertTrue(startup.isFinishing());
	}
}
