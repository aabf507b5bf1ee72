/*
 * Mention callbacks built on the Spyglass library types: validating the text field, receiving
 * Suggestible results, and handling a clicked Mentionable.
 */
package com.elnolor.totem.utils.callback;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

import java.util.List;

public interface PersonMentionInterface {
    void validateTextField();
    void resultsReceived(List<? extends Suggestible> suggestions);
    void onMentionClicked(Mentionable suggestion);
}
