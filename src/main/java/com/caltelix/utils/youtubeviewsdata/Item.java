/*
 * Gson model that pairs a video id with its statistics object, from one entry of the views reply.
 */
package com.caltelix.utils.youtubeviewsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one video's statistics entry.
 */
public class Item {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Null when the entry has no statistics key, so viewCount must be reached through a null
     * check.
     */
    @SerializedName("statistics")
    @Expose
    private Statistics statistics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }
}
