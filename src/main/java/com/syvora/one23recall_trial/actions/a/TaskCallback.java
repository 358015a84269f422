package com.syvora.one23recall_trial.actions.a;

/**
 * runInBackground runs off the UI thread; onComplete receives null on success.
 */
public interface TaskCallback {
	
	void runInBackground();

	void onComplete(String result);
}
