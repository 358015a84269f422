/*
 * Holds the definition of a user-designed form: an ordered list of FormItem objects plus an id,
 * name, type, icon and creation time. showEditor and showView pair each item with the record's
 * RecordItem by item id. Both create a missing RecordItem for visible items, then call bindEdit or
 * bindView to render into the given layout. validate, hasChanges, setEditable and saveChanges walk
 * the same items, and the last three act only on visible items' dirty flags. The Parcel
 * constructor reads fields in the same order writeToParcel writes them, so the two must change
 * together.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.ARecord;
import com.syvora.one23recall_trial.actions.designer.data.Record;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

public class Form implements Parcelable, ItemValueSource {
	public static final Parcelable.Creator CREATOR = new FormCreator();

	private boolean editing;
	
	/**
	 * Default icon resource; it is replaced only when restored from a Parcel.
	 */
	private int iconResId = R.drawable.ic_diy_run;
	
	/**
	 * Negative while the form is new (see the default constructor) until setId assigns a stored
	 * id; also returned as the timestamp.
	 */
	private long id;
	
	private byte[] icon;
	
	private int formType;
	
	private long created;
	
	private String name;
	
    private ArrayList items;
    
    public Form(){
    	name = null;
    	formType = 1;
    	// Negating the current millisecond time gives a new form a negative, practically unique
    	// id.
    	id = -System.currentTimeMillis();
    	icon = null;
    	created = new Date().getTime();
    	items = new ArrayList();
    }

    /**
     * Field order must mirror writeToParcel exactly, or every later field is misread.
     */
    protected Form(Parcel in) {
        id = in.readLong();
        name = in.readString();
        formType = in.readInt();
        icon = in.createByteArray();
        iconResId = in.readInt();
        created = in.readLong();
        // Items are rebuilt through FormItem.CREATOR, matching writeTypedList on the writing side.
        items = in.createTypedArrayList(FormItem.CREATOR);
    }
    
    @Override
	public final Class getClassForType(final int mode) {
		// Returns null for every mode.
		return null;
	}

	/**
	 * Returns an error message when no item has content, including a form with no items; null
	 * means the form may be saved.
	 */
	public final String validate(final Context context) {
    	boolean empty = true;
        for (Iterator it = items.iterator(); it.hasNext();){
        	FormItem item = (FormItem)it.next();
        	if(!item.isEmpty()){
        		empty = false;
        		break;
        	}
        }
        return empty ? "You can't save an empty form." : null;
    }

	public Form(
			final long id, final String name,
			final int formType, final byte[] icon, final long created){
		this.id = id;
		this.formType = formType;
		this.name = name;
		this.icon = icon;
		this.created = created;
		this.items = new ArrayList();
    }

	public final void setId(final long id) {
		this.id = id;
	}

	public final void showEditor(final Context context, final LinearLayout layout, final ARecord record) {
		editing = true;
		// first starts false, so the first item gets setShowLabel(false) and every later item gets
		// true.
		boolean first = false;
    	for (Iterator it = items.iterator(); it.hasNext();) {
    		FormItem item = (FormItem)it.next();
        	item.setShowLabel(first);
        	if(!first) first = true;
        	DebugLog.logVerbose(getClass(), "Edit "+item);
        	RecordItem ri = null;
        	// Linear search for the RecordItem whose meta id equals this item's id; the first
        	// match wins.
        	for (Iterator it1 = ((Record)record).getRecordItems().iterator(); it1.hasNext();) {
        		RecordItem ri1 = (RecordItem)it1.next();
				if(ri1.getItemMetaId() == item.getId()){ ri = ri1; break; };
			}
        	// New RecordItems are added to the record itself so later saves see them; invisible
        	// items such as dividers get null when no match exists.
        	if(ri == null && item.isVisible()) {
        		ri = RecordItem.createForItemMeta(item.getId());
        		((Record)record).getRecordItems().add(ri);
        	}
            item.bindEdit(context, layout, ri);
        }
	}

	public final void setName(final String name) {
		this.name = name;
	}
	
    public final void setItems(final ArrayList items) {
		this.items = items;
	}

	public final void setEditable(final boolean editable) {
    	// Every visible item is marked dirty, so the next saveChanges writes all of them back.
    	for (Iterator it = items.iterator(); it.hasNext();) {
    		FormItem item = (FormItem)it.next();
        	if(item.isVisible()) item.setDirty(true);
        }
    }
	
	public final boolean hasChanges() {
    	// Stops at the first visible item that is dirty.
    	boolean dirt = false;
    	for(Iterator it = items.iterator(); it.hasNext();) {
    		FormItem item = (FormItem)it.next();
        	if(item.isVisible() && item.isDirty()){
        		dirt = true;
        		break;
        	}
        }	
    	return dirt;
    }
	
	public final void showView(final Context context, final LinearLayout layout, final ARecord record) {
		editing = false;
		// Clears the layout first, whereas showEditor appends to whatever the layout already
		// holds.
		layout.removeAllViews();
		
		// With no record, only the "no records" placeholder is shown.
		if(record == null){
	        LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View row = inflater.inflate( R.layout.inc_no_records_found, null );
			row.setVisibility(View.VISIBLE);
			layout.addView(row);
			return;
		}
		
		boolean first = false;
		final Iterator it = items.iterator();
		while(it.hasNext()) {
    		FormItem item = (FormItem)it.next();
			RecordItem ri = null;
        	for (Iterator it1 = ((Record)record).getRecordItems().iterator(); it1.hasNext();) {
        		RecordItem ri1 = (RecordItem)it1.next();
				if(ri1.getItemMetaId() == item.getId()){ ri = ri1; break; };
			}
        	if(ri == null && item.isVisible()) {
        		ri = RecordItem.createForItemMeta(item.getId());
        		((Record)record).getRecordItems().add(ri);
        	}
        	// Same label rule as in showEditor: only the first item gets false.
        	item.setShowLabel(first);
        	if(!first) first = true;
            item.bindView(context, layout, ri);
        }
	}
	
	public final boolean saveChanges() {
		// True if at least one item was written back.
		boolean result = false;
        for(Iterator it = items.iterator(); it.hasNext();) {
        	FormItem item = (FormItem)it.next();
        	if(item.isVisible() && item.isDirty()) {
        		result = true;
        		item.updateBean();
        		// Cleared only after updateBean, so an item is saved again only after a new
        		// change.
        		item.setDirty(false);
        	}
        }
        return result;
	}

	/**
	 * The ItemValueSource accessors map onto form fields; the timestamp is the id.
	 */
	@Override
	public final int getIconResId() {
		return iconResId;
	}

	@Override
	public final long getTimestamp() {
		return id;
	}

	@Override
	public final byte[] getIcon() {
		return icon;
	}

	@Override
	public final int getFormType() {
		return formType;
	}

	@Override
	public final String getName() {
		return name;
	}

	public final ArrayList getItems() {
	   return items;
	 }

	public final long getCreated() {
		return created;
	}

	@Override
	public String toString() {
		return "Form [id=" + id + ", formType=" + formType
				+ ", name=" + name + ", icon=" + Arrays.toString(icon) + 
					", iconResId="
				+ iconResId + ", created=" + created + ", items=" + items + "]";
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0 is the right flag set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeInt(formType);
		// Parcel writes a null array as length -1, and createByteArray returns null for it, so a
		// missing icon survives the round trip.
		dest.writeByteArray(icon);
		dest.writeInt(iconResId);
		dest.writeLong(created);
		// Each item writes itself through its own writeToParcel; the Parcel constructor reads them
		// back with FormItem.CREATOR.
		dest.writeTypedList(items);
	}
}
