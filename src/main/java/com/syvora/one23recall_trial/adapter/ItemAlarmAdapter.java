/*
 * Lists Item objects with their name as the title and, as the subtitle, the next event that
 * AlarmScheduler.findNextEvent picks from the item's events, measured against the adapter's
 * reference date.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.alarms.AlarmScheduler;
import com.syvora.one23recall_trial.actions.alarms.NextEvent;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public final class ItemAlarmAdapter extends ArrayAdapter {
	public ArrayList items;
	public Activity activity;
	/**
	 * Reference date handed to findNextEvent for every row; it is set at construction and read
	 * again on each getView call.
	 */
	public Date date;

	public ItemAlarmAdapter(Activity a,ArrayList items,Date date) {
		super(a, R.layout.row_layout_2, items);
		this.items=items;
		this.activity=a;
		this.date=date;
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
		NextEvent ev=AlarmScheduler.findNextEvent(item.getItemEvents(), this.date);
		// When no next event is found the subtitle is set to null; otherwise it shows the event's
		// next date formatted by formatDayDateTime.
		sub.setText(ev==null?null:DateUtils.formatDayDateTime(ev.getNextDate().getTime()));

		return v;
	}
}
