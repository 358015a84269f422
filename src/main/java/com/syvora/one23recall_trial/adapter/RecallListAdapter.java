package com.syvora.one23recall_trial.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.recall.ViewList;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ListItem;
import com.syvora.one23recall_trial.util.MiscUtils;

/**
 * A custom adapter to render items in the list item recall screen. Depending on the status of
 * the item, each row shows either a checkbox to tick off the entry (status 0) or its cost
 * (status 1). Ticking an entry re-sorts the list so that checked entries move after the
 * unchecked ones, each group keeping the original display order.
 *
 */
public final class RecallListAdapter extends ArrayAdapter {
	/**
	 * Parent item whose status picks the row style: 0 shows a checkbox, 1 shows the cost.
	 */
	Item item;
	ViewList viewList;

	/**
	 * Creates the adapter for a recall item.
	 * @param a The view list screen activity.
	 * @param item The item for the current list or recall being managed.
	 */
	public RecallListAdapter(ViewList a,Item item) {
        // Wraps the item's own list, so sorting here reorders that list in place.
        super(a, R.layout.row_layout_list_item_recall, item.getListItemsList());
        // The comparator is given the item directly because the field is not assigned yet.
        sort(new ItemPriorityComparator(item));
        this.item=item;
        this.viewList=a;
	}
	@Override
	public final int getCount() {
		return item.getListItemsList().size();
	}
	@Override
	public final View getView(int position,View convertView,ViewGroup parent) {
		View v = viewList.getLayoutInflater().inflate(R.layout.row_layout_list_item_recall, null);

		ListItem listItem=item.getListItemsList().get(position);

		TextView text=(TextView)v.findViewById(R.id.row_text_1);
		text.setText(listItem.getName());

		CheckBox check=(CheckBox)v.findViewById(R.id.list_item_checked_btn);
		// Status 0 only: the box reflects checked==1 and saves on each click. Other statuses hide
		// it.
		if (this.item.getStatus()==0) {
			check.setVisibility(View.VISIBLE);
			check.setChecked(listItem.getChecked()==1);
			check.setOnClickListener(new RecallCheckClickListener(this,listItem));
		} else {
			check.setVisibility(View.GONE);
		}

		TextView cost=(TextView)v.findViewById(R.id.item_cost_view);
		// Status 1 only shows the cost. A status other than 0 or 1 shows neither control.
		if (this.item.getStatus()==1) {
			cost.setVisibility(View.VISIBLE);
			cost.setText(MiscUtils.formatCurrency(listItem.getCost()));
			// Zero cost is grey and any other value is yellow, negatives included.
			// ItemPriorityComparator moves only cost>0 rows to the end.
			if (listItem.getCost()==0) {
				cost.setTextColor(Color.GRAY);
			} else {
				cost.setTextColor(Color.YELLOW);
			}

		} else {
			cost.setVisibility(View.GONE);
		}

		return v;
	}
}
