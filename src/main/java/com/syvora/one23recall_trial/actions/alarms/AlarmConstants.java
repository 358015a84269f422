package com.syvora.one23recall_trial.actions.alarms;

/**
 * Constants for alarms
 */
public final class AlarmConstants {

	/**
	 * PendingIntent requestCode
	 */
	public static int NO_REQUEST_CODE = -9999999;

}
