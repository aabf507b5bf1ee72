package com.elnolor.totem.main.notifications.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * [NotificationStatusDataModel] is a class that holds the details of a single status.
 * 
 */
data class NotificationStatusDataModel (

    @Expose
    @SerializedName("hash")
    val hash: String? = null,

    @Expose
    @SerializedName("feed_key")
    val feedKey: String? = null,

    @Expose
    @SerializedName("id")
    val notificationId: Int? = null
)
