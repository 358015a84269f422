/*
 * Lists Tag objects by name, inflating a fresh single-text row for each position in getView.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Tag;

import java.util.ArrayList;

public final class TagAdapter extends ArrayAdapter {
    private ArrayList tags;
    private Activity activity;

    public TagAdapter(Activity parentActivity, ArrayList _tags) {
        // The spinner layout given here is ArrayAdapter's own row resource; getView below draws
        // its rows with a different layout.
        super(parentActivity, android.R.layout.simple_spinner_item, _tags);
        tags = _tags;
        activity = parentActivity;
    }

    @Override
	public final int getCount() {
        return tags.size();
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new row.
        View view = activity.getLayoutInflater().inflate(R.layout.row_layout_1, null);
        Tag row = (Tag) tags.get(position);
        TextView tv1 = (TextView) view.findViewById(R.id.row_text_1);
        tv1.setText(row.getName());
        return view;
    }
}
