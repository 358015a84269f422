/*
 * Lists hidden forms as buttons. After ProtoActivity sets up the hidden_forms layout and title
 * bar, a MainMenuBuilder adds buttons for the forms from getHiddenForms into the button_space
 * container.
 */
package com.syvora.one23recall_trial.actions;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.DebugLog;

public class ListHiddenForms extends ProtoActivity
{

	@Override
	public final int getLayoutId() {
		return R.layout.hidden_forms;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MainMenuBuilder builder = new MainMenuBuilder(this);

		LinearLayout bspace = (LinearLayout) findViewById(R.id.button_space);

		builder.addFormButtons(bspace, builder.getHiddenForms());

		DebugLog.logVerbose(getClass(), "onCreate - done");
	}
}
