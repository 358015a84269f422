package com.syvora.one23recall_trial.adapter;

import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ListItem;

import java.util.Comparator;

/**
 * Sorts list items by their displaySeq order. Items which are checked (status 0) or which
 * have a cost (status 1) are moved after the others, keeping the same order among themselves.
 */
public final class ItemPriorityComparator implements Comparator
{
	/**
	 * Parent item whose status decides which rows go last: checked rows for status 0, rows with a
	 * cost for status 1.
	 */
	private Item item;

    public ItemPriorityComparator(Item item) {
    	this.item=item;
    }

    @Override
    public final int compare (Object one, Object other)
    {
        ListItem thisObj = (ListItem) one;
        ListItem thatObj = (ListItem) other;

        int thisSeq=thisObj.getDisplaySeq();
        int thatSeq=thatObj.getDisplaySeq();

        if ((item.getStatus()==0 && thisObj.getChecked()==1) ||
        	(item.getStatus()==1 && thisObj.getCost()>0)) {
        	// The 10000 offset puts these rows after all others while display sequences stay below
        	// 10000. For example, a checked row with seq 3 sorts as 10003.
        	thisSeq+=10000;
        }

        if ((item.getStatus()==0 && thatObj.getChecked()==1) ||
        	(item.getStatus()==1 && thatObj.getCost()>0)) {
        	thatSeq+=10000;
        }

        return (thisSeq>thatSeq)?1 : (thisSeq<thatSeq)?-1 : 0;
    }

}
