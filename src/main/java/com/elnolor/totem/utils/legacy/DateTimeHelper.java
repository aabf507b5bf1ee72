package com.elnolor.totem.utils.legacy;

import android.text.format.DateUtils;

import com.elnolor.totem.app.TotemApplication;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DateTimeHelper {

    /**
     * The format the back end stores dates in, e.g. "2024-05-01T00:00:00Z", always in UTC.
     */
    private static final String BACK_END_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * The time from the given moment until now, e.g. "5 minutes ago", "Yesterday" or, past a week, the
     * date. A null moment gives an empty text.
     */
    public static String getTimeSpanFromNow(DateTime dateTime) {
        if (dateTime == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(dateTime.getMillis(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * The date in the given Joda pattern, e.g. "d MMM yyyy" gives "1 May 2024".
     */
    public static String getStringDate(DateTime dateTime, String pattern) {
        return DateTimeFormat.forPattern(pattern).print(dateTime);
    }

    /**
     * "Today" or "Tomorrow" for those days in the date's own zone, otherwise the date in the pattern.
     */
    public static String getStringDateWithTodayTomorrow(DateTime dateTime, String pattern) {
        LocalDate day = dateTime.toLocalDate();
        LocalDate today = LocalDate.now(dateTime.getZone());
        if (day.isEqual(today)) {
            return "Today";
        } else if (day.isEqual(today.plusDays(1))) {
            return "Tomorrow";
        }
        return getStringDate(dateTime, pattern);
    }

    /**
     * The time of day in the device's 12 or 24 hour setting, e.g. "9:30 AM" or "09:30".
     */
    public static String getStringTimeWithUserSetting(DateTime dateTime) {
        boolean is24Hour = android.text.format.DateFormat.is24HourFormat(TotemApplication.Companion.getAppContext());
        return getStringDate(dateTime, is24Hour ? "HH:mm" : "h:mm a");
    }

    /**
     * The same moment in UTC, so that all-day events keep their calendar day.
     */
    public static DateTime getUTCDateTime(DateTime dateTime) {
        return dateTime.withZone(DateTimeZone.UTC);
    }

    public static String getStringDateWithBackEndFormat(DateTime dateTime) {
        return getStringDate(getUTCDateTime(dateTime), BACK_END_FORMAT);
    }
}
