/*
 * Shows three importance buttons and highlights the one matching the item's importance: 1 is high,
 * 0 is normal and -1 is low. Each button's listener stores its value, marks the item modified and
 * calls refresh() to repaint.
 */
package com.syvora.one23recall_trial.editor;

import android.graphics.Color;
import android.widget.Button;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.util.MiscUtils;

public final class ImportanceField extends NoteField {
	public Button highButton;
	public Button normalButton;
    public Button lowButton;


	public ImportanceField(QuickNote note, String title) {
		super(note, title);
		MiscUtils.setupTitleBar(note, R.id.imp_title, title, true, null);

        highButton = (Button)note.findViewById(R.id.edit_importance_high_btn);
        highButton.setOnClickListener(new ImportanceHighListener(ImportanceField.this));        

        normalButton = (Button)note.findViewById(R.id.edit_importance_normal_btn);
        normalButton.setOnClickListener(new ImportanceNormalListener(ImportanceField.this));

		lowButton = (Button)note.findViewById(R.id.edit_importance_low_btn);
		lowButton.setOnClickListener(new ImportanceLowListener(ImportanceField.this));	
	}
	
	@Override
	public final void refresh(){
		int importance = note.getItem().getImportance();
		
		highButton.setBackgroundColor(importance == 1 ? Color.RED : Color.LTGRAY);
		highButton.setTextColor(importance == 1 ? Color.WHITE : Color.DKGRAY);
		normalButton.setBackgroundColor(importance == 0 ? Color.GREEN : Color.LTGRAY);
		normalButton.setTextColor(importance == 0 ? Color.BLACK : Color.DKGRAY);
		lowButton.setBackgroundColor(importance == -1 ? Color.BLUE : Color.LTGRAY);
		lowButton.setTextColor(importance == -1 ? Color.WHITE : Color.DKGRAY);
	}
}
