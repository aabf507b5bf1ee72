/*
 * Gson model pairing a label text with the integer read from the JSON progress key.
 */
package com.elnolor.totem.feature.questionnaire.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QuestionnaireButtonLabel {

    @Expose
    @SerializedName("progress")
    var value: Int = 0

    @Expose
    @SerializedName("label")
    lateinit var label: String

}
