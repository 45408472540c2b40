package com.caltelix.utils.mainData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the broadcaster's main data: the config block, general links and the endpoint
 * strings of the source block.
 */
public class MainData {

    @SerializedName("config")
    @Expose
    private Config config;
    @SerializedName("general")
    @Expose
    private General general;
    @SerializedName("source")
    @Expose
    private Source source;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public General getGeneral() {
        return general;
    }

    public void setGeneral(General general) {
        this.general = general;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }
}
