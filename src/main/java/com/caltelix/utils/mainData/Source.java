/*
 * Each field's JSON key is the same as its Java name, so renaming a field means keeping its
 * @SerializedName key unchanged. Every value is a plain string and stays null when its key is
 * missing from the response.
 */
package com.caltelix.utils.mainData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding the endpoint strings for categories, category news, single news, the EPG, the
 * live stream and the DVR stream.
 */
public class Source {

    @SerializedName("categories")
    @Expose
    private String categories;
    @SerializedName("categorynews")
    @Expose
    private String categorynews;
    /**
     * The key "singllenews" must match the JSON exactly; if it is changed here, Gson silently
     * leaves the field null.
     */
    @SerializedName("singllenews")
    @Expose
    private String singllenews;
    @SerializedName("epg")
    @Expose
    private String epg;
    @SerializedName("livestream")
    @Expose
    private String livestream;
    @SerializedName("dvr")
    @Expose
    private String dvr;

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getCategorynews() {
        return categorynews;
    }

    public void setCategorynews(String categorynews) {
        this.categorynews = categorynews;
    }

    public String getSingllenews() {
        return singllenews;
    }

    public void setSingllenews(String singllenews) {
        this.singllenews = singllenews;
    }

    /**
     * Returns the EPG endpoint string as it arrived; null if the key was missing.
     */
    public String getEpg() {
        return epg;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    /**
     * Returns the live-stream string as it arrived, without validation.
     */
    public String getLivestream() {
        return livestream;
    }

    public void setLivestream(String livestream) {
        this.livestream = livestream;
    }

    /**
     * Returns the DVR string as it arrived; null if the key was missing.
     */
    public String getDvr() {
        return dvr;
    }

    public void setDvr(String dvr) {
        this.dvr = dvr;
    }
}
