/*
 * Shows a task item. On top of the base note display, it colours the importance indicator, binds a
 * status checkbox that saves on every click, and writes a two-line date text. The box is checked
 * when the item's status is 1.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.ui.item.ImportanceIndicator;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.ReminderPrefs;

import java.util.Date;

public class ViewTask extends ViewQuickNote {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_task;
	}

	@Override
	public final void bindItemContent() {
		DebugLog.logVerbose(getClass(), "In bindItemContent...");

		super.bindItemContent();

		ImportanceIndicator imp = new ImportanceIndicator(this, item);
		imp.updateColor();

		CheckBox statusBox = (CheckBox) findViewById(R.id.task_status);
		statusBox.setChecked(item.getStatus() == 1);
		// The same box is passed in, so the listener saves the state the user has just set.
		statusBox.setOnClickListener(new TaskCheckListener(this, this, statusBox));

		// First line: due date, second line: alert date and time
		TextView dateView = (TextView) findViewById(R.id.due_date);
		// Dash placeholders keep the two-line layout when the item has no events.
		String maintext = " -\n -";
		if (!item.getItemEvents().isEmpty()) {
			// Only the first item event is shown; any later events are ignored.
			maintext = DateUtils.formatDate(((ItemEvent) item.getItemEvents().get(0)).getDateTime());

			long reminderTime = ((ItemEvent) item.getItemEvents().get(0)).getModifiedTime();
			// A modified time of zero means no alert, and the line stays a dash. Otherwise the
			// date comes from that time and the time of day from the reminder preference, so the
			// two halves can come from different sources.
			if (reminderTime != 0) {

				Date alertTime = ReminderPrefs.getReminderDate(this);
				maintext = maintext + String.format(
						"\n%1$s %2$s",
						DateUtils.formatDate(reminderTime),
						DateUtils.formatTime(alertTime.getTime()));
			} else {
				maintext = maintext + "\n -";
			}
		}

		dateView.setText(maintext);

		MiscUtils.setupTitleBar(this, R.id.memo_title, "Memo", true, null);
	}


}
