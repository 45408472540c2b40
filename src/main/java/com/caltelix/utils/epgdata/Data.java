/*
 * Gson model for an EPG response: a details string plus a Programs object that holds the lists for
 * each day.
 */
package com.caltelix.utils.epgdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("details")
    @Expose
    private String details;
    /**
     * This holds the nested JSON object, which Gson maps into the Programs class.
     */
    @SerializedName("programs")
    @Expose
    private Programs programs;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Programs getPrograms() {
        return programs;
    }

    public void setPrograms(Programs programs) {
        this.programs = programs;
    }
}
