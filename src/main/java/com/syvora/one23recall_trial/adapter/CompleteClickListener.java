/*
 * Click handler that TaskItemAdapter attaches to a row's completion checkbox; each click saves the
 * row's item with the checkbox's current checked state through ItemDao.
 */
package com.syvora.one23recall_trial.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Item;

final class CompleteClickListener implements View.OnClickListener {
	
    private final Item item;
    final TaskItemAdapter adapter;
	private final CheckBox cb;

    CompleteClickListener(TaskItemAdapter _adapter, Item _item, CheckBox _cb) {
		adapter=_adapter;
        item = _item;
        cb=_cb;
    }

	@Override
	public final void onClick(View v) {
		// isChecked is read after the CheckBox has already toggled itself, so the saved status is
		// the new one.
		ItemDao.getInstance(adapter.activity).saveWithStatus(item, cb.isChecked());
	}
}
