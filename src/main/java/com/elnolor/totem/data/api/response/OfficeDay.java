package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @class OfficeDay
 * @abstract One day of an office's schedule: its status ("Open" or "Closed") and a description.
 * The day name is not in the JSON; DaySchedule sets it.
 */
public class OfficeDay implements Parcelable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("description")
    private String description;

    private String dayName;

    public OfficeDay(String status, String description) {
        this.status = status;
        this.description = description;
    }

    /**
     * Must read in writeToParcel's order.
     */
    protected OfficeDay(Parcel in) {
        status = in.readString();
        description = in.readString();
        dayName = in.readString();
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public static final Creator<OfficeDay> CREATOR = new Creator<OfficeDay>() {
        @Override
        public OfficeDay createFromParcel(Parcel in) {
            return new OfficeDay(in);
        }

        @Override
        public OfficeDay[] newArray(int size) {
            return new OfficeDay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(description);
        dest.writeString(dayName);
    }
}
