/*
 * Stores the moments of app startup and system shutdown. Each is kept as a single long of epoch
 * milliseconds in its own private file, startup.tstamp or shutdown.tstamp, which can be read back
 * as a Date or deleted together.
 */
package com.syvora.one23recall_trial.actions.alarms;

import android.content.Context;

import com.syvora.one23recall_trial.util.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * Record startup and shutdown
 */
public class TimestampStore {

	/**
	 * Record a startup event
	 */
	public static void recordStartup(Context context) {
		writeTimestamp(context, "startup.tstamp");
	}

	/**
	 * Overwrites the file with the current time. Any failure only prints a stack trace, so callers
	 * never see an exception.
	 */
	private static void writeTimestamp(Context context, String stamp) {
		try {

			FileOutputStream fout =
					context.openFileOutput(stamp,
							Context.MODE_PRIVATE);
			DataOutputStream out = new DataOutputStream(fout);

			out.writeLong(new Date().getTime());
			out.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Returns null when the file is missing, shorter than eight bytes or otherwise unreadable, so
	 * callers can tell that no time was recorded.
	 */
	private static Date readTimestamp(Context context, String stamp) {
		Date st = null;
		try (DataInputStream in = new DataInputStream(context.openFileInput(stamp))) {

			long l = in.readLong();
			st = new Date(l);

		} catch (Exception e) {

			DebugLog.logVerbose(TimestampStore.class, "Not shutdown tsamp found : " + e.getMessage());

		}
		return st;
	}

	/**
	 * Record timestamp for system shutting down
	 */
	public static void recordShutdown(Context context) {

		writeTimestamp(context, "shutdown.tstamp");
	}

	public static Date getShutdownTime(Context context) {

		return readTimestamp(context,
				"shutdown.tstamp");

	}
	
	public static Date getStartupTime(Context context) {

		return readTimestamp(context,
				"startup.tstamp");

	}
	
	/**
	 * After both deletes, the two getters return null until new times are written.
	 */
	public static void clearTimestamps(Context context) {
		
		context.getFileStreamPath("shutdown.tstamp").delete();
		context.getFileStreamPath("startup.tstamp").delete();
		
	}

}
