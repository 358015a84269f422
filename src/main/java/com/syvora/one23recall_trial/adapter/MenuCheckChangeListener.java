package com.syvora.one23recall_trial.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvora.one23recall_trial.data.MenuButton;

/**
 * Shows or hides a menu button when its checkbox changes.
 */
final class MenuCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MenuButtonAdapter adapter;
    private final MenuButton button;
    private final TextView label;
    private final View upButton;
    private final View downButton;

    MenuCheckChangeListener(MenuButtonAdapter adapter, MenuButton button, TextView label, View upButton, View downButton) {
        this.adapter = adapter;
        this.button = button;
        this.label = label;
        this.upButton = upButton;
        this.downButton = downButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button,boolean isChecked) {
    	// Showing takes the next sequence after the visible run, e.g. 4 when three are visible.
    	// Hiding sets -2, which the comparator sorts last.
    	this.button.setDisplaySeq(isChecked?adapter.countVisible()+1:-2);
		// The row already on screen is updated at once, before the re-sort rebinds it.
		label.setText(this.button.getDisplaySeq()>=0?"Visible":"Hidden");
    	upButton.setVisibility(isChecked?View.VISIBLE:View.INVISIBLE);
    	downButton.setVisibility(isChecked?View.VISIBLE:View.INVISIBLE);
		// The re-sort moves the button into or out of the visible run that countVisible reads.
		adapter.sort(new MenuButtonOrderComparator());        
		// Renumbers the visible run 1..n, so that the saved sequences keep the order shown.
		for (int i=0;i<adapter.countVisible();i++)
			((MenuButton)adapter.buttons.get(i)).setDisplaySeq(i+1);
    }

}
