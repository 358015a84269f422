/*
 * Robolectric tests of EditMenuSettings, the screen that reorders and hides the home menu's form
 * buttons, checked both on its list rows and on the home menu MainMenuBuilder builds afterwards.
 * Each test clicks row buttons and then done_btn: menu_btn toggles hiding, while move_up_btn and
 * move_down_btn move a row. The resulting order is read back through homeMenu. The sample data has
 * ten forms, with People at position 0 and Quick Notes at 5.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.dao.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditMenuSettingsTest {

	/**
	 * Runs both before and after each test, so the statics holding the database never carry one
	 * test's menu order into another.
	 */
	@Before
	@After
	public void freshDatabase() throws Exception {
		FreshDatabase.forget();
	}

	private static View row(EditMenuSettings screen, int position) {
		// Asks the adapter for the view at a position, so row contents can be read without laying
		// out the list.
		return screen.menuList.getAdapter().getView(position, null, screen.menuList);
	}

	private static String title(EditMenuSettings screen, int position) {
		return ((TextView) row(screen, position).findViewById(R.id.list_item_title)).getText().toString();
	}

	/** The names of the home menu's form buttons, in their order. */
	private static List<String> homeMenu(Activity context) {
		List<String> names = new ArrayList<String>();
		// Only visible items come back, so a hidden form drops out of the list and the list gets
		// shorter.
		MainMenuBuilder builder = new MainMenuBuilder(context);
		for (Object item : builder.getVisibleItems(context))
			names.add(((ItemValueSource) item).getName());
		return names;
	}

	@Test
	public void hideAndMoveThenDoneSavesTheHomeMenu() {
		EditMenuSettings screen = Robolectric.buildActivity(EditMenuSettings.class).setup().get();
		assertEquals("People", title(screen, 0));
		assertEquals("Quick Notes", title(screen, 5));

		// Hiding Quick Notes moves it from position 5 to the last position, 9, with the Hidden
		// subtitle.
		row(screen, 5).findViewById(R.id.menu_btn).performClick();
		assertEquals("Quick Notes", title(screen, 9));
		assertEquals("Hidden", ((TextView) row(screen, 9).findViewById(R.id.list_item_subtitle)).getText().toString());
		// Row 1 (Places) moves above People, then row 2 moves below row 3, giving Places, People,
		// Tasks, Events at the top of the home menu.
		row(screen, 1).findViewById(R.id.move_up_btn).performClick();
		row(screen, 2).findViewById(R.id.move_down_btn).performClick();
		screen.findViewById(R.id.done_btn).performClick();

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		List<String> home = homeMenu(screen);
		// Nine of the ten forms are left visible once Quick Notes is hidden.
		assertEquals(9, home.size());
		assertEquals("Places", home.get(0));
		assertEquals("People", home.get(1));
		assertEquals("Tasks", home.get(2));
		assertEquals("Events", home.get(3));
	}

	@Test
	public void movesWrapAroundAndAShownButtonJoinsTheEndOfTheVisibleRun() {
		EditMenuSettings screen = Robolectric.buildActivity(EditMenuSettings.class).setup().get();
		// Moving the first row up wraps it to the last position, 9, and moving that row down wraps
		// it back to 0.
		row(screen, 0).findViewById(R.id.move_up_btn).performClick();
		assertEquals("People", title(screen, 9));
		row(screen, 9).findViewById(R.id.move_down_btn).performClick();
		assertEquals("People", title(screen, 0));

		// Quick Notes is hidden (moving to 9) and then shown again; it stays at 9 as the end of
		// the visible run, so all ten are visible.
		row(screen, 5).findViewById(R.id.menu_btn).performClick();
		row(screen, 9).findViewById(R.id.menu_btn).performClick();
		assertEquals("Quick Notes", title(screen, 9));
		// With all ten visible, People wraps from 0 to 9 again, behind Quick Notes.
		row(screen, 0).findViewById(R.id.move_up_btn).performClick();
		assertEquals("People", title(screen, 9));
		screen.findViewById(R.id.done_btn).performClick();

		List<String> home = homeMenu(screen);
		// The home menu then starts with Places and ends with Service Providers, Quick Notes and
		// People at positions 7 to 9.
		assertEquals("Places", home.get(0));
		assertEquals("Service Providers", home.get(7));
		assertEquals("Quick Notes", home.get(8));
		assertEquals("People", home.get(9));
	}
}
