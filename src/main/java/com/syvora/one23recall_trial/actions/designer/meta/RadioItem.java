/*
 * A radio-button form field. Its options come from property 8's value, split on ";" with each
 * piece parsed by ItemOption. Property 10 sets the orientation: 0 is vertical and any other value
 * is horizontal. On a record, buildView creates one radio per option and checks those whose value
 * appears in the saved text. In the designer, addPropertyFields builds an editor in which
 * addOption, removeOption and refreshOptions keep a radio column and a label column in step with
 * options. updateBean stores the checked values, each followed by ":".
 */
package com.syvora.one23recall_trial.actions.designer.meta;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.designer.data.RecordItem;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;

public class RadioItem extends FormItem {
    private View container;
    /**
     * Options in display order. buildView or addPropertyFields rebuilds this list, and each
     * listener is given one of these option objects.
     */
    ArrayList<ItemOption> options;
    private Spinner spinner;

    public RadioItem() {
        this.props.add(new ItemProperty(1));
        this.props.add(new ItemProperty(10));
        this.props.add(new ItemProperty(8));
        this.typeId = 8;
    }

    /**
     * The new option goes to the front with an empty label and unchecked, then the editor rows are
     * redrawn.
     */
    static void addOption(RadioItem item) {
        // A negative timestamp serves as a unique value for the new option.
        item.options.add(0, new ItemOption("", "" + -System.currentTimeMillis(), false));
        item.refreshOptions();
    }

    /**
     * Removes only the first matching option, then redraws the editor.
     */
    static void removeOption(RadioItem item, ItemOption option) {
        for (int i = 0; i < item.options.size(); i++) {
            if (option.getValue() == item.options.get(i).getValue()) {
                item.options.remove(i);
                break;
            }
        }
        item.refreshOptions();
    }

    /**
     * When startNew is true, nothing is checked. When enabled is false, the buttons are read-only.
     */
    private void buildView(boolean startNew, boolean enabled) {
        this.container = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fi_radio, null);
        this.layout.addView(this.container);
        bindTitle(this.context, this.container, null);
        String strValue = "";
        if (this.bean != null) {
            // Concatenating a null textData yields the text "null".
            strValue = "" + ((RecordItem) this.bean).getTextData();
        }
        DebugLog.logVerbose(getClass(), "strValue=" + strValue);
        this.options = new ArrayList();
        String[] opts = findProperty(8).getVal().split(";");
        for (String optStr : opts) {
            ItemOption opt = new ItemOption(optStr);
            if (!startNew) {
                // contains is a substring test. With saved text "b:", the option with value "b" is
                // checked.
                opt.setChecked(strValue.contains(opt.getValue()));
            }
            this.options.add(opt);
        }
        RadioGroup group = (RadioGroup) this.container.findViewById(R.id.radios);
        // parseInt throws if property 10 is not numeric.
        if (Integer.parseInt(findProperty(10).getVal()) == 0) {
            group.setOrientation(LinearLayout.VERTICAL);
        } else {
            group.setOrientation(LinearLayout.HORIZONTAL);
        }
        for (ItemOption option : this.options) {
            RadioButton button = new RadioButton(this.context);
            group.addView(button);
            // The label is padded with four trailing spaces.
            button.setText(option.getLabel() + "    ");
            button.setChecked(option.isChecked());
            button.setEnabled(enabled);
            button.setOnCheckedChangeListener(new RadioCheckedListener(this, option));
        }
    }

    /**
     * Designer editor: both columns are cleared and rebuilt in option order, so radio i lines up
     * with label row i. Needs the container built by addPropertyFields, which holds these ids.
     */
    final void refreshOptions() {
        LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioGroup radioGroup = (RadioGroup) this.container.findViewById(R.id.fi_radiogroup_l);
        radioGroup.removeAllViews();
        LinearLayout l = (LinearLayout) this.container.findViewById(R.id.fi_radiolabel_l);
        l.removeAllViews();
        for (ItemOption option : this.options) {
            RadioButton button = new RadioButton(this.context);
            radioGroup.addView(button);
            button.setChecked(option.isChecked());
            button.setOnClickListener(new RadioSelectClickListener(this, option));
            // Each row has a label editor and a delete control, both given this option.
            View v = li.inflate(R.layout.fip_edit_radio_input_input, null);
            l.addView(v);
            EditText editText = (EditText) v.findViewById(R.id.fi_radio_label);
            editText.setText(option.getLabel());
            editText.addTextChangedListener(new RadioTextWatcher(this, option, editText));
            v.findViewById(R.id.fi_delete_radio).setOnClickListener(new RadioRemoveClickListener(this, option));
        }
    }

    /**
     * Returns the label of the first option whose value occurs in the saved text, or null when
     * none does or no text is saved. For example, text "b:" yields the label of the option with
     * value "b".
     */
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
        buildView(true, false);
    }

    @Override
    public final void bindView(Context context, LinearLayout layout, Object bean) {
        super.bindView(context, layout, bean);
        buildView(false, false);
    }

    @Override
    public final void addPropertyFields(Context context, LinearLayout layout) {
        super.addPropertyFields(context, layout);
        this.container = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fip_edit_radio_props, null);
        layout.addView(this.container);
        MiscUtils.setupTitleBar((Activity) context, R.id.columns_title, "Orientation", true, null);
        this.spinner = (Spinner) this.container.findViewById(R.id.fip_edit_property_columns);
        ArrayList<String> radioArr = new ArrayList<>();
        radioArr.add("Vertical");
        radioArr.add("Horizontal");
        ArrayAdapter adpt = new ArrayAdapter(context, android.R.layout.simple_spinner_item, radioArr);
        adpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(adpt);
        if (this.id > 0) {
            this.spinner.setSelection(Integer.parseInt(findProperty(10).getVal()));
        }
        MiscUtils.setupTitleBar((Activity) context, R.id.radio_title, "Radio buttons", true, new RadioAddClickListener(this));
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
        buildView(((RecordItem) bean).getId() <= 0, true);
    }

    @Override
    public final boolean isEmpty() {
        return false;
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
        DebugLog.logVerbose(getClass(), "Radio value=" + val);
        return this.bean;
    }

    @Override
    public final int getTypeId() {
        return 8;
    }

    @Override
    public String toString() {
        return "RadioItem[id=" + this.id + ", formId=" + this.formId + ", typeId=" + this.typeId + ", displaySeq=" + this.displaySeq + ", newLine=" + this.newLine + ", title=" + this.title + ", props=" + this.props + "]";
    }
}
