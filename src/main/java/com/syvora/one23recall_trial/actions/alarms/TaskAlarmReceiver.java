/*
 * Builds the daily to-do reminder: it queries items of category 9 with status 0, keeps those whose
 * first event's modified time falls on the same startOfDay value as now, and, if any remain, posts
 * one notification with lights, sound and vibration that opens the today's-tasks list. Nothing is
 * posted when no task qualifies.
 */
package com.syvora.one23recall_trial.actions.alarms;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.recall.ListTodayTasks;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.ItemEventDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskAlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.logVerbose(getClass(), "In TaskAlarmReceiver...");
		
		ItemDao itemDao = ItemDao.getInstance(context);
		// find all items of category 9 with status 0
		itemDao.setWhereClause(" and i.category_id=? and i.status=?");
		// The values bind to the clause's placeholders in order, category 9 then status 0, passed
		// as strings.
		List<Item> tasks = itemDao.query(new String[]{ "9", "0" });
		
		List<Item> tasksToDo = new ArrayList<Item>();
		
		ItemEventDao itemEventDao = ItemEventDao.getInstance(context);
		// Set once before the loop and reused for every findByItemId call below.
		itemEventDao.setWhereClause("where item_id=?");
		
		for(Item t : tasks) {
			// find itemevent
			List<ItemEvent> events = itemEventDao.findByItemId(t.getId());
			if(!events.isEmpty()) {
				// Only the first returned event is checked; tasks with no events are skipped.
				ItemEvent event = events.get(0);
				// is the first event today?

				long localReminder = DateUtils.startOfDay(new Date(event.getModifiedTime()));
				long today = DateUtils.startOfDay(new Date());
				DebugLog.logVerbose(getClass(), "Reminder l=" + localReminder + " today l=" + today);
				// Both times went through startOfDay, so the task counts only when its event's
				// modified time maps to the same value as now.
				if(localReminder == today) {
					tasksToDo.add(t);
				}
			}
		}
		
		DebugLog.logVerbose(getClass(), "To do today : " + tasksToDo);
		
		if(!tasksToDo.isEmpty()) {
			Notification notification = new Notification(R.drawable.ic_status_123recall, 
					"To-do today",
					System.currentTimeMillis());
			
			Intent notificationIntent = new Intent(context, ListTodayTasks.class);
			// The list is opened for all tags via Tag.ALL_CATEGORIES, together with the category 9
			// record loaded below.
			notificationIntent.putExtra("com.syvora.one23recall.TAG", Tag.ALL_CATEGORIES);
			
			CategoryDao catDao = CategoryDao.getInstance(context);
			Category category = catDao.findCategory(9L);
			
			notificationIntent.putExtra("com.syvora.one23recall.CATEGORY", category);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			// The title shows the count, so three qualifying tasks give "You have 3 task(s) to do
			// today."
			notification.setLatestEventInfo(context, 
					String.format("You have %1$s task(s) to do today.", tasksToDo.size()), 
					"Tap here to see the task list.",
					contentIntent);
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// let's vibrate
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrate shorter, shorter, shorter
			v.vibrate(new long[] { 0, 200, 100, 100, 100, 100 }, -1);
			// The sound is the bundled alarm resource, addressed by an android.resource URI built
			// from this package's name.
			notification.sound=Uri.parse("android.resource://" + context.getPackageName() 
			+ "/" + R.raw.alarm);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	// TASK_ALARM_ID is a fixed id, so a new to-do notification replaces any earlier one
	    	// still showing.
	    	notificationManager.notify(AlarmConstants.TASK_ALARM_ID, notification);
		}
	}
}
