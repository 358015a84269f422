/*
 * Holds one option as a label, a value and a checked flag, built either from the three values or
 * from a colon-separated "label:value:checked" string. Only the label and the checked flag can
 * change after construction.
 */
package com.syvora.one23recall_trial.actions.designer.meta;

/**
 * A single option with a label, a value and a checked flag.
 */
public final class ItemOption {
	
	private String label;
	private String value;
	private boolean checked;
	
	public ItemOption(String label, String value, boolean checked) {
		this.label = label;
		this.value = value;
		this.checked = checked;
	}

	// parses the "label:value:checked" form
	public ItemOption(String strRep) {
		// Every colon splits, and split drops trailing empty parts, so "a:b:" yields two parts and
		// tuple[2] throws ArrayIndexOutOfBoundsException; a colon inside the label or value shifts
		// the fields.
		String[] tuple = strRep.split(":");
		this.label = tuple[0];
		this.value = tuple[1];
		// parseBoolean yields true only for "true" in any letter case; anything else, including
		// "yes", gives false.
		this.checked = Boolean.parseBoolean(tuple[2]);
	}
	
	public final String getLabel() {
		return label;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final void setChecked(boolean checked) {
		this.checked = checked;
	}
	public final String getValue() {
		return value;
	}
		
	public final boolean isChecked() {
		return checked;
	}
	
	@Override
	public final String toString() {
		return "Option [label=" + label + ", value=" + value + ", checked="
				+ checked + "]";
	}
}
