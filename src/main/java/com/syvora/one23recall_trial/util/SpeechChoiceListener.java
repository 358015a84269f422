/*
 * Applies the speech match that the user tapped in the pick dialog opened by applySpeechResult to
 * the target field.
 */
package com.syvora.one23recall_trial.util;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

final class SpeechChoiceListener implements DialogInterface.OnClickListener {
    private final String prefix;
    private final String separator;
    private final EditText target;
    private final ArrayList matches;


    SpeechChoiceListener(String prefix, String separator, EditText target, ArrayList matches) {
        this.prefix = prefix;
        this.separator = separator;
        this.target = target;
        this.matches = matches;
    }

    /**
     * item is the tapped row index, which lines up with matches because the dialog's choices were
     * copied from it in order. The match is appended after the prefix and separator only when the
     * prefix is non-empty and the separator is non-null. Otherwise it replaces the text.
     */
    public final void onClick(final DialogInterface dialog, final int item) {
        if (prefix != null && prefix.length() > 0 && separator != null) {
            target.setText(prefix + separator + MiscUtils.capitalize((String) matches.get(item)));
        } else {
            target.setText(MiscUtils.capitalize((String) matches.get(item)));
        }
    }
}
