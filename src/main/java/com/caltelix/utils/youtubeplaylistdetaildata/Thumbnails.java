/*
 * Gson model for a thumbnails object that keeps only the "high" entry and reuses the High class
 * from the voddata package.
 */
package com.caltelix.utils.youtubeplaylistdetaildata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caltelix.utils.voddata.High;

public class Thumbnails {

    @SerializedName("high")
    @Expose
    private High high;

    public High getHigh() {
        return high;
    }

    public void setHigh(High high) {
        this.high = high;
    }
}
