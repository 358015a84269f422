/*
 * Moves a visible menu button one place down within the visible run, wrapping the last visible
 * button to the top. Only the first numVisible entries of the adapter's buttons list are touched,
 * so hidden buttons stay at the end. After the move the visible run is renumbered 1..n and the
 * list is refreshed.
 */
package com.syvora.one23recall_trial.adapter;

import android.view.View;

import com.syvora.one23recall_trial.actions.designer.meta.ItemValueSource;
import com.syvora.one23recall_trial.data.MenuButton;
import com.syvora.one23recall_trial.util.DebugLog;

final class MenuMoveDownClickListener implements View.OnClickListener {
    final MenuButtonAdapter adapter;
    private final MenuButton button;
    private final int position;

    MenuMoveDownClickListener(MenuButtonAdapter adapter, MenuButton button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        // Fixed to false, so the first branch below never runs and the logic shared with the
        // move-up listener always takes its downward path.
        boolean up=false;
        DebugLog.logVerbose(adapter.getClass(), "up=" + up + " position=" + position);
    	
        int numVisible = adapter.countVisible();
        
        if (up & position==0) {
            adapter.buttons.remove(0);
            this.button.setDisplaySeq(numVisible);
            adapter.buttons.add(numVisible - 1,this.button);
        } else if (!(up) & position==numVisible-1) {
            adapter.buttons.remove(numVisible-1);
            this.button.setDisplaySeq(1);
            adapter.buttons.add(0,this.button);
        } else {
            // Middle rows: the loop stops at index position+1, and that button's formId, formType
            // and form trade places with this button's, so both objects keep their slots and ids
            // while their forms swap rows.
            MenuButton other = null;
            for (int i=0;i<numVisible;i++) {
                other=(MenuButton)adapter.buttons.get(i);
                if ((up && i==position-1) || (!(up) && i==position+1)) {
                    break;
                }
            }

            //swap the details over, keeping the actual id in place
            int tmpFormId=this.button.getFormId();
            int tmpFormType=this.button.getFormType();
            ItemValueSource tmpForm=this.button.getForm();

            this.button.setFormId(other.getFormId());
            this.button.setFormType(other.getFormType());
            this.button.setForm(other.getForm());

            other.setFormId(tmpFormId);
            other.setFormType(tmpFormType);
            other.setForm(tmpForm);
        }

            for (int i=0;i<numVisible;i++) {
                MenuButton itm=(MenuButton)adapter.buttons.get(i);
                itm.setDisplaySeq(i+1);
            }
        adapter.notifyDataSetChanged();
    }
}
