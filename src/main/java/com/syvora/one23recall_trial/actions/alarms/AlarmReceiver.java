/*
 * Handles a fired item alarm: when alarms or reminders are enabled in the saved alert settings, it
 * posts a notification for the item that opens its event or medication screen, vibrating or
 * sounding according to the item's reminder-type bits. Whether or not a notification was posted,
 * it then asks AlarmScheduler to schedule the item's next alarm. The item and its event arrive as
 * parcelable extras of the broadcast intent.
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
import com.syvora.one23recall_trial.actions.recall.ViewEvent;
import com.syvora.one23recall_trial.actions.recall.ViewMedication;
import com.syvora.one23recall_trial.dao.CategoryDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Category;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.ItemEvent;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.AlertPrefsLoader;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.ReminderSettings;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Item item = intent.getParcelableExtra("com.syvora.one23recall.ITEM");
		// Neither extra is null-checked; item is used below and by the rescheduling call, and
		// event supplies the notification id.
		ItemEvent event = intent.getParcelableExtra("com.syvora.one23recall.ITEM_EVENT");
		DebugLog.logVerbose(getClass(), "Intent received : " + item);
		ReminderSettings reminderSettings = AlertPrefsLoader.loadAlerts(context);
		// check settings first
		if(reminderSettings.isAlarmsEnabled() || reminderSettings.isRemindersEnabled()) {
			CategoryDao categoryDao = CategoryDao.getInstance(context);
			Category category = categoryDao.findCategory(item.getCategory());
			// show notification
			TagDao tagDao = TagDao.getInstance(context);
			Tag tag = tagDao.getTagById(item.getTagId());
			Notification notification = new Notification(R.drawable.ic_status_123recall, item.getName(), System.currentTimeMillis());
			// Category id 3 opens ViewEvent; every other category opens ViewMedication.
			Intent notificationIntent = new Intent(context, 
					(category.getId() == 3L) ? ViewEvent.class : ViewMedication.class);
			notificationIntent.putExtra("com.syvora.one23recall.TAG", tag);
			notificationIntent.putExtra("com.syvora.one23recall.ITEM", item);
			notificationIntent.putExtra("com.syvora.one23recall.CATEGORY", category);
			notificationIntent.putExtra("com.syvora.one23recall.ALARM", "com.syvora.one23recall.ALARM");
			
			// The request code is the item id cast to int, so each item has its own PendingIntent;
			// FLAG_UPDATE_CURRENT swaps in the new extras on reuse.
			PendingIntent contentIntent = PendingIntent.getActivity(context, (int) item.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, 
					item.getName(), 
					item.getTextPreview(40),
					contentIntent);
			// Lights are always on; reminder-type bits add vibration (value 2) and sound (value
			// 1), so type 3 gives both and type 0 gives neither.
			notification.defaults |= Notification.DEFAULT_LIGHTS;
	    	notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	    	
	    	// AUTO_CANCEL removes the notification once the user taps it.
	    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
	    	
	    	// bit 2: vibration
	    	if((item.getReminderType() & 2) != 0) {
				DebugLog.logVerbose(getClass(), "Let's vibrate...");
	    		// The pattern means no delay, buzz 200 ms, pause 100, buzz 100, pause 100, buzz
	    		// 100; repeat index -1 plays it once.
	    		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		        // Vibrate shorter, shorter, shorter
		        v.vibrate(new long[] { 0, 200, 100, 100, 100, 100 }, -1);
	    	}
	    	// bit 1: sound
	    	if((item.getReminderType() & 1) != 0) {
	    		// Without a voice note the bundled alarm sound is attached to the notification;
	    		// otherwise the memo is played directly and the notification itself stays silent.
	    		if(item.getVoiceNote() == null) {
					DebugLog.logVerbose(getClass(), "Let's ring bells...");
		             notification.sound=Uri.parse("android.resource://" + context.getPackageName() 
		            		 + "/" + R.raw.alarm);
	    		} else {
	    			DebugLog.logVerbose(getClass(), "Let's play bell...");
	    			
	    			try {
	    				// If playback throws, the bundled alarm sound is attached instead so the
	    				// alert is still audible.
	    				MiscUtils.playVoiceMemo(context, item.getVoiceNote(), null);
	    			} catch (Exception e) {
	    				notification.sound=Uri.parse("android.resource://" + context.getPackageName() 
	    		            		 + "/" + R.raw.alarm);
	    				e.printStackTrace();
	    			}
	    		}
	    	}
	    	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	// The id is the event id cast to int, so a later alert for the same event replaces
	    	// this notification while different events stack.
	    	notificationManager.notify((int) event.getId(), notification);
		}
		
		// reschedule
    	AlarmScheduler.scheduleAlarm(context, item);
	}

}
