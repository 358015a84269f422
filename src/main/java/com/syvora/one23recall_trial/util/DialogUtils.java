/*
 * Builds and shows simple alert dialogs titled with the app name: yes/no confirmations and
 * one-button messages. The overloads that take a resource id resolve the string and delegate to
 * the string versions. The yes/no variants return the shown dialog so the caller keeps a handle to
 * it.
 */
package com.syvora.one23recall_trial.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvora.one23recall_trial.R;

public final class DialogUtils {
	public static AlertDialog showYesNoDialog(final Context activity,
			final int messageId, final DialogInterface.OnClickListener yesAnswerListener) {
		final String message = activity.getResources().getString(messageId);
		return showYesNoDialog(activity, message, yesAnswerListener);
	}

	/**
	 * The No button gets a null listener, so pressing it only closes the dialog. Yes runs
	 * yesAnswerListener.
	 */
	public static AlertDialog showYesNoDialog(final Context activity,
			final String message, final DialogInterface.OnClickListener yesAnswerListener) {
		final String appName = activity.getString(R.string.app_name);
		final AlertDialog alert = new AlertDialog.Builder(activity).create();
		alert.setTitle(appName);
		alert.setMessage(message);
		alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				yesAnswerListener);
		alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				(DialogInterface.OnClickListener) null);
		// The warning icon marks the dialog as a question; showMessage uses the info icon instead.
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		alert.show();
		return alert;
	}

	/**
	 * Same dialog as the previous overload, except that the No button runs noAnswerListener.
	 */
	public static AlertDialog showYesNoDialog(final Context activity,
			final String message, final DialogInterface.OnClickListener yesAnswerListener,
			final DialogInterface.OnClickListener noAnswerListener) {
		final String appName = activity.getString(R.string.app_name);
		final AlertDialog alert = new AlertDialog.Builder(activity).create();
		alert.setTitle(appName);
		alert.setMessage(message);
		alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				yesAnswerListener);
		alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				noAnswerListener);
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		alert.show();
		return alert;
	}

	public static void showMessage(final Context activity, final int messageId) {
		final String message = activity.getResources().getString(messageId);
		showMessage(activity, message);
	}

	/**
	 * Returns nothing, so the caller has no handle to the dialog. The OK button has no listener
	 * and only dismisses it.
	 */
	public static void showMessage(final Context activity, final String message) {
		final String appName = activity.getString(R.string.app_name);
		final AlertDialog alert = new AlertDialog.Builder(activity).create();
		alert.setTitle(appName);
		alert.setMessage(message);
		alert.setButton("OK", (DialogInterface.OnClickListener) null);
		alert.setIcon(android.R.drawable.ic_dialog_info);
		alert.show();
	}
}
