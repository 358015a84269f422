/*
 * Edits one record of a personal form. onCreate reads the form, tag and record from intent extras,
 * loads the form's items from FormItemStore keyed by the form timestamp, and has the form build
 * its editor into the container. Form fields call back through the CustomFormHost methods to start
 * speech input, sound recording or the camera. speechInput, speechSeparator, pendingField and
 * photoPath remember the target until onActivityResult routes the answer by request code. saveData
 * validates the form, applies the changes and enforces the trial's one-new-record limit. It then
 * runs a BackgroundTask: runInBackground stores the record, and onComplete returns the record, the
 * modified flag and the tag to the caller.
 */
package com.syvora.one23recall_trial.actions;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.ARecord;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.PhotoItem;
import com.syvora.one23recall_trial.actions.designer.meta.RecordDataSink;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.actions.designer.store.RecordStore;
import com.syvora.one23recall_trial.actions.a.BackgroundTask;
import com.syvora.one23recall_trial.actions.a.TaskCallback;
import com.syvora.one23recall_trial.dao.ItemImageDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.ImageUtils;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.StartupPrefs;

import java.io.File;
import java.util.ArrayList;

public class EditCustomForm extends ProtoActivity
        implements MediaPlayer.OnCompletionListener, TaskCallback, CustomFormHost {
    /**
     * Shared by saving and voice-memo playback. onComplete cancels it after a save, and
     * onCompletion cancels it after playback.
     */
    ProgressDialog progressDialog;
    private LinearLayout container;
    private String photoPath;
    /**
     * Set by takePhoto, recordVoiceMemo and setGalleryField, and read in onActivityResult. A new
     * request overwrites it, so only one pending field request is tracked at a time.
     */
    private RecordDataSink pendingField;
    Form form;
    Tag tag;
    /**
     * Loaded on the first "change category" menu use and reused after that.
     */
    ArrayList categories;
    ARecord record;
    private EditText speechInput;
    private String speechSeparator;
    /**
     * Set from form.saveChanges in saveData and reset to false in onCreate. It is returned to the
     * caller in onComplete.
     */
    boolean modified;

    // Validates the form and, if anything changed, saves the record in the background.
    static void saveData(EditCustomForm activity) {
        DebugLog.logVerbose(activity.getClass(), "In save data...");
        // validate returns null when the form is valid. Otherwise the message is shown and nothing
        // is saved.
        String error = activity.form.validate(activity);
        if (error != null) {
            DialogUtils.showMessage(activity, error);
        } else {
            activity.modified = activity.form.saveChanges();
            if (activity.modified) {
                boolean allowed;
                // An id of 0 or more marks a stored record. A negative id is a new record, which
                // is allowed only while queryRecords returns nothing. For example, a record with
                // id -1 is refused when one record already exists.
                if (activity.record.getId() >= 0L) {
                    allowed = true;
                } else if (RecordStore.getInstance(activity).queryRecords(false, null).size() <= 0) {
                    allowed = true;
                } else {
                    // The trial version allows only a single new record.
                    DialogUtils.showMessage(activity, activity.getString(R.string.trial_records_restriction));
                    allowed = false;
                }
                if (allowed) {
                    // The dialog cannot be cancelled, so it stays until onComplete closes it.
                    activity.progressDialog = ProgressDialog.show(activity, null,
                            activity.getResources().getString(R.string.saving), false);
                    new BackgroundTask(activity).execute();
                }
            } else {
                // With no changes the activity finishes without calling setResult, so the caller
                // receives the default RESULT_CANCELED.
                activity.finish();
            }
        }
    }

    @Override
    public final void startVoiceInput(int requestCode, EditText field, String separator) {
        // Kept so that the 1105 result can be written into this field with this separator.
        speechInput = field;
        speechSeparator = separator;
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Request codes used here are 1105 for speech, 1106 for sound recording, 1107 for the
        // camera and 11008 for image items. onActivityResult dispatches on them.
        startActivityForResult(i, 1105);
    }

    @Override
    public final void setGalleryField(RecordDataSink fi) {
        pendingField = fi;
    }

    @Override
    public final void playVoiceMemo(byte[] result) {
        try {
            // The returned dialog stays up during playback. Passing this activity as the listener
            // lets onCompletion release the player and cancel that dialog.
            progressDialog = MiscUtils.playVoiceMemo(this, result, this);
        } catch (Exception ex) {
            DialogUtils.showMessage(this, "Can't play file : " + ex.getMessage());
        }
    }

    /**
     * Falls back to the window title when text is null.
     */
    @Override
    public final void setTitleText(String text) {
        ((TextView) findViewById(R.id.title)).setText(text != null ? text : getWindowTitle());
    }

    @Override
    public final void recordVoiceMemo(RecordDataSink callbackField) {
        pendingField = callbackField;

        Intent i = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        startActivityForResult(i, 1106);
    }

    @Override
    public final void onComplete(String error) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (error == null) {
            Toast.makeText(this, R.string.changes_saved, Toast.LENGTH_SHORT).show();
            // The result carries the record after saveRecord, the modified flag and the current
            // tag, which the category menu may have changed.
            Intent i = new Intent(this, getClass());
            i.putExtra("com.syvora.one23recall.ITEM", record);
            i.putExtra("com.syvora.one23recall.MODIFIED", modified);
            i.putExtra("com.syvora.one23recall.TAG", tag);
            setResult(RESULT_OK, i);
            finish();
        } else {
            // On error the activity stays open with its edits, so the user can save again.
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void runInBackground() {
        DebugLog.logVerbose(getClass(), "In saving/running...");
        // Called through BackgroundTask, which the TaskCallback interface links to this activity.
        // The record's id is logged after the store call.
        RecordStore.getInstance(this).saveRecord((Record) record);
        DebugLog.logVerbose(getClass(), "currentRec id = " + record.getId());
    }

    @Override
    public final void takePhoto(RecordDataSink elem) {
        pendingField = elem;
        //Launch the camera...
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to one fixed file on external storage. photoPath keeps that path
        // for the 1107 result, and each new capture overwrites the same file.
        photoPath = Environment.getExternalStorageDirectory()
                + File.separator + "tmpPhoto.jpg";
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(i, 1107);
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits the dialog offers Save, Discard and Cancel, each handled by its own
        // listener class. Without edits back behaves normally.
        if (form.hasChanges()) {
            AlertDialog dlg = new AlertDialog.Builder(this).create();
            dlg.setMessage("The data was changed.");
            dlg.setButton(AlertDialog.BUTTON_POSITIVE, "Save", new EditCustomFormConfirmListener(this));
            dlg.setButton(AlertDialog.BUTTON_NEUTRAL, "Discard", new EditCustomFormDismissFinishListener(this));
            dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new EditCustomFormDismissListener(this));
            dlg.setIcon(android.R.drawable.ic_dialog_alert);
            dlg.show();
        } else {
            super.onBackPressed();
        }
    }

    final void refreshHeader() {
        DebugLog.logVerbose(getClass(), "Record  : " + record);

        View catBar = findViewById(R.id.category_bar);
        // The category bar is hidden only for the tag named exactly "Default category".
        if ("Default category".equals(tag.getName())) {
            catBar.setVisibility(View.GONE);
        } else {
            catBar.setVisibility(View.VISIBLE);
            TextView categoryTV = (TextView) findViewById(R.id.category);
            categoryTV.setText(tag.getName());
        }

        TextView status = (TextView) findViewById(R.id.record_status);
        // A created time of 0 marks a record that was never saved, which shows the "new record"
        // text instead of a date.
        status.setText(record.getCreated() != 0L ? getResources().getString(R.string.created,
                DateUtils.formatDateTime(record.getCreated())) : getResources().getString(R.string.new_record));
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        progressDialog.cancel();
    }

    @Override
    public void onCreate(Bundle state) {
        // form is set before super.onCreate, so it is already non-null while that call runs.
        form = getIntent().getParcelableExtra("com.syvora.one23recall.FORM");
        DebugLog.logVerbose(getClass(), "Run Form : " + form);

        super.onCreate(state);

        // Runs after super.onCreate because setTitleText looks up R.id.title in the layout.
        setTitleText(form.getName());

        // The form timestamp is the only query parameter and serves as the key for the form's
        // items.
        ArrayList allItems = FormItemStore.getInstance(this).query(new String[]{"" + form.getTimestamp()});
        form.setItems(allItems);

        tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");
        DebugLog.logVerbose(getClass(), "Tag : " + tag);

        record = getIntent().getParcelableExtra("com.syvora.one23recall.ITEM");

        container = (LinearLayout) findViewById(R.id.container);

        ((Button) findViewById(R.id.cancel_btn)).setOnClickListener(new EditCustomFormFinishListener(this));
        ((Button) findViewById(R.id.save_btn)).setOnClickListener(new EditCustomFormSaveListener(this));

        // Temporary images are cleared before the editor is built for this record.
        ItemImageDao.getInstance(this).clearTempImages();
        refreshHeader();
        form.showEditor(this, container, record);
        // Reset after showEditor, so building the editor never counts as a change.
        modified = false;

        // The trial note appears only once; the flag is stored right after it is shown.
        if (!StartupPrefs.isPfNoteShown(this)) {
            DialogUtils.showMessage(this, "The following is a simple example of the type of original Personal Form that can be created using the full version of 123recall. This example utilizes only a small fraction of the possible feature set that is available to you to create Personal Forms that match your precise requirements.");
            StartupPrefs.setPfNoteShown(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logVerbose(getClass(), "Result OK = " + (resultCode == RESULT_OK) + " request=" + requestCode + " ? " + (requestCode == 1111));
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the remembered field values stay as they
        // are.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1105) {
                MiscUtils.applySpeechResult(this, speechInput, data, speechSeparator);
            } else if (requestCode == 1106) {
                MiscUtils.deliverVoiceFile(this, data, pendingField);
            } else if (requestCode == 1107) {
                // results[0] becomes the image and results[1] its thumbnail, read from the file
                // the camera wrote at photoPath.
                byte[][] results = ImageUtils.makeImageAndThumbnail(this, photoPath);
                pendingField.setImage(results[0], results[1]);
            } else if (requestCode == 11008) {
                // The returned Item supplies the current images and the ids of deleted images. The
                // pending field must be a PhotoItem for the cast below.
                Item i = data.getParcelableExtra("com.syvora.one23recall.ITEM");
                DebugLog.logVerbose(this.getClass(), "Image count in onActivityResult img/del=" + i.getImages().size() + "/" + i.getDeletedImageIds().size());
                DebugLog.logVerbose(this.getClass(), "Images : " + i.getImages());
                ((PhotoItem) pendingField).setImages(i.getImages(), i.getDeletedImageIds());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_change_category:
                // Tags are fetched by form timestamp and form type on first use only.
                if (categories == null) {
                    categories = TagDao.getInstance(this).findByCategoryAndFormType(form.getTimestamp(), form.getFormType());
                }
                // tags[i] holds the name of categories.get(i), so an index chosen in the dialog
                // also indexes into categories.
                CharSequence[] tags = new CharSequence[categories.size()];
                for (int i=0; i < categories.size(); i++) {
                    tags[i] = ((Tag) categories.get(i)).getName();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Assign to category");

                builder.setItems(tags, new EditCustomFormTagSelectListener(this));
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
        // Returns true for every menu item, including ones the switch does not handle.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_custom_form, menu);
        return true;
    }

    @Override
    public final String getWindowTitle() {
        // An unset title becomes an empty string rather than null.
        return getTitle() == null ? "" : getTitle().toString();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.edit_form;
    }
}
