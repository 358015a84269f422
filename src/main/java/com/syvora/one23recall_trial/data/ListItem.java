/*
 * One line of a checklist-style list belonging to an item: a name, a display position, a checked
 * flag, a quantity and a cost, passable between Android components as a Parcelable. New entries
 * get a negative id from the clock until setId replaces it, and the Parcel constructor and
 * writeToParcel must move the seven fields in one shared order.
 */
package com.syvora.one23recall_trial.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ListItem implements Parcelable {
	
	private long id;
	private long itemId;

	private String name;
	private int displaySeq;
	private int checked;
	private int qty;
	private float cost;
	
	/**
	 * The negated current time makes the id negative; checked, qty and cost stay 0 and name stays
	 * null.
	 */
	public ListItem() {
		this.id = -System.currentTimeMillis();
	}

	/**
	 * Same negative clock-based id as the no-argument constructor; checked, qty and cost start at
	 * 0.
	 */
	public ListItem(long itemId, String name, int displaySeq) {
		this.id = -System.currentTimeMillis();
		
		this.itemId = itemId;
		this.name = name;
		this.displaySeq = displaySeq;
	}

	/**
	 * Parameter order (id, name, itemId, displaySeq, checked, qty, cost) differs from the field
	 * and parcel order, so callers must match it by position.
	 */
	public ListItem(long id, String name, long itemId, int displaySeq, int checked,
			int qty, float cost) {
		
		this.id = id;
		this.name = name;
		this.itemId = itemId;
		this.checked = checked;
		this.displaySeq = displaySeq;
		this.qty = qty;
		this.cost = cost;
	}

	public final int getQty() {
		return qty;
	}

	public final void setCost(float cost) {
		this.cost = cost;
	}

	public final void setQty(int qty) {
		this.qty = qty;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final float getCost() {
		return cost;
	}

	public final void setChecked(int checked) {
		this.checked = checked;
	}

	public final void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public final long getId() {
		return id;
	}

	public final void setDisplaySeq(int displaySeq) {
		this.displaySeq = displaySeq;
	}

	public final long getItemId() {
		return itemId;
	}

	public final String getName() {
		return name;
	}

	public final int getChecked() {
		return checked;
	}

	public final int getDisplaySeq() {
		return displaySeq;
	}

	/* Parcelable stuff */
	public static final Parcelable.Creator<ListItem> CREATOR = new ListItemCreator();
	
	/**
	 * Read order id, itemId, name, checked, displaySeq, qty, cost must mirror writeToParcel
	 * exactly.
	 */
	protected ListItem(Parcel p) {
		id = p.readLong();
		itemId = p.readLong();
		name = p.readString();
		checked = p.readInt();
		displaySeq = p.readInt();
		qty = p.readInt();
		cost = p.readFloat();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeLong(id);
		p.writeLong(itemId);
		p.writeString(name);
		p.writeInt(checked);
		p.writeInt(displaySeq);
		p.writeInt(qty);
		p.writeFloat(cost);
	}

	@Override
	public String toString() {
		return "ListItem [id=" + id + ", itemId=" + itemId + ", name=" + name
				+ ", displaySeq=" + displaySeq + ", checked=" + checked
				+ ", qty=" + qty + ", cost=" + cost + "]";
	}
}
