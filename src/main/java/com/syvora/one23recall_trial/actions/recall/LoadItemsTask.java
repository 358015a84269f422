package com.syvora.one23recall_trial.actions.recall;

import android.os.AsyncTask;

/**
 * Runs work() off the UI thread. onResult gets null on success or an "Error : " message.
 */
public final class LoadItemsTask extends AsyncTask<Void, Void, String> {

	ItemListCallbacks work;
	
	
	public LoadItemsTask(ItemListCallbacks work) {
		this.work = work;
	}

	private String runWork(Void... args) {
		String errorString = null;

		try {
			work.work();
		} catch (Exception e) {
			errorString = "Error : " + e.getMessage();
		}

		return errorString;
	}

	@Override
	protected void onPostExecute(String errorString) {
		work.onResult(errorString);
	}

	@Override
	protected String doInBackground(Void... params) {
		return runWork(params);
	}
}
