/*
 * Moves a checklist entry one row down, wrapping the last entry to the top. It then renumbers
 * every entry's displaySeq to 1..n, marks the owning Item modified and refreshes the adapter. It
 * works directly on the Item's list of ListItems, which the adapter also reads for getCount and
 * getView.
 */
package com.syvora.one23recall_trial.adapter;

import android.view.View;

import com.syvora.one23recall_trial.data.ListItem;
import com.syvora.one23recall_trial.util.DebugLog;

final class MoveDownClickListener implements View.OnClickListener {
    final ReorderableListAdapter adapter;
    private final ListItem item;
    private final int position;

    MoveDownClickListener(ReorderableListAdapter adapter, ListItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Always false here, so a click on row 0 falls through to the swap branch and moves that
        // entry down like any other row.
        boolean up=false;
        DebugLog.logVerbose(adapter.getClass(), "up=" + up + " position=" + position);
        if (up & position==0) {
            adapter.list.getListItemsList().remove(0);
            this.item.setDisplaySeq(adapter.list.getListItemsList().size());
            adapter.list.getListItemsList().add(this.item);
        } else if (!(up) & position==adapter.list.getListItemsList().size()-1) {
            adapter.list.getListItemsList().remove(adapter.list.getListItemsList().size()-1);
            this.item.setDisplaySeq(1);
            adapter.list.getListItemsList().add(0,this.item);
        } else {
            // Any other row swaps name, checked, qty and cost with the entry at position+1; ids
            // and object positions stay fixed, so only the shown content moves.
            ListItem other = null;
            for (int i=0;i<adapter.list.getListItemsList().size();i++) {
                other=adapter.list.getListItemsList().get(i);
                if ((up && i==position-1) || (!(up) && i==position+1)) {
                    break;
                }
            }

            //swap the details over, keeping the actual id in place
            String tmpName=this.item.getName();
            int tmpQty=this.item.getQty();
            float tmpCost=this.item.getCost();
            int tmpChecked=this.item.getChecked();

            this.item.setName(other.getName());
            this.item.setChecked(other.getChecked());
            this.item.setQty(other.getQty());
            this.item.setCost(other.getCost());

            other.setName(tmpName);
            other.setQty(tmpQty);
            other.setCost(tmpCost);
            other.setChecked(tmpChecked);
        }
        // Renumbering after every branch keeps displaySeq equal to the row index plus one, so a
        // new adapter, which sorts by displaySeq, shows the same order.
        for (int i=0;i<adapter.list.getListItemsList().size();i++) {
            ListItem itm=adapter.list.getListItemsList().get(i);
            itm.setDisplaySeq(i+1);
        }
        adapter.list.setModified(true);
        adapter.notifyDataSetChanged();
    }
}
