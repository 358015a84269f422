/*
 * Form item for a list of phone numbers kept as the ItemData rows of a RecordItem. loadPhones
 * turns the rows into Phone objects. bindEdit shows editable rows, bindView shows read-only rows
 * with call and SMS icons for standard types, and addNewField shows a single disabled sample row.
 * While editing, phoneInputs holds one EditText per phone in the same order, and addPhone,
 * removePhone and updateBean copy the typed text back into phones before changing anything.
 * updateBean writes back only when the item is dirty, and it hands the ids of deleted stored
 * phones to the record through setExtras.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.syvora.one23recall_trial.data.Phone;
import com.syvora.one23recall_trial.data.PhoneType;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PhoneItem extends FormItem implements TextWatcher {
	/**
	 * Phone objects in display order, rebuilt by every loadPhones call.
	 */
	ArrayList phones;
	/**
	 * One EditText per row; entry i belongs to phone i after refreshPhones.
	 */
	ArrayList phoneInputs;
	/**
	 * Long ids of stored phones removed since the last load.
	 */
	ArrayList removedIds;
	/**
	 * The inflated phone list view that refreshPhones fills; set by bindEdit and addNewField.
	 */
	private LinearLayout phoneContainer;
	
	/**
	 * Property 1 carries the title that bindTitle and addPropertyFields look up.
	 */
	public PhoneItem() {
		props.add(new ItemProperty(1));
		// Matches what getTypeId returns; getTypeName turns it into item_names[5].
		setTypeId(6);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// no action		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// no action
	}

	@Override
	public void afterTextChanged(Editable s) {
		// refreshPhones registers this on each editable input, so any typing makes updateBean
		// write the phones back.
		setDirty(true);
	}

	@Override
	public final void addNewField(Context context, LinearLayout layout) {
		super.addNewField(context, layout);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This method leaves phones untouched; only phoneInputs gets the sample input.
		phoneContainer = (LinearLayout)inflater.inflate(R.layout.fi_edit_phones, null);
		layout.addView(phoneContainer);
		bindTitle(context, phoneContainer, new PhoneNoOpClickListener(this));

		LinearLayout phonesL = (LinearLayout)phoneContainer.findViewById(R.id.fi_phones_l);
		
		phonesL.removeAllViews();
		phoneInputs = new ArrayList();
		
		// sample entry, shown disabled
		Phone p0 = new Phone(-1L);
		p0.setName("603-555-1234");

		View item = inflater.inflate(R.layout.fi_edit_phone, null);
		phonesL.addView(item);

		final Button btn = (Button)item.findViewById(R.id.fi_phone_type_btn);
		btn.setText(p0.getLabel());
		btn.setEnabled(false);

		final EditText input = (EditText)item.findViewById(R.id.fi_phone_input);
		input.setText(p0.getName());
		input.setEnabled(false);
		phoneInputs.add(input);

		ImageView phone = (ImageView)item.findViewById(R.id.fi_delete_phone);
		phone.setOnClickListener(new PhoneNoOpClickListener(this));
	}

	
	/**
	 * Needs context, phoneContainer and phones to be set, as bindEdit does before calling it. It
	 * drops and rebuilds every row and a new phoneInputs list, so input i always matches phone i
	 * afterwards.
	 */
	final void refreshPhones() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout phonesL = (LinearLayout)phoneContainer.findViewById(R.id.fi_phones_l);
		phonesL.removeAllViews();
		phoneInputs = new ArrayList();
		
		
		for (Iterator i = phones.iterator(); i.hasNext();) {
			final Phone p = (Phone) i.next();

			View item = inflater.inflate(R.layout.fi_edit_phone, null);
			phonesL.addView(item);

			final Button btn = (Button)item.findViewById(R.id.fi_phone_type_btn);
			btn.setText(p.getLabel());
			btn.setTag(p);
			btn.setOnClickListener(new PhoneButtonClickListener(this, p, btn));

			final EditText input = (EditText)item.findViewById(R.id.fi_phone_input);
			input.setText( p.getName() );
			input.addTextChangedListener(this);
			
			phoneInputs.add(input);

			ImageView phone = (ImageView)item.findViewById(R.id.fi_delete_phone);
			phone.setOnClickListener(new PhoneRemoveClickListener(this, p));
		}
	}
	
	/**
	 * The copy loop assumes phoneInputs has as many entries as phones. The new phone gets id -1
	 * and goes to the front, so it becomes the first row and updateBean later adds it as a new
	 * ItemData.
	 */
	static void addPhone(PhoneItem item) {
		// keep what has been typed so far
		for (int i = 0; i < item.phones.size(); i++) {
			Phone p = (Phone) item.phones.get(i);
			EditText inp = (EditText)item.phoneInputs.get(i);
			p.setName(inp.getText().toString());
		}
		
		Phone p = new Phone(-1L);
		item.phones.add(0, p);
		item.setDirty(true);
		item.refreshPhones();
	}
	
	/**
	 * Matches the phone by id rather than by reference, and copies typed text first so that
	 * rebuilding the rows keeps unsaved edits.
	 */
	static void removePhone(PhoneItem item, Phone phone) {
		// keep what has been typed so far
		for (int i = 0; i < item.phones.size(); i++) {
			Phone p = (Phone) item.phones.get(i);
			EditText inp = (EditText)item.phoneInputs.get(i);
			p.setName(inp.getText().toString());
		}
		
		for (Iterator i = item.phones.iterator(); i.hasNext();) {
			Phone p = (Phone) i.next();
			if (p.getId() == phone.getId()) {
				item.phones.remove(p);
				// Breaking right after the remove keeps the iterator from advancing over the
				// changed list, which would throw ConcurrentModificationException.
				break;
			}
		}
		
		// only stored numbers have to be deleted from the record
		if (phone.getId() > 0) {
			item.setDirty(true);
			// updateBean deletes rows with these ids from the record and passes the list on
			// through setExtras.
			item.removedIds.add(Long.valueOf(phone.getId()));
		}
		item.refreshPhones();
	}
	
	static void showTypeChoices(PhoneItem item, Phone phone, Button btn) {
		AlertDialog.Builder builder = new AlertDialog.Builder(item.context);
		// The chosen entry is handled by a listener that holds this phone and its type button.
		builder.setItems(PhoneType.getTypeNames(), new PhoneTypeDialogListener(item, phone, btn));
		builder.create().show();
	}
	
	static void callNumber(PhoneItem item, String number) {
		try {
			// ACTION_CALL dials at once and needs the CALL_PHONE permission. A missing permission
			// or a missing handler lands in the catch, which shows the error instead of crashing.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + number));
			item.context.startActivity(intent);
		} catch (Exception e) {
			DialogUtils.showMessage(item.context, "Failed to call :\n" + e.getMessage());
		}
	}
	
	static void showLabelDialog(PhoneItem item, String label, Button btn) {
		LayoutInflater inflater = (LayoutInflater)item.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.fi_edit_button_label, null);
		EditText input = (EditText)view.findViewById(R.id.fi_edit_text);
		input.setText(label);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(item.context);
		builder.setTitle(R.string.custom_label_name);
		builder.setView(view);
		AlertDialog dialog = builder.create();
		// Done passes the input and button to PhoneTextDialogListener; Cancel goes to
		// PhoneDialogCancelListener.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, item.context.getResources().getString(R.string.btn_done_label),
				new PhoneTextDialogListener(item, input, btn));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, item.context.getResources().getString(R.string.btn_cancel_label),
				new PhoneDialogCancelListener(item));
		dialog.show();
	}
	
	static void sendSms(PhoneItem item, String number) {
		try {
			// An smsto: URI opens a messaging app addressed to the number; any failure is shown as
			// a message.
			Uri uri = Uri.parse("smsto:" + number);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			item.context.startActivity(intent);
		} catch (Exception e) {
			DialogUtils.showMessage(item.context, "Failed to send sms :\n" + e.getMessage());
		}
	}
	
	private ArrayList loadPhones(Object bean) {
		ArrayList data = new ArrayList();

		// Every load starts a fresh removed list, so earlier removals are dropped, including on
		// the load that getDisplayValue triggers.
		removedIds = new ArrayList();
		RecordItem it = (RecordItem) bean;
		
		// drop a lone unsaved entry
		if (it.getData().size() == 1 && ( (ItemData) it.getData().get(0)).getId() < 0) {
			it.getData().clear();
		}
		
		for (Iterator i = it.getData().iterator(); i.hasNext();) {
			ItemData itemData = (ItemData) i.next();
			DebugLog.logVerbose(getClass(), "Data " + itemData);
			// ItemData fields map the same way updateBean writes them: intData is the type id,
			// textData what getName returns, and textData2 the label.
			Phone p = new Phone(itemData.getId(), itemData.getRecordItemId(), (int)itemData.getIntData(), itemData.getTextData(), itemData.getTextData2());
			data.add(p);
		}
		return data;
	}
	
	@Override
	public final void bindEdit(Context context, LinearLayout layout, Object bean) {
		// The base call stores context, layout and bean, which refreshPhones and updateBean read
		// later.
		super.bindEdit(context, layout, bean);

		phones = loadPhones(bean);

		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		phoneContainer = (LinearLayout) inflater.inflate(R.layout.fi_edit_phones, null);
		layout.addView(phoneContainer);
		bindTitle(context, phoneContainer, new PhoneAddClickListener(this));
		
		refreshPhones();
	}	

	@Override
	public final void bindView(Context context, LinearLayout layout, Object bean) {
		super.bindView(context, layout, bean);
		
		phones = loadPhones(bean);
		
		// An item with no phones adds no views at all, not even its title.
		if ( ! phones.isEmpty()) {
			
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View item = inflater.inflate(R.layout.fi_view_phones, null);
			layout.addView(item);
			bindTitle(context, item, null);
			
			LinearLayout phonesL = (LinearLayout)item.findViewById(R.id.fi_phones_l);
			
			int phoneInd = 1;
			for (Iterator i = phones.iterator(); i.hasNext();) {
				final Phone p = (Phone) i.next();

				View phoneItem = inflater.inflate(R.layout.inc_view_phone, null);
				phonesL.addView(phoneItem);
				
				TextView phoneTypeLabel = (TextView)phoneItem.findViewById(R.id.fi_phone_type_label);
				// Standard types get a "Call " prefix and both call and SMS icons; other types
				// show only their label and hide both icons.
				if (PhoneType.isStandardType(p.getTypeId())) {
					phoneTypeLabel.setText("Call " + p.getLabel());
				} else {
					phoneTypeLabel.setText(p.getLabel());
				}
				
				TextView phoneNo = (TextView)phoneItem.findViewById(R.id.fi_phone_no);
				phoneNo.setText(p.getName());
				
				ImageView callPhone = (ImageView)phoneItem.findViewById(R.id.fi_call_phone);
				ImageView smsPhone = (ImageView)phoneItem.findViewById(R.id.fi_sms);

				if (PhoneType.isStandardType(p.getTypeId())) {
					callPhone.setVisibility(View.VISIBLE);
					callPhone.setOnClickListener(new PhoneCallClickListener(this, p));
					smsPhone.setVisibility(View.VISIBLE);
					smsPhone.setOnClickListener(new PhoneSmsClickListener(this, p));
				} else {
					callPhone.setVisibility(View.GONE);
					smsPhone.setVisibility(View.GONE);
				}

				// phoneInd counts rows from 1, so a 1-pixel divider follows every row except the
				// last, e.g. three phones get dividers after rows 1 and 2.
				if (phoneInd < phones.size()) {
					TextView t = new TextView(context);
					t.setBackgroundResource(R.drawable.darkgrey_gradient);
					t.setHeight(1);
					phonesL.addView(t);
				}
				phoneInd++;
			}
		}
	}

	@Override
	public final Object updateBean() {
		DebugLog.logVerbose(this.getClass(), "Upd bean : " + bean);
		
		// When nothing is dirty, the record is returned unchanged.
		if ( isDirty() ) {
			// first pull changes to data
			for (int i = 0; i < phones.size(); i++) {
				Phone p = (Phone) phones.get(i);
				EditText inp = (EditText)phoneInputs.get(i);
				p.setName(inp.getText().toString());
			}
			
			// now update the data that's passed back
			RecordItem it = (RecordItem) bean;
			for (Iterator i = phones.iterator(); i.hasNext();) {
				Phone p = (Phone) i.next();
				
				// A phone with an id above zero updates the row with that id, and nothing happens
				// if no row matches. Any other phone is appended as a new ItemData for this
				// record's item meta id.
				if (p.getId() > 0) {
					// find record
					for (Iterator id = it.getData().iterator(); id.hasNext();) {
						ItemData itemData = (ItemData) id.next();
						if (itemData.getId() == p.getId()) {
							itemData.setIntData(p.getTypeId());
							itemData.setTextData(p.getName());
							itemData.setTextData2(p.getLabel());
							break;
						}
					}
				} else {
					ItemData data = new ItemData(it.getItemMetaId());
					data.setIntData(p.getTypeId());
					data.setTextData(p.getName());
					data.setTextData2(p.getLabel());
					it.getData().add(data);
				}
			}
		
			// Each removed id deletes at most one row, the first one with that id.
			for (Iterator r = removedIds.iterator(); r.hasNext();) {
				long id = ((Long) r.next()).longValue();
				
				for (int i=0; i<it.getData().size(); i++) {
					if (((ItemData) it.getData().get(i)).getId() == id) {
						it.getData().remove(i);
						break;
					}
				}
			}
			it.setExtras(removedIds);

			return bean;
		}
		return bean;
	}
	
	@Override
	public final String getDisplayValue(RecordItem rec) {
		// Loads from the given record rather than from phones, so no binding is needed. It still
		// resets removedIds and can clear a single unsaved row in rec, and it returns the first
		// phone's getName value.
		ArrayList data = loadPhones(rec);
		
		if ( ! data.isEmpty()) {
			Phone p = (Phone) data.get(0);
			return p.getName();
		} else {
			return null;
		}
	}

	@Override
	public final boolean isEmpty() {
		// Reads phones as set by the last bindView or bindEdit, so one of them must run first.
		return phones.isEmpty();
	}

	@Override
	public final int getTypeId() {
		// Always 6, whatever the typeId field holds.
		return 6;
	}

	@Override
	public String toString() {
		return "PhoneItem [id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", props=" + props + "]";
	}

}
