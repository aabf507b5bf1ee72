package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Languages list from the JSON key "languages". It stays null if the key is absent.
 */
public class LanguagesResponse {
    @SerializedName("languages")
    @Expose
    List<Attribute> languagesList;

    /**
     * Gets the list of languages a user speaks
     *
     * @return The labels and attributes
     */
    public List<Attribute> getLanguagesList() {
        return languagesList;
    }
}
