/*
 * Confirmation handler that removes the note's main image.
 */
package com.syvora.one23recall_trial.editor;

import android.content.DialogInterface;

final class DeleteImageConfirmListener implements DialogInterface.OnClickListener {
					final PhotoSection section;

					DeleteImageConfirmListener(final PhotoSection section) {
						this.section = section;
					}

					@Override
					public final void onClick(final DialogInterface dialog, final int which) {
						// The which value is not checked, so whichever button this listener is
						// attached to triggers the delete.
						this.section.deleteMainImage();
					}
				}
