/*
 * Fills the profile's three attribute sections (skills, languages, hobbies) from a User, each as a
 * horizontal list driven by ProfileAttributesContainerAdapter. The wrapped view stays invisible
 * until setupViewHolder is called with the user, and each call rebuilds all three adapters. An
 * empty category gets a single placeholder entry whose text depends on whether the user is the one
 * stored in TotemSharedPreferences. The own profile sees an add prompt and other profiles see a
 * neutral message.
 */
package com.elnolor.totem.main.profile.attributes

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.totem.R
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.data.preferences.TotemSharedPreferences

class ProfileAttributesContainerViewHolder(private val view: View, context: Context) : View(context) {
    private lateinit var profileSkillsRV: RecyclerView
    private lateinit var profileSkillsAdapter: ProfileAttributesContainerAdapter
    private lateinit var profileLanguagesRV: RecyclerView
    private lateinit var profileLanguageAdapter: ProfileAttributesContainerAdapter
    private lateinit var profileHobbiesRV: RecyclerView
    private lateinit var profileHobbiesAdapter: ProfileAttributesContainerAdapter


    /**
     * Replaced in setupViewHolder. The setup helpers read its userId, so it must be assigned
     * before they run.
     */
    private var currentUser: User = User()

    /**
     * Hidden until setupViewHolder supplies data, so the sections do not appear before they are
     * filled.
     */
    init {
        view.visibility = View.INVISIBLE
    }

    fun setupViewHolder(currentUser: User, profileAttributesContainerInterface: ProfileAttributesContainerInterface ) {
        view.visibility = View.VISIBLE
        this.currentUser = currentUser


        // skills
        profileSkillsRV = view.findViewById(R.id.profile_skills_recyclerview)
        // The setup helper must run before the next line because it initialises the lateinit
        // adapter. Reading the adapter first would throw UninitializedPropertyAccessException.
        setupSkills(currentUser.skills, profileAttributesContainerInterface)
        profileSkillsRV.adapter = profileSkillsAdapter
        profileSkillsRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        profileSkillsAdapter.notifyDataSetChanged()


        // languages
        profileLanguagesRV = view.findViewById(R.id.profile_languages_recyclerview)
        setupLanguages(currentUser.languages, profileAttributesContainerInterface)
        profileLanguagesRV.adapter = profileLanguageAdapter
        profileLanguagesRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        profileLanguageAdapter.notifyDataSetChanged()


        // hobbies
        profileHobbiesRV = view.findViewById(R.id.profile_hobbies_recyclerview)
        setupHobbies(currentUser.hobbies, profileAttributesContainerInterface)
        profileHobbiesRV.adapter = profileHobbiesAdapter
        profileHobbiesRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        profileHobbiesAdapter.notifyDataSetChanged()

    }

    private fun setupHobbies(list: List<String>, paci: ProfileAttributesContainerInterface) {
        // An empty list becomes one placeholder cell. The own-profile prompt matches a string that
        // ProfileAttributesContainerCellViewHolder decorates with a plus icon, and tapping it
        // still reports HOBBIES. A non-empty list is passed through unchanged.
        profileHobbiesAdapter = if(list.isEmpty()){
            val attrs = arrayListOf<String>()
            if(currentUser.userId == TotemSharedPreferences.getPrefs().userId) {
                attrs.add("What do you do after work?")
            } else attrs.add("No hobbies here yet")

            ProfileAttributesContainerAdapter(context, attrs, paci, HOBBIES)
        } else ProfileAttributesContainerAdapter(context, list, paci, HOBBIES)
    }

    private fun setupSkills(list: List<String>, paci: ProfileAttributesContainerInterface) {
        profileSkillsAdapter = if(list.isEmpty()){
            val attrs = arrayListOf<String>()
            // Same pattern as setupHobbies: the own profile gets the skills prompt and other
            // profiles get a fixed message.
            if(currentUser.userId == TotemSharedPreferences.getPrefs().userId) {
                attrs.add("Let us know what you can do")
            } else attrs.add("No skills here yet")

            ProfileAttributesContainerAdapter(context, attrs, paci, SKILLS)
        } else ProfileAttributesContainerAdapter(context, list, paci, SKILLS)
    }

    private fun setupLanguages(list: List<String>, paci: ProfileAttributesContainerInterface) {
        profileLanguageAdapter = if(list.isEmpty()){
            val attrs = arrayListOf<String>()
            // The own profile gets the languages prompt, and for other profiles the placeholder
            // reads as an empty selection.
            if(currentUser.userId == TotemSharedPreferences.getPrefs().userId) {
                attrs.add("Add your language(s)")
            } else attrs.add("None selected")

            ProfileAttributesContainerAdapter(context, attrs, paci, LANGUAGES)
        } else ProfileAttributesContainerAdapter(context, list, paci, LANGUAGES)
    }


}
