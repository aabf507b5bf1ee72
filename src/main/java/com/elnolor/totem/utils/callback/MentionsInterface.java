/*
 * Callback passing a SpannableStringBuilder, a start position and the UserMention list used to
 * update the text.
 */
package com.elnolor.totem.utils.callback;

import android.text.SpannableStringBuilder;

import com.elnolor.totem.data.database.model.UserMention;

import java.util.List;

public interface MentionsInterface {
    void updateText(SpannableStringBuilder editable, int startPoint, List<UserMention> mentionList);
}
