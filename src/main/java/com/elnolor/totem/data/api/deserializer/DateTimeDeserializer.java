package com.elnolor.totem.data.api.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * Reads the back end's ISO-8601 timestamps, e.g. "2024-05-01T10:00:00.000Z", as Joda DateTimes.
 * The instant keeps its value and is shown in the device's time zone.
 */
public class DateTimeDeserializer implements JsonDeserializer<DateTime> {
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            return new DateTime(json.getAsString());
        } catch (IllegalArgumentException e) {
            throw new JsonParseException(e);
        }
    }
}
