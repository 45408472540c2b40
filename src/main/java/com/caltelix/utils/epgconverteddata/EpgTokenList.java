/*
 * Gson model for one EPG programme entry: a name, start and end time strings, a day and an id. It
 * is Parcelable so EPG can write it inside its list. It is Comparable on the start time, so a list
 * of entries can be sorted into time order. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.caltelix.utils.epgconverteddata;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpgTokenList implements Parcelable,Comparable<EpgTokenList> {

    @SerializedName("programName")
    @Expose
    private String programName;
    @SerializedName("timeFrom")
    @Expose
    private String timeFrom;
    @SerializedName("timeTo")
    @Expose
    private String timeTo;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.programName);
        dest.writeString(this.timeFrom);
        dest.writeString(this.timeTo);
        dest.writeString(this.day);
        // The id is an Integer that may be null, so writeValue is used; it records the type along
        // with the value and pairs with readValue at the end of the constructor.
        dest.writeValue(this.id);
    }

    public EpgTokenList() {
    }

    protected EpgTokenList(Parcel in) {
        this.programName = in.readString();
        this.timeFrom = in.readString();
        this.timeTo = in.readString();
        this.day = in.readString();
        // readValue returns an Object, so it is cast back to Integer; a null written by writeValue
        // comes back as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<EpgTokenList> CREATOR = new Parcelable.Creator<EpgTokenList>() {
        @Override
        public EpgTokenList createFromParcel(Parcel source) {
            return new EpgTokenList(source);
        }

        @Override
        public EpgTokenList[] newArray(int size) {
            return new EpgTokenList[size];
        }
    };

    /**
     * Orders entries by timeFrom, read as "hour:minute". Both values must be non-null and have
     * numeric hour and minute parts. Hours are compared first and minutes only when the hours are
     * equal. Anything after the minutes is ignored. For example, "9:05" against "10:00" gives -1
     * because 9 < 10; "10:30" against "10:05" gives 1 because 30 > 5; "10:05:59" against
     * "10:05:00" gives 0.
     */
    @Override
    public int compareTo(@NonNull EpgTokenList o) {
        // The regex "\\:" matches a literal colon, so "10:30" splits into ["10", "30"].
        String[] thistimefromsplit = this.timeFrom.split("\\:");
        String[] othertimefromsplit = o.timeFrom.split("\\:");
        int response;
        if (Integer.parseInt(thistimefromsplit[0]) > Integer.parseInt(othertimefromsplit[0])){
            response = 1;
        }else if(Integer.parseInt(thistimefromsplit[0]) == Integer.parseInt(othertimefromsplit[0])){
            // Minutes are compared only here, so a start time with no minute part causes an error
            // only when the hours tie.
            if (Integer.parseInt(thistimefromsplit[1]) > Integer.parseInt(othertimefromsplit[1])){
                response = 1;
            }else if(Integer.parseInt(thistimefromsplit[1]) == Integer.parseInt(othertimefromsplit[1])){
                response = 0;
            }else {
                response = -1;
            }
        }else {
            response = -1;
        }
        return response;
    }
}
