package com.syvora.one23recall_trial.data;

import android.os.Parcel;

/**
 * A task importance as TaskImportanceCreator builds it. Nothing writes one to a Parcel, so the
 * constructor reads nothing.
 */
public final class TaskImportance {

	TaskImportance(Parcel in) {
	}
}
