package com.caltelix.utils.dvrdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the signed DVR reply: the playable address is the top-level "stream".
 */
public class DvrData {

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
