/*
 * Gson model of one entry in a playlists reply. Its snippet is the voddata Snippet, so a
 * playlist's title, date and thumbnail are read the same way as a search result's.
 */
package com.caltelix.utils.youtubeplaylistdata;

import com.google.gson.annotations.Expose;
import com.caltelix.utils.voddata.Snippet;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one playlist: its id, snippet and content details.
 */
public class Item {

    /**
     * A plain string here, unlike the search result's Id object, which holds kind and videoId.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("snippet")
    @Expose
    private Snippet snippet;
    /**
     * Null when the reply has no contentDetails key, so callers must check it before they read
     * itemCount.
     */
    @SerializedName("contentDetails")
    @Expose
    private ContentDetails contentDetails;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public void setSnippet(Snippet snippet) {
        this.snippet = snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    public void setContentDetails(ContentDetails contentDetails) {
        this.contentDetails = contentDetails;
    }
}
