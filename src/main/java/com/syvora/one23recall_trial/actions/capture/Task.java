/*
 * Task edit screen built on QuickNote: createFields adds subject, importance, due date and
 * reminder fields plus a memo panel, syncItemFromFields also copies the subject into the item
 * name, and isValid requires that name. Its menu can clear all due-date events or the reminder of
 * the first event.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.editor.DueDateField;
import com.syvora.one23recall_trial.editor.ImportanceField;
import com.syvora.one23recall_trial.editor.QuickNameField;
import com.syvora.one23recall_trial.editor.ReminderDateField;
import com.syvora.one23recall_trial.editor.TextNotePanel;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;

public class Task extends QuickNote {

    public ReminderDateField reminderDateField;

    public DueDateField dueDateField;

    public QuickNameField subjectField;

    public ImportanceField importanceField;

    @Override
    public final int getLayoutId() {
        return R.layout.edit_task;
    }

    @Override
    public final String getNameLabel() {
        return "Subject";
    }


    @Override
    public final void createFields() {

        //subject
        subjectField = new QuickNameField(this, null);

        //importance
        importanceField = new ImportanceField(this, "Importance");

        //reminder field
        MiscUtils.setupTitleBar(
                this,
                R.id.due_date_title,
                "Due date and reminder",
                true,
                null
        );
        // The reminder field is created first because the due date field takes it in its
        // constructor.
        reminderDateField = new ReminderDateField(this);
        dueDateField = new DueDateField(this, reminderDateField);

        //note
        memoField = new TextNotePanel(this, "Memo");
        // Limits the memo panel to four lines.
        memoField.limitLines(4);

    }

    @Override
    public final boolean isValid() {

        boolean isValid = true;

        //a task needs a subject
        if (item.getName() == null) {
            isValid = false;
            DialogUtils.showMessage(this, getString(R.string.task_is_invalid));
        }

        return isValid;

    }

    @Override
    public final void syncItemFromFields() {
        // The parent copies the memo text and stamps new items first; the subject then becomes the
        // item name.
        super.syncItemFromFields();
        item.setName(subjectField.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_task, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The parent handles shared entries such as changing category and clearing the text memo;
        // its return value is ignored and true is returned below.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            case R.id.menu_clear_due_date:

                //move the event to the list of deleted events
                for (ItemEvent itemEvent : (ArrayList<ItemEvent>) this.item.getItemEvents()) {
                    // Each event id is recorded as deleted before the list is cleared, since the
                    // ids are gone once it is empty.
                    this.item.getDeletedEventIds().add(itemEvent.getId());
                }
                this.item.getItemEvents().clear();
                this.item.setModified(true);

                //refresh the date controls
                dueDateField.refresh();
                reminderDateField.refresh();

                break;

            case R.id.menu_clear_reminder_date:

                // With no events there is no reminder to clear, so nothing changes and the item
                // stays unmodified.
                if (!this.item.getItemEvents().isEmpty()) {

                    //clear the reminder of the first event
                    ((ItemEvent) this.item.getItemEvents().get(0)).setModifiedTime(0L);
                    this.item.setModified(true);
                    reminderDateField.refresh();
                }

        }

        return true;

    }

}
