package com.syvora.one23recall_trial.data;

import android.content.Context;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds a plain-text listing of an item's list entries, with dashed lines under the header, under
 * the entries and, for status 1, under the total.
 */
public final class ItemListText
{
	private Item item;

	public ItemListText(Item item)
	{
		this.item = item;
	}
	
	public final String toText(Context ctx)
	{
		String text = "";
		ArrayList listItems = item.getListItemsList();
		ArrayList names = new ArrayList();
		ArrayList suffixes = new ArrayList();
		String doneLabel = ctx.getString(R.string.done);
		ListItem listItem;
		Iterator iterator = listItems.iterator();
		// Width of the longest suffix; it gets one more added after the loop.
		int suffixWidth = 0;
		// Length of the longest entry name.
		int nameWidth = 0;
		float total = 0.0F;
		int k;
		while (iterator.hasNext())
		{
			listItem = (ListItem)iterator.next();
			names.add(listItem.getName());
			if (nameWidth < listItem.getName().length())
				nameWidth = listItem.getName().length();
			String suffix = "";
			// Status 0 shows a marker on checked entries only. Any other status shows each cost,
			// but only status 1 prints a total.
			if (item.getStatus() == 0)
			{
				if (listItem.getChecked() == 1)
					suffix = " .. (" + doneLabel + ")";
			} else
			{
				suffix = " .. " + MiscUtils.formatCurrency(listItem.getCost());
			}
			suffixes.add(suffix);
			if (suffixWidth < suffix.length())
				suffixWidth = suffix.length();
			// Costs are summed whatever the status, even when no total is printed.
			total += listItem.getCost();
		}
		// padRight returns one character fewer than it is asked for, so this extra one makes each
		// divider exactly longest name plus longest suffix. Example: name 6, suffix 9, so suffixWidth
		// becomes 10 and the divider is 15 dashes.
		suffixWidth++;
		text = text + ctx.getString(R.string.list_items) + "\n";
		text = text + padRight("-", "-", nameWidth + suffixWidth) + "\n";
		for (k = 0; k < names.size(); k++)
		{

			text = text + String.format("%1$s. ", k + 1) + names.get(k) + suffixes.get(k) + "\n";
		}
		text = text + padRight("-", "-", nameWidth + suffixWidth) + "\n";
		if (item.getStatus() == 1) {
			text = text + ctx.getString(R.string.total) + " .. " + MiscUtils.formatCurrency(total) + "\n";
			text = text + padRight("-", "-", nameWidth + suffixWidth) + "\n";
		}
		return text;
	}

	/**
	 * Appends pad until the result has width - 1 characters, when pad is one
	 * character long. If width - 1 is not more than the starting length, text comes
	 * back unchanged, so an empty list still gets a one-dash line.
	 */
	private static String padRight(String text, String pad,
			int width)
	{
		int i = text.length();
		for (int j = 1;; j++)
		{
			if (j >= width - i)
				return text;
			text = text + pad;
		}
	}
}
