/*
 * Lists Item objects as two-line rows, with the item name as the title and the next alarm date and
 * time as the subtitle. Each getView call inflates a fresh row_layout_2 view and reads the item at
 * that position from the shared items list.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public final class AlertItemAdapter extends ArrayAdapter {
	public ArrayList items;
	public Activity activity;

	public AlertItemAdapter(Activity a,ArrayList items) {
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
		((TextView)v.findViewById(R.id.list_item_title)).setText(item.getName());

		TextView sub=(TextView)v.findViewById(R.id.list_item_subtitle);
		// Fallback text is "Never" when the item has no events, and "Alert Expired" when it has
		// events but getNextAlarmDate returns null or throws; only a non-null date replaces it.
		String nextDate=item.getItemEvents().isEmpty()?"Never":"Alert Expired";
		try {
			Date date=item.getNextAlarmDate();
			if (date!=null) {
				nextDate=DateUtils.formatDayDateTime(date.getTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sub.setText(nextDate);

		return v;
	}
}
