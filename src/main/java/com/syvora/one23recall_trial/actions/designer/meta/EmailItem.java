/*
 * Edits and shows a list of email addresses that a RecordItem stores as ItemData rows. buildEmails
 * turns the record's rows into Email objects. bindEdit keeps that list in the emails field, and
 * refreshEmailViews builds one editable row per entry, with emailInputs kept index-aligned with
 * emails. The static helpers, reached from the listener classes, add or remove entries. Each one
 * first copies the typed text back into the Email objects, because a refresh throws away the old
 * input views. On save, updateBean updates stored rows by id, appends new rows, deletes removed
 * ids and attaches those ids to the record item as extras.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.ItemData;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.data.Email;
import com.syvora.one23recall_trial.data.EmailType;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;

public class EmailItem extends FormItem implements TextWatcher {

	/**
	 * Container inflated by addNewField or bindEdit; refreshEmailViews looks up its inner list, so
	 * one of those must have run first.
	 */
	private LinearLayout emailsLayout;
	/**
	 * Working list for the current edit session, assigned only in bindEdit; isEmpty and updateBean
	 * read it, so bindEdit must come first.
	 */
	ArrayList emails;
	/**
	 * Ids of stored emails (id > 0) removed in this session; reset by every buildEmails call.
	 */
	ArrayList removedIds;
	/**
	 * EditTexts in the same order as emails, so input i holds the text for emails[i].
	 */
	ArrayList emailInputs;
	
	public EmailItem() {
		props.add(new ItemProperty(1));
		typeId = 4;
	}

	private ArrayList buildEmails(final Object record) {
		final ArrayList emails = new ArrayList();
		// Because the reset happens here, calls to getDisplayValue or bindView also discard any
		// pending removals.
		removedIds = new ArrayList();
        final RecordItem item = (RecordItem)record;
        // A lone row with a negative id is treated as an unsaved placeholder and is cleared from
        // the record's own data, so the list starts empty.
        if(item.getData().size() == 1) {
        	if(((ItemData)item.getData().get(0)).getId() < 0) item.getData().clear();
        }
        for (ItemData data : (ArrayList<ItemData>)item.getData()) {
        	DebugLog.logVerbose(getClass(), "Data "+data);
        	// intData carries the type id, textData the address and textData2 the label, which is
        	// the same mapping updateBean writes back.
        	Email email = new Email(data.getId(), data.getRecordItemId(), (int)data.getIntData(),
        			data.getTextData(), data.getTextData2());
        	emails.add(email);
        }
		return emails;
	}

	static void addEmail(final EmailItem item) {
		// Saves typed but unsaved text into the Email objects before refreshEmailViews replaces
		// the EditTexts; otherwise that text would be lost.
		for (int i = 0; i < item.emails.size(); i++) {
			((Email)item.emails.get(i)).setName(((EditText)item.emailInputs.get(i)).getText().toString());
		}
		// An id of -1 marks the entry as not stored, so updateBean appends a new ItemData for it.
		final Email email = new Email(-1L);
		// Inserting at index 0 places the new row at the top.
		item.emails.add(0, email);
		item.dirty = true;
		item.refreshEmailViews();
	}

	static void removeEmail(final EmailItem item, final Email email) {
		for (int i = 0; i < item.emails.size(); i++) {
			((Email)item.emails.get(i)).setName(((EditText)item.emailInputs.get(i)).getText().toString());
		}
		// Removes the first entry whose id matches; breaking straight after the removal keeps the
		// iterator from advancing over the changed list.
		for (Iterator it = item.emails.iterator(); it.hasNext();) {
			final Email other = (Email)it.next();
			if(other.getId() == email.getId()){
				item.emails.remove(other);
				break;
			}
		}
		// only stored emails need to be deleted from the record
		if(email.getId() > 0){
			item.dirty = true;
			item.removedIds.add(Long.valueOf(email.getId()));
		}
		item.refreshEmailViews();
	}

	static void showLabelChooser(final EmailItem item, final Email email, final Button button) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(item.context);
		// The choices come from EmailType.getNames(); EmailTypeDialogListener receives the email
		// and button to act on the selection.
		builder.setItems(EmailType.getNames(), new EmailTypeDialogListener(item, email, button));
		builder.create().show();
	}

	static void sendEmail(final EmailItem item, final String address) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{String.format("<%1$s>", address)});
		final String chooserTitle = item.context.getResources().getString(R.string.send_email);
		item.context.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	static void showCustomLabelDialog(final EmailItem item, final String label, final Button button) {
		final LayoutInflater inflater = (LayoutInflater) item.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View labelView = inflater.inflate(R.layout.fi_edit_button_label, null);
		final EditText labelEditText = (EditText)labelView.findViewById(R.id.fi_edit_text);
		// The field is pre-filled with the current label so it can be edited rather than retyped.
		labelEditText.setText(label);
		final AlertDialog.Builder builder = new AlertDialog.Builder(item.context);
		builder.setTitle(R.string.custom_label_name);
		builder.setView(labelView);
		final AlertDialog dialog = builder.create();
		// Done passes the edit text and the row's button to SaveEmailClickListener; Cancel goes to
		// CancelEmailClickListener.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,
				item.context.getResources().getString(R.string.btn_done_label),
				new SaveEmailClickListener(item, labelEditText, button));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				item.context.getResources().getString(R.string.btn_cancel_label),
				new CancelEmailClickListener(item));
		dialog.show();
	}
	
	final void refreshEmailViews(){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout emailsl = (LinearLayout)emailsLayout.findViewById(R.id.fi_emails_l);
		// Rows are rebuilt from emails each time, so callers must copy the old inputs' text back
		// first, as addEmail and removeEmail do.
		emailsl.removeAllViews();
		// A fresh list keeps emailInputs index-aligned with the rebuilt rows.
		emailInputs = new ArrayList();
		for(Iterator it = emails.iterator(); it.hasNext();){
			final Email email = (Email)it.next();
			final View newEmail = inflater.inflate(R.layout.fi_edit_email, null);
	        emailsl.addView(newEmail);
					
			final Button emailTypeBtn = (Button)newEmail.findViewById(R.id.fi_email_type_btn);
			emailTypeBtn.setText(email.getLabel());
			// The tag carries the Email this button belongs to.
			emailTypeBtn.setTag(email);
			emailTypeBtn.setOnClickListener(new EmailTypeClickListener(this, email, emailTypeBtn));
			final EditText emailEditText = (EditText)newEmail.findViewById(R.id.fi_email_input);
			// The text is set before the watcher is attached, so filling a row does not mark the
			// item dirty.
			emailEditText.setText(email.getName());
			// Any keystroke in any row triggers afterTextChanged and marks the whole item dirty.
			emailEditText.addTextChangedListener(this);
			emailInputs.add(emailEditText);
			
			ImageView delButton = (ImageView)newEmail.findViewById(R.id.fi_delete_email);
			delButton.setOnClickListener(new EmailRemoveClickListener(this, email));
		}
	}

	@Override
	public final String getDisplayValue(final RecordItem record) {
		// Shows the first email's address, or null when there are none; calling buildEmails also
		// clears removedIds.
		final ArrayList emails = buildEmails(record);
		return !emails.isEmpty() ? ((Email)emails.get(0)).getName() : null;
    }
	
	@Override
	public final void addNewField(final Context context, final LinearLayout layout) {
		// Designer preview: a single disabled sample row with a placeholder address, and no-op
		// listeners on the title and delete icon.
		super.addNewField(context, layout);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		emailsLayout = (LinearLayout)inflater.inflate(R.layout.fi_edit_emails, null);
        layout.addView(emailsLayout);
        
        bindTitle(context, emailsLayout, new EmailNoOpClickListener(this));
        
        LinearLayout emailsl = (LinearLayout)emailsLayout.findViewById(R.id.fi_emails_l);
		emailsl.removeAllViews();
		final Email email = new Email(-1L);
		email.setName("some.name@acme.com");
		final View newEmail = inflater.inflate(R.layout.fi_edit_email, null);
        emailsl.addView(newEmail);
						
		final Button emailTypeBtn = (Button)newEmail.findViewById(R.id.fi_email_type_btn);
		emailTypeBtn.setText(email.getLabel());
		emailTypeBtn.setEnabled(false);
		final EditText emailEditText = (EditText)newEmail.findViewById(R.id.fi_email_input);
		emailEditText.setText(email.getName());
		emailEditText.setEnabled(false);
		// Only the sample input is kept; emails stays unset in this mode.
		emailInputs = new ArrayList();
		emailInputs.add(emailEditText);
		
		ImageView delButton = (ImageView)newEmail.findViewById(R.id.fi_delete_email);
		delButton.setOnClickListener(new EmailNoOpClickListener(this));

	}

	@Override
	public final void bindView(
			final Context context, final LinearLayout layout, final Object record) {
		super.bindView(context, layout, record);
		final ArrayList emails = buildEmails(record);
		// With no emails nothing is added, so an empty field takes up no space in the view.
		if(!emails.isEmpty()){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View row = inflater.inflate(R.layout.fi_view_emails, null);
        layout.addView(row);
        bindTitle(context, row, null);
        LinearLayout emailsl = (LinearLayout)row.findViewById(R.id.fi_emails_l);
        int counter = 1;
		for(Iterator it = emails.iterator(); it.hasNext();){
			
			final Email email = (Email)it.next();
			 final View newEmail = inflater.inflate(R.layout.inc_view_email, null);
			 emailsl.addView(newEmail);
				((TextView)newEmail.findViewById(R.id.fi_email_no)).setText(email.getName());
				((TextView)newEmail.findViewById(R.id.fi_email_type_label)).
						setText("Email "+email.getLabel());
				ImageView img = (ImageView)newEmail.findViewById(R.id.fi_email);
				// EmailSendClickListener receives this row's email for the tap on the icon.
				img.setOnClickListener(new EmailSendClickListener(this, email));
				// Dividers go only between rows: with 3 emails, counters 1 and 2 add one each, and
				// the last row gets none.
				if(counter < emails.size()){
					TextView divider = new TextView(context);
					divider.setBackgroundResource(R.drawable.darkgrey_gradient);
					divider.setHeight(1);
			        emailsl.addView(divider);
				}
				counter++;
		 }
	    }
		
	}
	
	@Override
	public void afterTextChanged(final Editable s) {
		// Form.hasChanges and saveChanges see this flag, which leads to updateBean.
		dirty = true;
	}
	
	@Override
	public final void bindEdit(final Context context, final LinearLayout layout,
			final Object record) {
		super.bindEdit(context, layout, record);
		// Kept in a field so the add and remove helpers and updateBean all work on the same list.
		emails = buildEmails(record);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		emailsLayout = (LinearLayout)inflater.inflate(R.layout.fi_edit_emails, null);
        layout.addView(emailsLayout);
        // Here the title gets the add listener, unlike the no-op listener in the preview.
        bindTitle(context, emailsLayout, new EmailAddClickListener(this));
        refreshEmailViews();
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
	}

	@Override
	public final boolean isEmpty() {
		// Counts entries, not text, so a row with a blank address still makes the item non-empty.
		return emails.isEmpty();
	}

	@Override
	public final Object updateBean() {
		DebugLog.logVerbose(getClass(), "About to update bean : "+bean);
		// If nothing changed, the bean is returned untouched.
		if(!dirty) return bean;

		// Copies each input's text into its email by index, relying on emailInputs matching
		// emails.
		for (int i = 0; i < emails.size(); i++) {
			final Email email = (Email)emails.get(i);
			final EditText field = ((EditText)emailInputs.get(i));
			final String inputText = field.getText().toString();
			email.setName(inputText);
		}
		
        final RecordItem recordItem = (RecordItem)bean;
        for (final Iterator it = emails.iterator(); it.hasNext();) {
			final Email email = (Email)it.next();
			// A stored email updates the ItemData with the same id in place; if none matches,
			// nothing is written for it.
			if(email.getId() > 0){
		        for (final ItemData data : (ArrayList<ItemData>)recordItem.getData()) {
		        	if(data.getId() == email.getId()){
			        	data.setIntData(email.getTypeId());
			        	data.setTextData(email.getName());
			        	data.setTextData2(email.getLabel());
			        	break;
		        	}
		        }
	        }else{
	        	final ItemData data = new ItemData(recordItem.getItemMetaId());
	        	data.setIntData(email.getTypeId());
	        	data.setTextData(email.getName());
	        	data.setTextData2(email.getLabel());
	        	recordItem.getData().add(data);
	        }
        }
		
		// Each removed id deletes the first data row with that id.
		for (final Iterator it = removedIds.iterator(); it.hasNext();) {
			// Unboxes the Long added by removeEmail.
			final long id = (long)it.next();
			for(int i=0; i < recordItem.getData().size(); i++){
				if(((ItemData)recordItem.getData().get(i)).getId() == id){
					recordItem.getData().remove(i);
		        	break;
	        	}
			}
		}
		// The removed ids are attached to the record item as extras; the loop above has already
		// dropped those rows from its data.
		recordItem.setExtras(removedIds);
		
		DebugLog.logVerbose(getClass(), "Updated bean returning : "+bean);
		// dirty is not cleared here; Form.saveChanges resets it after this call.
		return bean;
	}
	
	
	@Override
	public final int getTypeId() {
		// Matches the typeId set in the constructor.
		return 4;
	}

	@Override
	public String toString() {
		return "EmailItem [id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", props=" + props + "]";
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {}
	
}
