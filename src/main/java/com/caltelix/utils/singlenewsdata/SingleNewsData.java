/*
 * Gson fills the one field from the reply's "data" object, and leaves it null when the reply has
 * no such key.
 */
package com.caltelix.utils.singlenewsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one article under "data".
 */
public class SingleNewsData {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Used by Gson's reflection only through the field, so this setter matters just to callers
     * that build the model by hand.
     */
    public void setData(Data data) {
        this.data = data;
    }
}
