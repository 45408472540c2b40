package com.caltelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The channel LiveFragment shows: its id and its tv url. Parcelable so it can go in the
 * fragment's arguments.
 */
public class ChannelObj implements Parcelable {

    private String id;
    private String tv_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTv_url() {
        return tv_url;
    }

    public void setTv_url(String tv_url) {
        this.tv_url = tv_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match ChannelObj(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.tv_url);
    }

    public ChannelObj() {
    }

    protected ChannelObj(Parcel in) {
        this.id = in.readString();
        this.tv_url = in.readString();
    }

    public static final Parcelable.Creator<ChannelObj> CREATOR = new Parcelable.Creator<ChannelObj>() {
        @Override
        public ChannelObj createFromParcel(Parcel source) {
            return new ChannelObj(source);
        }

        @Override
        public ChannelObj[] newArray(int size) {
            return new ChannelObj[size];
        }
    };
}
