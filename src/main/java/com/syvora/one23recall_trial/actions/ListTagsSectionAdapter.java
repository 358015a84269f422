/*
 * Builds the section header rows of the tag list: each header shows its caption and a plus icon
 * that opens a new-tag editor for that section.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.adapter.CompositeAdapter;

final class ListTagsSectionAdapter extends CompositeAdapter {

	final ListTags tags;

	ListTagsSectionAdapter(ListTags tags) {
		this.tags = tags;
	}

	@Override
	protected View getHeaderView(String caption, int index,
			View convertView, ViewGroup parent) {
		LinearLayout header = (LinearLayout) convertView;
		// Inflates only when no recycled view is supplied; a recycled header is relabelled below
		// instead.
		if(convertView == null) {	
			header = (LinearLayout) tags.getLayoutInflater().inflate(R.layout.tag_list_section_header, null);
		}
		TextView textView = (TextView) header.findViewById(R.id.section_header);
		textView.setText(caption);
		ImageView plusView = (ImageView) header.findViewById(R.id.title_plus);
		// A new listener is set on every bind, so a recycled header's plus icon uses its current
		// caption, not the one it showed before.
		plusView.setOnClickListener(new ListTagsSectionClickListener(this, caption));
		return(header);
	}
}
