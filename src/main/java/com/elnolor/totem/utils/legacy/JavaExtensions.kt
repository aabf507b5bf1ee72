/*
 * Builds a new list that keeps only the first post seen for each id, in the original order, then
 * logs how many posts remain.
 */
package com.elnolor.totem.utils.legacy

import com.elnolor.totem.data.database.model.Post
import timber.log.Timber

fun List<Post>.distinctById(): List<Post> {
    val seen = HashSet<Any?>()
    val uniqueList: MutableList<Post> = ArrayList()
    for (entity in this) {
        if (seen.add(entity.id)) {
            uniqueList.add(entity)
        }
    }
    Timber.d("THE POSTS WERE GOT ->>>>> ${uniqueList.size}")
    return uniqueList
}
