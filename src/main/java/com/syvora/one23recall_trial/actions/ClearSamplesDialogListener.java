/*
 * Click handler for the yes/no dialog that Startup shows before clearing sample records; it builds
 * an explicit intent for ClearSamples and starts that activity from the context passed in.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ClearSamplesDialogListener implements DialogInterface.OnClickListener {

    final Startup startup;
    private final Context context;

    ClearSamplesDialogListener(Startup startup, Context context) {
        this.startup = startup;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.context, ClearSamples.class);
        this.context.startActivity(intent);
    }
}
