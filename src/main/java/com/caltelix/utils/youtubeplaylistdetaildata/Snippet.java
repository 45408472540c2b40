/*
 * Gson fills four fields from an entry snippet's keys. Thumbnails and ResourceId are this
 * package's own types, not the search-result ones of voddata, though the field names match.
 */
package com.caltelix.utils.youtubeplaylistdetaildata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a playlist entry's snippet. thumbnails is null for entries whose video is gone;
 * the video itself is named by resourceId.
 */
public class Snippet {

    /**
     * Raw string as sent; nothing here converts it to a date.
     */
    @SerializedName("publishedAt")
    @Expose
    private String publishedAt;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Reach the image url only behind a null check, because Gson leaves this null whenever the key
     * is missing.
     */
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;
    /**
     * The id of the video to play is nested here, at resourceId.videoId, rather than on the entry
     * itself.
     */
    @SerializedName("resourceId")
    @Expose
    private ResourceId resourceId;

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

    public void setResourceId(ResourceId resourceId) {
        this.resourceId = resourceId;
    }
}
