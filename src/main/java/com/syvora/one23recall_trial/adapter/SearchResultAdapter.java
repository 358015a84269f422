/*
 * Renders search results that mix Items with other ARecords, each row showing a category or form
 * label, a title, an optional subtitle and the creation date-time. Items are matched to a Category
 * by comparing their form id with the category id; other records are matched to a Form whose
 * timestamp equals the form id. A second pass over the forms picks the Form used to pull the title
 * value out of the record.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.ARecord;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public final class SearchResultAdapter extends ArrayAdapter {
    /**
     * Same list that is passed to the super constructor; rows are read from here by position.
     */
    public ArrayList records;
    private ArrayList forms, categories;
    public Activity activity;

    public SearchResultAdapter(Activity parentActivity, ArrayList _items, ArrayList _forms, ArrayList _categories) {
        super(parentActivity, R.layout.row_layout_2, _items);
        records = _items;
        categories = _categories;
        forms = _forms;
        activity = parentActivity;
    }

    @Override
	public final int getCount() {
        return records.size();
    }
    
    @Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.row_layout_search, null);
        ARecord row = (ARecord) records.get(position);

        TextView tvCategory = (TextView) view.findViewById(R.id.list_item_category);
        // When no category or form matches, the label keeps whatever text the layout gives it.
        if (row instanceof Item) {
            for (Object cat : categories) {
                Category category = (Category) cat;
                if (row.getFormId() == category.getId()) {
                    tvCategory.setText(category.getName());
                    break;
                }
            }
        } else {
            for (Object forma : forms) {
                Form aForm = (Form) forma;
                if (row.getFormId() == aForm.getTimestamp()) {
                    tvCategory.setText(aForm.getName());
                    break;
                }
            }
        }


        // item name or form value, see below on how it is picked
        TextView tvTitle = (TextView) view.findViewById(R.id.list_item_title);
        // subtitle, shown only for items
        TextView tvSubtitle = (TextView) view.findViewById(R.id.list_item_subtitle);
        // timestamp (date and time)
        TextView tvCreated = (TextView) view.findViewById(R.id.list_item_tstamp);

        // find form record has been created upon
        long fid = row.getFormId();
        Form recordsForm = null;
        // Unlike the label loop, this one has no break, so with several matching forms the last
        // one wins; recordsForm stays null when none matches, and that null is what findValue
        // receives.
        for (Object forma2 : forms) {
            Form aForm = (Form) forma2;
            if (aForm.getTimestamp() == fid) {
                recordsForm = aForm;
            }
        }
        DebugLog.logVerbose(getClass(), "Form : " + recordsForm);
        String ititle = row.findValue(recordsForm);
        String isub = row.getCreatedText();

        tvTitle.setText(ititle);
        // The subtitle is the created text, shown only for Item rows where it is non-null; every
        // other row hides it.
        if (row instanceof Item && isub != null) {
            tvSubtitle.setText(isub);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }
        tvCreated.setText(DateUtils.formatDayDateTime(row.getCreated()));
        return view;
    }
}
