package com.elnolor.totem.main.profile.language

import com.elnolor.totem.data.api.response.Attribute

/**
 * Callbacks from the language list. Removal and filter results default to doing nothing.
 */
interface LanguagesInterface {
    fun languageTapped(language: Attribute)

    fun languageRemoved(language: Attribute) {}

    /**
     * Receives the languages matching the current search query.
     */
    fun languagesFilter(filteredList: ArrayList<Attribute>) {}
}
