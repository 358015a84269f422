/*
 * Adds a reminder section to the place view screen: bindItemContent lets ViewPlace bind the item
 * first, then titles the reminder and photo sections and fills item_date_time_l with the next
 * alarm date and a line for each alarm. The next date comes from AlarmScheduler.findNextEvent
 * measured from now; with none found the text is "Never" for an item without events and "Alert
 * Expired" otherwise.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.alarms.AlarmScheduler;
import com.syvora.one23recall_trial.actions.alarms.NextEvent;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;
import java.util.Date;

public class ViewEvent 
    extends ViewPlace {

    public LinearLayout dateTimeLayout;

    @Override
    public final int getLayoutId() { return R.layout.view_event; }
    @Override
    public final String getMemoTitle() { return "Alert"; }
    
    @Override
    public final void bindItemContent() {
        DebugLog.logVerbose(getClass(), "In bindItemContent...");
        super.bindItemContent();

        
        MiscUtils.setupTitleBar(this, R.id.reminder_title, "Reminder", true, null);
        // ViewMedication instances reach this code as a subclass and get their own photo section
        // title.
        if (this instanceof ViewMedication) {
            MiscUtils.setupTitleBar(this, R.id.photo_title, "Pill & Container Photo", true, null);
        } else {
            MiscUtils.setupTitleBar(this, R.id.photo_title, "Photo", true, null);
        }
        dateTimeLayout = (LinearLayout) findViewById(R.id.item_date_time_l);
        // The layout is emptied first, so binding again does not stack a second set of lines.
        dateTimeLayout.removeAllViewsInLayout();
        TextView tv = new TextView(this);
        tv.setTextSize(20.0f);
        NextEvent nextEvent =
            AlarmScheduler.findNextEvent(item.getItemEvents(), new Date());
        Date nextDate = null;
        if (nextEvent != null) {
            nextDate = nextEvent.getNextDate();
        }
        String expiredText = item.getItemEvents().isEmpty() ? "Never" : "Alert Expired";
        String msg =
            (null != nextDate) ? 
                DateUtils.formatDayDateTime(nextDate.getTime()) : expiredText;
        tv.setText(msg);
        dateTimeLayout.addView(tv);

        // now add all alarms
        for (ItemEvent itemEvent : (ArrayList<ItemEvent>) item.getItemEvents()) {
            // With one alarm that does not repeat and still has a next date, only the next-date
            // line is shown; two or more alarms are always listed, each under a 1-pixel separator.
            if (item.getItemEvents().size() <= 1) {
                // don't need to show nothing but the
                // next days event if one alarm
                if ((itemEvent.getRepeats() == 0) && (nextDate != null)) {
                    continue;
                }
            }
            TextView sep = new TextView(this);
            sep.setBackgroundResource(R.drawable.darkgrey_gradient);
            sep.setHeight(1);
            dateTimeLayout.addView(sep);

            tv = new TextView(this);
            tv.setTextSize(15.0f);
            String alarmDesc = AlarmScheduler.describeEvent(itemEvent);
            tv.setText(alarmDesc);
            dateTimeLayout.addView(tv);
        }
    }
}
