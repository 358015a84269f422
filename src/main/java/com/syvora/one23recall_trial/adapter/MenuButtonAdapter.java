/*
 * Shows every menu button, visible and hidden, in a show/hide list that can be reordered. The
 * constructor sorts the buttons so visible ones (displaySeq 0 or more) come first in sequence
 * order and hidden ones trail; countVisible depends on that order. Each row binds move-up,
 * move-down and check listeners that change the shared buttons list and renumber its sequences.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.MenuButton;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuButtonAdapter extends ArrayAdapter
{
	public ArrayList buttons;
	public Activity activity;

	public MenuButtonAdapter(Activity a,ArrayList buttons) {
		super(a, R.layout.row_layout_2, buttons);
		this.buttons=buttons;
		this.activity=a;
		this.sort(new MenuButtonOrderComparator());
	}
	
	/**
	 * Counts the leading run of buttons whose displaySeq is not negative and stops at the first
	 * hidden one; for example seqs 1, 2, -2 give 2. The count is only correct while every hidden
	 * button sits after the visible ones.
	 */
	final int countVisible() {
		int c=0;
		for (Iterator it = this.buttons.iterator();it.hasNext() && ((MenuButton)it.next()).getDisplaySeq()>=0;c++);
		return c;
	}
	
	@Override
	public final int getCount() {
		return this.buttons.size();
	}
	
	@Override
	public final View getView(int position,View convertView,ViewGroup parent) {
		View v = this.activity.getLayoutInflater().inflate(R.layout.row_layout_menu_button_showhide, null);

		MenuButton button=(MenuButton)this.buttons.get(position);
		
		TextView text=(TextView)v.findViewById(R.id.list_item_title);
		text.setText(button.getForm().getName());

		TextView status=(TextView)v.findViewById(R.id.list_item_subtitle);
		status.setText(button.getDisplaySeq()>=0?"Visible":"Hidden");

		// Hidden buttons get INVISIBLE arrows, which keep their space so rows line up; the
		// listeners receive the row's index at bind time.
		final View upButton=v.findViewById(R.id.move_up_btn);
		if (button.getDisplaySeq()>=0) {
			upButton.setVisibility(View.VISIBLE);
			upButton.setOnClickListener(new MenuMoveUpClickListener(this,button,position));
		} else {
			upButton.setVisibility(View.INVISIBLE);
		}
		
		final View downButton=v.findViewById(R.id.move_down_btn);
		if (button.getDisplaySeq()>=0) {
			downButton.setVisibility(View.VISIBLE);
			downButton.setOnClickListener(new MenuMoveDownClickListener(this,button,position));
		} else {
			downButton.setVisibility(View.INVISIBLE);
		}

		final CheckBox show=(CheckBox)v.findViewById(R.id.menu_btn);
		show.setChecked(button.getDisplaySeq()>=0);
		show.setOnCheckedChangeListener(new MenuCheckChangeListener(this,button,status,upButton,downButton));

		return v;
	}
	
}
