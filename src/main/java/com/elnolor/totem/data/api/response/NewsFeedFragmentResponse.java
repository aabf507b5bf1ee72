package com.elnolor.totem.data.api.response;

import com.elnolor.totem.feature.questionnaire.model.Questionnaire;

import java.util.List;

/**
 * Pairs the news feed status list with the team's questionnaires, so the news feed gets both
 * requests in one value.
 */
public class NewsFeedFragmentResponse extends PostAndKudosStatusResponse {

    private final List<Questionnaire> questionnaires;

    private NewsFeedFragmentResponse(List<Questionnaire> questionnaires, List<PostAndKudosStatus> statusList) {
        this.questionnaires = questionnaires;
        setStatusList(statusList);
    }

    /**
     * The status list is kept as given, so the EMPTY_STATE list can still be recognised by
     * identity.
     */
    public static NewsFeedFragmentResponse create(List<Questionnaire> questionnaires, List<PostAndKudosStatus> statusList) {
        return new NewsFeedFragmentResponse(questionnaires, statusList);
    }

    public List<Questionnaire> getQuestionnaires() {
        return questionnaires;
    }
}
