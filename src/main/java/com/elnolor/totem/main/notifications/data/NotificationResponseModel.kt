package com.elnolor.totem.main.notifications.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnolor.totem.data.database.model.Notification

/**
 * [NotificationResponseModel] is a class that is returned from the backend.
 * It wraps a single [Notification].
 *
 */
data class NotificationResponseModel (

        @Expose
        @SerializedName("response")
        val notification: Notification? = null
)
