/*
 * Comment screen callbacks as an abstract class whose methods all have empty default bodies, so a
 * subclass overrides only the events it handles. They cover loading newer, older or partial
 * comments, mention text with a cursor position, sent or edited comments, keyboard dismissal and
 * closing the screen.
 */
package com.elnolor.totem.utils.callback;

import android.text.SpannableStringBuilder;

import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.database.model.base.FeedObject;

public abstract class OpenCommentsInterface {
    public void loadNewerComments(FeedObject feedObject) { }
    public void loadOlderComments(FeedObject feedObject, boolean refreshPageAfter) { }
    public void loadPartialComments(FeedObject feedObject) { }
    public void changeEditTextWithMentions(SpannableStringBuilder mentionedUserNames, int cursorPosition) { }
    public void textChanged() { }
    public void updateCommentsObject(FeedObject feedObject) { }
    public void onCommentHasSent(Comment comment)  { }
    public void onCommentHasBeenEdited(FeedObject feedObject)  { }
    public void finishCommentsActivity() { }
    public void onKeyBoardDown() { }
}
