/*
 * Wraps the user object from the "user" field, and getUser throws if Gson never set it.
 */
package com.elnolor.totem.data.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnolor.totem.data.database.model.User

class UserProfileResponse {
    @SerializedName("user")
    @Expose
    lateinit var userProfile: User

    fun getUser(): User {
        return userProfile
    }
}
