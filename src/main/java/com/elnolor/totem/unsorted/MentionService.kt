package com.elnolor.totem.unsorted

import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.elnolor.totem.data.api.response.Entities
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.data.database.model.UserMention
import com.elnolor.totem.data.preferences.TotemSharedPreferences

import java.util.Collections
import java.util.Locale

/**
 * Serves as a bridge between the editText UI and the mentions data. This acts as a user store, shuttling data for display to the UI and collecting the
 * mentions entered in the editText.
 */
class MentionService {

    // List of users in the community
    private var locallyStoredUsers: List<UserMention> = ArrayList()
    /**
     * Mentions already inserted in the editText; they are removed from suggestions so the same
     * user is not offered twice.
     */
    var mentionedUsed = ArrayList<UserMention>()

    private fun getLocallyStoredUsers(): MutableList<UserMention> {
        val localUsers =
            ArrayList(locallyStoredUsers.distinct().sortedBy { userMention: UserMention ->
                userMention.name
            })
        return localUsers
    }

    /**
     * Reloads the team's users, leaving out disabled users and the team id itself, and clears the
     * inserted mentions.
     */
    fun setupMentions() {
        val localUsers = DatabaseHelper.getAllUsers(TotemSharedPreferences.prefs.teamId)
        mentionedUsed.clear()
        locallyStoredUsers = getUserListWithoutCurrentUser(localUsers)
        getLocallyStoredUsers().add(0, createTeamMention())
    }

    fun getUserListWithoutCurrentUser(userList: List<User>): ArrayList<UserMention> {
        val userMentions = java.util.ArrayList<UserMention>()
        for (user in userList) {
            // Only add enabled users whose id differs from the team id
            if (!user.isDisabled && user.userId != TotemSharedPreferences.prefs.teamId) {
                val mentionUser = UserMention()
                mentionUser.userId = user.userId
                mentionUser.user = user
                userMentions.add(mentionUser)
            }
        }
        // sort by name
        if (userMentions.size > 1) {
            userMentions.sortBy { userMention: UserMention -> userMention.name }
        }
        return userMentions
    }

    fun getSuggestions(queryToken: QueryToken): List<UserMention> {
        // Case-insensitive prefix match on the user's name; entries with no user never match.
        val query = queryToken.keywords.lowercase(Locale.getDefault())
        val suggestions = ArrayList<UserMention>()

        for (user in getLocallyStoredUsers()) {
            if (user.user?.name?.lowercase(Locale.getDefault())?.startsWith(query) == true) {
                suggestions.add(user)
            }
        }
        suggestions.removeAll(mentionedUsed)
        return suggestions.distinct()
    }

    fun mentionAdded(mention: Mentionable) {
        // Only UserMention values are accepted; any other Mentionable throws ClassCastException.
        mentionedUsed.add(mention as UserMention)
    }

    fun mentionRemoved(mention: Mentionable) {
        mentionedUsed.remove(mention)
    }

    fun createTeamMention(): UserMention {
        val teamMention = UserMention()
        // createTeamUser uses the same 0 id, so a team mention resolves to the "Team" user when
        // editing.
        teamMention.userId = 0 // this represent the whole team
        teamMention.teamId = TotemSharedPreferences.prefs.teamId
        return teamMention
    }

    private fun createTeamUser(): User {
        val user = User()
        user.userId = 0 // this represent the whole team
        user.name = "Team"
        return user
    }

    fun getUserMentions(editText: MentionsEditText): Entities {
        val mentionList = java.util.ArrayList<UserMention>()

        val spanList = editText.mentionsText.mentionSpans
        for (span in spanList) {
            val mention = span.mention as UserMention
            val text = editText.text.toString()
            val displayString = span.displayString
            // Each span is placed at its own start in the editText, stored as start
            // and end. Worked: "Ann" in "Hi Ann" gives 3 and 6.
            val start = editText.text.getSpanStart(span)
            mention.realIndices = intArrayOf(
                start, start + span.displayString.length
            )
            mentionList.add(mention)
        }
        return Entities(mentionList, null)
    }

    fun configureTextForEdit(
        text: String, mentions: List<UserMention>, editText: MentionsEditText
    ) {
        var text = text
        // Sorts the caller's list in place by start index, so mentions are consumed left to right
        // in the same order as the '@' signs in the text.
        Collections.sort(mentions, Comparator { o1: UserMention, o2: UserMention ->
            o1.realStartIndex.compareTo(
                o2.realStartIndex
            )
        })
        // walk through the mentions in order, each one following an '@' in the text
        for (mention in mentions) {
            val mentionedItem = DatabaseHelper.getUserByUserId(mention.userId)
            if (mentionedItem != null) { // mentioned person available
                // A stored user with id 0 or below is not attached, and the mention keeps whatever
                // user it already had.
                if (mentionedItem.userId > 0) {
                    mention.user = mentionedItem
                }
            } else {
                // An id with no stored user is shown as the team.
                mention.user = createTeamUser() //perhaps team was mentioned
            }
            // Appends the text up to and including the next '@', then the mention itself.
            val taggedUserIndex = text.indexOf("@") + 1
            val userNamePrefix = text.substring(0, taggedUserIndex)
            editText.append(userNamePrefix)
            editText.insertMention(mention)
            // drop the part already added to the editText: the name as the text holds it, whose
            // length the mention's indices give (they include the '@'), even when the person has
            // changed their name since
            text =
                text.substring(userNamePrefix.length + mention.realEndIndex - mention.realStartIndex - 1, text.length)
        }
        val remainingText = text // some text with out @mention
        editText.append(remainingText)
    }
}
