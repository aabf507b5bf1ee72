/*
 * Lets the user pick the languages on their profile: it loads the full catalogue from the server,
 * marks the names the passed-in user already has, and shows a vertical catalogue list and a
 * horizontal row of selected entries. Saved names the server does not return become type 1
 * entries, the same type as the extra row appended to search results, so custom languages sit
 * alongside catalogue ones. Search text drives the catalogue adapter's filter, and languagesFilter
 * rebuilds the list from a filtered result; taps and removals return through languageTapped and
 * languageRemoved. Leaving compares sorted name lists and, on a difference, offers to post the new
 * list before finishing.
 */
package com.elnolor.totem.main.profile.language

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.api.response.Attribute
import com.elnolor.totem.data.api.response.LanguagesResponse
import com.elnolor.totem.data.api.response.UserProfileResponse
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.main.profile.edit.ProfileEditActivity
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialog
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialogInterface
import com.elnolor.totem.unsorted.viewholders.SearchBar
import com.elnolor.totem.unsorted.viewholders.SearchBarListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.util.Objects

/**
 * Acts as the SearchBar listener and as the LanguagesInterface handed to both adapters, so text
 * changes, taps and removals all land here.
 */
class SearchLanguagesActivity : TotemActivity(), SearchBarListener, LanguagesInterface {

    private lateinit var searchBar: SearchBar
    private lateinit var allLanguagesRV: RecyclerView
    private lateinit var selectedLanguagesRV: RecyclerView

    private lateinit var allLanguagesAdapter: AllLanguagesAdapter
    private lateinit var selectedLanguagesAdapter: SelectedLanguagesAdapter

    /**
     * Catalogue entries with shouldShow set; this is the unfiltered source the catalogue is reset
     * to whenever search text is shortened or cleared.
     */
    private val allLanguages: ArrayList<Attribute> = arrayListOf()
    /**
     * Holds the latest filter result plus the appended custom entry; the catalogue adapter is
     * bound to this same instance while a search is active.
     */
    private val filteredList: ArrayList<Attribute> = arrayListOf()
    /**
     * Entries shown as selected and the list that gets saved; the selected adapter holds this
     * instance, so each change here is followed by a notify call.
     */
    private val selectedLanguages: ArrayList<Attribute> = arrayListOf()

    /**
     * Replaced in onCreate by the user passed in the intent extra "user".
     */
    private var currentUser: User = DatabaseHelper.getCurrentUser()
    /**
     * True while the search text is non-empty, meaning the catalogue adapter shows filteredList
     * rather than allLanguages.
     */
    private var isFiltered = false
    /**
     * Latest search text, copied into the custom entry each time a filter result arrives.
     */
    private var newLanguageName: String = ""
    /**
     * The extra type 1 row offered at the end of a filtered list.
     */
    private var newAddedLanguage: Attribute = Attribute()

    /**
     * Language names the user had on entry, compared against the selection on exit and in
     * analytics.
     */
    private val oldLanguages: ArrayList<String> = arrayListOf()
    /**
     * Every name the server returned, hidden ones included, used to tell catalogue names from
     * custom ones.
     */
    private val currentLanguages: ArrayList<String> = arrayListOf()

