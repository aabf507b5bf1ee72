/*
 * Narrows a list of language attributes by a case-insensitive substring match on attributeName,
 * using the default locale. The matches are handed to LanguagesInterface.languagesFilter. For
 * example, the query "en" keeps both "English" and "French". An empty query keeps every entry.
 */
package com.elnolor.totem.main.profile.language

import android.widget.Filter
import com.elnolor.totem.data.api.response.Attribute
import java.util.Locale

class LanguagesFilter(private val languages: List<Attribute>, private val languagesInterface: LanguagesInterface): Filter() {
    override fun performFiltering(charSequence: CharSequence): FilterResults {
        val query = charSequence.toString().lowercase(Locale.getDefault())
        val filterResults = FilterResults()

        // An empty query returns the original list object itself as the result values.
        if (query.isNotEmpty()) {
            val filteredValues: MutableList<Attribute> = ArrayList()
            for (i in languages.indices) {
                if (languages[i].attributeName.lowercase(Locale.getDefault()).contains(query)) {
                    filteredValues.add(languages[i])
                }
            }
            filterResults.count = filteredValues.size
            filterResults.values = filteredValues
        } else {
            filterResults.count = languages.size
            filterResults.values = languages
        }

        return filterResults
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        val filteredValues: MutableList<Attribute> = ArrayList()
        // The values are copied into a new list, and another ArrayList is made for the callback,
        // so the receiver gets a list separate from the filter's input.
        filteredValues.addAll(results.values as List<Attribute>)

        languagesInterface.languagesFilter(ArrayList(filteredValues))
    }
}
