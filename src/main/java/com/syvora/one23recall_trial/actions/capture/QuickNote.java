/*
 * Edit activity for a note item that also serves as the base for other edit screens such as Task,
 * which override createFields, isValid and syncItemFromFields. onCreate reads the tag, category
 * and item from intent extras, builds a new item from the category and tag ids when none is given,
 * lays out the header and buttons, lets createFields build the panels and then fills them with
 * refreshControls. Saving runs syncItemFromFields, the trial check and isValid, and when the item
 * is modified writes it through a BackgroundTask whose completion in onComplete returns the item
 * and tag to the caller. Backing out of a modified item offers save, discard or cancel, and speech
 * and voice memo results come back through onActivityResult by request code.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.EditTag;
import com.syvora.one23recall_trial.actions.a.BackgroundTask;
import com.syvora.one23recall_trial.actions.a.TaskCallback;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemImageDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.licensing.TrialGuard;
import com.syvora.one23recall_trial.editor.Refreshable;
import com.syvora.one23recall_trial.editor.TextNotePanel;
import com.syvora.one23recall_trial.editor.VoiceMemoPanel;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Edit screen for a quick note and the parent of other edit activities.
 * <p/>
 * Provides basic functionality which includes the note text, a voice
 * memo field and save and cancel buttons.
 */
public class QuickNote extends ANote implements View.OnClickListener, TaskCallback {

    /**
     * Set to true on creation and after every successful save; when true, onComplete finishes the
     * activity with the item as its result.
     */
    private boolean finishOnSave;

    /**
     * Progress dialog shown while the background save runs; onComplete cancels it whether the save
     * succeeded or not.
     */
    private ProgressDialog savingDialog;

    public TextNotePanel memoField;

    /**
     * Field most recently bound by bindField; dictated text for request codes 1100 and 1105 is
     * written into it.
     */
    public EditText memoInput;

    /**
     * Refreshed after a voice memo is loaded, but only when there is no memoField.
     */
    public VoiceMemoPanel attachmentField;

    public Category category;

    public Tag tag;

    public Item item;

    public Button saveButton;

    public Button cancelButton;

    /**
     * True when the item's id was negative on creation; the same negative-id test makes
     * syncItemFromFields stamp the time.
     */
    public boolean isNewItem;

    /**
     * Every entry must implement Refreshable, because refreshControls casts each one. The same
     * list is returned by getControls.
     */
    public ArrayList controls;

    /**
     * Opens the tag editor to create a new category.
     */
    void openTagEditor(Category targetCategory) {
        Intent intent = new Intent(this, EditTag.class);
        // The tag editor reads a CategoryRec; built-in categories have form type 0.
        intent.putExtra("com.syvora.one23recall.CATEGORY",
                new CategoryRec(targetCategory.getId(), targetCategory.getName(), 0));
        // Request code 1000 matches none of the branches in onActivityResult here, so the editor's
        // result only reaches the superclass.
        startActivityForResult(intent, 1000);
    }

    /**
     * Assigns the item to the given tag and marks it as changed.
     */
    void assignTag(Tag newTag) {
        // Both the tag field and the item's tag id change, so the header, which shows the tag
        // name, and the stored item stay in agreement.
        tag = newTag;
        item.setTagId(newTag.getId());
        Toast.makeText(this, "Done - click \"Save\" to save changes.", Toast.LENGTH_SHORT).show();
        // Marking the item modified makes saveAndExit actually store it and makes the back key ask
        // about unsaved changes.
        item.setModified(true);
        refreshHeader();
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_quick_note;
    }

    @Override
    public String getNameLabel() {
        return "Quick Note";
    }

    @Override
    public final Tag getTag() {
        return tag;
    }

    @Override
    public final Item getItem() {
        return item;
    }

    @Override
    public final Category getCategory() {
        return category;
    }

    /**
     * Set up the panels for the edit screen. This method is called
     * after the item and category are bound.
     */
    public void createFields() {

        //note
        memoField = new TextNotePanel(this, null);

    }

    @Override
    public String getVoiceMemoLabel() {
        // With no voice note this gives a space, the record_voice_memo string and " Memo"; once a
        // note exists the play_voice_memo string is used instead.
        return " " + (
                getString(
                        item.getVoiceNote() == null
                                ? R.string.record_voice_memo
                                : R.string.play_voice_memo)
                ) + " Memo";
    }

    public boolean isValid() {

        boolean isValid = true;

        String textNote = item.getTextNote();
        // A quick note is rejected only when it has neither text nor a voice memo; for example an
        // empty text with a recorded memo passes, and so does text without a memo.
        if ((textNote == null || textNote.length() == 0)
                & item.getVoiceNote() == null) {

            DialogUtils.showMessage(
                    this,
                    getString(R.string.quick_note_is_invalid)
            );
            isValid = false;
        }

        return isValid;

    }

    public void storeItem() {

        //store the item
        ItemDao itemDao = ItemDao.getInstance(this);
        // In this class it is reached from saveAndExit only through runInBackground, on the
        // BackgroundTask.
        itemDao.saveItem(item);

    }

