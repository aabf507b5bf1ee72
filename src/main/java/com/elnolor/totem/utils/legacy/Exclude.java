package com.elnolor.totem.utils.legacy;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.orm.SugarRecord;

import org.joda.time.DateTime;

/**
 * Gson exclusion strategy for the Sugar models: skips the fields that SugarRecord itself declares
 * (its local row id), which would otherwise clash with the models' own "id" field from the server,
 * and Joda DateTime fields, which Gson cannot read back (the models keep each as a string column).
 */
public class Exclude implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getDeclaringClass() == SugarRecord.class;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return clazz == DateTime.class;
    }
}
