/*
 * Shows an item's phones as rows built in code inside the phones_l layout, each an optional type
 * button, a phone-input field and a delete image. refresh discards and rebuilds every row from the
 * item's phones, keeping the number fields in phoneFields in phone order so PhoneAddListener can
 * copy edits back by index. The panel is the TextWatcher on every field, while add, type and
 * delete clicks go to listener objects that hold the panel.
 */
package com.syvora.one23recall_trial.editor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.capture.QuickNote;
import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;

/**
 * Note field listing the item's phone numbers, each with an optional type
 * button, an editable number and a delete button.
 */
public final class PhoneListPanel extends NoteField implements TextWatcher
{
	/**
	 * Number fields of the current rows, in phone order; null until the first refresh and replaced
	 * by a new list on each refresh.
	 */
	ArrayList phoneFields;

	private LinearLayout phonesLayout;

	/**
	 * When false, rows get no type button, only the number field and the delete image.
	 */
	private boolean showButtons;

	public PhoneListPanel(QuickNote parentNote, String title, boolean show)
	{
		super(parentNote, title);
		this.showButtons = show;
		// The add action is wired once here; rows only appear once refresh runs.
		MiscUtils.setupTitleBar(note, R.id.phone_title, title, true, new PhoneAddListener(this));

		phonesLayout = (LinearLayout) note.findViewById(R.id.phones_l);
	}

	public final ArrayList getPhoneFields()
	{
		return phoneFields;
	}

	/**
	 * Uses the layout's window token, so it works whichever row field has focus; does nothing when
	 * the input service is unavailable.
	 */
	final void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) note.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(phonesLayout.getWindowToken(), 0);
		}
	}

	/**
	 * Runs for every row field; it marks the item modified but does not copy the text into the
	 * Phone.
	 */
	public final void afterTextChanged(Editable s)
	{
		note.getItem().setModified(true);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public final void refresh()
	{
		// Rebuilds every row from the item. Edits not yet copied back into the Phone objects are
		// lost, which is why PhoneAddListener saves them first.
		phonesLayout.removeAllViews();
		phoneFields = new ArrayList();

		
		
		ArrayList<Phone> phones = note.getItem().getPhones();
		for (final Phone phone: phones) {
			LinearLayout phoneL = new LinearLayout(note);
			phoneL.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));			
			
			phoneL.setOrientation(LinearLayout.HORIZONTAL);
			phoneL.setGravity(Gravity.CENTER_VERTICAL);

			if (showButtons) {
				Button typeButton = new Button(note);
				typeButton.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				typeButton.setWidth(130);
				
				String txt = null;
				
				// Type id 3 shows the phone's own label; if that label is null, or for any other
				// type, the type's name is shown.
				if (phone.getTypeId() == 3) {
					txt = phone.getLabel();
				}
				if (txt == null) {
					txt = phone.getPhoneType().getName();
				}
				
				typeButton.setText(txt);
				typeButton.setTag(phone);
				typeButton.setTextSize(16);
				typeButton.setOnClickListener(new PhoneTypeClickListener(this, phone, typeButton));
				phoneL.addView(typeButton);
			}
			
			
				
			EditText phoneNumberField = new EditText(note);
			// Weight 1 lets the number field take the row width left over by the button and the
			// delete image.
			phoneNumberField.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));

			phoneNumberField.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneNumberField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
			
			phoneNumberField.setText(phone.getName());	
			// indexOf returns the first matching position, e.g. the tag "0" for the first phone.
			phoneNumberField.setTag(phones.indexOf(phone)+"");			
			phoneNumberField.addTextChangedListener(this);
			
			
			phoneFields.add(phoneNumberField);
			phoneL.addView(phoneNumberField);

			ImageView deleteImgB = new ImageView(note);
			LinearLayout.LayoutParams imP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			imP.rightMargin = 3;
			imP.leftMargin = 2;
			deleteImgB.setLayoutParams(imP);
			deleteImgB.setBackgroundDrawable(note.getResources().getDrawable(
					R.drawable.round_btn_selector));
			deleteImgB.setImageBitmap(BitmapFactory.decodeResource(note
					.getResources(), R.drawable.ic_delete));			
			deleteImgB.setOnClickListener(new PhoneDeleteClickListener(this, phone));
			phoneL.addView(deleteImgB);
			phonesLayout.addView(phoneL);
			
		}
	}
}
