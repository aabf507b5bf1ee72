/*
 * Main-to-feed contract plus FAB taps and a questionnaire started at a given position.
 */
package com.elnolor.totem.utils.callback;

public interface NewsFeedInterface extends MainToFeedInterface {
    void onFABClicked();
    void onNewQuestionnaireStarted(int position);
}
