/*
 * Concatenates several child adapters into one list, each section preceded by a header row that
 * the subclass builds in getHeaderView. Every position lookup walks the sections in order,
 * subtracting each section's row count plus one for its header until the position falls inside a
 * section. View types are 0 for headers, then one contiguous block per section, so a child's types
 * are offset by the type counts of the sections before it.
 */
package com.syvora.one23recall_trial.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CompositeAdapter extends BaseAdapter {

    // list of adapter sections
    private List sections = new ArrayList();
    /**
     * Type id shared by all header rows; child types are numbered from the next value up.
     */
    private static int headerViewType = 0;

    public final List getSections() {
        return sections;
    }

    public final void addSection(final String title, final Adapter adapter) {
        sections.add(new AdapterSection(this, title, adapter));
    }

    public int getCount() {
        int total = 0;
        Iterator it = sections.iterator();
        // count each section's items plus its title header
        while (it.hasNext()) {
        	AdapterSection section = (AdapterSection) it.next();
            total += section.adapter.getCount() + 1;
        }

        return total;
    }

    /**
     * Example: sections with 2 and 3 rows give position 0 as header A, 1-2 as A's rows, 3 as
     * header B and 4-6 as B's rows. For position 4, A's size is 3, so the position drops to 1,
     * which falls inside B and becomes B.getItem(0). A header returns the AdapterSection itself; a
     * position past the end returns null.
     */
    public Object getItem(int position) {
        Object o = null;
        for (final Iterator it = this.sections.iterator(); it.hasNext();) {
            final AdapterSection section = (AdapterSection) it.next();
            if (position == 0) {
                o = section;
                break;
            }
            final int size = section.adapter.getCount() + 1;
            if (position < size) {
                o = section.adapter.getItem(position - 1);
                break;
            }
            position = position - size;
        }
        return o;
    }

    public long getItemId(int position) {
        // Ids are the flat positions, so they shift whenever sections change.
        return position;
    }

    public int getItemViewType(int position) {
        int type = headerViewType + 1;
        for (final Iterator it = this.sections.iterator(); it.hasNext();) {
            final AdapterSection section = (AdapterSection) it.next();
            if (position == 0) {
                return headerViewType;
            }
            final int size = section.adapter.getCount() + 1;
            if (position < size) {
                // Example: if the first section reports two view types, a row of the second
                // section with child type 0 gets 1 + 2 + 0 = 3.
                return type + section.adapter.getItemViewType(position - 1);
            }
            position = position - size;
            type += section.adapter.getViewTypeCount();
        }
        return -1; // position out of range
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int numsection = 0;

        for (Iterator it = this.sections.iterator(); it.hasNext();) {
        	AdapterSection section = (AdapterSection) it.next();
            if (position == 0) {
                // numsection is the zero-based index of the section whose header is drawn.
                return getHeaderView(section.title, numsection, convertView, parent);
            }
            int size = section.adapter.getCount() + 1;
            if (position < size) {
                return section.adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
            numsection++;
        }

        // Null is returned only when the position lies beyond every section.
        return null;
    }

    @Override
	public int getViewTypeCount() {
        // Starts at 1 for the header type; this matches the offsets built in getItemViewType.
        int total = 1;
        for (Iterator it = this.sections.iterator(); it.hasNext();) {
        	AdapterSection section = (AdapterSection) it.next();
            total += section.adapter.getViewTypeCount();
        }
        return total;
    }

    public boolean isEnabled(final int position) {
        // An out-of-range position gets -1 and so counts as enabled.
        return getItemViewType(position) != headerViewType;
    }

    /**
     * The subclass builds the header row; index is the section's zero-based order.
     */
    abstract protected View getHeaderView(final String caption, final int index, final View convertView, final ViewGroup parent);

}
