/*
 * Base form item that holds an item's stored metadata (ids, form id, type, display order, title
 * and a list of ItemProperty values) together with the context, layout and record it is bound to.
 * PhoneItem calls the base bindEdit, bindView and addNewField first, so the context, layout and
 * bean they store are ready for its own view code. updateBean writes a value back into the bound
 * RecordItem. bindTitle and addPropertyFields both read the title from property 1. Parcel writing
 * and reading use one fixed field order, so writeToParcel and the Parcel constructor must change
 * together.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class FormItem implements Parcelable, RecordDataSink {
	public long id;
	public long formId;
	public int typeId;
	public int displaySeq;
	public boolean newLine = true;
	public String title;
	public String beanPropertyName;
	public boolean showLabel;
	
	/**
	 * Holds ItemProperty objects; findProperty returns the first one with a given property id, so
	 * a duplicate id hides any later entry.
	 */
	public ArrayList props = new ArrayList();
	
	/**
	 * Set by the bind methods, addNewField and addPropertyFields; every method that inflates views
	 * or shows dialogs reads it, so one of those must run first.
	 */
	public Context context;
	public LinearLayout layout;
	/**
	 * The bound record; updateBean casts it to RecordItem, so only a RecordItem may be passed to
	 * the base updateBean.
	 */
	public Object bean;
	public Object beanValue;
	/**
	 * Not parceled; the Parcel constructor always resets it to false.
	 */
	public boolean dirty = false;
	
	/**
	 * Created by addPropertyFields and null until that runs.
	 */
	public EditText titleEdit;
	
	public boolean isEmpty() {
		return false;
	}
	
	public void bindView(Context context, LinearLayout layout, Object bean) {
		this.bean = bean;
		this.context = context;
		this.layout = layout;
	}

	/**
	 * Items that receive byte data must override this and setImage, because the base versions
	 * always throw.
	 */
	@Override
	public void setAudio(byte[] audio) {
		throw new RuntimeException("Override setBytes(buf)!");	
	}

	@Override
	public void setImage(byte[] image, byte[] thumbnail) {
		throw new RuntimeException("Override setBytes(buf1, buf2)!");	
	}
	
	public void addNewField(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}
	
	public void bindEdit(Context context, LinearLayout layout, Object bean) {
		this.bean = bean;
		this.context = context;
		this.layout = layout;
	}

	public boolean isVisible() {
		return true;
	}
	
	public String getDisplayValue(RecordItem rec) {
		return null;
	}
	
	public Object updateBean() {
		DebugLog.logVerbose(this.getClass(), "Upd bean : " + bean);
		// Null clears the blob and leaves text as it was, a byte array is stored as the blob, and
		// any other value is stored as its toString text.
		if (beanValue == null) {
			((RecordItem) bean).setBlobData(null);
		} else if (beanValue instanceof byte[]) {
			((RecordItem) bean).setBlobData((byte[]) beanValue);
		} else {
			((RecordItem) bean).setTextData(beanValue.toString());
		}
		return bean;
	}
	
	/**
	 * Returns null for null or empty input. Otherwise it keeps at most the first 30 characters and
	 * adds "..." when text was cut, e.g. a 45-character string gives 30 characters plus "...", 33
	 * in all.
	 */
	public static String abbreviate(String val, int lim)
	{
		String abbr = null;
		
		if (val != null && (val.length() != 0))
		{

			// keep it short
			StringBuffer prop = new StringBuffer("");
			
			int maxLength = 30; 
			
			
			// Newlines are replaced only after the cut, so they count toward the 30 characters.
			prop.append(val.substring(0, Math.min(val.length(), maxLength)).replaceAll("\n", " "));

			// and of course show three ...'s if we cut some text off
			if (val.length() > maxLength) {
				prop.append("...");
			}

			abbr = prop.toString();
		}
		return abbr;
	}
	
	/**
	 * Adds the editor for the item's title property.
	 */
	public void addPropertyFields(Context context, LinearLayout propBox) {
		this.context = context;
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item = inflater.inflate(R.layout.fip_edit_textline_props, null);
		propBox.addView(item);
		
		// The heading uses getTypeName, so the type id must be set before this runs.
		MiscUtils.setupTitleBar(item, context.getString(R.string.item_property_title, getTypeName()), false, null);

		titleEdit = (EditText)item.findViewById(R.id.fip_edit_property_title);

		// A missing or empty title falls back to the type name, e.g. a PhoneItem shows the sixth
		// entry of item_names.
		ItemProperty title = findProperty(1);
		String titleText = title != null ? title.getVal() : null;
		if (titleText == null || titleText.length() == 0) {
			titleText = getTypeName();
		}
		
		titleEdit.setText(titleText);
		titleEdit.setHint("Title");

		ImageButton voice_btn = (ImageButton) item.findViewById(R.id.fi_voice_btn);
		voice_btn.setOnClickListener(new FormItemTitleVoiceClickListener(this, context));
	}
	
	/**
	 * Type ids are 1-based: type n reads item_names[n-1], so a type of 0 or one above the array
	 * length throws ArrayIndexOutOfBoundsException. It goes through getTypeId, so a subclass
	 * override takes precedence over the field.
	 */
	private String getTypeName() {
		// look up the display name of this item's type
		String names[] = context.getResources().getStringArray(R.array.item_names);
		DebugLog.logVerbose(this.getClass(), "Items : " + Arrays.toString(names));
		int tId = this.getTypeId();
		DebugLog.logVerbose(this.getClass(), "Item typeId = " + tId);
		String s = names[tId-1];
		DebugLog.logVerbose(this.getClass(), "Return " + s);
		return s;
	}
	
	/**
	 * Linear scan of props; returns null when nothing matches or the list is empty.
	 */
	public final ItemProperty findProperty(int propId) {
		ItemProperty prop = null;
		for (Iterator it = getProps().iterator(); it.hasNext();) {
			ItemProperty p = (ItemProperty) it.next();
			if (p.getPropertyId() == propId) {
				prop = p;
				break;
			}
		}
		return prop;
	}
	
	
	
	/**
	 * Does nothing when the item has no property 1. A title that parses as a non-zero integer is
	 * treated as a string resource id and resolved; digits that name no string stay as typed. Any
	 * other text is shown as is, and a null or empty title shows as empty.
	 */
	public final void bindTitle(Context context, View item, View.OnClickListener ocl) {
		ItemProperty title = findProperty(1);
		if (title != null) {
			String titleText = title.getVal();
			
			if (titleText != null && titleText.length() > 0) {
				// A title that is not a number leaves id at 0 and is never looked up as a
				// resource; the text "0" also stays as typed.
				int id = 0;
				try {
					id = Integer.parseInt(titleText);
				} catch (Exception e) {
					// no action, not a resource
				}
				if (id != 0) {
					try {
						titleText = context.getResources().getString(id);
					} catch (Resources.NotFoundException e) {
						// no such string, the digits are the title
					}
				}
			} else {
				titleText = "";
			}
			
			MiscUtils.setupTitleBar(item, titleText, showLabel, ocl);
		}
	}

	/**
	 * Reads fields in the order writeToParcel writes them. showLabel, context, layout, bean,
	 * beanValue and titleEdit are not carried and keep their defaults, and props is rebuilt
	 * through ItemProperty.CREATOR.
	 */
	protected FormItem(Parcel in) {
		id = in.readLong();
		formId = in.readLong();
		typeId = in.readInt();
		displaySeq = in.readInt();
		newLine = in.readInt() == 1;
		title = in.readString();
		beanPropertyName = in.readString();
		props = in.createTypedArrayList(ItemProperty.CREATOR);
		dirty = false;
	}
	
	public static final Parcelable.Creator CREATOR = new FormItemCreator();
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(formId);
		dest.writeInt(typeId);
		dest.writeInt(displaySeq);
		dest.writeInt(newLine ? 1 : 0);
		dest.writeString(title);
		dest.writeString(beanPropertyName);
		dest.writeTypedList(props);
	}
	
	/**
	 * Copies the type and the property values into a new item.
	 */
	@Override
	public Object clone() {
		// The copy is a plain FormItem with its own negative id; id, formId, displaySeq, newLine,
		// title and the bound view state are not copied.
		FormItem item = new FormItem();
		item.setTypeId(this.typeId);
		
		for (Iterator i = props.iterator(); i.hasNext();) {
			ItemProperty prop0 = (ItemProperty) i.next();
			// Each copied property keeps only its property id and value; it gets its own negative
			// id and no itemMetaId.
			ItemProperty prop = new ItemProperty(prop0.getPropertyId());
			prop.setVal(prop0.getVal());
			item.getProps().add(prop);
		}
		
		return item;
	}

	@Override
	public String toString() {
		return "FormItem [id=" + id + ", formId=" + formId + ", typeId="
				+ typeId + ", displaySeq=" + displaySeq + ", newLine="
				+ newLine + ", title=" + title + ", beanPropertyName="
				+ beanPropertyName + ", props=" + props + "]";
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final long getFormId() {
		return formId;
	}

	public final void setFormId(long formId) {
		this.formId = formId;
	}

	public int getTypeId() {
		return typeId;
	}

	public final void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public final int getDisplaySeq() {
		return displaySeq;
	}

	public final void setDisplaySeq(int displaySeq) {
		this.displaySeq = displaySeq;
	}

	public final boolean isNewLine() {
		return newLine;
	}

	public final void setNewLine(boolean newLine) {
		this.newLine = newLine;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final ArrayList getProps() {
		return props;
	}

	public final void setProps(ArrayList props) {
		this.props = props;
	}

	public final String getBeanPropertyName() {
		return beanPropertyName;
	}

	public final void setBeanPropertyName(String beanPropertyName) {
		this.beanPropertyName = beanPropertyName;
	}

	public final void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	public final boolean isDirty() {
		return dirty;
	}

	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public FormItem() {
		// A new item starts with a negative id taken from the current time in milliseconds.
		id = -System.currentTimeMillis();
	}

	
}
