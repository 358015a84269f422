/*
 * Draws one row per email of the note's item inside the emails layout: a type label button, an
 * address text box and a delete icon, each wired to a listener that holds this field. refresh()
 * discards all rows and the text box list and rebuilds both from the item, so each action that
 * changes the emails first copies typed text back into the item by position. When the layout is
 * absent, the title bar is not set up and refresh() does nothing.
 */
package com.syvora.one23recall_trial.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;

public final class EmailsField extends NoteField implements TextWatcher {
	/**
	 * Address boxes in the same order as the item's emails; the listeners use index i in both
	 * lists to pair them. Replaced on each refresh.
	 */
	ArrayList emailEditTexts = new ArrayList();
	private LinearLayout emailsLayout;
	
	public EmailsField(QuickNote note, String title){
		super(note, title);
		emailsLayout = (LinearLayout) note.findViewById(R.id.emails_l);
		
		if(emailsLayout != null){
			MiscUtils.setupTitleBar(note, R.id.email_title, title, true, new EmailAddListener(EmailsField.this));
		}

	}

	public final ArrayList getEmailFields() {
		return emailEditTexts;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		note.getItem().setModified(true);
	}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void refresh() {
		if(emailsLayout != null){
			emailsLayout.removeAllViews();
			// A new list rather than a cleared one, so a reference obtained earlier through
			// getEmailFields() still holds the old boxes.
			emailEditTexts = new ArrayList();

			for(final Email email: note.getItem().getEmails()){
				LinearLayout l = new LinearLayout(note);
				l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				l.setOrientation(LinearLayout.HORIZONTAL);
				l.setGravity(Gravity.CENTER_VERTICAL);

				Button b = new Button(note);
				b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				b.setWidth(130);
				String lbl = null;
				// Type id 2 carries a user-typed label; any other type, or a type-2 email with no
				// label yet, shows the type's name.
				if(email.getTypeId() == 2){
					lbl = email.getLabel();
				}
				if(lbl == null){
					lbl = email.getEmailType().getName();
				}
				b.setText(lbl);
				// The Email is stored in the tag, and LabelEditDoneListener reads it back from
				// there to set the custom label.
				b.setTag(email);
				b.setTextSize(16);
				b.setOnClickListener(new EmailLabelClickListener(EmailsField.this, email, b));
				l.addView(b);

				EditText et = new EditText(note);
				// Weight 1 lets the text box take the width left over between the label button and
				// the delete icon.
				et.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
				et.setText(email.getName());
				// The tag is the email's position as a string, for example "0" for the first row.
				et.setTag(""+note.getItem().getEmails().indexOf(email));
				et.addTextChangedListener(this);
				emailEditTexts.add(et);
				l.addView(et);                                                 
                ImageView deleteImg = new ImageView(note);
                LinearLayout.LayoutParams deleteImgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                deleteImgParams.rightMargin = 3;
                deleteImgParams.leftMargin = 2;
                deleteImg.setLayoutParams(deleteImgParams);
                deleteImg.setBackgroundDrawable(note.getResources().getDrawable(R.drawable.round_btn_selector));
                Bitmap actionBitmap = BitmapFactory.decodeResource(note.getResources(), R.drawable.ic_delete);
                deleteImg.setImageBitmap(actionBitmap);
                deleteImg.setOnClickListener(new EmailDeleteListener(EmailsField.this, email));
                l.addView(deleteImg);

				emailsLayout.addView(l);
			}
		}
	}
}
