/*
 * Filters the job attributes by a case-insensitive substring match on attributeName. It does not
 * change any list itself: it hands the matches to JobRoleInterface.jobRoleFilter. performFiltering
 * builds the result, and publishResults then copies it into a new ArrayList for that callback.
 */
package com.elnolor.totem.main.profile.jobrole

import android.content.Context
import android.widget.Filter
import com.elnolor.totem.data.api.response.Attribute
import java.util.Locale

class JobRoleFilter(
    private val jobs: List<Attribute>,
    val context: Context,
    private val jobRoleInterface: JobRoleInterface
) : Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        val charString = constraint.toString().lowercase(Locale.getDefault())
        val filterResults = FilterResults()
        // An empty query returns the full jobs list, so clearing the search restores every entry.
        // For example, the query "Dev" becomes "dev" and matches "Web Developer".
        if (charString.isNotEmpty()) {
            val filterList = ArrayList<Attribute>()
            for (i in jobs.indices) {
                if ((jobs[i].attributeName.lowercase(Locale.getDefault())
                        .contains(charString.lowercase(Locale.getDefault())))
                ) filterList.add(jobs[i])
            }
            filterResults.count = filterList.size
            filterResults.values = filterList
        } else {
            filterResults.count = jobs.size
            filterResults.values = jobs
        }
        return filterResults
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        val filteredResult =  ArrayList<Attribute>()
        filteredResult.addAll(results.values as List<Attribute>)
        jobRoleInterface.jobRoleFilter(filteredResult)
    }
}
