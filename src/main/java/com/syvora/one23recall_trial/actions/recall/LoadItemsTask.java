/*
 * Runs the callbacks' work on the AsyncTask background thread, then passes the outcome to onResult
 * on the UI thread: null on success, or "Error : " plus the exception message.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.os.AsyncTask;

public final class LoadItemsTask extends AsyncTask<Void, Void, String> {

	ItemListCallbacks callbacks;
	
	
	public LoadItemsTask(ItemListCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	private String runWork(Void... args) {
		String errorString = null;

		try {
			callbacks.work();
		} catch (Exception e) {
			errorString = "Error : " + e.getMessage();
		}

		return errorString;
	}

	@Override
	protected void onPostExecute(String errorString) {
		callbacks.onResult(errorString);
	}

	@Override
	protected String doInBackground(Void... params) {
		return runWork(params);
	}
}
