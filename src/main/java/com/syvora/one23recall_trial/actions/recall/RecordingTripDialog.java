/*
 * Turns an untitled activity into a host for one dialog built from the recording_trip_dialog
 * layout. The dialog cannot be cancelled, so its OK button, handled by
 * FinishActivityDialogListener bound to this activity, is the only way out of it.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.syvora.one23recall_trial.R;

public class RecordingTripDialog 
    extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call comes right
        // after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        LayoutInflater inflater = 
            (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tripView = inflater.inflate(R.layout.recording_trip_dialog, null);
        b.setView(tripView);
        // With cancelling off, the back key and touches outside do not dismiss the dialog.
        b.setCancelable(false)
            .setPositiveButton("OK", new FinishActivityDialogListener(this));

        AlertDialog a = b.create();
        a.show();
    }
}
