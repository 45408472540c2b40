package com.caltelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a list: its publishing date, title and thumbnail url. Parcelable so the list can
 * travel to the player screens in an Intent.
 */
public class PlayListObj implements Parcelable {

    private String publishedAt;
    private String title;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match PlayListObj(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.publishedAt);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    public PlayListObj() {
    }

    protected PlayListObj(Parcel in) {
        this.publishedAt = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<PlayListObj> CREATOR = new Parcelable.Creator<PlayListObj>() {
        @Override
        public PlayListObj createFromParcel(Parcel source) {
            return new PlayListObj(source);
        }

        @Override
        public PlayListObj[] newArray(int size) {
            return new PlayListObj[size];
        }
    };
}
