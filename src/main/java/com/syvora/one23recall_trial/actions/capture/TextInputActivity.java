/*
 * Activity shown as an alert dialog for editing one text value, optionally by speech. onCreate
 * reads the layout, text, hint, title, button label and separator from intent extras, inflates the
 * layout into the dialog and enables the voice button only when some activity can handle speech
 * recognition. Dictated text comes back through onActivityResult and is merged into the edit field
 * using the separator, and finishWithResult hides the keyboard and returns the text only when it
 * was marked changed.
 */
package com.syvora.one23recall_trial.actions.capture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.List;

/**
 * Dialog for entering text, optionally by voice.
 * <p/>
 * The separator extra is placed before dictated text. If it contains the
 * comma character then the say button label is selected based on whether
 * there is already text or not; otherwise the say button label extra is used.
 */
public class TextInputActivity extends Activity {

    //intent data extras
    public static String editLayoutExtra = "com.syvora.one23recall.EDIT_LAYOUT";
    /**
     * Returned text uses this same key, so callers read the result with inputTextExtra.
     */
    public static String inputTextExtra = "com.syvora.one23recall.INPUT_TEXT";
    public static String inputTextHintExtra = "com.syvora.one23recall.INPUT_TEXT_HINT";
    public static String sayButtonLabelExtra = "com.syvora.one23recall.SAY_BTN_LABEL";
    public static String inputTitleExtra = "com.syvora.one23recall.INPUT_TITLE";
    public static String inputTextSeparatorExtra = "com.syvora.one23recall.INPUT_TEXT_SEPARATOR";

    private String title;
    private String text;
    private String sayButtonLabel;
    private String separator;

    /**
     * Created in onCreate from the inflated layout; read by finishWithResult and filled by speech
     * results.
     */
    EditText editText;

    private String hint;
    private int layoutId;

    /**
     * Stays false until markTextChanged is called; while false, finishWithResult sets no result,
     * so the caller gets the default RESULT_CANCELED.
     */
    boolean textChanged = false;

    /**
     * Sets the flag that makes finishWithResult return the text.
     */
    void markTextChanged(boolean changed) {
        textChanged = true;
    }

    public final void finishWithResult() {

        //hide the keyboard before exiting
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method service can be null, so the keyboard is hidden only when it is
        // available.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

        //return the text if changed and exit
        if (textChanged) {

            Intent result = new Intent(this, this.getClass());
            // The current field content is returned, whether or not it differs from the text
            // passed in.
            String text = editText.getText().toString();
            result.putExtra(inputTextExtra, text);
            setResult(RESULT_OK, result);

        }

        // Finishes in both cases; when nothing changed no result is set.
        finish();

    }

    public final void startSpeech(int requestCode) {

        Intent listenIntent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        listenIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Results always arrive with request code 1100, the only code onActivityResult handles.
        startActivityForResult(listenIntent, 1100);

    }

    /*
     * Activity Results
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1100) {

                // The separator from the intent, which may be null, is passed along for joining
                // dictated text with existing text.
                MiscUtils.applySpeechResult(
                        this,
                        editText,
                        data,
                        separator
                );

            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setContentView, because Android only accepts window features before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.text_input_activity);

        //fetch parameters from the intent data
        layoutId = getIntent().getIntExtra(editLayoutExtra, 0);
        sayButtonLabel = getIntent().getStringExtra(sayButtonLabelExtra);
        text = getIntent().getStringExtra(inputTextExtra);
        hint = getIntent().getStringExtra(inputTextHintExtra);
        title = getIntent().getStringExtra(inputTitleExtra);
        separator = getIntent().getStringExtra(inputTextSeparatorExtra);

        //inflate the layout
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inputView = inflater.inflate(layoutId, null);
        editText = (EditText) inputView.findViewById(R.id.edit_text);
        editText.setText(text);
        editText.setHint(hint);

        //set up the voice recognition button
        Button voiceBtn = (Button) inputView.findViewById(R.id.say_text_btn);
        // The say button is optional in the supplied layout.
        if (voiceBtn != null) {

            //select the button label
            String label = sayButtonLabel;
            // Example: separator ", " with no starting text gives the add_address label, and with
            // text gives append_to_address; a newline separator keeps the label extra.
            if (separator != null && separator.contains(",")) {
                if (text == null || text.length() == 0) {
                    label = getString(R.string.add_address);
                } else
                    label = getString(R.string.append_to_address);
            }
            voiceBtn.setText(label);

            // Speech input is wired up only when at least one installed activity answers the
            // recognize-speech intent; otherwise the button is disabled.
            PackageManager pm = getPackageManager();
            List<ResolveInfo> activities =
                    pm.queryIntentActivities(
                            new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (activities.size() != 0) {
                voiceBtn.setOnClickListener(
                        new TextInputVoiceListener(this)
                );
            } else {
                voiceBtn.setEnabled(false);
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setView(inputView);
        AlertDialog alert = builder.create();
        // The dismiss listener is set on the dialog itself, so it runs however the dialog closes,
        // not only from its buttons.
        alert.setOnDismissListener(new TextInputDismissListener(this));

        // Done is the positive button and Cancel the negative one; both listeners receive this
        // activity.
        DialogInterface.OnClickListener doneListener =
                new TextInputTrimListener(this);
        alert.setButton(
                DialogInterface.BUTTON1,
                getString(R.string.btn_done),
                doneListener
        );

        DialogInterface.OnClickListener cancelListener =
                new TextInputCancelListener(this);
        alert.setButton(
                DialogInterface.BUTTON2,
                getString(R.string.btn_cancel),
                cancelListener
        );

        alert.show();

    }

}
