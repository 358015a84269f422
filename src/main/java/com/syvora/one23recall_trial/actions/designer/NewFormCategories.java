/*
 * Screen that lists the category tags of one user form and lets the user add or edit them. The
 * form arrives as a parcelable intent extra. Its timestamp and form type select the tags from
 * TagDao, and its timestamp and name build the CategoryRec sent to EditTag. The title bar action
 * and a list tap both open EditTag for a result with request code 1001, and any OK result reloads
 * the list. Leaving by Done or Back reopens DesignForm with the same form and finishes this
 * activity.
 */
package com.syvora.one23recall_trial.actions.designer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.EditTag;
import com.syvora.one23recall_trial.actions.ProtoActivity;
import com.syvora.one23recall_trial.actions.designer.meta.Form;
import com.syvora.one23recall_trial.adapter.TagAdapter;
import com.syvora.one23recall_trial.data.CategoryRec;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.MiscUtils;

import java.util.ArrayList;

public class NewFormCategories extends ProtoActivity {

    /**
     * Set in onCreate from the intent extra and read by loadTags and every click handler; a
     * missing extra fails at form.getName() in onCreate.
     */
    Form form;

    private ListView  categoryList;
    private Button    doneButton;

    @Override
    public final int getLayoutId() {
        return R.layout.form_categories;
    }

    @Override
    public final String getWindowTitle() {

        return getString(R.string.user_form);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, not requestCode, so any child activity that returns OK
        // causes a reload from the store.
        if (resultCode == RESULT_OK) {
            DebugLog.logVerbose(getClass(), "Reloading tags...");

            loadTags();
        }
    }

    private void loadTags() {

        // Tags are matched by the form's timestamp, used as the category key, together with its
        // form type.
        ArrayList<Tag> list = TagDao.getInstance(this).findByCategoryAndFormType(
                form.getTimestamp(), form.getFormType());

        // Each reload sets a new TagAdapter instead of updating the old one.
        categoryList.setAdapter(new TagAdapter(this, list));
    }

    @Override
    public void onBackPressed() {

        // Back does not simply pop this screen; it takes the same path as the Done button.
        openDesignForm();
    }

    final void openDesignForm() {

        Intent intent = new Intent(this, DesignForm.class);
        intent.putExtra("com.syvora.one23recall.FORM", form);
        startActivity(intent);
        // finish removes this screen, so DesignForm replaces it instead of stacking on top of it.
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        form = getIntent().getParcelableExtra("com.syvora.one23recall.FORM");

        MiscUtils.setupTitleBar(this, R.id.categories_title,
                form.getName() + " categories", false,
                new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewFormCategories.this, EditTag.class);
                // The category record uses the form's timestamp and name, with 1 as the third
                // argument, the same values the item click below sends.
                intent.putExtra("com.syvora.one23recall.CATEGORY",
                        new CategoryRec(form.getTimestamp(), form.getName(), 1));
                // Passes a null tag, unlike the item click, which passes the tapped tag; the cast
                // selects the Parcelable overload of putExtra, since a bare null would be
                // ambiguous.
                intent.putExtra("com.syvora.one23recall.TAG", (Parcelable) null);
                startActivityForResult(intent, 1001);
            }
        });

        categoryList = (ListView) findViewById(android.R.id.list);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item at the tapped position is cast to Tag, matching the TagAdapter that
                // loadTags sets.
                Tag tag = (Tag) parent.getItemAtPosition(position);

                Intent intent = new Intent(NewFormCategories.this, EditTag.class);
                intent.putExtra("com.syvora.one23recall.CATEGORY",
                        new CategoryRec(form.getTimestamp(), form.getName(), 1));
                intent.putExtra("com.syvora.one23recall.TAG", tag);
                startActivityForResult(intent, 1001);
            }
        });

        doneButton = (Button) findViewById(R.id.btn_done);

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                openDesignForm();
            }
        });

        // Must run after categoryList is assigned, because loadTags sets its adapter.
        loadTags();
    }

}
