/*
 * Creates, renames or deletes one tag inside the CategoryRec passed in the intent. A missing TAG
 * extra means a new tag. onCreate decides whether delete is offered and whether voice input is
 * possible, and onClick handles the voice, cancel, delete and save buttons. Save rejects empty
 * names and names for which TagDao.findDuplicate returns a match. After a new tag is stored, a
 * dialog asks whether to add another. The static helpers take the activity as an argument and act
 * on its tag and result.
 */
package com.syvora.one23recall_trial.actions;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.store.RecordStore;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.List;

public class EditTag extends ProtoActivity implements View.OnClickListener {
    EditText tagInput;
    private CategoryRec category;
    Tag tag;

    /**
     * Every exit through here returns RESULT_OK; cancel uses a plain finish instead.
     */
    final void finishWithMessage(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
        Intent i = new Intent(this, getClass());
        setResult(RESULT_OK, i);
        finish();
    }

    static void deleteTag(EditTag activity) {
        TagDao.getInstance(activity).delete(activity.tag.getId());
        activity.finishWithMessage(R.string.category_deleted);
    }

    static void onTagCreated(EditTag activity, int messageId) {
        activity.finishWithMessage(R.string.category_created);
    }

    static void clearTag(EditTag activity, Tag newTag) {
        // With tag set to null, the next save creates a new tag in the same category instead of
        // renaming the last one.
        activity.tag = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.edit_tag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1100 is the speech request started in onClick; a null separator is passed for the
        // recognized text.
        if (requestCode == 1100 && resultCode == RESULT_OK) {
            MiscUtils.applySpeechResult(this, tagInput, data, null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fi_voice_btn) {
            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(i, 1100);
        } else if (v.getId() == R.id.cancel_btn) {
            finish();
        } else if (v.getId() == R.id.delete_btn) {
            DialogUtils.showYesNoDialog(this, R.string.confirm_delete_record,
                    new EditTagConfirmListener(this));
        } else if (v.getId() == R.id.save_btn) {
            String name = tagInput.getText().toString();
            // Only an empty name is refused, so a name made only of spaces is accepted.
            if (name == null || name.length() == 0) {
                DialogUtils.showMessage(this, R.string.category_name_mandatory);
            } else {
                boolean isNew = tag == null;
                if (tag == null) {
                    // A new tag gets the negative of the current millisecond time as its id. That
                    // id is passed to findDuplicate before the tag has been stored.
                    tag = new Tag(-System.currentTimeMillis(), category.getId(), category.getTypeId(), null);
                }
                Tag dup = TagDao.getInstance(this).findDuplicate(name, category, tag.getId());
                if (dup != null) {
                    // A refused new tag stays new for the next save.
                    if (isNew) tag = null;
                    DialogUtils.showMessage(this, R.string.category_name_already_exists);
                } else {
                    DebugLog.logVerbose(getClass(), "Save or add new tag...");
                    tag.setName(name);
                    TagDao.getInstance(this).save(tag);
                    DebugLog.logVerbose(getClass(), "Done - show user options.");
                    // Only new tags get the follow-up dialog: Yes is wired to EditTagClearListener
                    // and No to EditTagCreatedListener. A renamed tag finishes at once.
                    if (isNew) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.done);
                        builder.setMessage(R.string.add_another_category);
                        AlertDialog dialog = builder.create();
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.btn_yes_label), new EditTagClearListener(this));
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btn_no_label), new EditTagCreatedListener(this));
                        dialog.show();
                    } else {
                        finishWithMessage(R.string.changes_saved);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // A missing TAG extra leaves tag null, which hides delete and makes save create a tag.
        category = getIntent().getParcelableExtra("com.syvora.one23recall.CATEGORY");
        tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");

        setTitleText(category.getName());
        MiscUtils.setupTitleBar(this, R.id.item_title, "Category name");

        ((Button) findViewById(R.id.save_btn)).setOnClickListener(this);
        ((Button) findViewById(R.id.cancel_btn)).setOnClickListener(this);
        Button deleteBtn = (Button) findViewById(R.id.delete_btn);
        boolean canDelete;
        if (tag == null) {
            canDelete = false;
        } else {
            // Tags of form type 0 are checked against items, and others against form records. Each
            // query stops at one row, since only emptiness matters.
            if (tag.getFormTypeId() == 0) {
                ItemDao dao = ItemDao.getInstance(this);
                dao.setWhereClause("and i.tag_id=? limit 1"); //just to check
                canDelete = dao.query(new String[]{"" + tag.getId()}).isEmpty();
            } else {
                RecordStore dao = RecordStore.getInstance(this);
                dao.setWhereClause("where tagId=? limit 1"); //just to check
                canDelete = dao.query(new String[]{"" + tag.getId()}).isEmpty();
            }
            // Delete also needs another tag with the same category and form type, so the last tag
            // of a category can never be deleted. A category holding only this tag gives an empty
            // list, and the button is hidden.
            if (canDelete) {
                TagDao dao = TagDao.getInstance(this);
                dao.setWhereClause("where category_id = ? and form_type_id = ? and _id <> ?");
                String[] params = new String[]{"" + category.getId(), "" + category.getTypeId(), "" + tag.getId()};
                List l = dao.query(params);
                canDelete = !l.isEmpty();
            }
        }
        if (canDelete) {
            deleteBtn.setOnClickListener(this);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        tagInput = (EditText) findViewById(R.id.tag_input);
        if (tag != null) {
            tagInput.setText(tag.getName());
        }

        ImageButton voiceBtn = (ImageButton) findViewById(R.id.fi_voice_btn);
        // The voice button is disabled when no activity handles speech recognition, so onClick
        // never starts a request that nothing can answer.
        List l = this.getPackageManager().queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (l.size() == 0) {
            voiceBtn.setEnabled(false);
        } else {
            voiceBtn.setOnClickListener(this);
        }
    }
}
