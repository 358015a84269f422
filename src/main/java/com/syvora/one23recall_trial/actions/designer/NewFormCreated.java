/*
 * Screen that collects a category name for the tag passed in and saves it. The form and tag come
 * in as parcelable intent extras. Continue rejects an empty name with a message; otherwise it sets
 * the name on the tag, saves it through TagDao, opens NewFormCategories with the form and
 * finishes. A voice button is enabled only when some activity handles speech recognition. It
 * starts the recognizer with request code 1100, and an OK result is applied to the name field.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

public class NewFormCreated extends ProtoActivity {

    Form form;
    Tag tag;

    EditText tagNameInput;

    @Override
    public final int getLayoutId() {
        return R.layout.new_form_created;
    }

    @Override
    public final String getWindowTitle() {

        return getString(R.string.user_form);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1100 is handled here; all other results just reach the superclass.
        if (requestCode == 1100) {

            if (resultCode == RESULT_OK) {
                MiscUtils.applySpeechResult(this, tagNameInput, data, null);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        form = getIntent().getParcelableExtra("com.syvora.one23recall.FORM");
        // The tag must be non-null, because Continue calls setName on it and then saves it.
        tag = getIntent().getParcelableExtra("com.syvora.one23recall.TAG");

        tagNameInput = (EditText) findViewById(R.id.tag_input);

        Button continueButton = (Button) findViewById(R.id.btn_continue);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tagName = tagNameInput.getText().toString();

                // Only a zero-length name is rejected; a name made of spaces passes.
                if (tagName == null || tagName.length() == 0) {

                    DialogUtils.showMessage(NewFormCreated.this, R.string.category_name_mandatory);
                } else {

                    DebugLog.logVerbose(NewFormCreated.this.getClass(), "Save or add new tag...");
                    tag.setName(tagName);
                    // The save happens before NewFormCategories starts, since that screen loads
                    // its tags from TagDao when it is created.
                    TagDao.getInstance(NewFormCreated.this).save(tag);

                    Intent intent = new Intent(NewFormCreated.this, NewFormCategories.class);
                    intent.putExtra("com.syvora.one23recall.FORM", form);
                    startActivity(intent);
                    // finish drops this screen from the back stack once the tag is saved.
                    finish();
                }
            }
        });

        ImageButton speechBtn = (ImageButton) findViewById(R.id.fi_voice_btn);

        Intent recognizeSpeech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Checks that at least one installed activity resolves ACTION_RECOGNIZE_SPEECH; without a
        // match, startActivityForResult would throw ActivityNotFoundException.
        if (getPackageManager().queryIntentActivities(recognizeSpeech, 0).size() != 0) {

            speechBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                    // Given an hint to the recognizer about what the user is going to say
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

                    // Request code 1100 is the one onActivityResult matches to apply the spoken
                    // text.
                    startActivityForResult(intent, 1100);
                }
            });

        } else {
            // With no recognizer, the button stays visible but disabled and has no listener.
            speechBtn.setEnabled(false);
        }
    }

}
