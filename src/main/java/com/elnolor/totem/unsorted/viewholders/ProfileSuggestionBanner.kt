/*
 * Shows or hides a profile suggestion banner for the Skills, Hobbies or Languages screen, chosen
 * by an exact, case-sensitive match on forScreen. Each screen reads its own hide flag from
 * TotemSharedPreferences: a set flag hides the view. Otherwise the screen's text is set, and the
 * close icon is wired to save that flag and hide the view.
 */
package com.elnolor.totem.unsorted.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elnolor.totem.R
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide

class ProfileSuggestionBanner(val view: View) {
    private val suggestionBannerTitle: TextView = view.findViewById(R.id.suggestion_banner_title)
    private val suggestionBannerClose: ImageView = view.findViewById(R.id.close_suggestion_banner)

    fun setupSuggestionBanner(forScreen: String) {
        // Any other forScreen value does nothing, leaving the view's text and visibility as they
        // were; no branch makes a hidden view visible again.
        when (forScreen) {
            "Skills" -> {
                if (TotemSharedPreferences.getPrefs().hideSkillsBanner)
                    view.hide()
                else {
                    suggestionBannerTitle.text = "What are you good at? Tell us your skills so your peers can find you when they need support."
                    // Close calls saveHideSkillsBanner before hiding; the Hobbies and Languages
                    // branches repeat this with their own flag.
                    suggestionBannerClose.clickAction {
                        TotemSharedPreferences.getPrefs().saveHideSkillsBanner()
                        view.hide()
                    }
                }
            }

            "Hobbies" -> {
                if (TotemSharedPreferences.getPrefs().hideHobbiesBanner)
                    view.hide()
                else {
                    suggestionBannerTitle.text = "Why not add some of your favourite hobbies, and help show people what you have in common."
                    suggestionBannerClose.clickAction {
                        TotemSharedPreferences.getPrefs().saveHideHobbiesBanner()
                        view.hide()
                    }
                }
            }

            "Languages" -> {
                if (TotemSharedPreferences.getPrefs().hideLanguagesBanner)
                    view.hide()
                else {
                    suggestionBannerTitle.text = "Add the language(s) you are most comfortable using when connecting with your team, whether it is socialising or working."
                    suggestionBannerClose.clickAction {
                        TotemSharedPreferences.getPrefs().saveHideLanguagesBanner()
                        view.hide()
                    }
                }
            }
        }
    }
}
