package com.syvora.one23recall_trial.actions.designer.data;

import android.os.Parcel;

import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * A filled-in form: ties a form id and tag id to one record item per form item, and tracks a dirty
 * flag.
 */
public class Record implements ARecord {

    public static final Creator<Record> CREATOR = new RecordCreator();

	private long id;
	private long formId;
	private long tagId;
	private long created;
	private long updated;
	/**
	 * Stays null after the five-argument constructor until setRecordItems is called, and findValue
	 * iterates it.
	 */
	private ArrayList recordItems; // of type RecordItem
	private boolean dirty;
	
	
	public Record(long id, long formId, long tagId, long created, long updated) {
		super();
		this.id = id;
		this.formId = formId;
		this.tagId = tagId;
		this.created = created;
		this.updated = updated;
	}
	
	protected Record(Parcel in) {
		id = in.readLong();
		formId = in.readLong();
		tagId = in.readLong();
		created = in.readLong();
		updated = in.readLong();
		// Only the value 1 counts as dirty, matching the 1 or 0 that writeToParcel writes.
		dirty = in.readInt() == 1;
		recordItems = in.createTypedArrayList(RecordItem.CREATOR);
	}

	/**
	 * Creates a new record with one empty record item per visible form item.
	 */
	private Record(Form form, Tag tag) {
		// A negative clock id marks the record as new; created and updated stay 0 until set.
		this.id = -System.currentTimeMillis();
		// The form's timestamp serves as its id here.
		this.formId = form.getTimestamp();
		this.tagId = tag.getId();
		
		this.recordItems = new ArrayList();
		for (Object item : form.getItems()) {
			FormItem modelItem = (FormItem) item;
			// Hidden form items get no record item, so findValue can never match them.
			if (modelItem.isVisible()) {
				RecordItem recordItem = RecordItem.createForItemMeta(modelItem.id);
				this.recordItems.add(recordItem);
			}
		}
	}
	
	public static Record create(final Form form, final Tag tag) {
		return new Record(form, tag);
	}
	
	/**
	 * @return the id
	 */
	@Override
	public final long getId() {
		return id;
	}
	
	/**
	 * Returns the first non-null display value of a visible form item that has a matching record item.
	 */
	@Override
	public final String findValue(final ItemValueSource menu) {
		String result = null;
        // The argument must be a Form; any other ItemValueSource throws ClassCastException on this
        // cast.
        for (Object object : ((Form) menu).getItems()) {
            FormItem modelItem = (FormItem) object;
            if (modelItem.isVisible()) {
                RecordItem recordItem = null;
                // Linear scan in which the first record item with a matching meta id wins and
                // later duplicates are ignored.
                for (Iterator iterator = recordItems.iterator(); iterator.hasNext();) {
                    RecordItem temp = (RecordItem) iterator.next();
                    if (temp.getItemMetaId() == modelItem.getId()) {
                        recordItem = temp;
                        break;
                    }
                }

                if (recordItem != null) {
                	result = modelItem.getDisplayValue(recordItem);
                }
                // A null display value moves on to the next visible item, so the result is null
                // only if no item produces a value.
                if (result != null) {
                	break;
                }
            }
        }
        return result;
	}
	
	/**
	 * @param tagId the tagId to set
	 */
	@Override
	public final void setTagId(long tagId) {
		this.tagId = tagId;
	}
	
	/**
	 * @param recordItems the recordItems to set
	 */
	public final void setRecordItems(ArrayList recordItems) {
		this.recordItems = recordItems;
	}
	
	/**
	 * Sets the dirty flag; the argument is ignored.
	 */
	public final void markDirty(boolean dirtyFlag) {
		// Once set, nothing in this class clears the flag.
		this.dirty = true;
	}
	
	/**
	 * @return the formId
	 */
	@Override
	public final long getFormId() {
		return formId;
	}
	
	/**
	 * @param id the id to set
	 */
	public final void setId(long id) {
		this.id = id;
	}

	/** 
	 * @return timestamp
	 */
	@Override
	public final long getCreated() {
		return created;
	}

	
	/**
	 * @param created the created to set
	 */
	public final void setCreated(long created) {
		this.created = created;
	}

	/** 
	 * @return tagId
	 */
	@Override 
	public final long getTagId() {
		return tagId;
	}
	
	/**
	 * @param updated the updated to set
	 */
	public final void setUpdated(long updated) {
		this.updated = updated;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * @see ARecord#isDirty()
	 */
	@Override
	public final boolean isDirty() {
		return this.dirty;
	}
	
	/**
	 * @see ARecord#getCreatedText()
	 */
	@Override
	public final String getCreatedText() {
		return DateUtils.formatDateTime(created);
	}

	/**
	 * @return the created
	 */
	public final long getCreatedTimestamp() {
		return created;
	}

	/**
	 * @return the updated
	 */
	public final long getUpdated() {
		return updated;
	}

	/**
	 * @return the record items
	 */
	public final ArrayList getRecordItems() {
		// Returns the live list, so changes made by the caller alter this record.
		return recordItems;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// A record from create has created and updated at 0, which prints as the epoch.
		return "Record [id=" + id + ", formId=" + formId + ", tagId=" + tagId
				+ ", created=" + new Date(created) + ", updated=" + new Date(updated)
				+ ", recordItems=" + recordItems + "]";
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(formId);
        out.writeLong(tagId);
        out.writeLong(created);
        out.writeLong(updated);
        out.writeInt(dirty ? 1 : 0);
        // A null list is written as a marker and reads back as null through createTypedArrayList.
        out.writeTypedList(recordItems);
	}

}
