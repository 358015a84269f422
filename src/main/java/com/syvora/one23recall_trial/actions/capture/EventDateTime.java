/*
 * Edits when a reminder fires and how it repeats, then returns the edited ItemEvent to the caller.
 * The event comes from the launching Intent, or a new one is made if none is sent. It is kept in
 * the itemEvent field, and every widget listener writes straight into that object. After each
 * change, refreshViews redraws the buttons and shows or hides the repeat rows from the event's
 * current values. The Done button checks the repeat end date, puts the event in the result Intent
 * and closes the screen; Cancel closes it with no result.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class EventDateTime extends ProtoActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener {

	public Tag tag;
	public Item item;
	public ItemEvent itemEvent;
	public Category category;

	public Spinner repeatSpinner;
	public LinearLayout repeatOnLayout;
	public LinearLayout repeatOnDaysLayout;
	public View repeatEveryLayout;
	public View repeatEndsLayout;
	public Spinner repeatEverySpinner;
	public TextView repeatEverySuffix;
	public Button editDateButton;
	public TextView eventDateTimeSummary;
	public Button editTimeButton;
	public RadioGroup eventEndsRadioGroup;
	public Button eventEndDateButton;

	@Override
	public void onClick(View view) {

		// One Calendar serves every picker branch. Each branch first sets it to the event's own
		// start or end time, so the dialog opens on that date or time and not on the current
		// moment.
		Calendar cal = Calendar.getInstance();

		switch (view.getId()) {

		case R.id.done_btn:

			boolean isValid = true;

			// The end date is checked only when the event repeats and the "On" button, id 1, is
			// chosen as the ending. A one-off event, or a repeat that never ends, skips the check.
			if (itemEvent.getRepeats() != 0
					&& itemEvent.getEndInd() == 1) {

				// The end date must be more than one minute (60,000 ms) past now. With now at T,
				// an end date of T + 30 s is rejected, while one of T + 2 min goes on to the next
				// check.
				if (itemEvent.getEndOnDate() <= (System.currentTimeMillis() + (1 * 60 * 1000))) {

					DialogUtils.showMessage(this,
							"Alert repeat end date must be in the future.");

					isValid = false;

				} else if (itemEvent.getEndOnDate() < itemEvent.getDateTime()) {

					DialogUtils
							.showMessage(this,
									"Alert repeat end date must after alert start date.");

					isValid = false;
				}
			}

			if (isValid) {

				Intent intent = new Intent(this, this.getClass());
				intent.putExtra("com.syvora.one23recall.ITEM_EVENT", itemEvent);
				setResult(RESULT_OK, intent);
			} else {
				// If validation fails, the screen stays open so the user can correct the date.
				// Only a valid event reaches the fall-through below.
				break;
			}

			// falls through to close the screen
		case R.id.cancel_btn:

			// Reached from Cancel, or by falling through from a valid Done. Only that Done path
			// sets RESULT_OK before finishing.
			finish();

			break;

		case R.id.edit_date_btn:

			cal.setTime(new Date(itemEvent.getDateTime()));

			// Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so no
			// shift is needed.
			DatePickerDialog pickerDialog = new DatePickerDialog(this,
					new StartDateListener(this, cal), cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			pickerDialog.setTitle("Event date");
			pickerDialog.show();

			break;

		case R.id.edit_time_btn:

			cal.setTime(new Date(itemEvent.getDateTime()));

			// The last argument, false, asks for a 12-hour clock with AM/PM rather than a 24-hour
			// view.
			TimePickerDialog timePickerDialog = new TimePickerDialog(this,
					new TimeSetListener(this, cal),
					cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
					false);
			timePickerDialog.show();

			break;

		case R.id.event_end_date_btn:

			cal.setTime(new Date(itemEvent.getEndOnDate()));

			DatePickerDialog endDatePickerDialog = new DatePickerDialog(this,
					new EndDateListener(this, cal),
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			endDatePickerDialog.setTitle("Event end date");
			endDatePickerDialog.show();

			break;

		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View arg1, int pos, long arg3) {

		// Both spinners share this listener, so the view id decides which field is written.
		if (parent.getId() == R.id.repeat_spinner) {

			DebugLog.logVerbose(this.getClass(), "Selected repeat = " + pos);
			// The spinner position is stored as the repeat code itself, so the entries of
			// event_repeat_values must stay in code order.
			itemEvent.setRepeats(pos);

		} else if (parent.getId() == R.id.repeat_every_spinner) {

			DebugLog.logVerbose(this.getClass(), "Selected repeat every = "
					+ pos);
			// The spinner lists "1" to "30", so position 0 means every 1. Position 2 stores 3, the
			// inverse of the getRepeatEvery() - 1 used to set the first selection.
			itemEvent.setRepeatEvery(pos + 1);
		}

		refreshViews();
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only the weekday boxes carry this tag, and each box's id is its weekday index from 0 to
		// 6. That id is passed on as the day number.
		if ("days_of_week".equals(buttonView.getTag().toString())) {

			DebugLog.logVerbose(this.getClass(), "CheckBox : " + buttonView.getId() + " checked=" + isChecked);

			itemEvent.setDayEnabled(buttonView.getId(), isChecked);
		}

		refreshViews();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		DebugLog.logVerbose(this.getClass(), "RadioButton checked  : "
				+ eventEndsRadioGroup.getCheckedRadioButtonId());
		// The two radio buttons have ids 0 ("Never") and 1 ("On"), so the checked id is stored
		// directly as the end indicator.
		itemEvent.setEndInd(eventEndsRadioGroup.getCheckedRadioButtonId());

		refreshViews();
	}

	private Spinner setupSpinner(int viewId, ArrayAdapter adaptor,
			int initSelection) {

		Spinner spinner = (Spinner) findViewById(viewId);
		adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adaptor);
		// The listener is attached before the first selection is set. A selection callback can
		// therefore write the initial value back into the event.
		spinner.setOnItemSelectedListener(this);
		spinner.setSelection(initSelection);

		return spinner;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.edit_event_datetime;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");
		item = getIntent().getParcelableExtra("com.syvora.one23recall.ITEM");
		itemEvent = getIntent().getParcelableExtra("com.syvora.one23recall.ITEM_EVENT");
		
		// With no event sent in, a fresh ItemEvent supplies the defaults that the spinners, boxes
		// and radio group read below.
		if(itemEvent == null){
			itemEvent = new ItemEvent();
		}
		
		category = getIntent().getParcelableExtra("com.syvora.one23recall.CATEGORY");

		((Button) findViewById(R.id.done_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.cancel_btn)).setOnClickListener(this);

		editDateButton = (Button) findViewById(R.id.edit_date_btn);
		editDateButton.setOnClickListener(this);
		editDateButton.requestFocus();

		editTimeButton = (Button) findViewById(R.id.edit_time_btn);
		editTimeButton.setOnClickListener(this);

		eventEndDateButton = (Button) findViewById(R.id.event_end_date_btn);
		eventEndDateButton.setOnClickListener(this);

		eventDateTimeSummary = (TextView) findViewById(R.id.event_date_time_summary);

		repeatSpinner = setupSpinner(
				R.id.repeat_spinner,
				ArrayAdapter.createFromResource(this,
						R.array.event_repeat_values,
						android.R.layout.simple_spinner_item),
				itemEvent.getRepeats());

		repeatOnLayout = (LinearLayout) findViewById(R.id.repeat_on_l);
		repeatOnDaysLayout = (LinearLayout) findViewById(R.id.repeat_on_days_l);

		repeatEveryLayout = findViewById(R.id.repeat_every_spinner_l);

		repeatEverySuffix = (TextView) findViewById(R.id.repeat_every_spinner_suff);

		List list = new Vector();
		for (int i = 1; i <= 30; i++) {

			list.add("" + i);
		}

		repeatEverySpinner = setupSpinner(R.id.repeat_every_spinner,
				new ArrayAdapter(this, android.R.layout.simple_spinner_item, list),
				itemEvent.getRepeatEvery() - 1);

		repeatEndsLayout = findViewById(R.id.repeat_ends_l);

		eventEndsRadioGroup = (RadioGroup) findViewById(R.id.event_ends_radiogroup);

		// Every view that refreshViews touches must already be assigned at this point. Checking a
		// box with setChecked(true) calls onCheckedChanged, which calls refreshViews.
		for (int i = 0; i < 7; i++) {

			CheckBox day = new CheckBox(this);
			day.setId(i);
			day.setTag("days_of_week");

			day.setText(DateUtils.weekdayNames()[i]);
			day.setOnCheckedChangeListener(this);
			day.setChecked(itemEvent.getDayFlags()[i]);

			repeatOnDaysLayout.addView(day);
		}

		for (int i = 0; i < 2; i++) {

			RadioButton rb = new RadioButton(this);
			rb.setId(i);

			if (i == 0) {

				rb.setText("Never");
			} else {

				rb.setText("On");
			}

			eventEndsRadioGroup.addView(rb);
		}

		// The initial check is made before the listener is attached, so it does not write back
		// into the event.
		eventEndsRadioGroup.check(itemEvent.getEndInd());
		eventEndsRadioGroup.setOnCheckedChangeListener(this);
		
		String title = category.getName();
		// For any category whose id is not 7, the tag name is appended to the title.
		if(category.getId() != 7L){
			title += " - " + tag.getName();
		}
		setTitleText(title);
		
		MiscUtils.setupTitleBar(this,R.id.reminder_title, "Reminder date and time");
		
		MiscUtils.setupTitleBar(this,R.id.recurrence_title, "Recurrence", true, null);
		
		refreshViews();
		
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// These saved copies replace the objects that onCreate read from the Intent, so edits made
		// before the screen was recreated are kept.
		category = savedInstanceState.getParcelable("com.syvora.one23recall.CATEGORY");

		tag = savedInstanceState.getParcelable("com.syvora.one23recall.TAG");

		item = savedInstanceState.getParcelable("com.syvora.one23recall.ITEM");

		itemEvent = savedInstanceState.getParcelable("com.syvora.one23recall.ITEM_EVENT");

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		outState.putParcelable("com.syvora.one23recall.CATEGORY", category);
		outState.putParcelable("com.syvora.one23recall.TAG", tag);
		outState.putParcelable("com.syvora.one23recall.ITEM", item);
		outState.putParcelable("com.syvora.one23recall.ITEM_EVENT", itemEvent);

		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Redraws the screen from itemEvent alone. It holds no state of its own, so it can be called
	 * after any change.
	 */
	public final void refreshViews(){
		
		editDateButton.setText(DateUtils.formatDate(itemEvent.getDateTime()));

		editTimeButton.setText(DateUtils.formatTime(itemEvent.getDateTime()));

		DebugLog.logVerbose(this.getClass(), "Repeats = " + itemEvent.getRepeats());
		
		// only these repeat types show the "repeat every" interval
		if (itemEvent.getRepeats() == 5
				|| itemEvent.getRepeats() == 11
				|| itemEvent.getRepeats() == 12
				|| itemEvent.getRepeats() == 13) {

			repeatEveryLayout.setVisibility(View.VISIBLE);
			DebugLog.logVerbose(this.getClass(), "Repeat every visible...");
			switch (itemEvent.getRepeats()) {

			case 5:

				repeatEverySuffix.setText("days");
				break;

			case 9:

				repeatEverySuffix.setText("weeks");
				break;

			case 11:

				repeatEverySuffix.setText("months");
				break;

			case 12:

				repeatEverySuffix.setText("months");
				break;

			case 13:

				repeatEverySuffix.setText("years");
				break;
			}
		} else {

			DebugLog.logVerbose(this.getClass(), "Repeat every gone...");
			repeatEveryLayout.setVisibility(View.GONE);
		}

		// The weekday checkboxes are shown only for repeat code 9.
		if (itemEvent.getRepeats() == 9) {

			repeatOnLayout.setVisibility(View.VISIBLE);

		} else {

			repeatOnLayout.setVisibility(View.GONE);
		}

		// Code 0 means no repeat, so the end-date row and the summary are hidden.
		if (itemEvent.getRepeats() == 0) {

			repeatEndsLayout.setVisibility(View.GONE);
			eventDateTimeSummary.setVisibility(View.GONE);

		} else {

			repeatEndsLayout.setVisibility(View.VISIBLE);
			eventDateTimeSummary.setVisibility(View.VISIBLE);

			String desc = itemEvent.describeRepeat();

			// If describeRepeat returns null or an empty string, the fixed text "Do not repeat" is
			// shown instead.
			if (desc == null || desc.length() == 0) {

				desc = "Do not repeat";
			}

			eventDateTimeSummary.setText(desc);
		}

		eventEndDateButton.setText(DateUtils.formatDate(itemEvent
				.getEndOnDate()));

	}

}
