/*
 * Lists the main menu buttons loaded by MainMenuBuilder through a MenuButtonAdapter. The done
 * button's listener calls saveButtons, which saves each entry of menuButtons through MenuButtonDao
 * and then closes the screen with RESULT_OK. The same list object is given to the adapter and
 * later iterated by saveButtons.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.adapter.MenuButtonAdapter;
import com.syvora.one23recall_trial.dao.MenuButtonDao;
import com.syvora.one23recall_trial.data.MenuButton;

import java.util.ArrayList;

public class EditMenuSettings extends ProtoActivity {
    public ListView menuList;
    public ArrayList menuButtons;

    // Persists every menu button and closes the screen.
    static void saveButtons(EditMenuSettings settings) {
        for (MenuButton button : (ArrayList<MenuButton>) settings.menuButtons) {
            MenuButtonDao.getInstance(settings);
            MenuButtonDao.save(button);
        }
        // RESULT_OK is returned whenever the screen closes through done.
        settings.setResult(RESULT_OK, new Intent(settings, settings.getClass()));
        settings.finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.edit_menu_settings;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        menuList = (ListView) findViewById(android.R.id.list);

        menuButtons = new MainMenuBuilder(this).loadMenuButtons();
        MenuButtonAdapter adapter = new MenuButtonAdapter(this, menuButtons);
        menuList.setAdapter(adapter);

        ((Button) findViewById(R.id.done_btn)).setOnClickListener(new EditMenuSettingsClickListener(this));
    }
}
