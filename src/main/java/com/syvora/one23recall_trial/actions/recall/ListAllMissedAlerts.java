/*
 * Shows the items AlarmScheduler finds due between the shutdown and startup times kept by
 * TimestampStore. onCreate starts LoadItemsTask behind a progress dialog. work reads both times
 * and queries the scheduler, and onResult fills the list and a header naming the period.
 * confirmClearMissedAlerts asks through a yes/no dialog, and clearMissedAlerts wipes the stored
 * times and closes the screen with RESULT_OK.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.alarms.AlarmScheduler;
import com.syvora.one23recall_trial.actions.alarms.TimestampStore;
import com.syvora.one23recall_trial.adapter.ItemAlarmAdapter;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;

import java.util.ArrayList;
import java.util.Date;

public class ListAllMissedAlerts extends ProtoActivity implements
        AdapterView.OnItemClickListener,
        ItemListCallbacks {

    private ProgressDialog loadingDialog;
    public ArrayList items;
    public ListView listView;

    /**
     * Start and end of the period, set by work; either is null when TimestampStore holds no value.
     */
    private Date startDate;
    private Date endDate;

    // Asks the user before clearing the missed alerts
    static void confirmClearMissedAlerts(ListAllMissedAlerts alerts) {
        DialogUtils.showYesNoDialog(alerts, "Clear all missed alerts?",
                new ClearConfirmListener(alerts));
    }

    /**
     * Clears the stored timestamps, then returns RESULT_OK to the caller and closes this screen.
     */
    static void clearMissedAlerts(ListAllMissedAlerts alerts) {
        TimestampStore.clearTimestamps(alerts);
        alerts.setResult(RESULT_OK, new Intent(alerts, alerts.getClass()));
        alerts.finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.missedalarms_list;
    }

    @Override
    public final void onResult(String msg) {
        DebugLog.logVerbose(getClass(), "in afterFetchItems - msg : " + msg);

        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        TextView datesView = (TextView) findViewById(R.id.missed_alarms_dates);

        String datesText = "No missed alerts found...";
        // items stays null when either timestamp was missing, so this one check covers both a
        // skipped query and an empty result; in either case no adapter is set.
        if (items != null && !items.isEmpty()) {
            datesText = String.format("Missed alerts from %1$s to %2$s",
                    DateUtils.formatDayDateTime(startDate.getTime()),
                    DateUtils.formatDayDateTime(endDate.getTime()));

            // The adapter also receives startDate, the start of the period being shown.
            listView.setAdapter(new ItemAlarmAdapter(this, items, startDate));
        }

        datesView.setText(datesText);
    }

    @Override
    public final void work() {
        startDate = TimestampStore.getShutdownTime(this);
        endDate = TimestampStore.getStartupTime(this);

        // With either time missing no query runs and items keeps its previous value, null on a
        // first load.
        if (startDate != null && endDate != null) {
            items = AlarmScheduler.findItemsDueBetween(this, startDate, endDate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);

        Button clearMissedAlarms = (Button) findViewById(R.id.clear_missed_alarms_btn);
        clearMissedAlarms.setOnClickListener(new ClearMissedClickListener(this));

        // Loading dialog
        if (loadingDialog == null) {

            loadingDialog = ProgressDialog.show(this,
                    "",
                    "Loading records...", true);

            new LoadItemsTask(this).execute();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Item item = (Item) parent.getItemAtPosition(position);
        // The row is re-read by id, so the view screen gets its images and events too.
        item = ItemDao.getInstance(this).loadItem(item.getId());

        DebugLog.logVerbose(getClass(), "List item clicked=" + item);

        // Category 3 opens ViewEvent; any other category opens ViewMedication.
        Class viewActivityClass = (item.getCategory() == 3L)
                ? ViewEvent.class : ViewMedication.class;

        Intent intent = new Intent(this, viewActivityClass);

        TagDao tagDao = TagDao.getInstance(this);
        Tag selectedTag = tagDao.getTagById(item.getTagId());

        CategoryDao categoryDao = CategoryDao.getInstance(this);
        Category selectedCategory = categoryDao.findCategory(item.getCategory());

        intent.putExtra("com.syvora.one23recall.TAG", selectedTag);
        intent.putExtra("com.syvora.one23recall.CATEGORY", selectedCategory);
        intent.putExtra("com.syvora.one23recall.ITEM", item);
        // Unlike the active alerts list, this adds an ALARM extra whose value repeats its own key.
        intent.putExtra("com.syvora.one23recall.ALARM", "com.syvora.one23recall.ALARM");

        startActivityForResult(intent, 1003);
    }
}
