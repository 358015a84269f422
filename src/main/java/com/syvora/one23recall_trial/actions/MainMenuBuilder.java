/*
 * Builds the main menu from stored menu buttons, categories and user designed forms. The
 * constructor splits them once into visible entries, taken from buttons with a non-negative
 * display sequence, and hidden ones, meaning categories and forms with no matching visible entry.
 * addFormButtons, addMoreFormsButton and getHiddenForms then work from those lists. Click
 * listeners created here hold the builder and read its context, which bindHeaderButtons and
 * several listeners cast to Activity. loadMenuButtons queries again and leaves the
 * construction-time lists untouched.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.alarms.TimestampStore;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.actions.designer.store.FormStore;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ConfigFlags;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.MenuButtonDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.MenuButton;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;

public final class MainMenuBuilder {

	/**
	 * Package-private so the click listeners can reach it; it is expected to be an Activity.
	 */
	Context context;
	private ArrayList categories;
	private ArrayList menuButtons;
	private ArrayList forms;
	private ArrayList hiddenForms;
	private ArrayList visibleItems;

	public MainMenuBuilder(Context context) {
		this.context = context;
		loadData();
	}

	private void loadData() {
		menuButtons = MenuButtonDao.getInstance(context).findAll();
		categories = CategoryDao.getInstance(context).findAll();
		forms = FormStore.getInstance(context).findAll();

		hiddenForms = new ArrayList();
		visibleItems = new ArrayList();

		for (Iterator iter = menuButtons.iterator(); iter.hasNext();) {
			MenuButton btn = (MenuButton) iter.next();

			// form type 0 is a built-in form, 1 a user designed form
			if (btn.getDisplaySeq() >= 0)
				if (btn.getFormType() == 0) {
					ItemValueSource entry = MenuEntryFactory.create(btn
							.getFormId());
					visibleItems.add(entry);

				} else if (btn.getFormType() == 1) {
					// Every form whose timestamp equals the button's form id is added, not just
					// the first.
					for (Iterator iterator = forms.iterator(); iterator
							.hasNext();) {
						Form form = (Form) iterator.next();
						if (btn.getFormId() == form.getTimestamp())
							visibleItems.add(form);
					}
				}

		}

		hiddenForms = new ArrayList();

		// A category is hidden when no visible type-0 entry has a timestamp equal to its id; its
		// hidden entry comes from the factory.
		for (Iterator iter = categories.iterator(); iter.hasNext();) {
			Category cat = (Category) iter.next();
			boolean found = false;
			for (Iterator iterator = visibleItems.iterator(); iterator.hasNext();) {
				ItemValueSource item = (ItemValueSource) iterator.next();

				// Built-in entries are matched only against visible entries with form type 0. This
				// keeps a user form with the same timestamp from hiding a category.
				if (item.getTimestamp() == cat.getId()
						&& item.getFormType() == 0) {
					found = true;
					break;
				}
			}
			if (!found)
				hiddenForms.add(MenuEntryFactory.create(cat.getId()));
		}

		// Worked case: a button with display sequence -1, type 1 and form id 500 is skipped above,
		// so form 500 finds no visible match and is listed as hidden.
		for (Iterator iter = forms.iterator(); iter.hasNext();) {
			Form form = (Form) iter.next();
			boolean found = false;

			for (Iterator iterator = visibleItems.iterator(); iterator.hasNext();) {
				ItemValueSource item = (ItemValueSource) iterator.next();

				// User forms are matched only against visible entries with form type 1.
				if (item.getTimestamp() == form.getTimestamp()
						&& item.getFormType() == 1) {
					found = true;
					break;
				}
			}
			if (!found)
				hiddenForms.add(form);
		}
	}

	/**
	 * Clears the layout and adds one row per item. Each row has a weighted main button that
	 * browses through onFormChosen with newRecord false, and an add button that passes newRecord
	 * true. Returns the parking button, the last one if several match, or null when there is none.
	 */
	public final Button addFormButtons(LinearLayout layout, ArrayList items) {
		layout.removeAllViews();
		ItemValueSource item;
		Button button = null;

		for (Iterator iter = items.iterator(); iter.hasNext();) {
			item = (ItemValueSource) iter.next();
			LinearLayout formButton = new LinearLayout(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			formButton.setLayoutParams(lp);
			layout.addView(formButton);

			Button b = new Button(context);
			LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
			b.setLayoutParams(buttonLp);

			b.setGravity(Gravity.LEFT);

			// An image stored on the item takes precedence. Otherwise getIconResId() is passed as a
			// drawable resource id.
			if (item.getIcon() != null) {
				b
						.setCompoundDrawablesWithIntrinsicBounds(
								new BitmapDrawable(BitmapFactory.decodeByteArray(item
										.getIcon(), 0, item.getIcon().length)),
								null, null, null);

			} else {
				b.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0,
						0);
			}

			b.setText(item.getName());
			b.setTextSize(20);
			b.setOnClickListener(new MenuItemClickListener(this,
					item));
			formButton.addView(b);

			// the car parking entry is only enabled while a park spot is stored
			if (item.getFormType() == 0
					&& item.getTimestamp() == 8L) {
				button = b;
				// The park spot is checked at build time, so the enabled state is not refreshed
				// until addFormButtons runs again.
				boolean parkSetForToday = ItemDao.getInstance(context)
						.getParkSpot() != null;
				b.setEnabled(parkSetForToday);
				if (!parkSetForToday)
					b
							.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_main_bnw_park,
									0, 0, 0);
			}
			ImageButton addButton = new ImageButton(context);
			LinearLayout.LayoutParams addBtnLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			addButton.setLayoutParams(addBtnLp);
			addButton.setImageBitmap(BitmapFactory.decodeResource(context
					.getResources(), R.drawable.ic_input_add));
			addButton.setOnClickListener(new AddMenuItemClickListener(
					this, item));

			formButton.addView(addButton);
		}

		return button;
	}

	/**
	 * The parameter is unused, and the builder's own list is returned, so changes made by a caller
	 * alter the builder's state.
	 */
	public final ArrayList getVisibleItems(Context context) {
		return visibleItems;
	}

	/**
	 * Needs the hosting activity's layout to contain all four header buttons. Each config flag
	 * hides its button with GONE, while search is always bound.
	 */
	public final void bindHeaderButtons() {
		ImageButton btn = (ImageButton) ((Activity) context)
				.findViewById(R.id.alarm_list_btn);
		if (ConfigFlags.isActiveAlertsShown(context)) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new ActiveAlertsClickListener(
					this));
		} else {
			btn.setVisibility(View.GONE);
		}

		btn = (ImageButton) ((Activity) context)
				.findViewById(R.id.missed_alarm_list_btn);
		// With the flag on but no stored shutdown time, the button is INVISIBLE, keeping its space
		// in the header, rather than GONE.
		if (ConfigFlags.isMissedAlertsShown(context)) {
			boolean isVisible = TimestampStore.getShutdownTime(context) != null;
			if (isVisible) {
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new MissedAlertsClickListener(
						this));
			} else {
				btn.setVisibility(View.INVISIBLE);
			}
		} else {
			btn.setVisibility(View.GONE);
		}

		btn = (ImageButton) ((Activity) context)
				.findViewById(R.id.todo_today_list_btn);
		if (ConfigFlags.isTasksTodoShown(context)) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new TodoTodayClickListener(
					this));
		} else {
			btn.setVisibility(View.GONE);
		}

		btn = (ImageButton) ((Activity) context).findViewById(R.id.search_btn);
		btn.setOnClickListener(new SearchClickListener(this));

	}

	/**
	 * Adds nothing when no forms were hidden at construction; otherwise the button opens
	 * ListHiddenForms.
	 */
	public final void addMoreFormsButton(LinearLayout layout) {
		if (!hiddenForms.isEmpty()) {
			Button b = new Button(context);
			LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
			b.setLayoutParams(buttonLp);

			b.setGravity(Gravity.LEFT);

			b.setText("More forms >");
			b.setTextSize(20);
			b.setOnClickListener(new MoreFormsClickListener(this));

			layout.addView(b);
		}
	}

	/**
	 * Unlike loadData, this keeps buttons of every display sequence and links a type-1 button only
	 * to the first form with a matching timestamp. A button with no match is returned without
	 * setForm being called.
	 */
	public final ArrayList loadMenuButtons() {
		ArrayList btns = MenuButtonDao.getInstance(context).findAll();
		ArrayList forms = FormStore.getInstance(context).findAll();

		for (Iterator iterator = btns.iterator(); iterator.hasNext();) {
			MenuButton btn = (MenuButton) iterator.next();
			DebugLog.logVerbose(getClass(), "Menu btn : " + btn);
			if (btn.getFormType() == 0) {
				btn.setForm(MenuEntryFactory.create(btn.getFormId()));

			} else if (btn.getFormType() == 1)
				for (Iterator iter = forms.iterator(); iter.hasNext();) {
					Form form = (Form) iter.next();
					if (btn.getFormId() == form.getTimestamp()) {
						btn.setForm(form);
						break;
					}
				}

		}

		return btns;
	}

	/**
	 * The same list instance the builder holds, filled at construction.
	 */
	public final ArrayList getHiddenForms() {
		return hiddenForms;
	}
}
