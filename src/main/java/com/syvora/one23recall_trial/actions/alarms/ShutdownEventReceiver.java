/*
 * Stores the shutdown time through TimestampStore when its broadcast arrives; BootEventReceiver
 * later reads it to find alarms missed while the device was off.
 */
package com.syvora.one23recall_trial.actions.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvora.one23recall_trial.util.DebugLog;

public class ShutdownEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	DebugLog.logVerbose(getClass(), "Intent action received : " + intent.getAction());
    	TimestampStore.recordShutdown(context);
    }

}
