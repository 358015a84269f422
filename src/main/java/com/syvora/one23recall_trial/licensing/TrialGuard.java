/*
 * Restricts item saving in the trial build. A new item, one with a negative id, is allowed only
 * while its category holds no records. Otherwise the user is shown the trial restriction message
 * and the caller gets false.
 */
package com.syvora.one23recall_trial.licensing;

import android.content.Context;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.DialogUtils;

import java.util.List;

public final class TrialGuard
{
	public static boolean allowItem(Context ctx, Item item) {
		// new items are refused once the category already has records
		if (item.getId() < 0L) {
			// Only the size of the result matters here. The second argument is passed as null.
			List items = ItemDao.getInstance(ctx).findByCategory(item.getCategory(), null);
			if (items.size() > 0) {
				DialogUtils.showMessage(ctx, ctx.getString(R.string.trial_records_restriction));
				return false;
			}
		}

		// Items with an id of 0 or more are never blocked.
		return true;
	}
}
