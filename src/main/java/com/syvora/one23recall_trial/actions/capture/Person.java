/*
 * Edits a person with the place editor's fields and handling, but with its own layout and name
 * label. A save is allowed only when the name stored on item is non-empty.
 */
package com.syvora.one23recall_trial.actions.capture;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.util.DialogUtils;

public class Person extends Place {

  @Override public final int getLayoutId() {
    return R.layout.edit_person;
  }

  @Override public final String getNameLabel() {
  	return "Person's name";
  }

  @Override public final boolean isValid() {
  	boolean isValid = true;
  	String name = item.getName();
  	if (name == null || name.length() == 0) {
  		isValid = false;
  		DialogUtils.showMessage(this, getString(R.string.person_is_invalid));
  	}
  	return isValid;
  }
}
