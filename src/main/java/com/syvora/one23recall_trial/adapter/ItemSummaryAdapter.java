/*
 * Lists Item objects as rows titled with their creation date plus a trip state name, with a
 * subtitle that summarises their voice and text notes.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.TripStateNames;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.ArrayList;

public final class ItemSummaryAdapter extends ArrayAdapter {
	public ArrayList items;
	public Activity activity;

	public ItemSummaryAdapter(Activity a,ArrayList items) {
		super(a, R.layout.row_layout_2, items);
		this.items=items;
		this.activity=a;
	}
	@Override
	public final int getCount() {
		return items.size();
	}
	@Override
	public final View getView(int position,View convertView,ViewGroup parent) {
		View v = activity.getLayoutInflater().inflate(R.layout.row_layout_2, null);

		Item item=(Item)items.get(position);
		TextView title=(TextView)v.findViewById(R.id.list_item_title);
		// The base title is the formatted creation date; the state name is appended only if the
		// lookup below succeeds, for example name "2" gives the date, " - ", then names[2].
		String sTitle=DateUtils.formatDate(item.getCreated());
		try {
			// The name is used as an index into TripStateNames.names. A non-numeric or
			// out-of-range name throws, and the title stays as the bare date.
			sTitle+=" - "+TripStateNames.names[Integer.parseInt(item.getName())];
		} catch (Exception e) {}
		title.setText(sTitle);

		TextView sub=(TextView)v.findViewById(R.id.list_item_subtitle);

		// Builds the note summary: "Voice" when a voice note exists, then getTextPreview(30) when
		// the text note is non-empty, joined by "; " only when both are present; with neither, the
		// subtitle is empty.
		StringBuffer sb=new StringBuffer();

		if (item.getVoiceNote()!=null) {
			sb.append("Voice");
		}

		if (item.getTextNote()!=null && item.getTextNote().length()>0) {
			if (item.getVoiceNote()!=null) {
				sb.append("; ");
			}
			sb.append(item.getTextPreview(30));
		}

		sub.setText(sb);
		return v;
	}
}
