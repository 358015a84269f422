/*
 * Shows a list of Item objects, one row each, with the item's name as the title and its text
 * preview as the subtitle. Every call inflates a fresh row layout rather than reusing convertView.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Item;

import java.util.ArrayList;

public final class ItemListAdapter extends ArrayAdapter {
    public ArrayList items;
    public Activity activity;

    public ItemListAdapter(Activity parentActivity, ArrayList _items) {
        super(parentActivity, R.layout.row_layout_2, _items);
        items = _items;
        activity = parentActivity;
    }

    @Override
    public final int getCount() {
        // The count comes from the list field, not from ArrayAdapter's own storage.
        return items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.row_layout_2, null );
        Item row = (Item)items.get(position);
        // title
        TextView tv2 = (TextView) view.findViewById(R.id.list_item_title);
        tv2.setText(row.getName());
        // preview text
        TextView tv1 = (TextView) view.findViewById(R.id.list_item_subtitle);
        String s = row.getTextPreview(30);
        // A null or empty preview hides the subtitle with GONE, so it takes no space in the row.
        if (s != null && s.length() != 0) {
            tv1.setText(s);
            tv1.setVisibility(View.VISIBLE);
        } else {
            tv1.setVisibility(View.GONE);
        }
        return view;
    }
}
