package com.caltelix.misc;

import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.caltelix.avenuestv.R;
import com.caltelix.mainactivity.MainActivity;

import static org.junit.Assert.fail;

/** Picks an entry of MainActivity's toolbar menu by its title, as a user does. */
final class MainMenu {

    private MainMenu() {
    }

    static void select(MainActivity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                activity.onOptionsItemSelected(menu.getItem(i));
                return;
            }
        }
        fail("no menu entry " + title);
    }
}
