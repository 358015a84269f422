package com.syvora.one23recall_trial.adapter;

import com.syvora.one23recall_trial.data.MenuButton;

import java.util.Comparator;

/**
 * Sorts menu buttons in display sequence order, with hidden items (negative seq) at the end of the list
 */
public final class MenuButtonOrderComparator implements Comparator {
    
    @Override
    public final int compare (Object one, Object other)
    {
        MenuButton thisObj = (MenuButton) one;
        MenuButton thatObj = (MenuButton) other;

        // A negative sequence maps to 99999, which puts hidden buttons last as long as visible
        // sequences stay below that. Hidden buttons all tie with each other.
        int thisSeq=thisObj.getDisplaySeq()>=0?thisObj.getDisplaySeq():99999;
        int thatSeq=thatObj.getDisplaySeq()>=0?thatObj.getDisplaySeq():99999;

        return (thisSeq>thatSeq)?1 : (thisSeq<thatSeq)?-1 : 0;
    }
	
}
