/*
 * Registers Joda-Time Gson adapters for DateMidnight, DateTime, LocalDateTime and Instant on a
 * given builder, one type per method. The converter classes come from the gson-jodatime import.
 * The Type keys are built once in the static initializer, and each method returns the same builder
 * so the calls can be chained.
 */
package com.elnolor.totem.utils.legacy;

import com.fatboyindustrial.gsonjodatime.*;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Objects;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Instant;
import org.joda.time.LocalDateTime;

public class Converters {
    /**
     * Assigned in the static block at the end; Java runs it before any static method, so the keys
     * are set by the time an adapter is registered.
     */
    public static final Type DATE_MIDNIGHT_TYPE;
    public static final Type DATE_TIME_TYPE;
    public static final Type LOCAL_DATE_TIME_TYPE;
    public static final Type INSTANT_TYPE;

    public static GsonBuilder registerDateMidnight(GsonBuilder builder) {
        // A null builder fails here with a NullPointerException carrying this message, before
        // anything is registered.
        Objects.requireNonNull(builder, "builder cannot be null");
        builder.registerTypeAdapter(DATE_MIDNIGHT_TYPE, new DateMidnightConverter());
        return builder;
    }

    public static GsonBuilder registerDateTime(GsonBuilder builder) {
        Objects.requireNonNull(builder, "builder cannot be null");
        builder.registerTypeAdapter(DATE_TIME_TYPE, new DateTimeConverter());
        return builder;
    }

    public static GsonBuilder registerLocalDateTime(GsonBuilder builder) {
        Objects.requireNonNull(builder, "builder cannot be null");
        builder.registerTypeAdapter(LOCAL_DATE_TIME_TYPE, new LocalDateTimeConverter());
        return builder;
    }

    public static GsonBuilder registerInstant(GsonBuilder builder) {
        Objects.requireNonNull(builder, "builder cannot be null");
        builder.registerTypeAdapter(INSTANT_TYPE, new InstantConverter());
        return builder;
    }

    static {
        // The anonymous TypeToken subclass captures the type argument at runtime, which is how
        // Gson matches adapters to declared field types.
        DATE_MIDNIGHT_TYPE = (new TypeToken<DateMidnight>() {
        }).getType();
        DATE_TIME_TYPE = (new TypeToken<DateTime>() {
        }).getType();
        LOCAL_DATE_TIME_TYPE = (new TypeToken<LocalDateTime>() {
        }).getType();
        INSTANT_TYPE = (new TypeToken<Instant>() {
        }).getType();
    }
}
