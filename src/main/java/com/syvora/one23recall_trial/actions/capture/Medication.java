package com.syvora.one23recall_trial.actions.capture;

import android.view.Menu;
import android.view.MenuInflater;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.editor.AddressField;
import com.syvora.one23recall_trial.editor.EmailsField;
import com.syvora.one23recall_trial.editor.PhoneListPanel;
import com.syvora.one23recall_trial.editor.PhotoSection;
import com.syvora.one23recall_trial.editor.QuickNameField;
import com.syvora.one23recall_trial.editor.ScheduleSection;
import com.syvora.one23recall_trial.editor.TextNotePanel;
import com.syvora.one23recall_trial.util.DialogUtils;

/**
 * Event editor for a medication. It sets its own fields, labels, validation and menu.
 */
public class Medication extends Event {

  @Override public final int getLayoutId() {
    return R.layout.edit_medication;
  }

  @Override public final String getNameLabel() {
    return "Medication name";
  }

  /**
   * The inherited fields are replaced with medication-specific labels. The phone and address
   * panels get false where Place passes true.
   */
  @Override public final void createFields() {
    nameField = new QuickNameField(this, null);
    reminder = new ScheduleSection(this, "Add When to Take Meds");
    phoneField = new PhoneListPanel(this, "Pharmacy Phone", false);
    emailField = new EmailsField(this, "Email");
    memoField = new TextNotePanel(this, "Memo");
    memoField.limitLines(4);
    photoField = new PhotoSection(this, "Pill & Container Photo");
    addressField = new AddressField(this, "Pharmacy Address", false);
  }

  /**
   * Only the name is required. The check reads the name already stored on item, not the text
   * field. An empty or null name shows a message and blocks the save.
   */
  @Override public final boolean isValid() {
    boolean isValid = true;
    String name = item.getName();
    if (name == null || name.length() == 0) {
      isValid = false;
      DialogUtils.showMessage(this, "Please provide medication name.");
    }
    return isValid;
  }

  /**
   * This inflates edit_medication_note instead of the edit_note menu that Place uses.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the medication note menu XML resource.
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.edit_medication_note, menu);
    return true;
  }
}
