/*
 * Turns a JSON object of named colours into a List<AppColor>, one entry per key in the object's
 * order; OldRestClient registers it for the exact type List<AppColor>.
 */
package com.elnolor.totem.data.api.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elnolor.totem.data.api.response.AppColor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ColorsDeserializer implements JsonDeserializer<List<AppColor>> {
    @Override
    public List<AppColor> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        List<AppColor> mAppColors = new ArrayList<>();

        // The input must be a JSON object, or this cast throws. The banner gradients key is read
        // as an array and every other value as a string, so {"a":"x"} yields one AppColor named a,
        // while an object value under another key makes getAsString throw.
        JsonObject jsonObject = (JsonObject) json;
        for(Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
            if(entry.getKey().equals(AppColor.BANNER_GRADIENTS)) {
                mAppColors.add(new AppColor(entry.getKey(), entry.getValue().getAsJsonArray()));
            } else {
                mAppColors.add(new AppColor(entry.getKey(), entry.getValue().getAsString()));
            }
        }

        return mAppColors;
    }

}
