/*
 * A drop-down form field whose options come from property 8's value, split on ";" and parsed by
 * ItemOption. buildView builds the spinner so that its positions equal indices in options. It adds
 * a placeholder first when nothing saved matches. updateBean stores each checked value followed by
 * ":". In the designer, addPropertyFields builds a label editor that addOption, removeOption and
 * refreshOptions keep in step with options. Of the TextWatcher callbacks, only afterTextChanged
 * does anything: it sets dirty.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;

public class SpinnerItem extends FormItem implements TextWatcher {
    private View container;
    /**
     * In record views this may start with the placeholder, so index i is spinner position i.
     */
    ArrayList<ItemOption> options;

    public SpinnerItem() {
        this.props.add(new ItemProperty(1));
        this.props.add(new ItemProperty(8));
        this.typeId = 3;
    }

    /**
     * Removes only the first matching option, then redraws the label rows.
     */
    static void removeOption(SpinnerItem item, ItemOption option) {
        for (int i = 0; i < item.options.size(); i++) {
            if (option.getValue() == item.options.get(i).getValue()) {
                item.options.remove(i);
                break;
            }
        }
        item.refreshOptions();
    }

    /**
     * Needs the container built by addPropertyFields; both the radio group and the label rows are
     * cleared, and only label rows are rebuilt.
     */
    final void refreshOptions() {
        LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ((RadioGroup) this.container.findViewById(R.id.fi_radiogroup_l)).removeAllViews();
        LinearLayout l = (LinearLayout) this.container.findViewById(R.id.fi_spinlabel_l);
        l.removeAllViews();
        for (ItemOption option : this.options) {
            View v = li.inflate(R.layout.fip_edit_radio_input_input, null);
            l.addView(v);
            EditText editText = (EditText) v.findViewById(R.id.fi_radio_label);
            editText.setText(option.getLabel());
            // The watcher and delete listener are given this option.
            editText.addTextChangedListener(new SpinnerTextWatcher(this, option, editText));
            v.findViewById(R.id.fi_delete_radio).setOnClickListener(new SpinnerRemoveClickListener(this, option));
        }
    }

    /**
     * The new option goes to the front, unchecked with an empty label, and the rows are redrawn.
     */
    static void addOption(SpinnerItem item) {
        // A negative timestamp serves as a unique value for the new option.
        item.options.add(0, new ItemOption("", "" + -System.currentTimeMillis(), false));
        item.refreshOptions();
    }

    /**
     * Only bindEdit enables the spinner.
     */
    private void buildView(boolean enabled) {
        this.container = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fi_spinner, null);
        this.layout.addView(this.container);
        bindTitle(this.context, this.container, null);
        String strValue = "";
        if (this.bean != null) {
            strValue = "" + ((RecordItem) this.bean).getTextData();
        }
        DebugLog.logVerbose(getClass(), "strValue=" + strValue);
        this.options = new ArrayList();
        String[] opts = findProperty(8).getVal().split(";");
        int positionIndex = -1;
        for (int i = 0; i < opts.length; i++) {
            ItemOption opt = new ItemOption(opts[i]);
            // A substring test, so several options may end up checked, and the last match sets the
            // position. With options a, b, c and saved text "b:" on a stored record, b is checked
            // and position 1 is selected.
            if (strValue.contains(opt.getValue())) {
                opt.setChecked(true);
                positionIndex = i;
            } else {
                opt.setChecked(false);
            }
            this.options.add(opt);
        }
        // For no bean, an unsaved record or no match, a placeholder with value "null" is put first,
        // checked and selected. Its insertion shifts the real options by one, so spinner positions
        // still equal option indices. Any earlier match is discarded.
        if (this.bean == null || ((RecordItem) this.bean).getId() <= 0 || positionIndex == -1) {
            this.options.add(0, new ItemOption("Select from the following", "null", true));
            positionIndex = 0;
        }
        Spinner spinner = (Spinner) this.container.findViewById(R.id.spinner);
        ArrayList<String> labels = new ArrayList<>();
        for (ItemOption option : this.options) {
            labels.add(option.getLabel());
        }
        ArrayAdapter adpt = new ArrayAdapter(this.context, android.R.layout.simple_spinner_item, labels);
        adpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adpt);
        spinner.setEnabled(enabled);
        spinner.setSelection(positionIndex);
        // The selection listener is given this item.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    }

    @Override
    public final String getDisplayValue(RecordItem bean) {
        String strValue = bean.getTextData();
        String[] opts = findProperty(8).getVal().split(";");
        int length = opts.length;
        for (int i = 0; i < length; i++) {
            ItemOption opt = new ItemOption(opts[i]);
            if (strValue != null && strValue.contains(opt.getValue())) {
                return opt.getLabel();
            }
        }
        return null;
    }

    @Override
    public final void addNewField(Context context, LinearLayout layout) {
        super.addNewField(context, layout);
        buildView(false);
    }

    @Override
    public final void bindView(Context context, LinearLayout layout, Object bean) {
        super.bindView(context, layout, bean);
        buildView(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.dirty = true;
    }

    @Override
    public final void addPropertyFields(Context context, LinearLayout layout) {
        super.addPropertyFields(context, layout);
        this.container = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fip_edit_spin_props, null);
        layout.addView(this.container);
        MiscUtils.setupTitleBar((Activity) context, R.id.spinner_title, "List items", true, new SpinnerAddClickListener(this));
        this.options = new ArrayList();
        if (this.id > 0) {
            for (String optStr : findProperty(8).getVal().split(";")) {
                this.options.add(new ItemOption(optStr));
            }
        }
        refreshOptions();
    }

    @Override
    public final void bindEdit(Context context, LinearLayout layout, Object bean) {
        super.bindEdit(context, layout, bean);
        buildView(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final boolean isEmpty() {
        for (ItemOption opt : this.options) {
            if (opt.isChecked()) {
                if(!"null".equals(opt.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final Object updateBean() {
        StringBuilder val = new StringBuilder("");
        for (ItemOption option : this.options) {
            if (option.isChecked()) {
                val.append(option.getValue()).append(":");
            }
        }
        ((RecordItem) this.bean).setTextData(val.toString());
        DebugLog.logVerbose(getClass(), "Spinner value=" + val);
        return this.bean;
    }

    @Override
    public final int getTypeId() {
        return 3;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public String toString() {
        return "SpinnerItem [id=" + this.id + ", formId=" + this.formId + ", typeId=" + this.typeId + ", displaySeq=" + this.displaySeq + ", newLine=" + this.newLine + ", title=" + this.title + ", props=" + this.props + "]";
    }
}
