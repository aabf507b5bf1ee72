/*
 * Converts Dates to and from UTC strings in the pattern yyyy-MM-dd HH:mm:ss.SSSZ, building a new
 * SimpleDateFormat on every call.
 */
package com.elnolor.totem.utils.camera;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateParser {
    /**
     * The trailing Z writes the zone offset, which is +0000 here because the formatter is set to
     * UTC.
     */
    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss.SSSZ";

    public static final TimeZone utc = TimeZone.getTimeZone("UTC");

    public static String dateToString(Date dateObj) {
        // A null Date gives a null string.
        if (dateObj == null)
            return null;
        DateFormat format = new SimpleDateFormat(dateFormat);
        format.setTimeZone(utc);
        return format.format(dateObj);
    }

    /**
     * Returns null instead of throwing for malformed or null input; a formatter per call avoids
     * sharing SimpleDateFormat, which is not thread-safe.
     */
    public static Date stringToDate(String dateString) {
        try {
            DateFormat format = new SimpleDateFormat(dateFormat);
            format.setTimeZone(utc);
            return format.parse(dateString);
        } catch (ParseException | NullPointerException pe) {
            return null;
        }
    }
}
