/*
 * Abstract base for anything shown in a feed: an ORM record that must also be Parcelable and
 * report a class type, a display content type and a remote id. The nested FeedContentType enum
 * lists the display kinds, and isInfoPost picks out four of them.
 */
package com.elnolor.totem.data.database.model.base;

import android.os.Parcelable;

public abstract class FeedObjectContent extends DatabaseOptimizationInterface implements Parcelable {

    public abstract FeedObjectType getClassType();

    public abstract FeedObjectContent.FeedContentType getFeedType();

    public abstract int getRemoteId();

    public boolean isInfoPost() {
        // Calls getFeedType up to four times and is true only for info_text, info_image,
        // info_video and info_pdf, so the challenges and plain kinds return false.
        return getFeedType() == FeedContentType.info_text
                || getFeedType() == FeedContentType.info_image
                || getFeedType() == FeedContentType.info_video
                || getFeedType() == FeedContentType.info_pdf;
    }

    /**
     * The zero user id and the empty image URL below are fallbacks for subclasses that do not
     * override them.
     */
    public int getUserId() {
        return 0;
    }

    public String getImageUrl() {
        return "";
    }

    public enum FeedContentType {
        header,
        text,
        image,
        video,
        article,
        pdf,
        text_and_url_image_preview, text_and_url_text_preview, banner,
        UPLOAD, questionnaire, questionnaire_completed, user_awarded, hra, hra_continue,
        comment, gif_comment, image_comment,
        user_badge,
        leaderboard,
        kudos_header,
        loading_more_type,
        empty_state,
        award_multi, award_single,
        badge, load_older_comment, load_newer_comment,
        challenges_text, challenges_image, challenges_video,
        info_text, info_image, info_video, info_pdf;

        /**
         * A cached copy of values(), which returns a new array on each call; callers can index it
         * by ordinal without allocating, but it is shared and public, so it must not be changed.
         */
        public static final FeedContentType[] values = values();
    }

    public enum FeedObjectType {
        POST,
        KUDOS,
        USER_BADGE,
        BADGE,
        COMMENT
    }

    @Override
    public long save() {
        return super.save();
    }

}
