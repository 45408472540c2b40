/*
 * Drives the Live TV news strip under Robolectric against the backend stub. The rows must match
 * the feed, and a tap must start NewsDetailActivity with the item's title, content and image
 * address. A tap with the server down must show the no-internet dialog and start nothing, while an
 * item opened once must open again from its kept reply.
 */
package com.caltelix.live;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caltelix.avenuestv.NewsDetailActivity;
import com.caltelix.avenuestv.R;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.utils.NewsAppObj;

import org.junit.Test;

import backendstub.Backend;
import backendstub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LiveNewsTest extends LiveTestCase {

    @Test
    public void rowsComeFromTheFeedAndTapOpensTheItem() {
        MainActivity activity = startApp();
        AdapterView<?> news = activity.findViewById(R.id.twoWayNews);
        // The feed's first four titles in order; the loop checks only these positions, so further
        // rows would not fail it.
        String[] titles = {"Parliament passes the new budget", "Local elections set for spring",
                "Ministers meet on water supply", "New rules for public hearings"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((NewsAppObj) news.getAdapter().getItem(i)).getTitle());
        }

        news.performItemClick(null, 0, 0);
        // The detail screen starts only after the item call answers, so the test waits; peek
        // leaves the intent queued for the next line to take.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Parliament passes the new budget", intent.getStringExtra("title"));
        // The content must arrive with its CRLF line break intact.
        assertEquals("The parliament passed the budget for the coming year after a long debate.\r\n"
                + "Spending on roads and schools rises.", intent.getStringExtra("content"));
        // Backend.url turns the image path into the full address the intent must carry.
        assertEquals(Backend.url("/img/news/101.jpg"), intent.getStringExtra("img"));
    }

    @Test
    public void failedItemCallShowsNoInternetDialog() {
        MainActivity activity = startApp();
        Host.stop();
        try {
            ((AdapterView<?>) activity.findViewById(R.id.twoWayNews)).performItemClick(null, 1, 1);
            waitUntil(() -> dialog() != null && dialog().isShowing());
        } finally {
            // Placed in finally so that a wait that times out still brings the backend back for
            // later tests.
            Backend.start();
        }
        TextView message = dialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.no_internet_error), message.getText().toString());
        // Null means the failed call started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** CacheRequest keeps the reply: an item opened once opens again with the server down. */
    @Test
    public void openedItemOpensAgainFromCacheWithServerDown() {
        MainActivity activity = startApp();
        AdapterView<?> news = activity.findViewById(R.id.twoWayNews);
        // Row 2 is opened once while the server is up, so its reply can be kept.
        news.performItemClick(null, 2, 2);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes this intent, so the next wait succeeds only on a second
        // start.
        String title = shadowOf(activity).getNextStartedActivity().getStringExtra("title");
        Host.stop();
        try {
            news.performItemClick(null, 2, 2);
            waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } finally {
            Backend.start();
        }
        assertEquals(title, shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }
}
