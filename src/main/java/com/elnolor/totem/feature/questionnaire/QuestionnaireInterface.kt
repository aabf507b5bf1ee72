/*
 * Declares callbacks for starting a questionnaire and for answers given by a click or by typing.
 */
package com.elnolor.totem.feature.questionnaire

interface QuestionnaireInterface{
    fun onStartClicked()
    fun answerClicked()
    fun answerTyped()
}
