package com.elnolor.totem.main.notifications.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * [NotificationStatusResponseModel] is a class that is returned from the backend when fetching statuses.
 * It contains a list of statuses, each with a hash and a feed_key.
 * 
 */
data class NotificationStatusResponseModel (

    @Expose
    @SerializedName("response")
    var statusList: List<NotificationStatusDataModel>? = null
)
