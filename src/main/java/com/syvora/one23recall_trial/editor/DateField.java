/*
 * Base class for note fields that show a date on a button, with subclasses supplying getDate,
 * setDate and refresh. The constructor finds the button by id and attaches a DatePickerOpener to
 * it.
 */
package com.syvora.one23recall_trial.editor;

import android.widget.Button;

import com.syvora.one23recall_trial.actions.capture.QuickNote;

import java.util.Date;

public abstract class DateField extends NoteField {
    public Button button;
    public String label;
    public int buttonId;

    /**
     * bindButton runs inside this constructor, before any subclass fields are set.
     */
    public DateField(final QuickNote quickNote, final int buttonId, final String buttonLabel) {
        super(quickNote, buttonLabel);
        // bindButton reads buttonId, so this assignment must come before the call.
        this.buttonId = buttonId;
        this.label = buttonLabel;
        this.bindButton();
    }

    public abstract Date getDate();

    public abstract void setDate(final long millis);

    @Override
    public abstract void refresh();

    public final void bindButton() {
        this.button = (Button)this.note.findViewById(this.buttonId);
        this.button.setOnClickListener(new DatePickerOpener(this));
    }
}
