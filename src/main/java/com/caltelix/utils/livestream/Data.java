package com.caltelix.utils.livestream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding the playable live stream address.
 */
public class Data {

    @SerializedName("stream")
    @Expose
    private String stream;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }
}
