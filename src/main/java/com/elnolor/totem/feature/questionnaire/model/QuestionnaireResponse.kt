/*
 * Gson model wrapping the questionnaire list found under the JSON response key, which stays null
 * when that key is absent.
 */
package com.elnolor.totem.feature.questionnaire.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QuestionnaireResponse {

    @Expose
    @SerializedName("response")
    internal var questionnaires: List<Questionnaire>? = null

    fun getQuestionnaires(): List<Questionnaire>? {
        return questionnaires
    }

    fun setQuestionnaires(questionnaires: List<Questionnaire>): QuestionnaireResponse {
        this.questionnaires = questionnaires
        return this
    }

    companion object {
        /**
         * One shared instance with an empty list, returned by the repository when the request
         * fails.
         */
        val EMPTY_STATE = QuestionnaireResponse().setQuestionnaires(arrayListOf())
    }
}
