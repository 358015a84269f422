/*
 * Lists Item objects using the activity and items fields inherited from VoiceItemAdapter, choosing
 * for each row between a name title and a date title.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.ArrayList;

public final class TitleOrDateAdapter extends VoiceItemAdapter {
	public TitleOrDateAdapter(Activity a,ArrayList items) {
		super(a,items);
	}
	@Override
	public final View getView(int position,View convertView,ViewGroup parent) {
        View v = this.activity.getLayoutInflater().inflate(R.layout.row_layout_2, null);

		Item item=(Item)this.items.get(position);

		String title=item.getName();
		String dateString=DateUtils.formatDayDateTime(item.getCreated());

		TextView mainText=(TextView)v.findViewById(R.id.list_item_title);
		TextView subText=(TextView)v.findViewById(R.id.list_item_subtitle);
		// Named items show the name with the creation date and time beneath it; unnamed items move
		// the date to the title and show a note summary instead.
		if (title!=null && title.length()>0) {
			mainText.setText(item.getName());

			subText.setText(dateString);
		} else {
			mainText.setText(dateString);

			// The summary is "Voice", the text preview, or both joined by "; "; when it is empty
			// the subtitle is hidden with GONE rather than left blank.
			StringBuffer sb=new StringBuffer("");
			if (item.getVoiceNote()!=null) {
				sb.append("Voice");
			}
			if (item.getTextNote()!=null && item.getTextNote().length()>0) {
				if (item.getVoiceNote()!=null) {
					sb.append("; ");
				}
				sb.append(item.getTextPreview(30));
			}
			if (sb.length()>0) {
				subText.setText(sb);
			} else {
				subText.setVisibility(View.GONE);
			}
		}

		return v;
	}

}
