package com.elnolor.totem.main.notifications.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elnolor.totem.data.database.model.Notification

/**
 * [NotificationsListResponseModel] is a class that is returned from the backend when fetching the notifications
 * list.
 *
 */
data class NotificationsListResponseModel(

    @Expose
    @SerializedName("response")
    var notifications: List<Notification>? = null
)
