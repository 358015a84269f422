/*
 * Runs a TaskCallback's work on an AsyncTask worker thread and passes the outcome to onComplete on
 * the UI thread: null after success, or an "Error : " text built from the thrown Exception's
 * message.
 */
package com.syvora.one23recall_trial.actions.a;

import android.os.AsyncTask;

public final class BackgroundTask extends AsyncTask <Void, Void, String> { 
	
	TaskCallback callback;

	public BackgroundTask(TaskCallback callback) {
		this.callback = callback;
	}

	private String runInBackground(Void... v) { 
		String errMsg = null;
		try {
			callback.runInBackground();
		} catch (Exception e) { 
			// Failure is reported as text and never rethrown; null means runInBackground completed.
			errMsg = "Error : " + e.getMessage();
		} 
		return errMsg; 
	}
	
	@Override 
	protected String doInBackground(Void... v) { 
		return runInBackground(v); 
	} 
	
	@Override 
	protected void onPostExecute(String errMsg) {	
		// Runs on the UI thread after doInBackground returns, so onComplete may touch views.
		callback.onComplete(errMsg);
	}
}
