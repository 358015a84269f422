package com.syvora.one23recall_trial.actions.recall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.adapter.ItemPriorityComparator;
import com.syvora.one23recall_trial.adapter.RecallListAdapter;
import com.syvora.one23recall_trial.dao.ListItemDao;
import com.syvora.one23recall_trial.data.ItemListText;
import com.syvora.one23recall_trial.data.ListItem;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.EmailMessage;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;

public class ViewList extends ViewQuickNote {

	public ListView listView;
	ImageButton toggleButton;
	View totalLayout;
	TextView totalText;
	private TextView emptyView;

	// Switches the list between check mode and cost mode
	static void toggleListType(ViewList list) {
		// Status 0 is check mode and 1 is cost mode. Flipping it changes how the adapter draws
		// and orders rows, so the rows are sorted again, which also redraws them.
		if (list.item.getStatus() == 0) {
			list.item.setStatus(1);
			list.totalLayout.setVisibility(View.VISIBLE);
			list.toggleButton.setImageResource(R.drawable.check);
		}
		else {
			list.item.setStatus(0);
			list.totalLayout.setVisibility(View.GONE);
			list.toggleButton.setImageResource(R.drawable.dollar);
		}
		((RecallListAdapter) list.listView.getAdapter()).sort(new ItemPriorityComparator(list.item));
	}

	// Shows a dialog to enter the cost of a list item
	static void showCostDialog(ViewList list, int position, View view) {
		// The position is the clicked row's index into the same list the adapter draws from.
		ListItem listItem = (ListItem) list.item.getListItemsList().get(position);
		View inputView = LayoutInflater.from(list).inflate(R.layout.input_cost, null);
		EditText amountText = (EditText) inputView.findViewById(R.id.item_amount);
		// A zero cost leaves the field empty rather than showing "0.0". Saving an empty field
		// stores 0 again, so an item with no price stays at zero.
		if (listItem.getCost() != 0.0F) {
			amountText.setText("" + listItem.getCost());
		}
		AlertDialog dialog = new AlertDialog.Builder(list).create();
		dialog.setTitle(listItem.getName());
		dialog.setView(inputView);
		dialog.setButton("OK", (DialogInterface.OnClickListener) null);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new CostDialogOkListener(list, listItem, amountText));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new CancelDialogListener(list));
		dialog.show();
	}

	// Stores the entered cost, rounded to two decimals
	static void saveCost(ViewList list, ListItem listItem, String amount) {
		// An empty or null amount stores 0. Otherwise the value is rounded to cents, e.g. "12.345"
		// * 100 = 1234.5, which rounds to 1235 and gives 12.35. An amount that is no number, such
		// as ".", leaves the cost as it was.
		try {
			listItem.setCost(amount != null && amount.length() > 0
					? Math.round(Float.parseFloat(amount) * 100.0F) / 100.0F : 0.0F);
		} catch (NumberFormatException e) {
			return;
		}
		ListItemDao.getInstance(list).saveListItem(listItem);
	}

	/**
	 * Sums every item's cost; items without a price count as 0.
	 */
	final String getTotalText() {
		float total = 0;
		for (ListItem i : (ArrayList<ListItem>) item.getListItemsList()) {
			total += i.getCost();
		}
		return MiscUtils.formatCurrency(total);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_list;
	}

	@Override
	public final void bindItemContent() {
		// The superclass creates voiceMemoController, which is used just below, so it must run first.
		super.bindItemContent();

		if (item.getVoiceNote() == null) {
			voiceMemoController.getButton().setVisibility(View.GONE);
		}
		else {
			voiceMemoController.getButton().setVisibility(View.VISIBLE);
		}

		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new RecallListAdapter(this, item));
		listView.setOnItemClickListener(new ViewListItemClickListener(this));

		totalLayout = findViewById(R.id.list_total_ll);
		// The total is shown only in cost mode and only when there are items.
		if (!item.getListItemsList().isEmpty() && item.getStatus() == 1) {
			totalLayout.setVisibility(View.VISIBLE);
		}
		else {
			totalLayout.setVisibility(View.GONE);
		}

		totalText = (TextView) findViewById(R.id.list_total);
		totalText.setText(getTotalText());

		toggleButton = (ImageButton) findViewById(R.id.toggle_list_type_btn);
		toggleButton.setOnClickListener(new ListTypeToggleListener(this));
		// The mode toggle is hidden for an empty list, since there are no rows to switch.
		if (!item.getListItemsList().isEmpty()) {
			toggleButton.setVisibility(View.VISIBLE);
		}
		else {
			toggleButton.setVisibility(View.GONE);
		}

		if (item.getStatus() == 0) {
			toggleButton.setImageResource(R.drawable.dollar);
		}
		else {
			toggleButton.setImageResource(R.drawable.check);
		}

		// If no items, display an empty view
		if (item.getListItemsList().isEmpty()) {
			DebugLog.logVerbose(getClass(), "No list items found...");
			// This method runs again after an edit and after a state restore. The view is created
			// once and reused; without this check another TextView would be added on each call.
			if (emptyView == null) {
				emptyView = new TextView(this);
				emptyView.setTextSize(20);
				emptyView.setText("No list items found...");
				addContentView(emptyView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			emptyView.setVisibility(View.VISIBLE);
		}
		else if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (item.getListItemsList().isEmpty()) {
			return false;
		}
		getMenuInflater().inflate(R.menu.view_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.menu_email_list:
				// Email the list
				EmailMessage email = new EmailMessage(null, this.item.getName(), "Send " + this.item.getName());
				email.setBody(new ItemListText(this.item).toText(this));
				MiscUtils.sendEmail(this, email);
				return true;
			// Every other menu id is also reported as handled.
			default:
				return true;
		}
	}
}
