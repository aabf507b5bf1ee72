/*
 * Holds a submission state: completed false means loading, success gives the outcome, and code
 * holds an HTTP status that selects an error string.
 */
package com.elnolor.totem.feature.questionnaire.model

import androidx.annotation.StringRes
import com.elnolor.totem.R

class ServerResponse (
    val completed: Boolean,
    val success: Boolean = false,
    val code: Int = 0
) {

    val errorMessage: Int?
        @StringRes
        get() = when {
            errorMessages.containsKey(code) -> errorMessages[code]
            else -> R.string.generic_server_error
        }

    companion object {

        val errorMessages = hashMapOf(
            // handle here the error codes
            404 to R.string.questionnare_no_longer_available
        )
    }

}