    /**
     * Refresh the edit fields to reflect changes in the data items.
     */
    public void refreshControls() {

        // Every element is cast to Refreshable and refreshed in list order; the list must already
        // exist, and onCreate creates it before createFields runs.
        for (Object control : controls) {
            ((Refreshable) control).refresh();
        }

    }

    /**
     * Extract the fields from the panels and attach them to the Item.
     */
    public void syncItemFromFields() {
        // memoField can be null in subclasses whose createFields does not build one, so the text
        // note is only copied when the panel exists.
        if (memoField != null)
            item.setTextNote(memoField.getNoteText());
        // Only items with a negative id get the current time, and they get it again on every sync,
        // including the one in onSaveInstanceState; items with an id keep their stamp.
        if (item.getId() < 0) {
            item.setTstamp(new Date().getTime());
        }
    }

    /*
     * Activity Results
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            // Request codes come from bindField's action argument; 1105 passes the dictated result
            // to memoInput with a newline separator, 1100 with no separator.
            if (requestCode == 1105) {

                MiscUtils.applySpeechResult(
                        this,
                        memoInput,
                        data,
                        "\n"
                );

            } else if (requestCode == 1106) {

                // The voice memo is attached to the item first, then whichever panel exists is
                // refreshed so it shows the new memo.
                MiscUtils.loadVoiceMemo(this, data, item);
                if (memoField != null) {
                    memoField.refresh();
                } else if (attachmentField != null)
                    attachmentField.refresh();

            } else if (requestCode == 1100) {

                MiscUtils.applySpeechResult(
                        this,
                        memoInput,
                        data,
                        null
                );

            }
        }

        // The superclass is called for every request and result code, including cancelled results
        // and codes not handled above.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {

        // Only a modified item triggers the prompt; an unchanged one leaves through the default
        // back handling.
        if (item.isModified()) {

            AlertDialog check = new AlertDialog.Builder(this).create();
            check.setMessage("The data was changed.");

            DialogInterface.OnClickListener saveListener =
                    new SaveDialogListener(this);
            // Save runs saveAndExit, so the usual trial and validity checks still apply and an
            // invalid note keeps the screen open.
            check.setButton(AlertDialog.BUTTON1, "Save", saveListener);

            DialogInterface.OnClickListener discardListener =
                    new DiscardDialogListener(this);
            // Discard finishes the activity without writing, dropping the changes.
            check.setButton(AlertDialog.BUTTON3, "Discard", discardListener);

            DialogInterface.OnClickListener dismissListener =
                    new QuickNoteDismissListener(this);
            check.setButton(AlertDialog.BUTTON2, "Cancel", dismissListener);

            check.setIcon(android.R.drawable.ic_dialog_alert);

            check.show();

        } else
            super.onBackPressed();

    }

    @Override
    public void onClick(View view) {

        // Cancel finishes directly, skipping the unsaved-changes prompt that the back key shows.
        switch (view.getId()) {
            case R.id.save_btn:
                saveAndExit();
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugLog.logVerbose(this.getClass(), "Entering fetchExtras...");
        // Tag and category must be read before the item, because a missing item is built from
        // their ids.
        tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");
        DebugLog.logVerbose(this.getClass(), tag.toString());
        category = getIntent().getParcelableExtra("com.syvora.one23recall.CATEGORY");
        item = getIntent().getParcelableExtra("com.syvora.one23recall.ITEM");
        if (item == null)
            item = new Item(category.getId(), tag.getId());
        // Computed once here from the id the item arrived with.
        isNewItem = item.getId() < 0;

        DebugLog.logVerbose(this.getClass(), "Entering fetchExtras...");
        setTitleText(category.getName());
        refreshHeader();

        saveButton = (Button) findViewById(R.id.save_btn);
        if (saveButton != null)
            saveButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.cancel_btn);
        if (cancelButton != null)
            cancelButton.setOnClickListener(this);

        // The list is created before createFields so that subclass panels can be collected in it,
        // and refreshControls then loads each one from the item.
        controls = new ArrayList();
        createFields();        // call overridable method in child class to populate panels
        refreshControls();  // refresh the controls with the current data

        // Cleared after the panels are filled, so the screen starts unchanged whatever the setup
        // did to the item.
        item.setModified(false);

        finishOnSave = true;

        //clear temporary images from image DAO
        ItemImageDao imageDao = ItemImageDao.getInstance(this);
        // Runs on every creation, including re-creation after a configuration change.
        imageDao.clearTempImages();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_simple_note, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menu_change_category:

                showCategoryPicker();

                break;

            case R.id.menu_clear_text_memo:

                // The method parameter shadows the item field, hence this.item.
                this.item.setModified(true);

                //clear the text note from the item and the control
                this.item.setTextNote(null);
                // Both the item and the panel are cleared; clearing only the item would let the
                // next syncItemFromFields copy the old text back.
                memoField.getTextNote().setText(null);

                break;

        }
        // Every selection is reported as handled, including ones not matched here; Task calls this
        // first and then handles its own entries.
        return true;

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        DebugLog.logVerbose(this.getClass(), "Entering onRestoreInstanceState...");
        super.onRestoreInstanceState(savedInstanceState);
        // Values saved in onSaveInstanceState replace those read from the intent in onCreate, and
        // the panels are refreshed to show them.
        category = savedInstanceState.getParcelable("com.syvora.one23recall.CATEGORY");
        tag = savedInstanceState.getParcelable("com.syvora.one23recall.TAG");
        item = savedInstanceState.getParcelable("com.syvora.one23recall.ITEM");

        refreshControls();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        DebugLog.logVerbose(this.getClass(), "Entering onSaveInstanceState...");
        // Fields are synced first so that text typed but not yet saved travels in the parceled
        // item.
        syncItemFromFields();
        savedInstanceState.putParcelable("com.syvora.one23recall.CATEGORY", category);
        savedInstanceState.putParcelable("com.syvora.one23recall.TAG", tag);
        savedInstanceState.putParcelable("com.syvora.one23recall.ITEM", item);

        super.onSaveInstanceState(savedInstanceState);

    }

    public final void showCategoryPicker() {

        TagDao tagDao = TagDao.getInstance(this);
        // Only tags of the current category with form type 0 are offered.
        ArrayList tags = tagDao.findByCategoryAndFormType(category.getId(), 0L);

        CharSequence[] tagNames = new CharSequence[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            // Names are built in the same order as tags, so the index of a clicked name selects
            // the matching Tag in the list given to QuickNoteTagListener.
            tagNames[i] = ((Tag) tags.get(i)).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Assign to category");
        builder.setItems(tagNames, new QuickNoteTagListener(this, tags));

        AlertDialog categoryMenu = builder.create();

        DialogInterface.OnClickListener customTagListener =
                new QuickNoteNewTagListener(this);

        // The positive button adds a way to create a new category instead of picking an existing
        // one.
        categoryMenu.setButton(
                AlertDialog.BUTTON1,
                "New category",
                customTagListener
        );

        categoryMenu.show();

    }

    /**
     * Initiates exit from the activity with the changes saved to the data base.
     */
    public void saveAndExit() {

        //get the item data from the fields
        syncItemFromFields();

        //check restrictions on free version and validity of the data
        if (TrialGuard.allowItem(this, item)) {
            // If either the trial check or validation fails, nothing is saved and the screen stays
            // open.
            if (isValid()) {

                // An unchanged item closes without a database write and without setting a result.
                if (!item.isModified()) {   //not changed before quitting

                    finish();

                } else {

                    //save the data to the database with a worker thread
                    savingDialog = ProgressDialog.show(
                            this,
                            null,
                            getResources().getString(R.string.saving),
                            true
                    );
                    // This activity is passed as the task's callback: runInBackground stores the
                    // item and onComplete closes the progress dialog and reports the outcome.
                    new BackgroundTask(this).execute();
                }
            }
        }
    }

