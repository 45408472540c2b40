/*
 * Tests live playback through LiveFragment's static player and play button, with a started
 * ShadowMediaPlayer that has the live playlist as its source as the sign of success. It covers the
 * signed stream call, the mobile-data prompt, the internet and server error overlays, the release
 * of replaced players and the reuse of one request queue. Failures are forced by stopping the host
 * around a single action and restarting the backend in finally.
 */
package com.caltelix.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.caltelix.avenuestv.R;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.mainactivity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.android.volley.NetworkDispatcher;

import backendstub.Backend;
import backendstub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LivePlaybackTest extends LiveTestCase {

    /**
     * Playlist path on the backend; Backend.url makes it the data source the player must end up
     * with.
     */
    private static final String LIVE_MEDIA = "/media/live.m3u8";

    /** The stream call answers only a URL signed with md5(secret + utc); its stream is played. */
    @Test
    public void playFetchesSignedStreamAndStartsPlayer() {
        MainActivity activity = startApp();
        waitUntil(LiveTestCase::started);
        assertEquals(DataSource.toDataSource(Backend.url(LIVE_MEDIA)), player().getDataSource());
        assertEquals(View.GONE, LiveFragment.playButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.errorTv).getVisibility());
    }

    @Test
    public void mobileDataAsksFirstAndContinuePlays() {
        useMobileData();
        startApp();
        Dialog dialog = dialog();
        assertEquals("Data charges may apply if you continue",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Still IDLE shows nothing was loaded before the user agreed.
        assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(LiveTestCase::started);
        assertEquals(DataSource.toDataSource(Backend.url(LIVE_MEDIA)), player().getDataSource());
    }

    /** A failed timestamp shows the internet error; tapping the overlay brings the play button back. */
    @Test
    public void failedTimestampShowsInternetErrorAndTapBringsPlayButtonBack() {
        useMobileData();
        MainActivity activity = startApp();
        View errorTv = activity.findViewById(R.id.errorTv);
        // The host goes down after startup but before Continue, so the timestamp call made after
        // the tap fails.
        Host.stop();
        try {
            ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> errorTv.getVisibility() == View.VISIBLE);
        } finally {
            Backend.start();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.internet_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.server_error).getVisibility());
        assertEquals(View.GONE, LiveFragment.playButton.getVisibility());

        errorTv.performClick();
        // Runs the looper for 1.5 s so the tap's effect and any delayed UI work happen before the
        // checks.
        runFor(1500);
        assertEquals(View.GONE, errorTv.getVisibility());
        assertEquals(View.VISIBLE, LiveFragment.playButton.getVisibility());
    }

    /** The stream call refuses a wrong hash (403): nothing is played. */
    @Test
    public void wrongHashLeavesPlayerUnstarted() {
        useMobileData();
        MainActivity activity = startApp();
        // Seconds since the epoch, the unit the utc parameter is given in here.
        String utc = String.valueOf(System.currentTimeMillis() / 1000);
        // Uses the same utc as the valid call below, so the two calls differ only in the secret
        // inside the hash.
        live(activity).getUrl(MainActivity.streamUrl + "?hash=" + Backend.md5("wrong" + utc) + "&utc=" + utc);
        runFor(1500);
        assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
        // No data source means the refused call set no stream on the player.
        assertNull(player().getDataSource());
        String secret = Backend.data().get("secret").getAsString();
        // Signed with the backend's own secret and the same utc, this call must start playback,
        // which shows the first call was refused for its hash.
        live(activity).getUrl(MainActivity.streamUrl + "?hash=" + Backend.md5(secret + utc) + "&utc=" + utc);
        waitUntil(LiveTestCase::started);
    }

    /** A stream the player cannot open shows the server error text, not the internet one. */
    @Test
    public void playerErrorShowsServerError() {
        useMobileData();
        MainActivity activity = startApp();
        // Calls playVideo directly with a stream the player cannot open, skipping the signed call
        // so only the player's own error is exercised.
        live(activity).playVideo(Backend.url("/media/missing.m3u8"));
        waitUntil(() -> activity.findViewById(R.id.errorTv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.server_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.internet_error).getVisibility());
    }

    /** Opening Live TV again releases the player it replaces; ending the app releases the last one. */
    @Test
    public void replacedAndDestroyedPlayersAreReleased() {
        MainActivity activity = startApp();
        waitUntil(LiveTestCase::started);
        MediaPlayer first = LiveFragment.player;
        shadowOf(activity).clickMenuItem(1); // Live TV
        // Opening Live TV again must create a new player object and start it; the old one is kept
        // in first.
        waitUntil(() -> LiveFragment.player != first && started());
        // END is the state a ShadowMediaPlayer reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = LiveFragment.player;
        // Runs the activity through to destroy inside the test, so the last player's state can be
        // read afterwards.
        app.pause().stop().destroy();
        app = null;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    /** Further play attempts reuse Live TV's request queue: no new request threads. */
    @Test
    public void playAgainStartsNoNewRequestThreads() {
        MainActivity activity = startApp();
        waitUntil(LiveTestCase::started);
        // One more second lets startup requests settle before the baseline count.
        runFor(1000);
        long before = requestThreads();
        live(activity).playButtonClick();
        live(activity).playButtonClick();
        runFor(1500);
        // The message reports both counts if more dispatcher threads exist than before the two
        // extra plays.
        assertTrue(requestThreads() + " request threads, was " + before, requestThreads() <= before);
    }

    private static long requestThreads() {
        // Counts every live Volley NetworkDispatcher thread in the JVM, whichever queue started
        // it.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
