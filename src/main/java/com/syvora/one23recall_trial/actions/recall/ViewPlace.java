/*
 * Shows the same screen as ViewPerson, but with the view_place layout.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.R;

public class ViewPlace extends ViewPerson {

	@Override
	public int getLayoutId() {
		return R.layout.view_place;
	}
}
