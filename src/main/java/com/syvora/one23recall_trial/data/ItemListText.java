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

	public ItemListText(Item paramItem)
	{
		item = paramItem;
	}
	
	public final String toText(Context ctx)
	{
		String str1 = "";
		ArrayList list1 = item.getListItemsList();
		ArrayList list2 = new ArrayList();
		ArrayList list3 = new ArrayList();
		String str2 = ctx.getString(R.string.done);
		ListItem listItem;
		Iterator iterator = list1.iterator();
		// Width of the longest suffix; it gets one more added after the loop.
		int i = 0;
		// Length of the longest entry name.
		int j = 0;
		float total = 0.0F;
		int k;
		while (iterator.hasNext())
		{
			listItem = (ListItem)iterator.next();
			list2.add(listItem.getName());
			if (j < listItem.getName().length())
				j = listItem.getName().length();
			String str3 = "";
			// Status 0 shows a marker on checked entries only. Any other status shows each cost,
			// but only status 1 prints a total.
			if (item.getStatus() == 0)
			{
				if (listItem.getChecked() == 1)
					str3 = " .. (" + str2 + ")";
			} else
			{
				str3 = " .. " + MiscUtils.formatCurrency(listItem.getCost());
			}
			list3.add(str3);
			if (i < str3.length())
				i = str3.length();
			// Costs are summed whatever the status, even when no total is printed.
			total += listItem.getCost();
		}
		// padRight returns one character fewer than it is asked for, so this extra one makes each
		// divider exactly longest name plus longest suffix. Example: name 6, suffix 9, so i
		// becomes 10 and the divider is 15 dashes.
		i++;
		str1 = str1 + ctx.getString(R.string.list_items) + "\n";
		str1 = str1 + padRight("-", "-", j + i) + "\n";
		for (k = 0; k < list2.size(); k++)
		{

			str1 = str1 + String.format("%1$s. ", k + 1) + ((String)list2.get(k)) + (String)list3.get(k) + "\n";
		}
		str1 = str1 + padRight("-", "-", j + i) + "\n";
		if (item.getStatus() == 1) {
			str1 = str1 + ctx.getString(R.string.total) + " .. " + MiscUtils.formatCurrency(total) + "\n";
			str1 = str1 + padRight("-", "-", j + i) + "\n";
		}
		return str1;
	}

	/**
	 * Appends paramString2 until the result has paramInt - 1 characters, when paramString2 is one
	 * character long. If paramInt - 1 is not more than the starting length, paramString1 comes
	 * back unchanged, so an empty list still gets a one-dash line.
	 */
	private static String padRight(String paramString1, String paramString2,
			int paramInt)
	{
		int i = paramString1.length();
		for (int j = 1;; j++)
		{
			if (j >= paramInt - i)
				return paramString1;
			paramString1 = paramString1 + paramString2;
		}
	}
}
