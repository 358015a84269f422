/*
 * Removes the note's item in the background and reports to onDeleteFinished on the UI thread, with
 * null on success or "Error : " plus the exception message.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.os.AsyncTask;

public final class NoteDeleteTask extends AsyncTask<Void, Void, String> {

	ViewQuickNote note;
	
	
	public NoteDeleteTask(ViewQuickNote note) {
		this.note = note;
	}

	private String deleteInBackground(Void... args) {
		String errorString = null;

		try {
			note.removeItem();
		} catch (Exception e) {
			errorString = "Error : " + e.getMessage();
		}

		return errorString;
	}

	@Override
	protected void onPostExecute(String errorString) {
		note.onDeleteFinished(errorString);
	}

	@Override
	protected String doInBackground(Void... params) {
		return deleteInBackground(params);
	}
}
