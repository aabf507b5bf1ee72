/*
 * Describes one @-mention of a user or a team inside a piece of text, in the form the Spyglass
 * mention library works with. A user mention has a non-zero user id and a User attached; a team
 * mention leaves the user id at 0, and that is how getName tells the two apart. Two index pairs
 * are kept: the server's indices and a locally set second pair. Equality and hashing use the user
 * id alone.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;

import java.text.BreakIterator;

public class UserMention implements Parcelable, Mentionable {

    @Expose
    @SerializedName("user_id")
    private int userId;

    /**
     * Holds two entries, start then end. The real-index getters read positions 0 and 1.
     */
    @Expose
    @SerializedName("indices")
    private int[] indices;

    /**
     * No SerializedName is given, so the JSON key is the field name. It must be set through
     * setJavaFakeIndices before its getters are called, since they index straight into it.
     */
    @Expose
    private int[] nonGraphemeIndices;

    @Expose
    @SerializedName("team_id")
    private int teamId;

    @Expose
    public User user;

    /**
     * Read once, when the class loads, from the application context's string resources, and used
     * as the name of every team mention.
     */
    public static String TEAM_STRING = TotemApplication.Companion.getAppContext().getString(R.string.team_string);

    public UserMention() {}

    public UserMention(User user, int realStartIndex, int realEndIndex) {
        this.userId = user.getUserId();
        this.user = user;
        this.indices = new int[]{realStartIndex, realEndIndex};
    }

    /**
     * Leaves userId at 0, which makes this a team mention for getName and equals.
     */
    public UserMention(int teamId, int realStartIndex, int realEndIndex) {
        this.teamId = teamId;
        this.indices = new int[]{realStartIndex, realEndIndex};
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int[] getRealIndices() {
        return indices;
    }

    public void setRealIndices(int[] rawIndices) {
        this.indices = rawIndices;
    }

    public int getRealStartIndex() {
        return indices[0];
    }

    public int getRealEndIndex() {
        return indices[1];
    }

    public int getJavaFakeGraphemeEndIndex() {
        return nonGraphemeIndices[1];
    }

    public int getJavaFakeGraphemeStartIndex() {
        return nonGraphemeIndices[0];
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * A non-zero userId requires that user has been set; otherwise this returns the team label. A
     * mention rebuilt from a parcel has no user attached.
     */
    public String getName() {
        if (userId != 0) {
            return getUser().getName();
        } else {
            return TEAM_STRING;
        }
    }

    public int[] getJavaFakeIndices() {
        return nonGraphemeIndices;
    }

    public void setJavaFakeIndices(int[] indices) {
        this.nonGraphemeIndices = indices;
    }

    /**
     * Counts characters as a reader sees them, using BreakIterator. For example, "e" followed by a
     * combining accent counts as 1, while String.length gives 2. The result is also printed to
     * standard output.
     */
    public static int graphemeLength(String inputText) {
        BreakIterator boundary = BreakIterator.getCharacterInstance();
        boundary.setText(inputText);
        int count = 0;
        while (boundary.next() != BreakIterator.DONE) {
            count++;
        }
        System.out.println("Grapheme length: " + count + " " + inputText);
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only userId, teamId and the real indices. The User object and the second index pair
     * are left out.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(userId);
        out.writeInt(teamId);
        out.writeIntArray(indices);
    }

    private UserMention(Parcel in) {
        userId = in.readInt();
        teamId = in.readInt();
        indices = in.createIntArray();
    }

    public static final Parcelable.Creator<UserMention> CREATOR = new Parcelable.Creator<UserMention>() {
        public UserMention createFromParcel(Parcel in) {
            return new UserMention(in);
        }

        public UserMention[] newArray(int size) {
            return new UserMention[size];
        }
    };

    /**
     * Compares only user ids, and also treats a User with the same id as equal. As a result, all
     * team mentions, whose ids are 0, are equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof UserMention) {
            UserMention um = (UserMention) o;
            return userId == um.userId;
        } else if (o instanceof User) {
            User u = (User) o;
            return userId == u.getUserId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return userId;
    }


    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        switch (mode) {
            case FULL:
                return '@' + getName();
            case PARTIAL:
                String name = getName();
                String[] parts = name.split(" ");
                return parts.length > 1 ? '@' + parts[0] : "";
            default:
                return "";
        }
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.FULL_DELETE;
    }

    /**
     * Derived from the display name, so two mentions with the same name share an id.
     */
    public int getSuggestibleId() {
        return this.getName().hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getName();
    }
}
