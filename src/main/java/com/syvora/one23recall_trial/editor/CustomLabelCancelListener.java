/*
 * Closes the custom phone label dialog and leaves the phone's label unchanged.
 */
package com.syvora.one23recall_trial.editor;

import android.content.DialogInterface;

final class CustomLabelCancelListener implements DialogInterface.OnClickListener {
		final PhoneListPanel panel;

		CustomLabelCancelListener(final PhoneListPanel panel) {
			this.panel = panel;
		}

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			dialog.cancel();
		}
	}
