/*
 * Sets the background of the item's importance indicator to a color chosen by the item's
 * importance level. Each constructor stores the item and one lookup root, either an activity or a
 * view, and finds the indicator once. updateColor reads the item's current importance on every
 * call, so calling it again picks up a changed value.
 */
package com.syvora.one23recall_trial.ui.item;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Item;

public final class ImportanceIndicator {
	private Activity activity;
	private View view;
	private TextView indicator;
	private Item item;

	public ImportanceIndicator(final Activity act, final Item item) {
		this.activity = act;
		this.item = item;
		findIndicatorView();
	}

	public ImportanceIndicator(final View view, final Item item) {
		this.view = view;
		this.item = item;
		findIndicatorView();
	}

	/**
	 * A non-null view takes priority. The view constructor leaves activity null and the activity
	 * constructor leaves view null, so only the supplied root is searched.
	 */
	private void findIndicatorView() {
		if (view != null) {
			indicator = (TextView) view.findViewById(R.id.importance_ind);
		} else {
			indicator = (TextView) activity.findViewById(R.id.importance_ind);
		}
	}

	/**
	 * Maps -1 to blue, 0 to green and 1 to red. Any other value leaves the background unchanged.
	 */
	public final void updateColor() {
		switch (item.getImportance()) {
		case -1:
			indicator.setBackgroundColor(Color.BLUE);
			break;
		case 0:
			indicator.setBackgroundColor(Color.GREEN);
			break;
		case 1:
			indicator.setBackgroundColor(Color.RED);
			break;
		}
	}
}
