package com.caltelix.sections;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltelix.avenuestv.R;
import com.caltelix.avenuestv.YoutubePlayerActivity;
import com.caltelix.mainactivity.MainActivity;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backendstub.Backend;
import backendstub.Host;

import static org.junit.Assert.assertEquals;

public class VideosTest extends SectionTestCase {

    @Test
    public void videosListViewCountsAndPlayTheTappedOne() {
        // the channel's videos, newest first
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : Backend.data().getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("channelId").getAsString().equals("UCMDzPE_7fcZSRJgpwIVor_A")) {
                videos.add(e.getAsJsonObject());
            }
        }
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

        tap(list, 2);
        Intent intent = nextStarted(activity);
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        final YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtube_view);
        final String third = videos.get(2).get("videoId").getAsString();
        waitUntil(() -> third.equals(playing(view)));

        tap((RecyclerView) player.findViewById(R.id.videoRecyclerView), 5);
        assertEquals(videos.get(5).get("videoId").getAsString(), playing(view));
    }

    @Test
    public void failedFetchTellsOfThePoorConnection() {
        MainActivity activity = startApp();
        Host.stop();
        final Fragment vod = open(activity, "Videos");
        waitForText(activity, "Couldn't load Videos: Poor/No Connection");
        assertEquals(View.GONE, vod.getView().findViewById(R.id.whorl2).getVisibility());
        assertEquals(0, rows((RecyclerView) vod.getView().findViewById(R.id.videoRecyclerView)));
    }
}
