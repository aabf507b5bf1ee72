/*
 * Shows a user's languages, editable when opened for the user's own profile and read-only
 * otherwise. The user comes from DatabaseHelper, and for other profiles a user passed in the
 * intent replaces it. Its languages are copied into a working list that the adapter shows and a
 * baseline snapshot. Removals from the adapter change only the working list. Adding goes through
 * SearchLanguagesActivity and reloads both lists from the database. On back, any difference
 * between the lists prompts save or discard, and saving posts the working list, stores the
 * returned user, logs an analytics event and finishes with USER_UPDATED.
 */
package com.elnolor.totem.main.profile.language

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.api.response.UserProfileResponse
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.main.profile.attributes.ProfileAttributesAdapter
import com.elnolor.totem.main.profile.attributes.ProfileAttributesInterface
import com.elnolor.totem.main.profile.edit.ProfileEditActivity
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialog
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialogInterface
import com.elnolor.totem.unsorted.viewholders.EditBannerViewHolder
import com.elnolor.totem.unsorted.viewholders.ProfileSuggestionBanner
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.callback.ToolbarInterface
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class LanguagesActivity : TotemActivity(), ProfileAttributesInterface, ToolbarInterface {

    private lateinit var currentLanguagesRV: RecyclerView
    private lateinit var currentLanguagesAdapter: ProfileAttributesAdapter

    private lateinit var addLanguageCard: MaterialCardView

    private lateinit var currentUser: User

    /**
     * Read from the "isOwnProfile" extra, defaulting to false. It decides the toolbar setup,
     * whether the add card is shown, and is passed on to the adapter.
     */
    private var isOwnProfile = false

    /**
     * The adapter is given this same list, so removals here appear once the adapter is notified.
     * oldLanguages is the baseline that onBackPressed and sendUpdatedLanguagesList compare
     * against.
     */
    private val currentListOfLanguages: ArrayList<String> = ArrayList()
    private val oldLanguages: ArrayList<String> = ArrayList()

    private lateinit var toolBarViewHolder: ToolbarViewHolder
    private lateinit var editBanner: EditBannerViewHolder

    private lateinit var suggestionBanner: ProfileSuggestionBanner


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_languages)

        currentUser = User()

        isOwnProfile = intent.getBooleanExtra("isOwnProfile", false)

        editBanner = EditBannerViewHolder(findViewById(R.id.edit_banner), this)
        suggestionBanner = ProfileSuggestionBanner(findViewById(R.id.suggestion_banner))
        suggestionBanner.setupSuggestionBanner("Languages")
        editBanner.setBannerTitle("Languages")

        currentUser = DatabaseHelper.getCurrentUser()

        addLanguageCard = findViewById(R.id.add_language_button)
        // The search screen gets the current user and is started with USER_UPDATED as its request
        // code, which onActivityResult matches on return.
        addLanguageCard.clickAction {
            val addIntent = Intent(this, SearchLanguagesActivity::class.java).apply {
                putExtra("user", currentUser)
            }
            startActivityForResult(addIntent, ProfileEditActivity.USER_UPDATED)
        }

        currentLanguagesRV = findViewById(R.id.current_languages_recyclerview)

        if (isOwnProfile) {
            toolBarViewHolder = ToolbarViewHolder(findViewById(R.id.toolbar), this)
            toolBarViewHolder.setTitleText("Edit your profile")
        } else {
            // Falls back to the stored user when no user was passed in
            val user: User? = intent.getParcelableExtra("user")

            if (user != null) {
                currentUser = user
            }

            toolBarViewHolder = ToolbarViewHolder(findViewById(R.id.toolbar))
            addLanguageCard.hide()

            toolBarViewHolder.setTitleText(currentUser.name)
        }

        // Both lists are filled from the same user, so they start equal and a back press with no
        // edits finishes without the save prompt.
        currentListOfLanguages.addAll(currentUser.languages)
        oldLanguages.addAll(currentUser.languages)

        toolBarViewHolder.setBackButtonClickListener {
            finish()
        }


        toolBarViewHolder.setBackButtonClickListener {
            onBackPressed()
        }

        setupCurrentLanguages(currentListOfLanguages)
    }

    /**
     * Builds a new adapter on every call, from onCreate and again after returning from the search
     * screen, replacing the previous one.
     */
    private fun setupCurrentLanguages(languageList: List<String>) {
        currentLanguagesAdapter = ProfileAttributesAdapter(this, languageList, this, isOwnProfile)
        currentLanguagesRV.layoutManager = LinearLayoutManager(this)
        currentLanguagesRV.adapter = currentLanguagesAdapter
        currentLanguagesAdapter.notifyDataSetChanged()
    }

    /**
     * Finds the first equal entry, removes it and notifies that position. The user's languagesJson
     * is set from ArrayList.toString, e.g. "[English, French]". Nothing is sent to the server
     * until saveButtonPressed.
     */
    override fun removeAttribute(attributeName: String) {
        val index = currentListOfLanguages.indexOf(attributeName)
        currentListOfLanguages.removeAt(index)

        currentLanguagesAdapter.notifyItemRemoved(index)

        currentUser.languagesJson = currentListOfLanguages.toString()
        currentUser.languages = currentListOfLanguages
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked, so any return from the search screen reloads the user from
        // the database and resets both lists to it, making them equal again.
        if (requestCode == ProfileEditActivity.USER_UPDATED) {
            currentUser = DatabaseHelper.getCurrentUser()

            currentListOfLanguages.clear()
            oldLanguages.clear()

            oldLanguages.addAll(currentUser.languages)
            currentListOfLanguages.addAll(currentUser.languages)

            setupCurrentLanguages(currentListOfLanguages)
        }
    }

    override fun onBackPressed() {
        // ArrayList equality compares elements in order, so ["English"] against ["English",
        // "French"] counts as a change.
        if (oldLanguages != currentListOfLanguages) {
            val confirmButonText = getString(R.string.save_btn)
            val denyButtonText = getString(R.string.discard_btn)

            DoubleAlertDialog(
                    "Save changes?",
                    "Would you like to save the changes",
                    confirmButonText,
                    denyButtonText,
                    object : DoubleAlertDialogInterface {
                        override fun confirmPressed() {
                            saveButtonPressed()
                        }

                        // Discarding finishes without setting a result.
                        override fun denyPressed() {
                            finish()
                        }
                    }).show(supportFragmentManager, "alert_dialog")
        } else {
            // Even with no changes, USER_UPDATED is set as the result before finishing.
            setResult(ProfileEditActivity.USER_UPDATED)
            finish()
        }
    }

    /**
     * Sends {"languages": [...]} built from the working list. Only a successful response stores
     * the user and finishes. A network failure or an unsuccessful status is only logged and the
     * screen stays open.
     */
    override fun saveButtonPressed() {
        val jsonObject = JsonObject()
        val languagesArray = JsonArray()

        for (language in currentListOfLanguages) {
            languagesArray.add(language)
        }

        jsonObject.add("languages", languagesArray)

        val body = OldRestClient.getBodyFromJson(jsonObject)

        AppSingleton.getInstance().mOldAPIService.updateUserProfile(body).enqueue(object : Callback<UserProfileResponse> {
            override fun onFailure(call: Call<UserProfileResponse>, t: Throwable) {
                Timber.e(t)
            }

            override fun onResponse(call: Call<UserProfileResponse>, response: Response<UserProfileResponse>) {
                if (response.isSuccessful) {
                    // If the body or its user is null, nothing is logged or saved, but the screen
                    // still finishes with USER_UPDATED.
                    response.body()?.getUser()?.let {
                        sendUpdatedLanguagesList(it.languages)
                        it.save()
                    }

                    val returnToProfileIntent = Intent()
                    setResult(ProfileEditActivity.USER_UPDATED, returnToProfileIntent)
                    finish()
                } else {
                    Timber.e(response.errorBody().toString())
                }
            }

        })
    }

    /**
     * Compares the baseline with the list the server returned. For example, old ["English"] and
     * returned [] logs "clear". Old ["English"] and returned ["English", "French"] logs "edit".
     * Equal lists log nothing.
     */
    fun sendUpdatedLanguagesList(exitLanguages: List<String>) {
        if (oldLanguages.isNotEmpty() && exitLanguages.isEmpty()) {
            EventsHelper.profileUpdate("languageAdd", "clear", "profile")
        } else if (oldLanguages != exitLanguages) {
            EventsHelper.profileUpdate("languageAdd", "edit", "profile")
        }
    }
}
