package com.syvora.one23recall_trial.actions.capture;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.recall.ViewTrip;
import com.syvora.one23recall_trial.licensing.TrialGuard;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;

/**
 * Trip edit screen. Saving stores the item immediately, and a new trip then asks whether to start
 * now.
 */
public class TripScreen extends QuickNote {

    boolean startNow = false;

    void setStartNow(boolean start) {
        startNow = true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.edit_trip;
    }

    /**
     * Starts the trip if requested, otherwise returns the data and exits.
     */
    public final void finishOrStartTrip(boolean requested) {

        // The trip view is started on the next lines, after finish(), so this screen is not kept
        // on the back stack.
        if (startNow) {

            //create a new intent and populate it with the necessary data
            finish();

            DebugLog.logVerbose(getClass(), "Request to start now...");
            Intent startTrip = new Intent(this, ViewTrip.class);
            startTrip.putExtra("com.syvora.one23recall.TAG", tag);
            startTrip.putExtra("com.syvora.one23recall.ITEM", item);
            startTrip.putExtra("com.syvora.one23recall.CATEGORY", category);
            startTrip.putExtra("com.syvora.one23recall.START_TRIP", "Go!");
            startActivity(startTrip);

        } else {

            //return the data
            DebugLog.logVerbose(getClass(), "Do not start now...");
            // Returns the item and tag the same way QuickNote does after a save.
            Intent result = new Intent(this, this.getClass());
            result.putExtra("com.syvora.one23recall.ITEM", item);
            result.putExtra("com.syvora.one23recall.TAG", tag);
            setResult(RESULT_OK, result);
            finish();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_trip, menu);
        return true;

    }

    /**
     * Initiates exit from the activity with the changes saved to the data
     * base.
     */
    @Override
    public final void saveAndExit() {

        //get the item data from the fields
        syncItemFromFields();

        //check restrictions on free version
        if (!TrialGuard.allowItem(this, item)) {
            return;
        }

        // Unlike QuickNote, there is no isValid check and no progress dialog. The item is stored
        // on the calling thread.
        if (isNewItem)
            item.setName("0");    //set the name to a non-null value

        //save the data to the database
        storeItem();

        //ask whether to start a new trip now, otherwise exit
        if (isNewItem) {

            // isNewItem was fixed in onCreate, so it is still true after storeItem. Only new trips
            // ask whether to start.
            DialogInterface.OnClickListener confirmListener =
                    new TripScreenConfirmListener(this);
            DialogInterface.OnClickListener declineListener =
                    new TripScreenDeclineListener(this);

            DialogUtils.showYesNoDialog(
                    this,
                    "Done!\nDo you want to start now?",
                    confirmListener,
                    declineListener
            );

        } else
            finishOrStartTrip(false);

    }

}
