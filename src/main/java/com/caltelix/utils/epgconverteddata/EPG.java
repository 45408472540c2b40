/*
 * Gson model for one day of EPG data: a day string plus the list of EpgTokenList entries for that
 * day. It is also Parcelable so it can travel in an Intent or Bundle. writeToParcel writes the
 * list and then the day, and the Parcel constructor reads them back in that same order.
 */
package com.caltelix.utils.epgconverteddata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EPG implements Parcelable {

    @SerializedName("epgTokenList")
    @Expose
    private ArrayList<EpgTokenList> epgTokenList = null;
    @SerializedName("day")
    @Expose
    private String day;

    public ArrayList<EpgTokenList> getEpgTokenList() {
        return epgTokenList;
    }

    public void setEpgTokenList(ArrayList<EpgTokenList> epgTokenList) {
        this.epgTokenList = epgTokenList;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (list, then day) must match the read order in EPG(Parcel), or the fields
        // come back mixed up.
        dest.writeList(this.epgTokenList);
        dest.writeString(this.day);
    }

    public EPG() {
    }

    protected EPG(Parcel in) {
        // Parcel.readList appends into an existing list, so the list is created before reading.
        this.epgTokenList = new ArrayList<EpgTokenList>();
        // The EpgTokenList class loader lets the Parcel find that class's CREATOR for each
        // element.
        in.readList(this.epgTokenList, EpgTokenList.class.getClassLoader());
        this.day = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild EPG objects and arrays of them.
     */
    public static final Parcelable.Creator<EPG> CREATOR = new Parcelable.Creator<EPG>() {
        @Override
        public EPG createFromParcel(Parcel source) {
            return new EPG(source);
        }

        @Override
        public EPG[] newArray(int size) {
            return new EPG[size];
        }
    };
}
