/*
 * Editor section that lists an item's scheduled events and its reminder options. refresh rebuilds
 * every event row from the item's event list, each row with an edit button and a delete icon, and
 * shows the reminder checkboxes and voice memo controls only when events exist. editEvent opens
 * EventDateTime under request code 1005. deleteEvent records the removed event's id on the item,
 * drops the event and refreshes.
 */
package com.syvora.one23recall_trial.editor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.EventDateTime;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.Collections;

public final class ScheduleSection extends NoteField {
    public LinearLayout eventDateTimeLayout;
    public LinearLayout reminderCheckboxLayout;
    public ImageView clearVoiceNoteButton;
    public Button voiceMemoButton;

    public ScheduleSection(final QuickNote quickNote, final String title) {
        super(quickNote, title);
        MiscUtils.setupTitleBar(this.note, R.id.schedule_title, this.title, true, new ScheduleAddClickListener(this));
        this.eventDateTimeLayout = (LinearLayout)this.note.findViewById(R.id.event_datetime_l);
        this.reminderCheckboxLayout = (LinearLayout)this.note.findViewById(R.id.reminder_checkboxes_l);
        this.clearVoiceNoteButton = (ImageView)this.note.findViewById(R.id.fi_clear_voice_note_btn);
        this.voiceMemoButton = (Button)this.note.findViewById(R.id.voice_memo_btn);
    }

    // Opens the event editor; a null event creates a new one
    void editEvent(final ItemEvent event) {
        final Intent intent = new Intent(this.note, EventDateTime.class);
        intent.putExtra("com.syvora.one23recall.CATEGORY", this.note.getCategory());
        intent.putExtra("com.syvora.one23recall.TAG", this.note.getTag());
        intent.putExtra("com.syvora.one23recall.ITEM", this.note.getItem());
        if (event != null) {
            intent.putExtra("com.syvora.one23recall.ITEM_EVENT", event);
        }
        // The edited or new event comes back to the note's activity under request code 1005.
        this.note.startActivityForResult(intent, 1005);
    }

    private boolean hasEvents() {
        return !this.note.getItem().getItemEvents().isEmpty();
    }

    void deleteEvent(final ItemEvent event) {
        // The id is recorded before the event leaves the list, so the item still knows which event
        // to delete.
        this.note.getItem().getDeletedEventIds().add(event.getId());
        this.note.getItem().getItemEvents().remove(event);
        this.note.getItem().setModified(true);
        this.refresh();
    }

    @Override
    public final void refresh() {
        this.eventDateTimeLayout.removeAllViews();
        // This sort changes the item's own list in place, so the list keeps that order after
        // refresh.
        Collections.sort(this.note.getItem().getItemEvents(), new EventTimeComparator(this));
        for (final ItemEvent e : this.note.getItem().getItemEvents()) {
            final LinearLayout layout = new LinearLayout(this.note);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            final Button btn = new Button(this.note);
            btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            String label = DateUtils.formatDayDateTime(e.getDateTime());
            // A repeat value of 0 means the event does not repeat, so only the date and time are
            // shown.
            if (e.getRepeats() != 0) {
                label = label + "\n" + e.describeRepeat();
            }
            btn.setText(label);
            btn.setTextSize(16.0f);
            btn.setOnClickListener(new EventEditListener(this, e));
            layout.addView(btn);
            final ImageView img = new ImageView(this.note);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 3;
            layoutParams.leftMargin = 2;
            img.setLayoutParams(layoutParams);
            img.setBackgroundDrawable(this.note.getResources().getDrawable(R.drawable.round_btn_selector));
            img.setImageBitmap(BitmapFactory.decodeResource(this.note.getResources(), R.drawable.ic_delete));
            img.setOnClickListener(new EventDeleteListener(this, e));
            layout.addView(img);
            this.eventDateTimeLayout.addView(layout);
        }
        if (this.hasEvents()) {
            this.reminderCheckboxLayout.setVisibility(View.VISIBLE);
            this.reminderCheckboxLayout.removeAllViews();
            final String[] reminderTypes = this.note.getResources().getStringArray(R.array.reminder_type_values);
            for (int i = 0; i < reminderTypes.length; ++i) {
                final CheckBox cb = new CheckBox(this.note);
                // The checkbox id doubles as the reminder flag bit
                cb.setId((i != 0) ? (i * 2) : 1);
                cb.setText(reminderTypes[i]);
                cb.setTag("reminder_type");
                // The listener is attached before setChecked, so a box that starts checked also
                // fires it while the rows are rebuilt.
                cb.setOnCheckedChangeListener(new FlagToggleListener(this));
                // A box is checked when its id bit is set in reminderType. For example, a value of
                // 5 checks the boxes with ids 1 and 4.
                cb.setChecked((this.note.getItem().getReminderType() & cb.getId()) != 0);
                this.reminderCheckboxLayout.addView(cb);
            }
        }
        else {
            this.reminderCheckboxLayout.setVisibility(View.GONE);
        }
        // The clear button is shown only when there are events and a voice note is present.
        this.clearVoiceNoteButton.setVisibility((!this.hasEvents() || this.note.getItem().getVoiceNote() == null) ? View.GONE : View.VISIBLE);
        this.voiceMemoButton.setVisibility((this.hasEvents() ? View.VISIBLE : View.GONE));
    }
}
