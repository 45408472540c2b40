/*
 * Gson model for a thumbnails object that maps only its "high" entry; Gson skips other keys.
 */
package com.caltelix.utils.voddata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    @SerializedName("high")
    @Expose
    private High high;

    /**
     * Returns null when the reply has no "high" key.
     */
    public High getHigh() {
        return high;
    }

    public void setHigh(High high) {
        this.high = high;
    }
}
