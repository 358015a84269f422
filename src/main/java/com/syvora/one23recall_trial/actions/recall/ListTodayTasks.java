/*
 * Shows a category's tasks with status 0 whose first event was last modified today, sorted by
 * importance then name. It keeps the loading flow and item click of ListQuickNotes and replaces
 * only the query, the date filter and the adapter, which always gets its completed flag set to
 * true.
 */
package com.syvora.one23recall_trial.actions.recall;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.adapter.TaskItemAdapter;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class ListTodayTasks 
    extends ListQuickNotes {

    @Override
    public final int getLayoutId() {
        return R.layout.simple_list;
    }
    
    @Override
    public final void work() {
        // The where clause, including its order by, is set on the shared DAO instance before the
        // query; the args fill the placeholders in order, category id then status "0".
        ItemDao.getInstance(this).setWhereClause(
            " and i.category_id=? and i.status=? " + 
            "order by i.importance, i.name");
        items = 
            ItemDao.getInstance(this).query(
                new String[] { 
                    "" + category.getId(), 
                    "0"}
            );
        // now fetch item events and today's items...
        for (Item item : (ArrayList<Item>) items) {
            item.setItemEvents(
                ItemEventDao.getInstance(this).findByItemId(item.getId()));
        }

        ArrayList todayItems = new ArrayList();
        for (Item item : (ArrayList<Item>) items) {
            boolean filterOk = (item.getItemEvents().isEmpty() == false);
            
            if (filterOk) {
                long startOfToday = 
                    DateUtils.startOfDay(new Date());
                // The test uses the event's modified time, not its scheduled date-time, so a task
                // whose first event was edited today passes whatever date it is due.
                filterOk = DateUtils.startOfDay(
                    new Date(
                        ((ItemEvent) item.getItemEvents().get(0)).getModifiedTime()
                    )
                ) == startOfToday;
            }
            if (filterOk) {
                todayItems.add(item); 
            }
        }
        items = todayItems;
        empty = items.isEmpty();
    }

    @Override
    public final void bindList() {
        // True is passed for the mode flag that ListTasks sets only while showing completed tasks.
        listView.setAdapter(
            new TaskItemAdapter(this, items, true)
        );
    }
}
