/*
 * Read-only viewer for one record of a custom form. onCreate reads the form, tag and record from
 * the intent and loads the form's items. It then either renders the record at once or loads its
 * full data with BackgroundTask behind a progress dialog, and onComplete renders the view. The
 * edit button opens EditCustomForm, and an OK result from it replaces the record and tag and
 * re-renders. On back, a result carrying the record and the modified and deleted flags is set only
 * when one of the flags is true.
 */
package com.syvora.one23recall_trial.actions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.ARecord;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.RecordDataSink;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.actions.designer.store.RecordStore;
import com.syvora.one23recall_trial.actions.a.BackgroundTask;
import com.syvora.one23recall_trial.actions.a.TaskCallback;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.StartupPrefs;

import java.util.ArrayList;

public class ViewCustomForm extends ProtoActivity implements MediaPlayer.OnCompletionListener, TaskCallback,
        CustomFormHost {

    Form form;
    Tag tag;
    ARecord record;
    private ProgressDialog progressDialog;
    private LinearLayout container;
    /**
     * modified is set by the background reload and by the editor's result; together with deleted
     * it decides whether finishWithResult reports back.
     */
    private boolean modified;
    private boolean deleted;

    // Opens the record in the form editor.
    static void editRecord(ViewCustomForm form) {
        // Passes record, tag and form under the same extra keys this class reads, with request
        // code 1004, which onActivityResult matches.
        Intent intent = new Intent(form, EditCustomForm.class);
        intent.putExtra("com.syvora.one23recall.ITEM", form.record);
        intent.putExtra("com.syvora.one23recall.TAG", form.tag);
        intent.putExtra("com.syvora.one23recall.FORM", form.form);
        form.startActivityForResult(intent, 1004);
    }

    final void finishWithResult() {
        // With neither flag set, no result is set, so the caller gets the activity's default
        // result.
        if (this.modified || this.deleted) {
            Intent intent = new Intent(this, this.getClass());
            intent.putExtra("com.syvora.one23recall.ITEM", this.record);
            intent.putExtra("com.syvora.one23recall.MODIFIED", this.modified);
            intent.putExtra("com.syvora.one23recall.DELETED", deleted);
            this.setResult(RESULT_OK, intent);
        }
        this.finish();
    }

    private void updateRecordInfo() {
        DebugLog.logVerbose(this.getClass(), "Record  : " + this.record);
        this.findViewById(R.id.category_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.category)).setText(this.tag.getName());
        TextView statusTextView = (TextView) findViewById(R.id.record_status);
        // A created time of 0 marks an unsaved record and shows the new_record text; any other
        // value is formatted as the creation date.
        if (this.record.getCreated() != 0) {
            String status = this.getResources().getString(R.string.created,
                    DateUtils.formatDateTime(this.record.getCreated()));
            statusTextView.setText(status);
        } else {
            String status = this.getResources().getString(R.string.new_record);
            statusTextView.setText(status);
        }
        statusTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_form;
    }

    /**
     * startVoiceInput, recordVoiceMemo and takePhoto have empty bodies, so form items shown here
     * get no voice or photo input.
     */
    @Override
    public final void startVoiceInput(int requestCode, EditText field, String separator) {
    }

    @Override
    public final void setGalleryField(RecordDataSink sink) {
        // not used
    }

    @Override
    public final void playVoiceMemo(byte[] data) {
        try {
            // The returned dialog is kept so that onCompletion can cancel it when playback ends; a
            // failure is shown as a message instead.
            this.progressDialog = MiscUtils.playVoiceMemo(this, data, this);
        } catch (Exception ex) {
            DialogUtils.showMessage(this, "Can't play file : " + ex.getMessage());
        }
    }

    @Override
    public final void setTitleText(String title) {
        TextView titleTextView = (TextView) this.findViewById(R.id.title);
        if (title == null) {
            // A null title falls back to the window title, which is "" when no title is set.
            title = this.getWindowTitle();
        }
        titleTextView.setText(title);
    }

    @Override
    public final String getWindowTitle() {
        return this.getTitle() == null ? "" : this.getTitle().toString();
    }

    @Override
    public final void recordVoiceMemo(RecordDataSink sink) {
    }

    @Override
    public final void onComplete(String error) {
        // Closes the loading dialog if one was shown; onCreate calls this method directly with
        // null when the record needs no loading.
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
        if (error == null) {
            this.form.showView(this, this.container, this.record);
        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
        // The personal-form note is shown once, on the first completion with or without an error,
        // and the flag is stored after it is shown.
        if (!StartupPrefs.isPfNoteShown(this)) {
            String note = "The following is a simple example of the type of original Personal "
                    + "Form that can be created using the full version of 123recall. "
                    + "This example utilizes only a small fraction of the possible "
                    + "feature set that is available to you to create Personal "
                    + "Forms that match your precise requirements.";
            DialogUtils.showMessage(this, note);
            StartupPrefs.setPfNoteShown(this);
        }
    }

    @Override
    public final void runInBackground() {
        // Replaces the passed record with the one RecordStore finds by its id, passing true, and
        // sets modified so that the loaded record is returned on back.
        this.record = RecordStore.getInstance(this).findRecord(this.record.getId(), true);
        this.modified = true;
    }

    @Override
    public final void takePhoto(RecordDataSink sink) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logVerbose(this.getClass(), "Result OK = " + (resultCode == RESULT_OK));
        if (resultCode == RESULT_OK) {
            // Only the editor's result, request 1004, is handled: the record and tag are replaced,
            // modified takes the editor's flag (false when absent), and the view and status bar
            // are redrawn.
            if (requestCode == 1004) {
                this.record = data.getParcelableExtra("com.syvora.one23recall.ITEM");
                this.tag = data.getParcelableExtra("com.syvora.one23recall.TAG");
                this.modified = data.getBooleanExtra("com.syvora.one23recall.MODIFIED", false);
                DebugLog.logVerbose(this.getClass(), "Record modified = " + this.modified);
                this.form.showView(this, this.container, this.record);
                this.updateRecordInfo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.finishWithResult();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        // Cancels the dialog that playVoiceMemo kept.
        this.progressDialog.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        this.form = intent.getParcelableExtra("com.syvora.one23recall.FORM");
        DebugLog.logVerbose(this.getClass(), "Run Form : " + this.form);
        super.onCreate(savedInstanceState);
        this.setTitleText(this.form.getName());
        FormItemStore store = FormItemStore.getInstance(this);
        // Items are queried with the form's timestamp as the only argument, turned into a string,
        // so a timestamp of 1500 becomes "1500".
        ArrayList formItems = store.query(new String[]{"" + this.form.getTimestamp()});
        this.form.setItems(formItems);
        tag = intent.getParcelableExtra("com.syvora.one23recall.TAG");
        DebugLog.logVerbose(this.getClass(), "Tag : " + this.tag);
        this.record = intent.getParcelableExtra("com.syvora.one23recall.ITEM");
        DebugLog.logVerbose(this.getClass(), "Rec heavy : " + this.record.isDirty());
        this.container = ((LinearLayout) this.findViewById(R.id.container));
        Button button = (Button) this.findViewById(R.id.done_btn);
        View.OnClickListener l = new ViewCustomFormDoneListener(this);
        button.setOnClickListener(l);
        button = (Button) this.findViewById(R.id.edit_btn);
        l = new ViewCustomFormEditListener(this);
        button.setOnClickListener(l);
        this.updateRecordInfo();
        // Both flags start false, so backing out without a reload or an edit sets no result.
        this.modified = false;
        this.deleted = false;
        // A record that is not dirty is loaded in the background behind an indeterminate progress
        // dialog; a dirty one is rendered at once through onComplete(null).
        if (!this.record.isDirty()) {
            Resources resources = this.getResources();
            this.progressDialog = ProgressDialog.show(this, null,
                    resources.getString(R.string.loading), true);
            new BackgroundTask(this).execute();
        } else {
            this.onComplete(null);
        }
    }
}
