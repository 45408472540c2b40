/*
 * Drives the Playlists section through the toolbar menu against the data the test server answers
 * with. The main test checks each playlist row's title and item count, then builds
 * PlaylistPlayerActivity from the Intent the tap started and checks its items, view counts and
 * which video plays. The other tests cover a stopped server, data that arrives while the app is
 * paused, a player handed over after recreation, and playlists that are empty, unknown to the
 * server or missing a view count. Each test builds the started activity itself from the recorded
 * Intent, because Robolectric only records activity starts.
 */
package com.caltelix.sections;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltelix.avenuestv.R;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.utils.ActualPlaylistObj;
import com.caltelix.utils.LinkConfig;
import com.caltelix.youtubeplaylistdetail.PlaylistPlayerActivity;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backendstub.Backend;
import backendstub.Host;

import static org.junit.Assert.assertEquals;

public class PlaylistsTest extends SectionTestCase {

    /**
     * The section and the player activity both use the videoRecyclerView id, so this lookup serves
     * the section's fragment.
     */
    private static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.videoRecyclerView);
    }

    /** The Playlists section, loaded. */
    private static RecyclerView playlists(MainActivity activity) {
        // The section is opened and then polled until its adapter has rows, so callers only see a
        // loaded list.
        final RecyclerView list = list(open(activity, "Playlists"));
        waitUntil(() -> rows(list) > 0);
        return list;
    }

    @Test
    public void playlistsListAndTheTappedOnePlaysItsItems() {
        // Backend.data() is the JSON the server serves, so expected titles and counts are read
        // from it in the same order as the rows.
        JsonArray data = Backend.data().getAsJsonArray("playlists");
        MainActivity activity = startApp();
        RecyclerView list = playlists(activity);
        assertEquals(data.size(), rows(list));
        for (int i = 0; i < data.size(); i++) {
            View row = row(list, i);
            assertEquals(data.get(i).getAsJsonObject().get("title").getAsString(), text(row, R.id.videoTitleTV));
            // The count shown is the size of videoIds as text; a playlist with four ids shows "4".
            assertEquals(String.valueOf(data.get(i).getAsJsonObject().getAsJsonArray("videoIds").size()),
                    text(row, R.id.itemsCount));
        }

        // Position 2 needs at least three playlists in the served data; the same index picks the
        // expected ids below.
        tap(list, 2);
        Intent intent = nextStarted(activity);
        assertEquals(PlaylistPlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlaylistPlayerActivity player = Robolectric.buildActivity(PlaylistPlayerActivity.class, intent).setup().get();
        final RecyclerView items = (RecyclerView) player.findViewById(R.id.videoRecyclerView);
        final YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtube_view);
        final JsonArray ids = data.get(2).getAsJsonObject().getAsJsonArray("videoIds");
        // The wait covers both the items arriving and the first id reaching the player view, which
        // can happen in either order.
        waitUntil(() -> rows(items) > 0 && ids.get(0).getAsString().equals(playing(view)));
        assertEquals(ids.size(), rows(items));
        // A map from videoId to viewCount is built so each item can be matched by id; a count of
        // 1200 is expected as "1200  views", with two spaces.
        JsonObject viewCounts = new JsonObject();
        for (JsonElement v : Backend.data().getAsJsonArray("videos")) {
            viewCounts.add(v.getAsJsonObject().get("videoId").getAsString(), v.getAsJsonObject().get("viewCount"));
        }
        for (int i = 0; i < ids.size(); i++) {
            assertEquals(viewCounts.get(ids.get(i).getAsString()).getAsString() + "  views",
                    text(row(items, i), R.id.videoViewsTV));
        }

        // Because tap idles the main looper, the switch to the second id is already visible
        // without waiting.
        tap(items, 1);
        assertEquals(ids.get(1).getAsString(), playing(view));
    }

    @Test
    public void failedFetchesTellOfThePoorConnection() {
        MainActivity activity = startApp();
        tap(playlists(activity), 0);
        Intent intent = nextStarted(activity);
        // The server is stopped only after the playlists list has loaded and the Intent was taken,
        // so only the player's fetch and the reopened section fail.
        Host.stop();

        PlaylistPlayerActivity player = Robolectric.buildActivity(PlaylistPlayerActivity.class, intent).setup().get();
        waitForText(player, LinkConfig.ERROR_MSG);

        // Reopening the section fetches again; the failure must show the message, hide the whorl2
        // spinner and leave the list empty.
        Fragment again = open(activity, "Playlists");
        waitForText(activity, "Couldn't load Playlist: Poor/No Connection");
        assertEquals(View.GONE, again.getView().findViewById(R.id.whorl2).getVisibility());
        assertEquals(0, rows(list(again)));
    }

    @Test
    public void playlistsArrivingWhilePausedShowOnResume() {
        MainActivity activity = startApp();
        Fragment playlists = open(activity, "Playlists");
        // Pausing right after opening lets the responses land during the three idle seconds while
        // paused; the rows must still appear after resume.
        app.pause();
        VideosTest.idleFor(3000);
        app.resume();
        waitUntil(() -> rows(list(playlists)) > 0);
        assertEquals(View.GONE, playlists.getView().findViewById(R.id.whorl2).getVisibility());
    }

    @Test
    public void restoredPlayerPlaysTheTappedItemAndFollowsFullscreen() {
        MainActivity activity = startApp();
        tap(playlists(activity), 0);
        PlaylistPlayerActivity player = Robolectric.buildActivity(PlaylistPlayerActivity.class, nextStarted(activity)).setup().get();
        final RecyclerView items = (RecyclerView) player.findViewById(R.id.videoRecyclerView);
        final YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtube_view);
        waitUntil(() -> rows(items) > 0 && !playing(view).isEmpty());

        // as after the activity is recreated: the library hands over the player it had
        List<String> calls = new ArrayList<>();
        // The third argument true marks the player as restored, and the recorder logs every call
        // made on it instead of playing.
        player.onInitializationSuccess(view, VideosTest.recorder(calls), true);
        tap(items, 1);
        // A copy of the current configuration with only the orientation changed stands in for
        // rotating the device to landscape.
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.onConfigurationChanged(landscape);
        String second = Backend.data().getAsJsonArray("playlists").get(0).getAsJsonObject()
                .getAsJsonArray("videoIds").get(1).getAsString();
        // The expected calls are, in order: the activity registering itself as fullscreen
        // listener, the second id of playlist 0 being loaded, and fullscreen being turned on by
        // the landscape change.
        assertEquals(Arrays.asList("setOnFullscreenListener " + player, "loadVideo " + second, "setFullscreen true"), calls);
    }

    @Test
    public void emptyUnknownAndUncountedPlaylists() {
        final MainActivity activity = startApp();
        JsonObject data = Backend.data();
        JsonArray lists = data.getAsJsonArray("playlists");
        // The new playlist copies every field of the first one, then gets its own id and no
        // videoIds, and is appended so it is the last row.
        JsonObject empty = new JsonObject();
        for (Map.Entry<String, JsonElement> e : lists.get(0).getAsJsonObject().entrySet()) {
            empty.add(e.getKey(), e.getValue());
        }
        empty.addProperty("id", "PLempty");
        empty.add("videoIds", new JsonArray());
        lists.add(empty);
        // the view counts of the first playlist answer 500: its first video lacks its count
        String first = lists.get(0).getAsJsonObject().getAsJsonArray("videoIds").get(0).getAsString();
        for (JsonElement v : data.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("videoId").getAsString().equals(first)) {
                v.getAsJsonObject().remove("viewCount");
            }
        }
        // The server is restarted with the edited data only for this body.
        withData(data, () -> {
            RecyclerView list = playlists(activity);
            // With no ids the player is expected to stay at zero rows after two seconds; no error
            // text is asserted for this case.
            tap(list, rows(list) - 1);
            PlaylistPlayerActivity player = Robolectric.buildActivity(PlaylistPlayerActivity.class, nextStarted(activity)).setup().get();
            VideosTest.idleFor(2000);
            assertEquals(0, rows((RecyclerView) player.findViewById(R.id.videoRecyclerView)));

            // The first playlist's first video now lacks viewCount, so its count fetch fails and
            // the player shows ERROR_MSG.
            tap(list, 0);
            waitForText(Robolectric.buildActivity(PlaylistPlayerActivity.class, nextStarted(activity)).setup().get(), LinkConfig.ERROR_MSG);
        });

        // a playlist the server does not know answers 404
        ActualPlaylistObj unknown = new ActualPlaylistObj();
        // This playlist is built directly into the "playlist" extra; its video_count of 3 does not
        // matter, because the server answers 404 for the id.
        unknown.setId("PLunknown");
        unknown.setVideo_count(3);
        Intent intent = new Intent(activity, PlaylistPlayerActivity.class)
                .putParcelableArrayListExtra("playlist", new ArrayList<>(Arrays.asList(unknown)));
        waitForText(Robolectric.buildActivity(PlaylistPlayerActivity.class, intent).setup().get(), LinkConfig.ERROR_MSG);
    }
}
