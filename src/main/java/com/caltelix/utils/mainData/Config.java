/*
 * Gson model for the config block: an info string, a nested Addcode object and an appUpdate flag.
 */
package com.caltelix.utils.mainData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    @SerializedName("info")
    @Expose
    private String info;
    @SerializedName("addcode")
    @Expose
    private Addcode addcode;
    /**
     * appUpdate is a Boolean, so it stays null when the key is missing, and unboxing it straight
     * into a boolean would throw.
     */
    @SerializedName("appUpdate")
    @Expose
    private Boolean appUpdate;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Addcode getAddcode() {
        return addcode;
    }

    public void setAddcode(Addcode addcode) {
        this.addcode = addcode;
    }

    public Boolean getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(Boolean appUpdate) {
        this.appUpdate = appUpdate;
    }

}
