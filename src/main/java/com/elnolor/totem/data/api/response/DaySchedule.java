/*
 * Holds one OfficeDay per weekday, filled by Gson from day-named keys or rebuilt from a Parcel.
 * getScheduledWeek gathers the non-null days into weekSchedule in Monday-to-Sunday order and
 * labels each one. getSpecificDay reads from that list, so getScheduledWeek must run first.
 * getTodayStatus instead picks today's entry straight from the fields, using the device calendar.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @class DaySchedule
 * @abstract Holds Day's Schedule
 *
 */
public class DaySchedule implements Parcelable {

    @Expose
    @SerializedName("monday")
    private final OfficeDay monday;
    @Expose
    @SerializedName("tuesday")
    private final OfficeDay tuesday;
    @Expose
    @SerializedName("wednesday")
    private final OfficeDay wednesday;
    @Expose
    @SerializedName("thursday")
    private final OfficeDay thursday;
    @Expose
    @SerializedName("friday")
    private final OfficeDay friday;
    @Expose
    @SerializedName("saturday")
    private final OfficeDay saturday;
    @Expose
    @SerializedName("sunday")
    private final OfficeDay sunday;

    /**
     * Only set by getScheduledWeek and not parcelled, so after unparcelling it stays null until
     * that method runs.
     */
    public ArrayList<OfficeDay> weekSchedule;


    /**
     * Reads the seven days in the same Monday-to-Sunday order that writeToParcel writes them;
     * changing either order alone mixes up the days.
     */
    protected DaySchedule(Parcel in) {
        monday = in.readParcelable(OfficeDay.class.getClassLoader());
        tuesday = in.readParcelable(OfficeDay.class.getClassLoader());
        wednesday = in.readParcelable(OfficeDay.class.getClassLoader());
        thursday = in.readParcelable(OfficeDay.class.getClassLoader());
        friday = in.readParcelable(OfficeDay.class.getClassLoader());
        saturday = in.readParcelable(OfficeDay.class.getClassLoader());
        sunday = in.readParcelable(OfficeDay.class.getClassLoader());
    }

    /**
     * Builds a new list on each call and also mutates each present OfficeDay by setting its day
     * name. Absent days are skipped, so positions shift: with tuesday null, index 1 holds
     * Wednesday.
     */
    public ArrayList<OfficeDay> getScheduledWeek()
    {
        weekSchedule = new ArrayList<OfficeDay>();
        if(monday!=null)
        {
            monday.setDayName("Monday");

            weekSchedule.add(monday);
        }

        if(tuesday!=null)
        {
            tuesday.setDayName("Tuesday");

            weekSchedule.add(tuesday);
        }

        if(wednesday!=null)
        {
            wednesday.setDayName("Wednesday");
            weekSchedule.add(wednesday);
        }

        if(thursday!=null)
        {
            thursday.setDayName("Thursday");
            weekSchedule.add(thursday);
        }

        if(friday!=null)
        {
            friday.setDayName("Friday");
            weekSchedule.add(friday);
        }

        if(saturday!=null)
        {
            saturday.setDayName("Saturday");
            weekSchedule.add(saturday);
        }

        if(sunday!=null)
        {
            sunday.setDayName("Sunday");
            weekSchedule.add(sunday);
        }

        return weekSchedule;

    }

    /**
     * The index is a position in the list last built by getScheduledWeek, not a weekday number; it
     * throws if that method never ran or if i is outside the list.
     */
    public OfficeDay getSpecificDay(int i)
    {
        return weekSchedule.get(i);
    }

    public static final Creator<DaySchedule> CREATOR = new Creator<DaySchedule>() {
        @Override
        public DaySchedule createFromParcel(Parcel in) {
            return new DaySchedule(in);
        }

        @Override
        public DaySchedule[] newArray(int size) {
            return new DaySchedule[size];
        }
    };

    /**
     * Calendar.getInstance uses the default time zone and locale, so today follows the device
     * clock; each DAY_OF_WEEK value from SUNDAY to SATURDAY maps to its own field.
     */
    public OfficeDay getTodayStatus()
    {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        OfficeDay day=null;

        switch (dayOfWeek)
        {
            case  Calendar.SUNDAY:
                day=sunday;
                break;
            case  Calendar.MONDAY:
                day=monday;
                break;
            case  Calendar.TUESDAY:
                day=tuesday;
                break;
            case  Calendar.WEDNESDAY:
                day=wednesday;
                break;
            case  Calendar.THURSDAY:
                day=thursday;
                break;
            case  Calendar.FRIDAY:
                day=friday;
                break;
            case  Calendar.SATURDAY:
                day=saturday;
                break;
        }

        // A missing day yields a placeholder OfficeDay rather than null, so callers need no null
        // check; the placeholder is not stored in the fields.
        if(day==null)
        {
            day = new OfficeDay("" , "");   // return empty day
        }

        return day;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every slot is written even when null, keeping the seven-item order the constructor relies
     * on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(monday, flags);
        dest.writeParcelable(tuesday, flags);
        dest.writeParcelable(wednesday, flags);
        dest.writeParcelable(thursday, flags);
        dest.writeParcelable(friday, flags);
        dest.writeParcelable(saturday, flags);
        dest.writeParcelable(sunday, flags);
    }
}
