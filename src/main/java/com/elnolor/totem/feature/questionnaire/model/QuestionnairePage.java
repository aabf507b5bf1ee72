/*
 * Common type of questionnaire pages; each page reports a PageType naming which kind of page it
 * is.
 */
package com.elnolor.totem.feature.questionnaire.model;

import android.os.Parcelable;

public interface QuestionnairePage extends Parcelable {
    PageType getPageType();

    enum PageType {
        INTRO,
        QUESTION_SELECT_ONE,
        QUESTION_TEXT,
        UNKNOWN_TYPE
    }
}
