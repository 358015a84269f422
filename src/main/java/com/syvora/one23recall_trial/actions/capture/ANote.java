package com.syvora.one23recall_trial.actions.capture;

import android.widget.EditText;

import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;

import java.util.ArrayList;

/**
 * Base for capture screens. Subclasses provide the item being edited, its category and tag, labels
 * and the list of its edit controls.
 */
public abstract class ANote extends ProtoActivity {
	
	public abstract ArrayList getControls();
	public abstract String getVoiceMemoLabel();
	public abstract void bindField(int resId, EditText field);
	public abstract String getNameLabel();
	public abstract Category getCategory();
	public abstract Tag getTag();
	public abstract Item getItem();

}
