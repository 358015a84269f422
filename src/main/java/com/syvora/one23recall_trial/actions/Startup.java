/*
 * Main menu activity of the trial app. onCreate builds the screen, seeds sample forms and
 * schedules the daily task reminder when no reminder time is stored. It then runs the license
 * checks and shows either the splash or the invalid-copy screen before loading a banner ad. The
 * options menu opens settings, category management, a web page and a comment email, or asks before
 * clearing sample data. An OK result from settings rebuilds the menu buttons and refreshes the
 * park button.
 */
package com.syvora.one23recall_trial.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.alarms.TaskAlarmScheduler;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.licensing.InvalidCopy;
import com.syvora.one23recall_trial.licensing.LicenseChecker;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.DialogUtils;
import com.syvora.one23recall_trial.util.EmailMessage;
import com.syvora.one23recall_trial.util.MiscUtils;
import com.syvora.one23recall_trial.util.StartupPrefs;

/** Main Menu */
public class Startup extends Activity {

    private Button parkButton;
    private AdView adView;

    /**
     * Adds the form buttons for the visible items to the button_space layout, then the more-forms
     * button, then binds the header buttons; parkButton keeps whatever addFormButtons returns, and
     * onActivityResult checks that value for null.
     */
    private void addButtons() {
        MainMenuBuilder mainMenuBuilder = new MainMenuBuilder(this);
        LinearLayout v = (LinearLayout) this.findViewById(R.id.button_space);
        parkButton = mainMenuBuilder.addFormButtons(v, mainMenuBuilder.getVisibleItems(this));
        mainMenuBuilder.addMoreFormsButton(v);
        mainMenuBuilder.bindHeaderButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result rebuilds the buttons, whatever the request code; the only activity
        // this class starts for a result is UserSettings, with code 11007.
        if (resultCode == RESULT_OK) {
            addButtons();
            DebugLog.logVerbose(getClass(), "check park spot...");
            if (this.parkButton != null) {
                // The park button is enabled with the ic_main_p_park icon only when ItemDao
                // returns a park spot; with none it is disabled and shows ic_main_bnw_park.
                boolean parkEnabled = ItemDao.getInstance(this).getParkSpot() != null;
                this.parkButton.setEnabled(parkEnabled);
                if (!parkEnabled)
                    this.parkButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_main_bnw_park, 0, 0, 0);
                else
                    this.parkButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_main_p_park, 0,
                            0, 0);
            }
            DebugLog.logVerbose(getClass(), "onActivityResult exit...");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and the title layout
        // is set only after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.startup);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.startup_title_bar);
        this.setTitle("123Recall Free Trial");
        ActivityLauncher.seedSampleForms(this);
        SharedPreferences reminderPrefs = this
                .getSharedPreferences("task_reminder_prefs", MODE_PRIVATE);
        // The daily reminder is scheduled only while the task_reminder_prefs file has no
        // reminder_hour key; once that key exists, this call is skipped on later launches.
        if (!reminderPrefs.contains("reminder_hour")) {
            DebugLog.logVerbose(getClass(), "Schedule task reminder...");
            TaskAlarmScheduler.scheduleDaily(this);
        }
        TextView copyright = (TextView) findViewById(R.id.copyright);
        String version = MiscUtils.getAppVersion(this);
        // The text goes through Html.fromHtml, and LinkMovementMethod is set on the view, so any
        // link markup in it becomes clickable.
        copyright.setText(Html.fromHtml(version + " Copyright Example Software, LLC"));
        copyright.setMovementMethod(LinkMovementMethod.getInstance());
        addButtons();
        LicenseChecker licenseChecker = new LicenseChecker(this);
        // The checks run in the order certificate, signature, CRC and short-circuit, so the first
        // failure skips the rest and the copy is treated as invalid.
        boolean valid = licenseChecker.checkDexCertificate() && licenseChecker.checkSignature()
                && licenseChecker.checkDexCrc();
        if (valid) {
            Splash.markDisplayed(this);
            Intent splashIntent = new Intent(this, Splash.class);
            this.startActivity(splashIntent);
        } else {
            Intent invalidCopyIntent = new Intent(this, InvalidCopy.class);
            this.startActivity(invalidCopyIntent);
            // finish only schedules the activity to close; the rest of onCreate, including the ad
            // setup below, still runs.
            this.finish();
        }
        // Create a Google ad
        adView = new AdView(this, AdSize.a, "YOUR_AD_UNIT_ID");
        // Add the adView to it
        LinearLayout layout = (LinearLayout) findViewById(R.id.admob);
        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear_sample:
                String q = "Delete all sample records?";
                // DialogUtils shows the question with a ClearSamplesDialogListener, which opens
                // the ClearSamples screen.
                DialogInterface.OnClickListener l = new ClearSamplesDialogListener(this, this);
                DialogUtils.showYesNoDialog(this, q, l);
                break;
            case R.id.user_prefs:
                Intent intent = new Intent(this, UserSettings.class);
                // Started for a result so that onActivityResult can rebuild the menu buttons after
                // the settings change.
                this.startActivityForResult(intent, 11007);
                break;
            case R.id.menu_manage_categories:
                Intent intentTags = new Intent(this, ListTags.class);
                this.startActivity(intentTags);
                break;
            case R.id.menu_learn_more:
                Uri marketUri = Uri.parse("http://www.examplesoftware.example");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                this.startActivity(marketIntent);
                break;
            case R.id.menu_send_comment:
                // Builds the recipient as "label <address>" from two string resources, and puts
                // the app version into the subject.
                String emailToDisplayString = String.format("%1$s <%2$s>",
                        getString(R.string.syvora_support_email_label),
                        getString(R.string.syvora_support_email));
                String[] to = new String[]{emailToDisplayString};
                String commentEmailSubject = getString(R.string.comment_email_subject, MiscUtils.getAppVersion(this));
                String commentChooserLabel = getString(R.string.comment_email_dialog_title);
                EmailMessage msg = new EmailMessage(to, commentEmailSubject, commentChooserLabel);
                MiscUtils.sendEmail(this, msg);
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown and drops the clear-samples entry once StartupPrefs
        // reports the samples as deleted.
        if (StartupPrefs.isDeleted(this)) {
            menu.removeItem(R.id.clear_sample);
        }
        return super.onPrepareOptionsMenu(menu);
    }

}
