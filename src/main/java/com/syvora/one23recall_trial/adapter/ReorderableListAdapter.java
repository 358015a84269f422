package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ListItem;

/**
 * A custom adapter for the classic checklist/ordered list item using the Item and ListItem domain
 * objects, which also supports row operators for delete and re-ordering. Rendered items can be
 * clicked on to edit the fields for an item.
 *
 */
public final class ReorderableListAdapter extends ArrayAdapter {
    /**
     * Row modes: delete shows only the delete button and reorder shows only the up/down arrows.
     */
    public static int MODE_NORMAL  = 0;
    public static int MODE_DELETE  = 1;
    public static int MODE_REORDER = 2;

	private int mode = MODE_NORMAL;

	/**
	 * The item for the current container of the list components.
	 */
	Item list;

    /**
     * The activity which contains and handles this adapter.
     */
    Activity activity;


    /**
     * Creates the adapter for a list item. 
     * @param a The activity for the checklist being displayed
     * @param list The item for the current list being managed.
     */
    public ReorderableListAdapter(Activity a, Item list) {
        // The adapter wraps the item's own list, so sort() and later moves reorder that list in
        // place.
        super(a, R.layout.row_layout_list_item, list.getListItemsList());
        // This runs before list and activity are assigned, which is fine because the comparator
        // reads only displaySeq.
        sort(new ItemOrderComparator(this));
        this.list=list;
        this.activity=a;
	}

    public final int getMode() {
    	return mode;
    }

    /**
     * Redraws every row so the buttons pick up the new visibility.
     */
    public final void setMode(int mode) {
    	this.mode = mode;
		this.notifyDataSetChanged();
    }

	@Override
	public final int getCount() {
		// The count is read from the item's list on every call, so changes made through the item
		// show after notifyDataSetChanged.
		return list.getListItemsList().size();
	}

	@Override
	public final View getView(int position,View convertView,ViewGroup parent) {
		View v = activity.getLayoutInflater().inflate(R.layout.row_layout_list_item, null);

		final ListItem item=list.getListItemsList().get(position);

		ImageView upDown=(ImageView)v.findViewById(R.id.move_down_btn);
		upDown.setVisibility(mode==MODE_REORDER?View.VISIBLE:View.GONE);
		// Listeners capture the position at bind time. After any move the rows must be rebound so
		// these positions stay current.
		upDown.setOnClickListener(new MoveDownClickListener(this,item,position));

		TextView text=(TextView)v.findViewById(R.id.row_text_1);
		text.setText(item.getName());
		text.setClickable(true);
		text.setFocusable(true);
		// The text is the click target for editing the entry.
		text.setBackgroundResource(android.R.drawable.menuitem_background);
		text.setOnClickListener(new ItemOpenClickListener(this,item));

		upDown=(ImageView)v.findViewById(R.id.move_up_btn);
		upDown.setVisibility(mode==MODE_REORDER?View.VISIBLE:View.GONE);
		upDown.setOnClickListener(new MoveUpClickListener(this,item,position));

		ImageView delete=(ImageView)v.findViewById(R.id.delete_btn);
		delete.setVisibility(mode==MODE_DELETE?View.VISIBLE:View.GONE);
		delete.setOnClickListener(new DeleteClickListener(this,item));

		return v;
	}
}
