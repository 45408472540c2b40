package com.caltelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One playlist of the channel: id, title, thumbnail, publishing date and number of videos.
 * Parcelable so the list can travel to the playlist player in an Intent.
 */
public class ActualPlaylistObj implements Parcelable {

    private String id;
    private String title;
    private String img;
    private String publishedDate;
    private int video_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match ActualPlaylistObj(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.publishedDate);
        dest.writeInt(this.video_count);
    }

    public ActualPlaylistObj() {
    }

    protected ActualPlaylistObj(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.publishedDate = in.readString();
        this.video_count = in.readInt();
    }

    public static final Parcelable.Creator<ActualPlaylistObj> CREATOR = new Parcelable.Creator<ActualPlaylistObj>() {
        @Override
        public ActualPlaylistObj createFromParcel(Parcel source) {
            return new ActualPlaylistObj(source);
        }

        @Override
        public ActualPlaylistObj[] newArray(int size) {
            return new ActualPlaylistObj[size];
        }
    };
}
