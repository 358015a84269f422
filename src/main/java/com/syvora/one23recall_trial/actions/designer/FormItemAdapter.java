package com.syvora.one23recall_trial.actions.designer;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.meta.FormItem;
import com.syvora.one23recall_trial.actions.designer.meta.ItemProperty;
import com.syvora.one23recall_trial.actions.designer.store.FormItemStore;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

/**
 * Lists form items. In MODE_REORDER it shows move buttons that reorder the items and store the
 * new order.
 */
public final class FormItemAdapter extends ArrayAdapter {

	/**
	 * mode starts at 0, which is this mode, so the move buttons start hidden.
	 */
	public static int MODE_NORMAL = 0;
	// in this mode the move buttons are shown
	public static int MODE_REORDER = 1;
	
	public ArrayList items;
	public Activity activity;
    private int mode;
    
    public FormItemAdapter(Activity activity, ArrayList items) {
        
        super(activity, R.layout.row_layout_1, items);
        
        this.items = items;
        this.activity = activity;
    }

    /**
     * The name is the value of property 1. A value that parses to a nonzero integer is treated as
     * a string resource id; digits that name no string, such as a year, stay as typed. A missing
     * or empty value falls back to item_names at typeId - 1, so type ids start at 1: type 3 reads
     * index 2.
     */
    private String getItemName(FormItem item) {

        String name = null;

        ItemProperty itemProp = item.findProperty(1);

        if (itemProp != null) {

            name = itemProp.getVal();

            if (name != null && name.length() > 0) {
                int resourceId = 0;

                // A non-numeric name stays as literal text; the parse failure is ignored.
                try {
                    resourceId = Integer.parseInt(name);
                } catch (Exception e) {}

                if (resourceId != 0) {

                    try {
                        name = activity.getResources().getString(resourceId);
                    } catch (Resources.NotFoundException e) {}
                }
            } else {
                name = null;
            }
        }

        if (name == null) {
            name = activity.getResources().getStringArray(R.array.item_names)[item.getTypeId() - 1];
        }

        return name;
    }
    
    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
        this.notifyDataSetChanged();
    }

	@Override
    public final int getCount() { 
        return items.size(); 
    }
   
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = activity.getLayoutInflater();

        final View row = inflater.inflate(R.layout.row_layout_form_item, null);

        final FormItem item = (FormItem) items.get(position);

        ((TextView) row.findViewById(R.id.row_text_1))
                .setText(getItemName(item));

        ImageView btn = (ImageView) row.findViewById(R.id.move_down_btn);
        btn.setVisibility(mode == MODE_REORDER ? View.VISIBLE : View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move(item, false, position);
            }
        });

        btn = (ImageView) row.findViewById(R.id.move_up_btn);
        // Like the down button, this one shows only in MODE_REORDER.
        btn.setVisibility(mode != MODE_REORDER ? View.GONE : View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move(item, true, position);
            }
        });

        return row;
    }

    /**
     * Moves the item one place and wraps around at the ends. Up from 0 goes to the end. Down from
     * the last place goes to the start: with 4 items, moving position 3 leaves size 3 after the
     * removal, which equals position, so the item is inserted at 0.
     */
    private void move(FormItem item, boolean up, int position) {

        DebugLog.logVerbose(getClass(), "up=" + up + " position=" + position);

        items.remove(position);

        if (up) {

            items.add(
                    position == 0 ?
                        items.size() :
                        position - 1
                    ,
                    item);
        } else {

            items.add(
                    position == items.size() ?
                        0 :
                        position + 1
                    ,
                    item);
        }

        // Renumbers every item from 1 and stores each one, so the display sequence always matches
        // the list order after a move.
        for (int i = 0; i < items.size(); i ++) {

            ((FormItem) items.get(i)).setDisplaySeq(i+1);

            FormItemStore.getInstance(activity)
                    .updateDisplaySeq((FormItem) items.get(i));
        }

        notifyDataSetChanged();
    }
}
