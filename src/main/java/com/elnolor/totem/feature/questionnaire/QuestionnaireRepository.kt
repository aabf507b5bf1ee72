/*
 * Loads questionnaires for a team from the local database or the backend, and submits answers,
 * handing results to callers as LiveData filled on the main thread. fetch first looks up a
 * positive id locally. When nothing is stored, it downloads the team's list, saves it and
 * publishes the one entry whose remoteId matches. A non-positive id reads the team's next stored
 * questionnaire synchronously. submitAnswers publishes a loading ServerResponse at once and
 * replaces it with the outcome of the HTTP call.
 */
package com.elnolor.totem.feature.questionnaire

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.feature.questionnaire.model.Questionnaire
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireResponse
import com.elnolor.totem.feature.questionnaire.model.ServerResponse
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class QuestionnaireRepository{

    /**
     * Any error from the request is turned into EMPTY_STATE, and its empty list makes fetch leave
     * its LiveData without a value.
     */
    private fun getQuestionnaireFromBackend(teamId : Int): Observable<QuestionnaireResponse> {
        return AppSingleton.getInstance().mRxService
            .getQuestionnaires(teamId)
            .subscribeOn(Schedulers.io())
            .onErrorReturn {
                QuestionnaireResponse.EMPTY_STATE
            }

    }

    fun fetch(questionnaireId : Int, teamId : Int) : LiveData<Questionnaire?> {
        val data = MutableLiveData<Questionnaire?>()
        // Example: questionnaireId 7 checks the database for 7, while 0 or -1 takes the else
        // branch and reads the team's next stored questionnaire.
        if(questionnaireId > 0){

            DatabaseHelper.Questionnaires.getByIdRx(questionnaireId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { questionnaireModel ->
                if(questionnaireModel != null){
                    data.value = questionnaireModel
                } else {
                    getQuestionnaireFromBackend(teamId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError{
                            data.value = null
                        }
                        .subscribe(){ response ->
                            Timber.d("Questionnaires received")

                            val questionnaires = response.questionnaires
                            // Only a non-empty download is saved and published; otherwise the
                            // LiveData is never set.
                            if(questionnaires != null && questionnaires.isNotEmpty()){
                                DatabaseHelper.Questionnaires.saveAll(questionnaires, teamId)
                                // Only a unique match is used; none or several give null
                                data.value = questionnaires.singleOrNull { it.remoteId == questionnaireId }
                            }
                        }
                }
            }
        } else {
            val questionnaireModel : Questionnaire? = DatabaseHelper.Questionnaires.getNextByTeamId(teamId)
            data.value = questionnaireModel
        }
        return data
    }

    fun save(questionnaire: Questionnaire){
        // Questionnaires of type user_profile are not persisted here; every other type goes to the
        // database.
        if(questionnaire.type != "user_profile"){
            DatabaseHelper.Questionnaires.save(questionnaire)
        }
    }

    fun submitAnswers(questionnaire: Questionnaire, subjectUserId: Int?): LiveData<ServerResponse> {
        val response = MutableLiveData<ServerResponse>()
        // Init response as loading
        response.value = ServerResponse(false)
        val questionnaireAsRequestBodyJson = OldRestClient.getBodyFromString(
            questionnaire.buildResult(subjectUserId)
        )
        AppSingleton.getInstance().mRxService.submitQuestionnaire(
            questionnaireAsRequestBodyJson,
            questionnaire.remoteId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error ->
                val e = error as? HttpException ?: return@doOnError
                // HTTP errors carry their status code, so ServerResponse can map, for example, 404
                // to its message; other errors are handled in the subscribe error callback.
                response.value = ServerResponse(true, code = e.code())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseBody ->
                // onNext : set result
                response.value = if (responseBody != null)
                    // A non-null body means success, and a null one gives a completed failure.
                    ServerResponse(true, true)
                else
                    ServerResponse(true, false)
            }, { error ->
                // onError : errors without an HTTP status end as a failed result
                if (error !is HttpException) response.value = ServerResponse(true, false)
            })
        return response
    }
}
