/*
 * On boot, records the startup time and then looks for items whose alarms fell between the last
 * recorded shutdown and now. If any are found it posts one "missed alerts" notification with sound
 * and a short vibration that opens the missed-alerts list; if none are found, or no shutdown time
 * was stored, it clears the stored timestamps. In every case it finally reschedules all alarms.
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
import com.syvora.one23recall_trial.actions.recall.ListAllMissedAlerts;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.Date;
import java.util.List;

public class BootEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	DebugLog.logVerbose(getClass(), "Intent action received : " + intent.getAction());
    	
    	// record our startup time
    	TimestampStore.recordStartup(context);
    	
    	// find our last shutdown time
    	Date shutDownTime = TimestampStore.getShutdownTime(context);
    	
    	DebugLog.logVerbose(getClass(), "Check missed alerts between [" + shutDownTime + "] and now [" + new Date() + "]");
    	
    	// find schedules between now and last time
    	List<Item> missedAlarms = null;
    	// With no stored shutdown time there is no window to search, so missedAlarms stays null
    	// and is handled like an empty result.
    	if(shutDownTime != null) {
	    	missedAlarms = AlarmScheduler.findItemsDueBetween(context, shutDownTime, new Date());
    	}
    	
    	if(missedAlarms == null || missedAlarms.isEmpty()) {
        	// no alarms found between shutdown & reboot - go ahead and remove timestamps
    		DebugLog.logVerbose(getClass(), "No missed alarms - clear tstamps...");
    		// Timestamps are cleared only in this branch; when alerts were missed they are left in
    		// place.
    		TimestampStore.clearTimestamps(context);
    	} else {
    		for(Item x : missedAlarms) {
    			DebugLog.logVerbose(getClass(), "Missed : " + x);
    		}
    		DebugLog.logVerbose(getClass(), "Sending notification...");
			Notification notification = new Notification(R.drawable.ic_status_123recall, 
					"You have missed alerts!",
					System.currentTimeMillis());
			Intent notificationIntent = new Intent(context, ListAllMissedAlerts.class);
			// Request code 0 with no flags is used for this PendingIntent, and the intent carries
			// no extras.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			notification.setLatestEventInfo(context, 
					"You have missed alerts!", 
					"Tap here to see missed alerts.",
					contentIntent);
			
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notification.sound=Uri.parse("android.resource://" + context.getPackageName() 
           		 + "/" + R.raw.alarm);
            
    		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	        // Vibrate short
	        v.vibrate(200);
            
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is fixed at 0, so a later missed-alerts notification replaces
            // this one.
            notificationManager.notify(0, notification);
    	}
    	
    	
    	DebugLog.logVerbose(getClass(), "Reschedule alarms after reboot...");
		AlarmScheduler.rescheduleAll(context);
    }

}
