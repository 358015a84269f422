/*
 * Base screen that shows one item and offers done, edit and delete buttons. onCreate reads the
 * tag, item and category from intent extras, wires the buttons, then calls bindItemContent and
 * updateStatus, in that order. Subclasses override getLayoutId and bindItemContent, and call the
 * superclass's bindItemContent first. Editing starts another activity with request code 1004; an
 * OK result replaces the item and tag and binds the screen again. deleteRecord shows a progress
 * dialog and starts NoteDeleteTask, and onDeleteFinished cancels that dialog, so it can only
 * follow deleteRecord.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.alarms.AlarmScheduler;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.ui.item.VoiceMemoController;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;

public class ViewQuickNote extends ProtoActivity implements View.OnClickListener {

	public VoiceMemoController voiceMemoController;

	public Item item;
	public Tag tag;
	public Category category;
	public ProgressDialog progressDialog;

	public Button doneButton;
	public Button editButton;
	public Button deleteButton;

	private void updateStatus() {

		// Shows the tag name in the category bar if the layout has one, which needs tag to be
		// non-null. It also shows the creation time, or the new-record text when created is 0.
		DebugLog.logVerbose(getClass(), "Item  : " + item);

		View categoryBar = findViewById(R.id.category_bar);
		if (categoryBar != null) {
			categoryBar.setVisibility(View.VISIBLE);
			TextView tagName = (TextView) findViewById(R.id.category);
			tagName.setText(tag.getName());
		}

		TextView createdTimeView = (TextView) findViewById(R.id.record_status);
		// A created value of 0 means the item was never saved, so the new_record string is shown
		// instead of a formatted date.
		createdTimeView.setText(item.getCreated() != 0 ? getResources()
				.getString(R.string.created, DateUtils.formatDateTime(item.getCreated()))
				: getResources().getString(R.string.new_record));
		createdTimeView.setVisibility(View.VISIBLE);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_quick_note;
	}

	public final void onDeleteFinished(String message) {
		// progressDialog is only set by deleteRecord, so this must not run without it. The message
		// argument is ignored.
		progressDialog.cancel();
		Toast.makeText(this, "Record has been deleted!", Toast.LENGTH_SHORT).show();
		// Return to previous page
		setResult(RESULT_OK, new Intent(this, getClass()));
		finish();
	}

	/**
	 * This method is used to display an item's content
	 */
	public void bindItemContent() {

		DebugLog.logVerbose(getClass(), "In bindItemContent...");

		// A new controller is built on every bind, so it follows the current item after an edit.
		// Subclasses use it right after calling this method.
		voiceMemoController = new VoiceMemoController(this,
				item, getMemoTitle());
		voiceMemoController.refreshLabel();

		TextView nameLabel = (TextView) findViewById(R.id.item_name);
		if (nameLabel != null) {
			// A null or empty name hides the label instead of leaving it blank.
			if (item.getName() != null && item.getName().length() > 0) {
				nameLabel.setText(item.getName());
				nameLabel.setVisibility(View.VISIBLE);
			}
			else {
				nameLabel.setVisibility(View.GONE);
			}
		}

		TextView textNote = (TextView) findViewById(R.id.text_note_view);
		if (textNote != null) {
			String note = item.getTextNote();
			// A null or empty note shows placeholder text instead of an empty view.
			if (note == null || note.length() == 0) {
				note = "No text memo";
			}
			textNote.setText(note);
		}
	}

	public String getMemoTitle() {
		return "Memo";
	}

	public final void deleteRecord() {
		// Show progress dialog
		progressDialog = ProgressDialog.show(this, null, "Deleting record...");

		NoteDeleteTask task = new NoteDeleteTask(this);
		task.execute();
	}

	public void removeItem() {
		ItemDao dao = ItemDao.getInstance(this);
		dao.delete(item.getId());

		// Only items in categories 3 and 7 also have their scheduled alarm cancelled after the
		// database delete.
		if (item.getCategory() == 3L
				|| item.getCategory() == 7L) {
			AlarmScheduler.cancelAlarm(this, item);
		}
	}

	public final Item getItem() {
		return this.item;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.logVerbose(getClass(), "onActivityResult...");

		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than OK is ignored, so a cancelled edit keeps the item already shown.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1004:
				// Get updated Item
				DebugLog.logVerbose(getClass(), "Get edited item...");
				// The editor returns the updated item and tag, but the category is kept as it was.
				// Binding again then refreshes every view, including subclass views.
				this.item = data.getParcelableExtra("com.syvora.one23recall.ITEM");
				this.tag = data.getParcelableExtra("com.syvora.one23recall.TAG");
				DebugLog.logVerbose(getClass(), "Voice="
						+ (item.getVoiceNote() == null ? "null"
								: item.getVoiceNote().length + ""));
				bindItemContent();
				updateStatus();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.done_btn:
				// Return to previous page
				Intent intent = new Intent(this, this.getClass());
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.delete_btn:
				// Verify if they really want to delete this item
				DialogUtils.showYesNoDialog(this,
						"Do you want to delete this entry?",
						new NoteDeleteConfirmListener(this));
				break;
			case R.id.edit_btn:
				// Edit the item
				Intent i = new Intent(this, item.getCategoryClass());
				i.putExtra("com.syvora.one23recall.TAG", tag);
				i.putExtra("com.syvora.one23recall.ITEM", item);
				i.putExtra("com.syvora.one23recall.CATEGORY", category);
				// Request code 1004 matches the case in onActivityResult that reloads the edited
				// item.
				startActivityForResult(i, 1004);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");
		item = getIntent().getParcelableExtra("com.syvora.one23recall.ITEM");
		category = getIntent().getParcelableExtra("com.syvora.one23recall.CATEGORY");

		// The category extra is required here; its name becomes the screen title.
		setTitleText(category.getName());

		doneButton = (Button) findViewById(R.id.done_btn);
		doneButton.setOnClickListener(this);

		editButton = (Button) findViewById(R.id.edit_btn);
		if (editButton != null) {
			editButton.setOnClickListener(this);
		}

		deleteButton = (Button) findViewById(R.id.delete_btn);
		if (deleteButton != null) {
			deleteButton.setOnClickListener(this);
		}

		String alarm = getIntent().getStringExtra("com.syvora.one23recall.ALARM");
		// Any non-null alarm extra hides the edit and delete buttons.
		if (alarm != null) {
			// Hide the edit and delete buttons
			editButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}

		// Binding runs before updateStatus. The buttons above are wired first, so they work even
		// while content is being bound.
		bindItemContent();

		DebugLog.logVerbose(getClass(), "created...");

		updateStatus();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstance) {
		super.onRestoreInstanceState(savedInstance);

		// Reads back the keys written in onSaveInstanceState and binds again; updateStatus is not
		// called again here.
		this.category = savedInstance.getParcelable("com.syvora.one23recall.CATEGORY");
		this.tag = savedInstance.getParcelable("com.syvora.one23recall.TAG");
		this.item = savedInstance.getParcelable("com.syvora.one23recall.ITEM");

		bindItemContent();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Uses the same keys as the intent extras, so restoring reads the same objects onCreate
		// received.
		outState.putParcelable("com.syvora.one23recall.CATEGORY", this.category);
		outState.putParcelable("com.syvora.one23recall.TAG", this.tag);
		outState.putParcelable("com.syvora.one23recall.ITEM", this.item);

		super.onSaveInstanceState(outState);
	}
}
