package com.caltelix.utils.youtubeplaylistdetaildata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a YouTube playlistItems reply: the playlist's entries under "items".
 */
public class YoutubePlaylistDetailData {

    @SerializedName("items")
    @Expose
    private List<Item> items = null;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
