/*
 * Gson model for the per-day programme lists. It maps the JSON keys "1" to "7" onto seven lists,
 * each with its own element type. A key that is missing from the JSON leaves its field at the
 * initial null, so callers must check each list before using it.
 */
package com.caltelix.utils.epgdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caltelix.utils.epgdata.dailyepgdatum.Day_1;
import com.caltelix.utils.epgdata.dailyepgdatum.Day_2;
import com.caltelix.utils.epgdata.dailyepgdatum.Day_3;
import com.caltelix.utils.epgdata.dailyepgdatum.Day_4;
import com.caltelix.utils.epgdata.dailyepgdatum.Day_5;
import com.caltelix.utils.epgdata.dailyepgdatum.Day_6;
import com.caltelix.utils.epgdata.dailyepgdatum.Day_7;

import java.util.List;

public class Programs {

    @SerializedName("1")
    @Expose
    private List<Day_1> day_1 = null;
    @SerializedName("2")
    @Expose
    private List<Day_2> day_2 = null;
    @SerializedName("3")
    @Expose
    private List<Day_3> day_3 = null;
    @SerializedName("4")
    @Expose
    private List<Day_4> day_4 = null;
    @SerializedName("5")
    @Expose
    private List<Day_5> day_5 = null;
    @SerializedName("6")
    @Expose
    private List<Day_6> day_6 = null;
    @SerializedName("7")
    @Expose
    private List<Day_7> day_7 = null;

    /**
     * Every getter returns the stored list itself, so changes made through it show in this object,
     * and a missing day comes back as null.
     */
    public List<Day_1> getDay_1() {
        return day_1;
    }

    /**
     * Setters store the given reference as it is, without copying.
     */
    public void setDay_1(List<Day_1> day_1) {
        this.day_1 = day_1;
    }

    public List<Day_2> getDay_2() {
        return day_2;
    }

    public void setDay_2(List<Day_2> day_2) {
        this.day_2 = day_2;
    }

    public List<Day_3> getDay_3() {
        return day_3;
    }

    public void setDay_3(List<Day_3> day_3) {
        this.day_3 = day_3;
    }

    public List<Day_4> getDay_4() {
        return day_4;
    }

    public void setDay_4(List<Day_4> day_4) {
        this.day_4 = day_4;
    }

    public List<Day_5> getDay_5() {
        return day_5;
    }

    public void setDay_5(List<Day_5> day_5) {
        this.day_5 = day_5;
    }

    public List<Day_6> getDay_6() {
        return day_6;
    }

    public void setDay_6(List<Day_6> day_6) {
        this.day_6 = day_6;
    }

    public List<Day_7> getDay_7() {
        return day_7;
    }

    public void setDay_7(List<Day_7> day_7) {
        this.day_7 = day_7;
    }

}
