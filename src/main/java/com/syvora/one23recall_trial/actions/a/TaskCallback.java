package com.syvora.one23recall_trial.actions.a;

/**
 * execute2 runs off the UI thread; onComplete receives null on success.
 */
public interface TaskCallback {
	
	void execute2();

	void onComplete(String result);
}
