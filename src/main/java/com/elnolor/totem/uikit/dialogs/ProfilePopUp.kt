/*
 * Counts whole days between a date and now in either direction, returning 0 for null.
 */
@file:JvmName("ProfilePopUp")
@file:JvmMultifileClass

package com.elnolor.totem.uikit.dialogs

import java.util.Date
import kotlin.math.abs

fun getDaysBetween(createdAt: Date?): Int {
    val currentDate = Date()
    var daysBetween = 0

    if(createdAt!=null) {
        val difference = abs(currentDate.time - createdAt.time).toFloat()
        val differenceDates = difference / (24 * 60 * 60 * 1000)
        // Truncates, so 36 hours (1.5 days) gives 1.
        daysBetween = differenceDates.toInt()
    }

    return daysBetween
}
