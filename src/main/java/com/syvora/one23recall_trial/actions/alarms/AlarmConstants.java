package com.syvora.one23recall_trial.actions.alarms;

/**
 * Constants for alarms
 */
public final class AlarmConstants {

	/**
	 * PendingIntent requestCode of the daily task alarm, also the id of its notification
	 */
	public static int TASK_ALARM_ID = -9999999;

}
