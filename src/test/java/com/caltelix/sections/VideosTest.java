/*
 * Drives the Videos section and YoutubePlayerActivity through the toolbar menu and row taps,
 * checking rows against the served videos of one channel, newest first. A tap must start the
 * player on the tapped video, and taps inside the player must switch videos. Failure tests stop
 * the server or serve data that makes the server answer 500. Other tests cover pause and resume,
 * and a player handed over after recreation. recorder and idleFor are shared with PlaylistsTest.
 */
package com.caltelix.sections;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltelix.avenuestv.R;
import com.caltelix.avenuestv.YoutubePlayerActivity;
import com.caltelix.mainactivity.MainActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backendstub.Backend;
import backendstub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideosTest extends SectionTestCase {

    @Test
    public void videosListViewCountsAndPlayTheTappedOne() {
        // the channel's videos, newest first
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : Backend.data().getAsJsonArray("videos")) {
            // Only videos of this channel id are expected in the section; others in the data are
            // left out.
            if (e.getAsJsonObject().get("channelId").getAsString().equals("UCMDzPE_7fcZSRJgpwIVor_A")) {
                videos.add(e.getAsJsonObject());
            }
        }
        // The sort compares publishedAt as text in reverse, which gives newest first for
        // equal-width timestamps such as ISO 8601.
        videos.sort((a, b) -> b.get("publishedAt").getAsString().compareTo(a.get("publishedAt").getAsString()));

        MainActivity activity = startApp();
        Fragment vod = open(activity, "Videos");
        final RecyclerView list = (RecyclerView) vod.getView().findViewById(R.id.videoRecyclerView);
        waitUntil(() -> rows(list) > 0);
        assertEquals(videos.size(), rows(list));
        for (int i = 0; i < videos.size(); i++) {
            View row = row(list, i);
            assertEquals(videos.get(i).get("title").getAsString(), text(row, R.id.videoTitleTV));
            assertEquals(videos.get(i).get("viewCount").getAsString() + "  views", text(row, R.id.videoViewsTV));
        }

        // Position 2 and, later, 5 need at least six videos of the channel in the data.
        tap(list, 2);
        Intent intent = nextStarted(activity);
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        final YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtube_view);
        final String third = videos.get(2).get("videoId").getAsString();
        waitUntil(() -> third.equals(playing(view)));

        // The player's own list is expected in the same order as the section, so index 5 of the
        // sorted videos is what it should play.
        tap((RecyclerView) player.findViewById(R.id.videoRecyclerView), 5);
        assertEquals(videos.get(5).get("videoId").getAsString(), playing(view));
    }

    @Test
    public void failedFetchTellsOfThePoorConnection() {
        MainActivity activity = startApp();
        // Stopping the server before the section is opened makes its first fetch fail.
        Host.stop();
        final Fragment vod = open(activity, "Videos");
        waitForText(activity, "Couldn't load Videos: Poor/No Connection");
        assertEquals(View.GONE, vod.getView().findViewById(R.id.whorl2).getVisibility());
        assertEquals(0, rows((RecyclerView) vod.getView().findViewById(R.id.videoRecyclerView)));
    }

    /** A player that records the calls made on it, e.g. "loadVideo abc", into calls. */
    static YouTubePlayer recorder(final List<String> calls) {
        // The player is a dynamic proxy, so every interface method is recorded and returns null;
        // no real playback library is involved.
        return (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
                new Class<?>[] {YouTubePlayer.class}, (proxy, method, args) -> {
                    // Calls without arguments record just the name; otherwise only the first
                    // argument is kept, so loadVideo("abc") becomes "loadVideo abc".
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
    }

    /** Runs the main looper for this long while requests are answered. */
    static void idleFor(long millis) {
        // The deadline uses wall-clock time, fixed once, so real server responses have time to
        // arrive while the wait keeps polling.
        final long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void restoredPlayerPlaysTheTappedVideoAndListensForFullscreen() {
        MainActivity activity = startApp();
        final RecyclerView list = (RecyclerView) open(activity, "Videos").getView().findViewById(R.id.videoRecyclerView);
        waitUntil(() -> rows(list) > 0);
        tap(list, 0);
        Intent intent = nextStarted(activity);
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        final YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtube_view);
        waitUntil(() -> !playing(view).isEmpty());

        // as after the activity is recreated: the library hands over the player it had
        List<String> calls = new ArrayList<>();
        player.onInitializationSuccess(view, recorder(calls), true);
        tap((RecyclerView) player.findViewById(R.id.videoRecyclerView), 1);
        // No setFullscreen is expected here because the configuration never changes;
        // "viedoIdArray" is the extra key as the app writes it.
        assertEquals(Arrays.asList("setOnFullscreenListener " + player,
                "loadVideo " + intent.getStringArrayListExtra("viedoIdArray").get(1)), calls);
    }

    @Test
    public void countsArrivingWhilePausedShowOnResume() {
        MainActivity activity = startApp();
        Fragment vod = open(activity, "Videos");
        // Pausing before the counts arrive checks that results delivered while paused are shown
        // once the app resumes.
        app.pause();
        idleFor(3000);
        app.resume();
        final RecyclerView list = (RecyclerView) vod.getView().findViewById(R.id.videoRecyclerView);
        waitUntil(() -> rows(list) > 0);
        assertEquals(View.GONE, vod.getView().findViewById(R.id.whorl2).getVisibility());
    }

    @Test
    public void serverErrorsTellOfThePoorConnection() {
        final MainActivity activity = startApp();
        JsonObject data = Backend.data();
        // the view counts answer 500: a video lacks its count
        data.getAsJsonArray("videos").get(0).getAsJsonObject().remove("viewCount");
        withData(data, () -> failsToLoad(activity));
        // the videos answer 500
        data.remove("videos");
        // The same object is edited again, so this run serves both the missing viewCount and no
        // videos array.
        withData(data, () -> failsToLoad(activity));
    }

    private static void failsToLoad(MainActivity activity) {
        Fragment vod = open(activity, "Videos");
        final View whorl = vod.getView().findViewById(R.id.whorl2);
        // Waiting for the spinner to hide rather than for the text means the message must already
        // be on screen when loading ends.
        waitUntil(() -> whorl.getVisibility() == View.GONE);
        assertTrue(Host.screen(activity.getWindow().getDecorView()).contains("Couldn't load Videos: Poor/No Connection"));
        assertEquals(0, rows((RecyclerView) vod.getView().findViewById(R.id.videoRecyclerView)));
    }
}
