/*
 * Formats dates by pattern in the default locale, with a shared day-and-short-month pattern.
 */
package com.elnolor.totem.utils.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

inline fun Date.formatted(
    pattern: String
): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

const val D_MMM_DATE_FORMAT = "d MMM"
