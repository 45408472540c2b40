/*
 * Checks that the app opens on Live TV with a toolbar menu of fixed sections plus categories from
 * the backend. It also checks that a start with the server down shows a snackbar whose action
 * loads the news and video rows.
 */
package com.caltelix.live;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.caltelix.avenuestv.R;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.utils.LinkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backendstub.Backend;
import backendstub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveStartTest extends LiveTestCase {

    @Test
    public void startShowsLiveTvAndMenuListsSectionsAndCategories() {
        MainActivity activity = startApp();
        assertTrue(live(activity) instanceof LiveFragment);
        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
        // More than six items means at least one category has joined the six fixed entries.
        waitUntil(() -> menu.size() > 6);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Live TV", "Politics", "Business", "Sports", "Culture",
                "Videos", "Playlists", "EPG", "DVR", "Settings"), titles);
    }

    @Test
    public void failedLoadShowsMessageAndRetryLoads() {
        // Stopped before the activity is built, so the first load fails.
        Host.stop();
        try {
            app = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = app.get();
            waitUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
            TextView message = activity.findViewById(android.support.design.R.id.snackbar_text);
            assertEquals(LinkConfig.ERROR_MSG, message.getText().toString());
            assertEquals(0, rowCount(activity, R.id.twoWayNews));
            // Restarted before Retry is tapped, so the reload can succeed.
            Backend.start();
            View retry = activity.findViewById(android.support.design.R.id.snackbar_action);
            retry.performClick();
            // Both strips must fill: 4 news rows and 8 video rows.
            waitUntil(() -> rowCount(activity, R.id.twoWayNews) == 4 && rowCount(activity, R.id.twoWayVideos) == 8);
        } finally {
            // Placed in finally to keep the backend up for later tests even when a step above
            // throws.
            Backend.start();
        }
    }
}
