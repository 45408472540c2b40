package com.caltelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltelix.utils.epgconverteddata.EpgTokenList;

/**
 * A programme as LiveFragment reads it from the EPG reply: name and start time. The start time is
 * EpgTokenList's timeFrom, so a list of these can be shown by the EPG adapters.
 */
public class EpgContent extends EpgTokenList {

    public String getProgramTime() {
        return getTimeFrom();
    }

    public void setProgramTime(String programTime) {
        setTimeFrom(programTime);
    }

    public EpgContent() {
    }

    protected EpgContent(Parcel in) {
        super(in);
    }

    /**
     * Its own creator, so an EpgContent read back from a Parcel (for example from the fragment's
     * saved arguments) is an EpgContent again and not a plain EpgTokenList.
     */
    public static final Parcelable.Creator<EpgContent> CREATOR = new Parcelable.Creator<EpgContent>() {
        @Override
        public EpgContent createFromParcel(Parcel source) {
            return new EpgContent(source);
        }

        @Override
        public EpgContent[] newArray(int size) {
            return new EpgContent[size];
        }
    };
}
