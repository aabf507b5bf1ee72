package com.elnolor.totem.data.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model used for reading the information of HRA progress
 */
class HRAProgressResponse() {
    /**
     * The explicit no-arg constructor lets Gson run this initializer, so a missing key leaves 0.
     */
    @SerializedName("completedPercentage")
    @Expose
    var completedProgress : Float = 0.0f
}
