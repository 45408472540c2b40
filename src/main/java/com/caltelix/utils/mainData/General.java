/*
 * Gson model with one string, the URL stored under the JSON key "CurrentTimestampUrl".
 */
package com.caltelix.utils.mainData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class General {

    /**
     * The JSON key starts with a capital C while the Java field does not, so the annotation is
     * needed to map them.
     */
    @SerializedName("CurrentTimestampUrl")
    @Expose
    private String currentTimestampUrl;

    public String getCurrentTimestampUrl() {
        return currentTimestampUrl;
    }

    public void setCurrentTimestampUrl(String currentTimestampUrl) {
        this.currentTimestampUrl = currentTimestampUrl;
    }
}