    /**
     * Binds the edit control and starts voice recognition for it.
     */
    @Override
    public final void bindField(int action, EditText field) {

        // The field is kept so onActivityResult knows where recognized text goes; action becomes
        // the request code it matches, such as 1100 or 1105.
        this.memoInput = field;

        Intent listenIntent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        listenIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        startActivityForResult(listenIntent, action);

    }

    @Override
    public final void runInBackground() {
        storeItem();
    }

    @Override
    public final ArrayList getControls() {
        return controls;
    }

    @Override
    public final void onComplete(String message) {

        if (savingDialog != null)
            savingDialog.cancel();

        // A null message means success; any other message is shown as a toast and the activity
        // stays open.
        if (message == null) {

            Toast.makeText(
                    this,
                    R.string.changes_saved,
                    Toast.LENGTH_SHORT
            ).show();

            if (finishOnSave) {

                // The result carries the saved item and tag back to the caller.
                Intent result = new Intent(this, this.getClass());
                result.putExtra("com.syvora.one23recall.ITEM", item);
                result.putExtra("com.syvora.one23recall.TAG", tag);
                setResult(RESULT_OK, result);
                finish();

            }
            // Reset so the next save also finishes.
            finishOnSave = true;

        } else {

            Toast.makeText(
                    this,
                    message,
                    Toast.LENGTH_SHORT
            ).show();

        }

    }

    private void refreshHeader() {   //refresh header display.

        DebugLog.logVerbose(this.getClass(), "Item  : " + item);

        View categoryBar = findViewById(R.id.category_bar);
        // Layouts without a category bar skip the tag name; the record status view is used without
        // a null check, so every layout needs it.
        if (categoryBar != null) {
            categoryBar.setVisibility(View.VISIBLE);
            TextView name = (TextView) findViewById(R.id.category);
            name.setText(tag.getName());
        }

        TextView recordStatus = (TextView) findViewById(R.id.record_status);
        // A created time of 0 shows the new-record text; otherwise the time is formatted into the
        // created string.
        if (item.getCreated() != 0) {
            String date = DateUtils.formatDateTime(item.getCreated());
            recordStatus.setText(getResources()
                    .getString(R.string.created, date));
        } else {
            recordStatus.setText(R.string.new_record);
        }

        recordStatus.setVisibility(View.VISIBLE);

    }

}