    //state of what's done for analytics
    private var manualAdd = false
    private var listAdd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_languages)
        searchBar = SearchBar(findViewById(R.id.search_bar), this)
        allLanguagesRV = findViewById(R.id.all_languages)
        selectedLanguagesRV = findViewById(R.id.selected_languages)



        // Saved names are collected before the request so both callbacks can use them.
        currentUser = intent.getParcelableExtra("user") as User
        if (currentUser.languages != null) {
            oldLanguages.addAll(currentUser.languages)
        }

        // Lists and adapters are built only from a successful response. Any other outcome keeps
        // the saved names as selected entries and attaches no adapter.
        AppSingleton.getInstance().mOldAPIService.searchForLanguages("").enqueue(object : Callback<LanguagesResponse> {

            override fun onResponse(call: Call<LanguagesResponse>?,
                                    response: Response<LanguagesResponse>?) {
                if (response != null) {
                    if (response.isSuccessful) {
                        val allLanguagesCopy = arrayListOf<Attribute>()

                        // A missing body is treated as an empty catalogue.
                        for (language in (response.body()?.languagesList ?: listOf())) {
                            // Hidden entries stay out of the catalogue but are still marked
                            // selected below if the user already had them.
                            if(language.shouldShow){
                                allLanguages.add(language)
                            }

                            // Matching is by exact name.
                            if (oldLanguages.contains(language.attributeName)) {
                                language.setSelected(true)
                                selectedLanguages.add(language)
                            }
                            currentLanguages.add(language.attributeName)
                        }

                        // The first adapter gets its own list object, separate from allLanguages,
                        // though both hold the same Attribute instances.
                        allLanguagesCopy.addAll(allLanguages)

                        // Saved names absent from the whole response, e.g. a user with
                        // ["English","Klingon"] where only English is returned, become selected
                        // type 1 entries.
                        for (language in oldLanguages) {
                            if (!currentLanguages.contains(language)) {
                                selectedLanguages.add(addSelectedCustomLanguage(language))
                            }
                        }

                        setupAllLanguages(allLanguagesCopy)
                        setupSelectedLanguages()
                        setupNewLanguage()
                    } else {
                        // An unsuccessful reply takes the failure path, which adds every saved
                        // name as a custom entry.
                        onFailure(call, null)
                    }
                }
            }

            override fun onFailure(call: Call<LanguagesResponse>?, t: Throwable?) {
                for (language in oldLanguages) {
                    selectedLanguages.add(addSelectedCustomLanguage(language))
                }
            }
        })
    }

    /**
     * Builds a new adapter over the given list instead of swapping data, so whichever list
     * instance is passed becomes what the catalogue shows.
     */
    private fun setupAllLanguages(list: List<Attribute>) {
        allLanguagesAdapter = AllLanguagesAdapter(this, list, this)
        allLanguagesRV.layoutManager = LinearLayoutManager(this)
        allLanguagesRV.adapter = allLanguagesAdapter
        allLanguagesAdapter.notifyDataSetChanged()
    }

    /**
     * The selected row scrolls horizontally and is bound directly to selectedLanguages.
     */
    private fun setupSelectedLanguages() {
        selectedLanguagesAdapter = SelectedLanguagesAdapter(this, selectedLanguages, this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        selectedLanguagesRV.layoutManager = layoutManager
        selectedLanguagesRV.adapter = selectedLanguagesAdapter
        selectedLanguagesAdapter.notifyDataSetChanged()
    }

    /**
     * A fresh object each time means an entry already tapped into selectedLanguages is not renamed
     * when the search text changes later.
     */
    private fun setupNewLanguage() {
        newAddedLanguage = Attribute()
        newAddedLanguage.setType(1)
        newAddedLanguage.setSelected(false)
        newAddedLanguage.setAttributeName("")

    }

    /**
     * Wraps a name the catalogue lacks as an already selected type 1 entry.
     */
    private fun addSelectedCustomLanguage(language: String): Attribute {
        val newLanguage = Attribute()
        newLanguage.setType(1)
        newLanguage.setSelected(true)
        newLanguage.setAttributeName(language)
        return newLanguage
    }

    override fun backButtonPressed() {
        onBackPressed()
    }

    /**
     * Back does not leave directly; checkForChanges decides whether to prompt or finish.
     */
    override fun onBackPressed() {
        checkForChanges()
    }

    private fun checkForChanges() {
        val newLanguages = arrayListOf<String>()
        for (language in selectedLanguages) {
            newLanguages.add(language.attributeName)
        }

        // Sorting makes order irrelevant: old [French, English] and selected [English, French]
        // count as unchanged. This reorders oldLanguages in place.
        oldLanguages.sort()
        newLanguages.sort()

        val changesMade = oldLanguages != newLanguages

        if (changesMade) {
            val title = "Save changes?"
            val body = "Would you like to save the changes"
            val posButton = getString(R.string.save_btn)
            val negButton = getString(R.string.discard_btn)

            val doubleDialogBox = DoubleAlertDialog(title,
                                                    body,
                                                    posButton,
                                                    negButton,
                                                    object : DoubleAlertDialogInterface {
                                                        override fun confirmPressed() {
                                                            saveButtonPressed()
                                                        }

                                                        // Discarding finishes without setting a result.
                                                        override fun denyPressed() {
                                                            finish()
                                                        }
                                                    })
            doubleDialogBox.show(supportFragmentManager, "alert_dialog")

        } else {
            // With nothing changed the screen still reports USER_UPDATED.
            setResult(ProfileEditActivity.USER_UPDATED)
            finish()
        }
    }

    override fun saveButtonPressed() {
        // The request body is {"languages": [names]}, built from the selected entries in their
        // current order.
        val requestJson = JsonObject()
        val languagesArray = JsonArray()
        for (language in selectedLanguages) {
            languagesArray.add(language.attributeName)
        }
        requestJson.add("languages", languagesArray)

        val body = OldRestClient.getBodyFromJson(requestJson)

        AppSingleton.getInstance().mOldAPIService.updateUserProfile(body).enqueue(object : Callback<UserProfileResponse> {

            override fun onResponse(call: Call<UserProfileResponse>, response: Response<UserProfileResponse>) {
                Objects.requireNonNull(response, "null cannot be cast to non-null type retrofit2.Response<com.elnolor.totem.data.api.response.UserProfileResponse>")
                // Only a successful reply closes the screen; an error reply or network failure is
                // logged and the user stays here.
                if (response.isSuccessful) {
                    val userProfileResponse = response.body()
                    val user = userProfileResponse?.getUser()
                    if (user != null) {
                        val newLanguages = user.getLanguages()
                        // Analytics use the language list the server sent back, before the user is
                        // stored locally.
                        sendUpdatedLanguagesList(newLanguages)
                        user.save()
                    }
                    // The result is set even when the reply carries no user.
                    val returnIntent = Intent()
                    setResult(ProfileEditActivity.USER_UPDATED, returnIntent)
                    finish()
                } else {
                    Timber.e("${response.errorBody()}")
                }
            }

            override fun onFailure(call: Call<UserProfileResponse>?, t: Throwable?) {
                Timber.e(t)
            }
        })
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Recorded before the guard so the text is kept even before the catalogue has loaded.
        newLanguageName = p0.toString()
        // Until the first response builds the adapter there is nothing to filter.
        if (!::allLanguagesAdapter.isInitialized) return
        if (p0.toString().isNotEmpty()) {
            isFiltered = true
            // p2 is the count of replaced characters and p3 the count of new ones, so p2 > p3
            // means text was deleted, e.g. "Fre" to "Fr"; the adapter is then rebuilt on the full
            // catalogue so filtering starts from it rather than from the current, possibly
            // narrower, list.
            if (p2 > p3) {
                setupAllLanguages(allLanguages)
                allLanguagesAdapter.filter.filter(p0)
            } else {
                allLanguagesAdapter.filter.filter(p0)
            }
        } else {
            isFiltered = false
            // Empty text restores the full catalogue.
            setupAllLanguages(allLanguages)
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Rebuilds the catalogue on the given matches and appends a custom row named after the search
     * text; typing "Kl" with matches [A] shows [A, "Kl"] and notifies an insertion at index 1. The
     * append happens after setup on the same list object, so the extra notify covers it.
     */
    override fun languagesFilter(list: ArrayList<Attribute>) {
        filteredList.clear()
        filteredList.addAll(list)
        setupAllLanguages(filteredList)
        setupNewLanguage()
        newAddedLanguage.setAttributeName(newLanguageName)

        filteredList.add(newAddedLanguage)
        allLanguagesAdapter.notifyItemInserted(filteredList.size.minus(1))
    }

    override fun languageTapped(language: Attribute) {
        // contains and indexOf rely on Attribute equality, so tapping the same entry toggles it
        // between added and removed.
        val languageAlreadySelected = selectedLanguages.contains(language)

        // language is not already selected, add it
        if (!languageAlreadySelected) {
            selectedLanguages.add(language)
            selectedLanguagesAdapter.notifyItemInserted(selectedLanguages.size - 1)
            // Set for every addition; a type 1 entry also sets manualAdd below.
            listAdd = true
        } else {
            // language is already selected, remove it
            val indexOfLanguage = selectedLanguages.indexOf(language)
            selectedLanguages.removeAt(indexOfLanguage)
            selectedLanguagesAdapter.notifyItemRemoved(indexOfLanguage)

            //analytics - saving work state of Analytics
            when (language.getType()) {
                1 -> {
                    manualAdd = false
                }
                else -> {
                    listAdd = false
                }
            }
        }
        // a manually added language clears the search and shows the full list again
        if (language.getType() == 1) {
            manualAdd = true
            // Clearing the text also fires onTextChanged with an empty string, which resets
            // isFiltered and the catalogue.
            searchBar.searchEditText.text.clear()
            setupAllLanguages(allLanguages)
        }
    }

    /**
     * Removes the entry from the selected row; catalogue entries are also unmarked, while type 1
     * entries simply drop out.
     */
    override fun languageRemoved(language: Attribute) {
        val indexOfLanguage = selectedLanguages.indexOf(language)
        selectedLanguages.removeAt(indexOfLanguage)
        selectedLanguagesAdapter.notifyItemRemoved(indexOfLanguage)

        if (language.getType() != 1) {
            val languagesIndex = allLanguages.indexOf(language)
            if (languagesIndex >= 0) {
                allLanguages[languagesIndex].setSelected(false)
                // The row refreshed is at the index in the list currently shown: allLanguages when
                // unfiltered, filteredList otherwise.
                if (!isFiltered) allLanguagesAdapter.notifyItemChanged(languagesIndex)
            }
            if (isFiltered) {
                val indexOfFiltered = filteredList.indexOf(language)
                if (indexOfFiltered >= 0) {
                    filteredList[indexOfFiltered].setSelected(false)
                    allLanguagesAdapter.notifyItemChanged(indexOfFiltered)
                }
            }
        }
    }

    //analytics function to work out from where / how event is logged
    fun sendUpdatedLanguagesList(exitLanguages: List<String>) {
        // Stays empty if neither flag is set.
        var addMethod = ""
        if (manualAdd && !listAdd) {
            addMethod = "manual"
        } else if (!manualAdd && listAdd) {
            addMethod = "list"
        } else if (manualAdd && listAdd) {
            addMethod = "both"
        }

        // Until the first-add flag is saved any change is logged as "new"; after that, "clear"
        // when every language was removed or "edit" when the lists differ. List equality here
        // compares elements in order.
        if (!TotemSharedPreferences.getPrefs().getLanguagesFirstAdd()) {
            EventsHelper.updateLanguages("new", "profile", addMethod)
        } else {
            if (oldLanguages.isNotEmpty() && exitLanguages.isEmpty()) {
                EventsHelper.updateLanguages("clear", "profile", addMethod)
            } else if (oldLanguages != exitLanguages) {
                EventsHelper.updateLanguages("edit", "profile", addMethod)
            }
        }
        // Marks the first addition as done after each successful save.
        TotemSharedPreferences.getPrefs().saveLanguagesFirstAdd()
    }
}
