/*
 * Checks the video strip on Live TV. A tap must open YoutubePlayerActivity with the tapped
 * position, the eight video ids, their view counts and a parcelled playlist, and that activity
 * must then show the tapped video. With no active network the tap shows a dialog and starts
 * nothing.
 */
package com.caltelix.live;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caltelix.avenuestv.R;
import com.caltelix.avenuestv.YoutubePlayerActivity;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.utils.PlayListObj;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import backendstub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveVideosTest extends LiveTestCase {

    @Test
    public void latestVideosWithViewCountsAndTapOpensPlayerOnThatVideo() {
        MainActivity activity = startApp();
        // Cleared first so the check below proves the tap set it.
        LiveFragment.twoWayVideosToPlayer = false;
        ((AdapterView<?>) activity.findViewById(R.id.twoWayVideos)).performItemClick(null, 2, 2);

        // Read without waiting, so the start must happen during the click itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(LiveFragment.twoWayVideosToPlayer);
        assertEquals(2, intent.getIntExtra("position", -1));
        // Ids and view counts are parallel lists in feed order; index 2 matches the tapped row.
        assertEquals(Arrays.asList("vQ3kT9mLx2A", "b7Hn2PqR8sE", "Xk29aLmN0pQ", "c4Rt7YuI1oP",
                "Zm8Nb6Vc5xL", "Pq1Wr3Te5yU", "Lk0Jh9Gf8dS", "Aa2Ss4Dd6fG"), intent.getStringArrayListExtra("viedoIdArray"));
        assertEquals(Arrays.asList("15423", "8731", "22810", "5120", "3304", "12077", "9466", "4018"),
                intent.getStringArrayListExtra("viewsList"));
        ArrayList<PlayListObj> playlist = intent.getParcelableArrayListExtra("playlist");
        assertEquals(8, playlist.size());
        assertEquals("Weekend sports round-up", playlist.get(2).getTitle());
        assertEquals("2017-06-10", playlist.get(2).getPublishedAt());

        // Starts the player screen from the very intent the tap produced.
        ActivityController<YoutubePlayerActivity> player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup();
        // Done when the player view's text is the id at index 2, the tapped row's video.
        waitUntil(() -> Host.screen(player.get().findViewById(R.id.youtube_view)).trim().equals("Xk29aLmN0pQ"));
        player.pause().stop().destroy();
    }

    @Test
    public void tapWithoutConnectionShowsDialogInstead() {
        MainActivity activity = startApp();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((AdapterView<?>) activity.findViewById(R.id.twoWayVideos)).performItemClick(null, 0, 0);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Internet Not Present, Try Again Later",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }
}
