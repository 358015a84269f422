/*
 * Edits a form's name, creating a new form when no FORM extra arrives. The save, cancel and voice
 * buttons get separate click handler objects. The static helpers take this activity as their
 * argument: validateInput checks and saves the name, updateForm returns the form to the caller,
 * and createForm adds a default category tag and moves on to NewFormCreated. Speech recognition
 * runs under request code 1105, and its result goes to applySpeechResult together with the field
 * that started it.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.store.FormStore;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.MiscUtils;

public class EditFormProperties extends ProtoActivity {

	EditText nameField;
	Form form;
	/**
	 * True only when the intent carried no form; set once in onCreate.
	 */
	boolean isNewForm;
	private Button saveButton;
	private String voiceText;
	private EditText voiceTargetField;

	// Stores the entered name on the form; returns false if the name is empty.
	static boolean validateInput(EditFormProperties properties) {
		String name = properties.nameField.getText().toString();
		boolean saved;
		// Only an empty name is rejected; a name made of spaces is accepted.
		if (name != null && name.length() != 0) {
			properties.form.setName(name);
			// A true result means the form has already been saved with the new name.
			FormStore.getInstance(properties).saveForm(properties.form);
			saved = true;
		} else {
			DialogUtils.showMessage(properties, R.string.al_form_name_mandatory);
			saved = false;
		}
		return saved;
	}

	/**
	 * Returns the form with RESULT_OK under the FORM key and closes the screen.
	 */
	static void updateForm(EditFormProperties properties) {
		Intent intent = new Intent(properties, properties.getClass());
		intent.putExtra("com.syvora.one23recall.FORM", properties.form);
		properties.setResult(Activity.RESULT_OK, intent);
		properties.finish();
	}

	// Creates a default category tag for a newly created form and shows the confirmation screen.
	static void createForm(EditFormProperties properties) {
		Toast.makeText(properties, R.string.form_created, Toast.LENGTH_SHORT).show();
		// The tag is saved before both the form and the tag are passed to NewFormCreated.
		Tag tag = new Tag(properties.form);
		tag.setName("Default category");
		TagDao.getInstance(properties).save(tag);
		Intent intent = new Intent(properties, NewFormCreated.class);
		intent.putExtra("com.syvora.one23recall.FORM", properties.form);
		intent.putExtra("com.syvora.one23recall.TAG", tag);
		properties.startActivity(intent);
		// Finishing right after the start removes this screen, so going back from the confirmation
		// skips it.
		properties.finish();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.form_properties;
	}

	public final void startSpeechRecognition(int requestCode, EditText field, String subText) {
		// The field is remembered so the recognizer's result can be applied to it later.
		this.voiceTargetField = field;
		this.voiceText = null;
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		startActivityForResult(intent, 1105);
	}

	@Override
	public final String getWindowTitle() {
		return getString(R.string.user_form);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && requestCode == 1105) {
			MiscUtils.applySpeechResult(this, this.voiceTargetField, data, this.voiceText);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		MiscUtils.setupTitleBar(this, R.id.item_title, "Form title");

		this.form = getIntent().getParcelableExtra("com.syvora.one23recall.FORM");
		// Taken before the fallback below, so the empty Form created there still counts as new.
		this.isNewForm = this.form == null;
		if (this.form == null) {
			this.form = new Form();
		}

		this.nameField = (EditText) findViewById(R.id.et_form_name);
		this.nameField.setText(this.form.getName());

		ImageButton nameBtn = (ImageButton) findViewById(R.id.fi_voice_btn);
		nameBtn.setOnClickListener(new EditFormPropertiesVoiceClick(this));

		Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new EditFormPropertiesCloseClick(this));

		this.saveButton = (Button) findViewById(R.id.btn_save);
		this.saveButton.setOnClickListener(new EditFormPropertiesSaveClick(this));
	}

}
