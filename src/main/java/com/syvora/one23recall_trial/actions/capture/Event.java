/*
 * Capture screen for an event item. It builds the name, reminder, phone, email, memo, photo and
 * address fields, requires a name, and arms the item's next alarm after saving. Edited schedule
 * entries come back through onActivityResult, where they are merged into the item's event list
 * before the reminder section is redrawn.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.alarms.AlarmScheduler;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.editor.AddressField;
import com.syvora.one23recall_trial.editor.EmailsField;
import com.syvora.one23recall_trial.editor.PhotoSection;
import com.syvora.one23recall_trial.editor.PhoneListPanel;
import com.syvora.one23recall_trial.editor.QuickNameField;
import com.syvora.one23recall_trial.editor.ScheduleSection;
import com.syvora.one23recall_trial.editor.TextNotePanel;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;

import java.util.Date;

/**
 * Edit an event
 */
public class Event extends Place {

    /**
     * Refreshed in onActivityResult once an edited schedule entry has been merged into the item.
     */
    public ScheduleSection reminder;

    @Override
    public int getLayoutId() {
        return R.layout.edit_event;
    }

    @Override
    public final String getVoiceMemoLabel() {
        // A leading space, then the record label or the play label depending on whether the item
        // has a voice note, then " Alert".
        return " "
                + (getString(item.getVoiceNote() == null ? R.string.record_voice_memo
                : R.string.play_voice_memo)) + " Alert";
    }



    @Override
    public String getNameLabel() {
        return "Event name";
    }

    @Override
    public void createFields() {

        nameField = new QuickNameField(this, null);

        reminder = new ScheduleSection(this, "Reminder");

        phoneField = new PhoneListPanel(this, "Phone", true);
        emailField = new EmailsField(this, "Email");
        memoField = new TextNotePanel(this, "Memo");
        memoField.limitLines(4);
        photoField = new PhotoSection(this, "Photo");
        addressField = new AddressField(this, "Event Address", false);

    }



    /**
     * Checks only the item's name: a null or empty name shows a message and fails validation.
     */
    @Override
    public boolean isValid() {

        boolean isValid = true;
        String etName = item.getName();

        if (etName == null || etName.length() == 0) {
            isValid = false;

            DialogUtils.showMessage(this, "Please provide event name.");
        }

        return isValid;
    }

    @Override
    public final void storeItem() {
        // The item is saved first. scheduleAlarm then uses the item's in-memory events and queries
        // the database only when they are null.
        super.storeItem();

        // Schedule next alarm from now
        AlarmScheduler.scheduleAlarm(this, item);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Request code 1005 returns an edited ItemEvent under the same extra key that
                // AlarmScheduler uses.
                case 1005:

                    ItemEvent evt = (ItemEvent) data
                            .getParcelableExtra("com.syvora.one23recall.ITEM_EVENT");

                    DebugLog.logVerbose(this.getClass(), "Get edited : " + evt);

                    // An id of 0 marks an entry that has no key yet. The clock value cast to int
                    // keeps only its low 32 bits and can come out with either sign, so a positive
                    // result is negated, e.g. 1234567 becomes -1234567.
                    if (evt.getId() == 0) {
                        // pick my own-number key
                        evt.setId((int) (new Date().getTime()));

                        // keep new ids negative

                        if (evt.getId() > 0) {
                            evt.setId(evt.getId() * -1);
                        }

                    }

                    DebugLog.logVerbose(this.getClass(), "ItemEvent id = " + evt.getId() + " size= "
                            + item.getItemEvents().size());

                    // An entry with a matching id is removed and the edited copy is appended, so
                    // it moves to the end of the list; an unmatched id is simply appended.
                    int index = -1;

                    for (int i = 0; i < item.getItemEvents().size(); i++) {
                        if (((ItemEvent) item.getItemEvents().get(i)).getId() == evt.getId()) {
                            index = i;
                            break;
                        }
                    }

                    if (index >= 0) {
                        item.getItemEvents().remove(index);
                    }

                    item.getItemEvents().add(evt);

                    DebugLog.logVerbose(this.getClass(), "Events after add size= "
                            + item.getItemEvents().size());

                    item.setModified(true);

                    // Update reminder
                    this.reminder.refresh();

                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_event_note, menu);
        return true;
    }

}
