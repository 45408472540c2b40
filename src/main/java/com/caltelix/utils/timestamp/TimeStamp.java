/*
 * Gson model reading a single "timestamp" number; as an Integer it stays null when the key is
 * missing.
 */
package com.caltelix.utils.timestamp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeStamp {

    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

}
