/*
 * Shows a user's skills or hobbies and, on the user's own profile, lets them add and remove
 * entries before saving to the server. onCreate picks the list from the "title" extra, copies it
 * into a working list shared with the RecyclerView adapter, and keeps a snapshot for later
 * comparison. The adapter calls removeAttribute, and the add button calls addAttribute; both
 * change the working list and notify the adapter by position. On back, the working list is
 * compared with the user's stored list, and a save/discard dialog appears only if they differ.
 * Saving posts the list, stores the returned user locally, sends a profile-update event and
 * finishes with a result.
 */
package com.elnolor.totem.main.profile.attributes

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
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
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.main.profile.edit.ProfileEditActivity
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialog
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialogInterface
import com.elnolor.totem.unsorted.viewholders.EditBannerViewHolder
import com.elnolor.totem.unsorted.viewholders.ProfileSuggestionBanner
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.callback.ToolbarInterface
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.extensions.toInvisible

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class AttributesActivity : TotemActivity(), ProfileAttributesInterface, ToolbarInterface {

    private lateinit var editBanner: EditBannerViewHolder
    private lateinit var suggestionBanner: ProfileSuggestionBanner
    private lateinit var toolBarViewHolder: ToolbarViewHolder
    private lateinit var attributesEditText: EditText
    private lateinit var attributesCard: MaterialCardView
    private lateinit var yourAttributesRV: RecyclerView
    private lateinit var profileAttributesAdapter: ProfileAttributesAdapter
    private lateinit var addButton: TextView
    private lateinit var errorTextView: TextView

    /**
     * This is the working list the screen edits. The same instance is handed to the adapter, and
     * every notifyItem call below computes its position on this list.
     */
    private var listOfAttributes = arrayListOf<String>()
    private var isOwnProfile = false
    private var currentUser = User()
    /**
     * This snapshot of the list at load time is used only by sendUpdateAttributesList to decide
     * between the "new", "clear" and "edit" events.
     */
    private var oldAttributes = arrayListOf<String>()
    /**
     * Stays empty unless the title extra is exactly "Skills" or "Hobbies". The hint, error text,
     * JSON key and back handling all branch on it.
     */
    private var attributeType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_attributes)

        // Defaults to false, so without the extra the screen is read-only and the user comes from
        // the "user" extra.
        isOwnProfile = intent.getBooleanExtra("isOwnProfile", false)
        editBanner = EditBannerViewHolder(findViewById(R.id.edit_banner), this)
        suggestionBanner = ProfileSuggestionBanner(findViewById(R.id.suggestion_banner))
        attributesEditText = findViewById(R.id.add_attributes_edit_text)

        val title = intent.getStringExtra("title")

        if (isOwnProfile) {
            currentUser = DatabaseHelper.getCurrentUser()
            toolBarViewHolder = ToolbarViewHolder(findViewById(R.id.totem_app_bar), this)
            toolBarViewHolder.setTitleText("Edit your profile")
        } else {
            (intent.getParcelableExtra("user") as User?)?.let { user -> currentUser = user }
            toolBarViewHolder = ToolbarViewHolder(findViewById(R.id.totem_app_bar))
            toolBarViewHolder.setTitleText(currentUser.name)
            suggestionBanner.view.hide()
        }

        toolBarViewHolder.setBackButtonClickListener { onBackPressed() }

        if (title == "Skills") {
            attributeType = "Skills"
            attributesEditText.hint = "Add skill"
            listOfAttributes.addAll(currentUser.skills)
        } else if (title == "Hobbies") {
            attributeType = "Hobbies"
            attributesEditText.hint = "Add hobby"
            listOfAttributes.addAll(currentUser.hobbies)
        }
        // The snapshot is taken after the list is filled, so it holds the starting entries and not
        // an empty list.
        oldAttributes.addAll(listOfAttributes)
        suggestionBanner.setupSuggestionBanner(attributeType)

        if (title != null) {
            editBanner.setBannerTitle(title)
        }

        errorTextView = findViewById(R.id.error_text_view)
        attributesCard = findViewById(R.id.attributes_card)

        // add button shows up only when edittext is not empty
        attributesEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                errorTextView.hide()
            }

            override fun afterTextChanged(editable: Editable?) {
                // Trimming means a whitespace-only entry never shows the button; for example "   "
                // leaves it invisible.
                if (editable.toString().trim().isNotEmpty()) {
                    addButton.show()
                } else {
                    addButton.toInvisible()
                }
            }
        })

        // highlight the attributes card when editText has focus
        attributesEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                attributesCard.strokeWidth = 4
                attributesCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            } else {
                attributesCard.strokeWidth = 1
                attributesCard.strokeColor = ContextCompat.getColor(this, R.color.gray)
            }
        }

        // capitalize first letter of skill/hobby no matter what
        addButton = findViewById(R.id.add_attributes_btn)
        // The watcher above refers to addButton, so addButton has to be assigned before the user
        // can type. Here only the first character is title-cased and the rest is left alone, so
        // "rock climbing" becomes "Rock climbing".
        addButton.clickAction {
            var text = attributesEditText.text.toString()
            if (text.isNotEmpty()) {
                text = text[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } + text.substring(1)
            }
            addAttribute(text)
        }

        // Other people's profiles get no input field. The adapter is also told isOwnProfile, which
        // sets how it shows the rows.
        if (!isOwnProfile) {
            attributesEditText.hide()
            attributesCard.hide()
        }

        yourAttributesRV = findViewById(R.id.your_attributes_recyclerview)

        handleEditTextState()

        setupYourAttributes()
    }

    private fun setupYourAttributes() {
        profileAttributesAdapter =
            ProfileAttributesAdapter(this, listOfAttributes, this, isOwnProfile)
        yourAttributesRV.layoutManager =
            LinearLayoutManager(this@AttributesActivity, LinearLayoutManager.VERTICAL, false)
        yourAttributesRV.adapter = profileAttributesAdapter

        profileAttributesAdapter.notifyDataSetChanged()
    }

    private fun addAttribute(attribute: String) {
        val trimmedAttribute = attribute.trim()
        // The check is exact and case-sensitive on the trimmed text, so with "Yoga" in the list,
        // "Yoga " is rejected but "yoga" is accepted.
        val isContains = listOfAttributes.contains(trimmedAttribute)
        if (!isContains) {
            listOfAttributes.add(trimmedAttribute)
            // The new item was appended, so its index is size - 1; with three items, the fourth is
            // inserted at position 3.
            profileAttributesAdapter.notifyItemInserted(listOfAttributes.size - 1)
            attributesEditText.text.clear()
            handleEditTextState()
        } else {
            // On a duplicate, the input is cleared anyway, the type-specific error is shown and
            // the field shakes for 700 ms.
            attributesEditText.text.clear()
            errorTextView.show()
            if (attributeType == "Skills") {
                errorTextView.text = "You already have this skill!"
            } else if (attributeType == "Hobbies") {
                errorTextView.text = "You already have this hobby!"
            }
            YoYo.with(Techniques.Shake).duration(700).playOn(attributesEditText)
        }
    }

    /**
     * Called after each successful add and remove so that a leftover duplicate error disappears
     * once the list changes.
     */
    private fun handleEditTextState() {
        errorTextView.hide()
        attributesEditText.isEnabled = true
    }

    // delete function from RV adapter:

    override fun removeAttribute(attributeName: String) {
        // The name must be present: indexOf gives the first match, and that index is used both to
        // remove the item and to notify the adapter.
        val position = listOfAttributes.indexOf(attributeName)
        listOfAttributes.removeAt(position)
        profileAttributesAdapter.notifyItemRemoved(position)
        handleEditTextState()
    }

    // ON BACK AND SAVE BUTTON ///

    private fun sendUpdateAttributesList(attributeType: String?, user: User) {
        if (attributeType == "Skills") {
            val skills = user.skills
            if (!TotemSharedPreferences.getPrefs().skillsFirstAdd) {
                EventsHelper.profileUpdate("skillAdd", "new", "profile")
            } else if (oldAttributes.isNotEmpty() && skills.isEmpty()) {
                EventsHelper.profileUpdate("skillAdd", "clear", "profile")
            } else if (oldAttributes != skills) {
                EventsHelper.profileUpdate("skillAdd", "edit", "profile")
            }
            TotemSharedPreferences.getPrefs().saveSkillsFirstAdd()
        } else if (attributeType == "Hobbies") {
            val hobbies = user.hobbies
            if (!TotemSharedPreferences.getPrefs().hobbiesFirstAdd) {
                EventsHelper.profileUpdate("hobbyAdd", "new", "profile")
            } else if (oldAttributes.isNotEmpty() && hobbies.isEmpty()) {
                EventsHelper.profileUpdate("hobbyAdd", "clear", "profile")
            } else if (oldAttributes != hobbies) {
                EventsHelper.profileUpdate("hobbyAdd", "edit", "profile")
            }
            TotemSharedPreferences.getPrefs().saveHobbiesFirstAdd()
        }
    }

    /**
     * The check compares the stored list with the working list, element by element and in order.
     * Removing "Java" and adding it again moves it to the end, so [Java, Go] becomes [Go, Java]
     * and the dialog still appears.
     */
    override fun onBackPressed() {
        // send to activityforResult with resultcode 666, back to profile
        val alertTitle = "Save changes?"
        val alertMsg = "Would you like to save the changes?"
        val alertPos = getString(R.string.save_btn)
        val alertNeg = getString(R.string.discard_btn)

        val alertDialog = DoubleAlertDialog(
            alertTitle,
            alertMsg,
            alertPos,
            alertNeg,
            object : DoubleAlertDialogInterface {
                override fun confirmPressed() {
                    saveButtonPressed()
                }

                // Discard leaves the stored user untouched but still finishes with the same result
                // code as a successful save.
                override fun denyPressed() {
                    setResult(ProfileEditActivity.USER_UPDATED)
                    finish()
                }
            })
        // On a read-only profile the working list never changes, so this always takes the
        // super.onBackPressed() path.
        when (attributeType) {
            "Skills" -> {
                if (currentUser.skills != listOfAttributes) {
                    alertDialog.show(
                        supportFragmentManager, "alert_dialog"
                    )
                } else {
                    super.onBackPressed()
                }
            }
            "Hobbies" -> {
                if (currentUser.hobbies != listOfAttributes) {
                    alertDialog.show(
                        supportFragmentManager, "alert_dialog"
                    )
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun saveButtonPressed() {
        // The body holds a single key for the current type, for example {"skills":["Java","Go"]},
        // and the other list is not sent.
        val jsonObject = JsonObject()
        val jsonArray = JsonArray()
        listOfAttributes.forEach { attribute ->
            jsonArray.add(attribute)
        }
        when (attributeType) {
            "Skills" -> jsonObject.add("skills", jsonArray)
            "Hobbies" -> jsonObject.add("hobbies", jsonArray)
        }

        val body = OldRestClient.getBodyFromJson(jsonObject)
        AppSingleton.getInstance().mOldAPIService.updateUserProfile(body).enqueue(object :
            Callback<UserProfileResponse> {
            override fun onResponse(
                call: Call<UserProfileResponse>,
                response: Response<UserProfileResponse>
            ) {
                // 666 is returned even when the body carries no user; in that case the local user
                // is not updated and no event is sent. An error response or a network failure is
                // logged and shown to the user as a message, and the screen stays open.
                if (response.isSuccessful) {
                    // Events and the local save use the user the server returned, not the working
                    // list, so the event compares the snapshot with what the server stored.
                    response.body()?.getUser()?.let { user ->
                        sendUpdateAttributesList(attributeType, user)
                        user.save()
                    }
                    // An empty Intent carries no extras; the caller sees only the result code.
                    val intent = Intent()
                    setResult(ProfileEditActivity.USER_UPDATED, intent)
                    finish()
                } else {
                    Timber.e(response.errorBody().toString())
                    showGenericServerError()
                }
            }

            override fun onFailure(call: Call<UserProfileResponse>, t: Throwable?) {
                Timber.e(t?.message)
                showGenericServerError()
            }
        })
    }
}
