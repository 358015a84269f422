/*
 * Task list that loads a category's tasks with their item events, sorted by importance then name,
 * and narrows them with a TaskFilter on due date, status and importance. The filter is built in
 * onCreate from the DUE_TODAY extra before the base class starts loading, changed through
 * showFilterDialog, and read by work() and by onResult, which shows a red label for any active
 * filter. The static helpers toggle a mark-completed mode that rebinds the adapter with a flag,
 * and delete every task of status 1 before reloading. Menu entries open a confirmation for that
 * deletion and a time picker for the reminder time.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.adapter.TaskItemAdapter;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.data.TaskFilter;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.ReminderPrefs;
import com.syvora.one23recall_trial.util.TimeOfDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class ListTasks 
    extends ListQuickNotes {

    /**
     * Disabled while the completed mode is on; its text turns red when a filter is set.
     */
    Button filterButton;
    
    Button completeButton;
    
    /**
     * Passed to TaskItemAdapter on every bind; flipped only by toggleCompleteMode and reset to
     * false in onCreate.
     */
    boolean showingCompleted;
    
    private TextView filterText;
    // filter
    TaskFilter filter;

    // shows the due date / importance filter dialog
    static void showFilterDialog(ListTasks tasks) {
        // The filter_options layout supplies two spinners whose positions map straight to filter
        // values, so the OK listener can read the chosen ones back from them.
        View filterView = 
            ((LayoutInflater) tasks.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.task_list_filter_options, null);
        Spinner dueSpinner = (Spinner) filterView.findViewById(R.id.task_due_spinner);
        List dueLabels = new Vector();
        // Due labels are looked up by keys 0 upward, so spinner position n stands for due filter n
        // and setSelection can use the filter value directly.
        for (int i = 0; i < TaskFilter.getDueLabels().size(); i++) {
            dueLabels.add((CharSequence) TaskFilter.getDueLabels().get(Integer.valueOf(i)));
        }
        ArrayAdapter dueAdapter = 
            new ArrayAdapter(tasks, android.R.layout.simple_spinner_item, dueLabels);
        dueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dueSpinner.setAdapter(dueAdapter);
        dueSpinner.setSelection(tasks.filter.getDueFilter());

        Spinner importanceSpinner = 
            (Spinner) filterView.findViewById(R.id.task_importance_spinner);
        List importanceLabels = new Vector();
        // importance labels are keyed from -2 upwards
        for (int i = 0; i < TaskFilter.getImportanceLabels().size(); i++) {
            importanceLabels.add(
                (CharSequence) TaskFilter.getImportanceLabels().get(Integer.valueOf(i - 2)));
        }
        ArrayAdapter importanceAdapter = 
            new ArrayAdapter(tasks, android.R.layout.simple_spinner_item, importanceLabels);
        importanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        importanceSpinner.setAdapter(importanceAdapter);
        // Position is importance plus 2, so importance -2, meaning no importance filter, selects
        // the first entry and importance 1 selects position 3.
        importanceSpinner.setSelection(tasks.filter.getImportance() + 2);

        AlertDialog.Builder builder = new AlertDialog.Builder(tasks);
        builder.setTitle("Filter task list");
        builder.setView(filterView);
        AlertDialog dialog = builder.create();
        // The OK listener receives both spinners to read the new choices; Reset and Cancel get
        // only the activity.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", 
            new TaskFilterOkListener(tasks, dueSpinner, importanceSpinner));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Reset", 
            new TaskFilterResetListener(tasks));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", 
            new DismissDialogListener(tasks));
        dialog.show();
    }

    // switches the list in and out of the mark-completed mode
    static void toggleCompleteMode(ListTasks tasks) {
        // Entering the completed mode disables the filter button; leaving it enables it again and
        // restores the button label.
        tasks.showingCompleted = !tasks.showingCompleted;
        if (tasks.showingCompleted) {
            tasks.filterButton.setEnabled(false);
            tasks.completeButton.setText(R.string.btn_done);
        } else {
            tasks.filterButton.setEnabled(true);
            tasks.completeButton.setText(R.string.btn_set_completed);
        }
        // Rebinding rebuilds the adapter from the items already loaded, so the flag change shows
        // without a new query.
        tasks.bindList();
    }

    // deletes the completed tasks of the category and reloads the list
    static void deleteCompletedTasks(ListTasks tasks) {
        // The where clause is set on the shared DAO instance before query. The args fill the
        // placeholders in order: category id, then status "1", the status that due filter 6 treats
        // as completed.
        ItemDao.getInstance(tasks).setWhereClause(" and i.category_id=? and i.status=?");
        // The query result overwrites items, so the list shown before deletion is lost until the
        // reload below finishes.
        tasks.items = 
            ItemDao.getInstance(tasks).query(
                new String[] { "" + tasks.category.getId(), "1" });
        // Each completed task is deleted by id, one call per item.
        for (Item item : (ArrayList<Item>) tasks.items) {
            ItemDao.getInstance(tasks).delete(item.getId());
        }
        // Reloads through the normal path; if a load dialog is still showing, startLoading does
        // nothing and the deleted rows stay on screen until the next load.
        tasks.startLoading();
    }

    @Override
    public final Class getViewClass() { return ViewTask.class; }
    @Override
    public final int getLayoutId() { return R.layout.list_tasks; }
    
    @Override
    public final void bindList() {
        listView.setAdapter(
            new TaskItemAdapter(this, items, showingCompleted));
    }
    
    @Override
    public final void work() {
        // Importance sorts before name, so tasks of equal importance are listed alphabetically.
        if (tag.getId() != Tag.ALL_CATEGORIES_ID) {
            items = 
                ItemDao.getInstance(this).findByCategoryAndTag(
                    category.getId(), tag.getId(), "i.importance, i.name");
        } else {
            items = 
                ItemDao.getInstance(this).findByCategory(
                    category.getId(), "i.importance, i.name");
        }
        // need to fetch item events for each item...
        for (Item item : (ArrayList<Item>) items) {
            item.setItemEvents(
                ItemEventDao.getInstance(this).findByItemId(item.getId()));
        }

        ArrayList filteredItems = new ArrayList();
        // apply due and importance filter
        boolean noFilter = 
            (filter.getDueFilter() == 0) & 
            (filter.getImportance() == -2);
        if (noFilter) {
            filteredItems = items;
        } else {
            for (Item item : (ArrayList<Item>) items) {
                boolean filterOk = true;
                // importance filter
                if (filter.getImportance() == -2) {
                    filterOk = true;
                } else {
                    filterOk = (item.getImportance() == filter.getImportance());
                }
                
                if (filterOk) {
                    // Calendar starts at the current time; only cases 2 and 3 use it.
                    Calendar calendar = Calendar.getInstance();
                    
                    long startOfToday = 
                        DateUtils.startOfDay(new Date());
                    // Every date case looks only at the first item event; due values outside 1 to
                    // 7 match no case, so filterOk stays true and such tasks pass.
                    switch (filter.getDueFilter()) {
                    // A task passes when the start of its first event's day equals the start of
                    // today, e.g. an event at 15:00 today gives a diff of 0.
                    case 1:
                        // any time today
                        filterOk = (item.getItemEvents().isEmpty() == false);
                        if (filterOk) {
                            
                            long diff = 
                                DateUtils.startOfDay(
                                    new Date(
                                        ((ItemEvent) item.getItemEvents().get(0)).getDateTime()
                                    )
                                ) - startOfToday;
                            filterOk = (diff == 0);
                        }
                        break;
                    // Tomorrow's start is today's start plus one calendar day, and the event's day
                    // start must equal it exactly.
                    case 2:
                        // any time tomorrow...
                        calendar.setTimeInMillis(startOfToday);
                        calendar.add(Calendar.DATE, 1);
                        long nextDay = calendar.getTimeInMillis();
                        filterOk = (item.getItemEvents().isEmpty() == false);
                        if (filterOk) {
                            filterOk = 
                                DateUtils.startOfDay(
                                    new Date(
                                        ((ItemEvent) item.getItemEvents().get(0)).getDateTime()
                                    )
                                ) == nextDay;
                        }
                        break;
                    case 3:
                        // this week
                        filterOk = (item.getItemEvents().isEmpty() == false);
                        if (filterOk) {
                            int todayWeek = 
                                calendar.get(Calendar.WEEK_OF_YEAR);
                            Calendar target = Calendar.getInstance();
                            target.setTimeInMillis(
                                ((ItemEvent) item.getItemEvents().get(0)).getDateTime());
                            // The same week number recurs only a year apart, so a date less
                            // than eight days away that has it falls in this very week.
                            filterOk = 
                                (target.get(Calendar.WEEK_OF_YEAR) == todayWeek)
                                && Math.abs(target.getTimeInMillis()
                                    - calendar.getTimeInMillis()) < 8 * 86400000L;
                        }
                        break;
                    // Passes tasks whose first event falls on any day before today, so an event
                    // earlier today does not count.
                    case 4:
                        // less than today...
                        filterOk = (item.getItemEvents().isEmpty() == false);
                        if (filterOk) {
                            filterOk = 
                                DateUtils.startOfDay(
                                    new Date(
                                        ((ItemEvent) item.getItemEvents().get(0)).getDateTime()
                                    )
                                ) < startOfToday;
                        }
                        break;
                    // Passes only tasks with no events, the opposite of the date cases, which all
                    // require at least one.
                    case 5:
                        // events empty
                        filterOk = item.getItemEvents().isEmpty();
                        break;
                    // Cases 6 and 7 split the tasks by status 1, the same status
                    // deleteCompletedTasks removes.
                    case 6:
                        filterOk = item.getStatus() == 1;
                        break;
                    case 7:
                        filterOk = item.getStatus() != 1;
                        break;
                    }
                }
                if (filterOk) {
                    filteredItems.add(item);
                }
            }
        }
        // From here on items holds only the filtered tasks, so bindList, empty and onResult all
        // see the reduced list.
        items = filteredItems;
        empty = items.isEmpty();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_tasks, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        // Deletion goes through a yes/no dialog whose listener is bound to this activity.
        case R.id.menu_clear_completed_tasks:
            DialogUtils.showYesNoDialog(this, 
                "Delete all completed tasks?", 
                new ListTasksDeleteDialogListener(this));
            break;
        case R.id.menu_task_reminder:
            // The picker opens at the stored reminder time and uses a 12-hour clock, since the
            // last argument is false.
            TimeOfDay tod = ReminderPrefs.loadReminderTime(this);
            TimePickerDialog tpd = 
                new TimePickerDialog(
                    this, 
                    new ReminderTimeSetListener(this, this), 
                    tod.getHour(), 
                    tod.getMinute(), 
                    false 
                );
            tpd.setTitle("Task reminder time");
            tpd.show();
            break;
        }
        // True is returned for every selection, including ids this switch does not handle.
        return true;
    }

    @Override
    public final void onResult(String msg) {
        // The base result handler binds the list and updates the no-records view before the filter
        // label is set.
        super.onResult(msg);
        // now set the filter label...
        if (null != filterButton) {
            // A new Button is used only to get the default text colors to restore when the filter
            // is cleared.
            Button defaultButton = new Button(this);
            boolean noFilter = (filter.getDueFilter() == 0);
            noFilter &= (filter.getImportance() == -2);
            if (noFilter) {
                filterText.setVisibility(View.GONE);
                filterButton.setTextColor(defaultButton.getTextColors());
            } else {
                // The label joins the active parts with a slash, e.g. both filters set gives
                // "Filter Set : <due label>/<importance label>", and only one set gives just that
                // label.
                String s = "";
                if (filter.getDueFilter() != 0) {
                    s = (String) TaskFilter.getDueLabels().get(filter.getDueFilter());
                }
                if (filter.getImportance() != -2) {
                    if (s.length() != 0) {
                        s += "/";
                    }
                    s += 
                        (String) TaskFilter.getImportanceLabels().get(
                            Integer.valueOf(filter.getImportance()));
                }
                filterText.setVisibility(View.VISIBLE);
                filterText.setText("Filter Set : " + s);
                filterButton.setTextColor(Color.RED);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // extract the due today flag
        // The filter is set before super.onCreate starts the load, because work() reads it.
        int dueToday = 
            getIntent().getIntExtra("com.syvora.one23recall.DUE_TODAY", 0);
        filter = new TaskFilter();
        filter.setDueFilter(dueToday);
        
        super.onCreate(savedInstanceState);

        filterButton = (Button) findViewById(R.id.filter_tasks_btn);
        filterButton.setOnClickListener(
            new ListTasksFilterClickListener(this));

        filterText = (TextView) findViewById(R.id.task_filter_text);
        filterText.setTextColor(Color.RED);

        completeButton = (Button) findViewById(R.id.complete_tasks_btn);
        completeButton.setOnClickListener(
                new ListTasksCompleteModeClickListener(this));
        // Completed mode always starts off, so the first bind shows the normal task rows.
        showingCompleted = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logVerbose(getClass(), "In onActivityResult...");
        super.onActivityResult(requestCode, resultCode, data);
        // Only a code 1112 result with RESULT_OK reloads here; the base handler still reloads on
        // 1003.
        if ((requestCode == 1112) && 
            (resultCode == Activity.RESULT_OK)) {
            startLoading();
        }
    }
}
