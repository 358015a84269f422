package com.syvora.one23recall_trial.data;

import android.os.Parcel;

/**
 * A task status as TaskStatusCreator builds it. Nothing writes one to a Parcel, so the
 * constructor reads nothing.
 */
public final class TaskStatus {

	TaskStatus(Parcel in) {
	}
}
