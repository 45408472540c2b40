package com.caltelix.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Addresses the app talks to: the broadcaster API base for Retrofit and the YouTube Data API v3
 * request URLs, plus the message shown when a request fails.
 */
public class LinkConfig {

    public static final String ERROR_MSG = "Couldn't reach the server. Check your connection and try again.";

    /**
     * Placeholder: a real YouTube Data API key for the app goes here.
     */
    public static final String API_KEY_ANDROID = "YOUTUBE_API_KEY";

    /**
     * Retrofit base URL. Calls that pass a full URL with @Url replace it.
     */
    public static final String BASE_URL = "http://api.broadcaster.example/";

    private static final String YOUTUBE_API_URL = "https://www.googleapis.com/youtube/v3/";

    /**
     * The channel's newest videos first, at most maxResults of them.
     */
    public static String getYoutubeSearchUrlForLatest(String channelId, String maxResults) {
        return YOUTUBE_API_URL + "search?part=snippet&channelId=" + channelId
                + "&order=date&type=video&maxResults=" + maxResults + "&key=" + API_KEY_ANDROID;
    }

    /**
     * Statistics of all the given videos in one request, e.g. ids [a, b] give "...&id=a,b&...".
     */
    public static String getYoutubeVideoUrl(ArrayList<String> videoIds) {
        return YOUTUBE_API_URL + "videos?part=statistics&id=" + TextUtils.join(",", videoIds)
                + "&key=" + API_KEY_ANDROID;
    }

    /**
     * The items of one playlist, at most maxResults of them.
     */
    public static String getYoutubeSearchUrlForFeatured(String maxResults, String playlistId) {
        return YOUTUBE_API_URL + "playlistItems?part=snippet&playlistId=" + playlistId
                + "&maxResults=" + maxResults + "&key=" + API_KEY_ANDROID;
    }

    /**
     * The channel's playlists with their item counts, at most maxResults of them.
     */
    public static String getYoutubePlaylistsUrl(String channelId, String maxResults) {
        return YOUTUBE_API_URL + "playlists?part=snippet,contentDetails&channelId=" + channelId
                + "&maxResults=" + maxResults + "&key=" + API_KEY_ANDROID;
    }
}
