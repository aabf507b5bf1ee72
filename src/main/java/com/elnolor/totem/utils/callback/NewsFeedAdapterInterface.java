package com.elnolor.totem.utils.callback;

import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.feature.questionnaire.model.Questionnaire;

import java.util.List;

/**
 * Post feed actions plus questionnaire, header and pillar taps; questionnaire taps carry the
 * questionnaire's id.
 */
public interface NewsFeedAdapterInterface extends ProfilePostFeedAdapterInterface {
    void onNewsFeedElementsReady(int teamId, Questionnaire questionnaire, List<Post> posts);
    void onQuestionnaireButtonClicked(int questionnaireId);
    void onHraHideBtnClicked();
    void onHeaderClicked(String creationSource);
    void onPillarsClicked();
}
