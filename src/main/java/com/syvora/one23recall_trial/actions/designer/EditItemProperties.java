/*
 * Edits one form item's properties, reading the form and the item from intent extras. The item
 * adds its own property editors to the container. As a VoiceInputHost, this activity runs speech
 * recognition under 1105 for a given field, then hands the result, that field and the remembered
 * subText to applySpeechResult.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.VoiceInputHost;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;

public class EditItemProperties extends ProtoActivity implements VoiceInputHost {

	private Form form;
	private FormItem item;
	private EditText voiceTargetField;
	private String voiceText;

	@Override
	public final int getLayoutId() {
		return R.layout.edit_item_props;
	}

	@Override
	public final void startVoiceInput(int requestCode, EditText field, String subText) {
		// Remembered so the result under 1105 is applied to the field that asked for it.
		this.voiceTargetField = field;
		this.voiceText = subText;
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

		// Both extras are required; the item is used below without a null check.
		this.form = getIntent().getParcelableExtra("com.syvora.one23recall.FORM");
		DebugLog.logVerbose(this.getClass(), "" + this.form);
		this.item = getIntent().getParcelableExtra(FormItem.class.getName());
		DebugLog.logVerbose(this.getClass(), "Editing : " + this.item);

		TextView formTitle = (TextView) findViewById(R.id.form_name);
		// Type ids start at 1 while the array is 0-based: type 1 shows the first name, and an id
		// past the array's end throws.
		formTitle.setText(this.getResources().getStringArray(R.array.item_names)[(this.item.getTypeId() - 1)]);

		Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new EditItemPropertiesCloseClick(this));

		LinearLayout container = (LinearLayout) findViewById(R.id.container);
		// The item builds its own property editors into the container, given this activity.
		this.item.addPropertyFields(this, container);
	}

}
