/*
 * Click listener that starts speech recognition on EditFormProperties with request code 1105,
 * targeting its nameField and passing null as the third argument.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.view.View;

final class EditFormPropertiesVoiceClick implements View.OnClickListener {
	
	final EditFormProperties editFormProperties;
	
	EditFormPropertiesVoiceClick(EditFormProperties editFormProperties) {
		this.editFormProperties = editFormProperties;
	}
	
	@Override
	public final void onClick(View view) {
		
		editFormProperties.startSpeechRecognition(
                1105, editFormProperties.nameField, null);
    }
}
