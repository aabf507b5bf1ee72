/*
 * Shows the signed-in user's profile as a column of tappable cards and lets each field be edited,
 * sending changes to the backend and redrawing from the user it returns. onResume reloads the user
 * from the local database, and setupUserDetails paints every card: empty fields get placeholder
 * text and a thick accent stroke, filled ones a thin gray stroke. Name, bio and email share one
 * inline pop-up editor that sits above an overlay. Role, skills, languages and hobbies open other
 * activities for a result, and the join date uses a calendar picker whose callback feeds
 * sendUpdatedUserProfile. A new picture goes from gallery or camera through a crop screen, then a
 * presigned-post request, a multipart upload to AWS and a delayed profile refetch, with
 * currentUser as the state every handler reads.
 */
package com.elnolor.totem.main.profile.edit

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonObject
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.api.request.AWSAccess
import com.elnolor.totem.data.api.response.AppColor
import com.elnolor.totem.data.api.response.ProfileImagePresignedPost
import com.elnolor.totem.data.api.response.ProfileImageResponse
import com.elnolor.totem.data.api.response.UserProfileResponse
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.data.godcache.ColorService
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.main.profile.attributes.AttributesActivity
import com.elnolor.totem.main.profile.jobrole.JobRoleActivity
import com.elnolor.totem.main.profile.language.LanguagesActivity
import com.elnolor.totem.uikit.dialogs.EditProfileDialog
import com.elnolor.totem.unsorted.ImageCaptureActivity
import com.elnolor.totem.unsorted.MultiImageActivity
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.callback.EditProfileDialogInterface
import com.elnolor.totem.utils.camera.BitmapHelper
import com.elnolor.totem.utils.camera.CameraIntentHelper
import com.elnolor.totem.utils.camera.CameraIntentHelperCallback
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.hideKeyboard
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.legacy.BitmapsHelper
import com.elnolor.totem.utils.legacy.DateTimeHelper
import java.io.File
import java.io.IOException
import java.util.Date
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.joda.time.DateTime
import org.joda.time.base.AbstractDateTime
import org.joda.time.base.BaseDateTime
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Acts as the listener for the join-date picker through onDateSet, and as the callback for the
 * picture dialog opened from the edit button, whose onClearPhoto is handled here.
 */
class ProfileEditActivity : TotemActivity(), EditProfileDialogInterface,
        CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Set just before each permission check so onRequestPermissionsResult knows which action to
     * retry once access is granted: true retries the gallery chooser, false retries the camera.
     */
    private var returnUserToLibraryAfterCheckingPermissions: Boolean = false
    private lateinit var currentUserPicture: SimpleDraweeView
    lateinit var progressImageBar: ProgressBar
    private lateinit var currentUserNameCard: MaterialCardView
    /**
     * One inline editor reused by the name, bio and email cards; each tap rewires its title,
     * buttons and listeners for that field before showing it.
     */
    lateinit var currentUserEditFieldPopUp: RelativeLayout
    private var wasBioEmptyOnStart = false
    private lateinit var currentUserName: TextView
    private lateinit var currentUserRoleCard: MaterialCardView
    private lateinit var currentUserRole: TextView
    private lateinit var currentUserBioCard: MaterialCardView
    private lateinit var currentUserBio: TextView
    private lateinit var currentUserJoinDate: TextView
    private lateinit var currentUserJoinDateCard: MaterialCardView
    private lateinit var currentUserSkillsCard: MaterialCardView
    private lateinit var currentUserSkills: TextView
    private lateinit var currentUserLanguageCard: MaterialCardView
    private lateinit var currentUserLanguages: TextView
    private lateinit var currentUserHobbiesCard: MaterialCardView
    private lateinit var currentUserHobbies: TextView
    private lateinit var currentUserEmailCard: MaterialCardView
    private lateinit var currentUserEmail: TextView
    private lateinit var mCameraIntentHelper: CameraIntentHelper

    /**
     * Assigned from DatabaseHelper in onResume and replaced by successful update responses, so it
     * must not be read before the first onResume; the click handlers read it only after the screen
     * is shown.
     */
    lateinit var currentUser: User
    private lateinit var toolBarViewHolder: ToolbarViewHolder
    /**
     * Made visible whenever the soft keyboard is opened through openSoftKeyboard; tapping it
     * closes the inline editor.
     */
    lateinit var overLay: View
    private lateinit var editUserPictureButton: MaterialCardView
    private lateinit var progressContainer: RelativeLayout
    private lateinit var progressTitle: TextView

    /**
     * Only binds views and attaches click handlers; user data is painted later by onResume,
     * because currentUser is not set until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_edit)

        overLay = findViewById(R.id.over_lay)
        toolBarViewHolder = ToolbarViewHolder(findViewById(R.id.toolbar))
        toolBarViewHolder.setBackButtonClickListener(View.OnClickListener { finish() })
        toolBarViewHolder.setTitleText("Edit your profile")

        progressContainer = findViewById(R.id.profile_progress_container)
        // An alpha of 10 out of 255 turns the toolbar colour into a faint tint behind the
        // completion banner.
        progressContainer.setBackgroundColor(ColorUtils.setAlphaComponent(ColorService.getColor(AppColor.TOOLBAR_BACKGROUND), 10))
        progressTitle = findViewById(R.id.profile_progress_title)
        currentUserPicture = findViewById(R.id.edit_profile_profile_picture)
        progressImageBar = findViewById(R.id.image_progress)
        currentUserName = findViewById(R.id.user_name)
        currentUserNameCard = findViewById(R.id.edit_profile_user_name_card)
        currentUserEditFieldPopUp = findViewById(R.id.edit_field_pop_up)
        // Fills the shared pop-up with name-specific handlers; the bio and email cards reuse the
        // same view ids, so whichever card was tapped last owns the Save and Cancel buttons.
        currentUserNameCard.clickAction {
            currentUserEditFieldPopUp.show()
            val editText = findViewById<KeyboardEditText>(R.id.edit_field_edit_text)
            val counter = findViewById<TextView>(R.id.text_counter)
            val cancelBtn = findViewById<TextView>(R.id.cancel_edit_btn)
            val editFieldTitle = findViewById<TextView>(R.id.edit_field_title)
            cancelBtn.clickAction(NamePopupCancelClick(this@ProfileEditActivity))
            val saveBtn = findViewById<TextView>(R.id.save_edit_btn)
            saveBtn.clickAction(NameSaveClick(this@ProfileEditActivity, editText))
            editFieldTitle.text = "Name"
            openSoftKeyboard(editText)
            // The watcher is attached before setText, so it also runs for the prefilled name and
            // the counter starts from its current length; setSelection then puts the cursor after
            // the last character.
            editText.listener = NameImeBackListener(this@ProfileEditActivity)
            editText.addTextChangedListener(NameTextWatcher(counter, this@ProfileEditActivity, saveBtn))
            editText.setText(currentUser.name)
            editText.setSelection(currentUser.name.length)

        }
        editUserPictureButton = findViewById(R.id.edit_image_button)
        editUserPictureButton.clickAction {
            // Passes a fresh user from the database and this activity as the callback, so choices
            // made in the dialog come back through this class's interface methods.
            val dialog = EditProfileDialog.newInstance("edit_image", DatabaseHelper.getCurrentUser(), this@ProfileEditActivity)
            dialog.show(supportFragmentManager, "edit_image")
        }
        currentUserRoleCard = findViewById(R.id.edit_profile_user_role_card)
        currentUserRoleCard.clickAction {
            val intent: Intent = Intent(this@ProfileEditActivity, JobRoleActivity::class.java)
            intent.putExtra("title", "Job role")
            // The job_role extra is only added when a position exists, so JobRoleActivity gets
            // just the title for a user with no role yet.
            if (currentUser.position != null)
                intent.putExtra("job_role", currentUser.position)
            // The result comes back as USER_UPDATED, which onActivityResult handles for any result
            // code by reloading the user from the database and repainting.
            this@ProfileEditActivity.startActivityForResult(intent, USER_UPDATED)
        }
        currentUserRole = findViewById(R.id.user_role)
        currentUserBioCard = findViewById(R.id.edit_profile_user_bio_card)
        currentUserBioCard.clickAction {
            currentUserEditFieldPopUp.show()
            // Same pop-up wiring as the name card, but with bio handlers and the title "Bio".
            val editText = findViewById<KeyboardEditText>(R.id.edit_field_edit_text)
            val counter = findViewById<TextView>(R.id.text_counter)
            val cancelBtn = findViewById<TextView>(R.id.cancel_edit_btn)
            val editFieldTitle = findViewById<TextView>(R.id.edit_field_title)
            cancelBtn.clickAction(BioPopupCancelClick(this@ProfileEditActivity))
            val saveBtn = findViewById<TextView>(R.id.save_edit_btn)
            saveBtn.clickAction(BioSaveClick(this@ProfileEditActivity, editText))
            editFieldTitle.text = "Bio"
            openSoftKeyboard(editText)
            editText.listener = BioImeBackListener(this@ProfileEditActivity)
            editText.addTextChangedListener(BioTextWatcher(counter, this@ProfileEditActivity, saveBtn))
            editText.setText(currentUser.biography)
            // Biography can be null, and setText accepts that; the cursor is only moved when there
            // is text whose length can be read.
            if (currentUser.biography != null) {
                editText.setSelection(currentUser.biography.length)
            }
        }
        currentUserBio = findViewById(R.id.user_bio)
        currentUserJoinDateCard = findViewById(R.id.edit_profile_user_join_date_card)
        currentUserJoinDateCard.clickAction {
            // The picker's upper bound is three months after now, and the null start leaves it
            // with no lower bound.
            val threeMonthsInTheFuture : BaseDateTime = DateTime().plusMonths(3)
            val calendarDatePickerDialogFragment = CalendarDatePickerDialogFragment()
                    .setOnDateSetListener(this@ProfileEditActivity)
                    .setDateRange(null, MonthAdapter.CalendarDay(threeMonthsInTheFuture.millis))
                    .setThemeCustom(R.style.MyCustomBetterPickerTheme)
            // An empty startedOnString means no join date is stored; otherwise Joda parses it and
            // the picker opens on that day.
            if (DatabaseHelper.getCurrentUser().startedOnString != "") {
                val userStartDate: AbstractDateTime = DateTime(DatabaseHelper.getCurrentUser().startedOnString)
                // Joda months run 1 to 12 but the picker counts from 0, hence the minus one: month
                // 3 is passed as 2.
                calendarDatePickerDialogFragment.setPreselectedDate(userStartDate.year, userStartDate.monthOfYear - 1, userStartDate.dayOfMonth)
            }
            calendarDatePickerDialogFragment.show(this.supportFragmentManager, FRAG_TAG_DATE_PICKER)
        }
        currentUserJoinDate = findViewById(R.id.user_join_date)
        currentUserSkillsCard = findViewById(R.id.edit_profile_user_skills_card)
        // Skills and hobbies both open AttributesActivity and differ only in the "title" extra.
        currentUserSkillsCard.clickAction {
            val intent: Intent = Intent(this@ProfileEditActivity, AttributesActivity::class.java)
            intent.putExtra("title", "Skills")
            intent.putExtra("isOwnProfile", true)
            this@ProfileEditActivity.startActivityForResult(intent, USER_UPDATED)
        }
        currentUserSkills = findViewById(R.id.user_skills)
        currentUserLanguageCard = findViewById(R.id.edit_profile_languages_card)
        currentUserLanguageCard.clickAction {
            val intent: Intent = Intent(this@ProfileEditActivity, LanguagesActivity::class.java)
            intent.putExtra("isOwnProfile", true)
            this@ProfileEditActivity.startActivityForResult(intent, USER_UPDATED)
        }
        currentUserLanguages = findViewById(R.id.user_languages)
        currentUserHobbiesCard = findViewById(R.id.edit_profile_hobbies_card)
        currentUserHobbiesCard.clickAction {
            val intent: Intent = Intent(this@ProfileEditActivity, AttributesActivity::class.java)
            intent.putExtra("title", "Hobbies")
            intent.putExtra("isOwnProfile", true)
            this@ProfileEditActivity.startActivityForResult(intent, USER_UPDATED)
        }
        currentUserHobbies = findViewById(R.id.user_hobbies)
        currentUserEmailCard = findViewById(R.id.edit_profile_email_card)
        // The character counter is hidden before the pop-up appears, and the same counter view is
        // handed to the email cancel handler.
        currentUserEmailCard.clickAction {
            val counter = findViewById<TextView>(R.id.text_counter)
            counter.hide()
            currentUserEditFieldPopUp.show()
            val editText = findViewById<KeyboardEditText>(R.id.edit_field_edit_text)
            val cancelBtn = findViewById<TextView>(R.id.cancel_edit_btn)
            val editFieldTitle = findViewById<TextView>(R.id.edit_field_title)
            cancelBtn.clickAction(EmailPopupCancelClick(this@ProfileEditActivity, counter))
            val saveBtn = findViewById<TextView>(R.id.save_edit_btn)
            saveBtn.clickAction(EmailSaveClick(this@ProfileEditActivity, editText))
            editFieldTitle.text = "Email"
            openSoftKeyboard(editText)
            editText.listener = EmailImeBackListener(this@ProfileEditActivity)
            editText.addTextChangedListener(EmailTextWatcher(counter, this@ProfileEditActivity, saveBtn))
            editText.setText(currentUser.email)
            // Email can be null; the cursor is placed at the end only when there is a value.
            if (currentUser.email != null) {
                editText.setSelection(currentUser.email.length)
            }
        }
        currentUserEmail = findViewById(R.id.user_email)
        // Must run before any photo flow, because onTakePhoto and the camera branch of
        // onActivityResult both read mCameraIntentHelper.
        setupCameraIntentHelper()
        // Taps on the overlay only act while the pop-up is open; they hide the keyboard, overlay
        // and pop-up without calling any save handler, so the typed text is not sent.
        overLay.clickAction {
            if (currentUserEditFieldPopUp.visibility == View.VISIBLE) {
                this@ProfileEditActivity.hideKeyboard()
                overLay.hide()
                currentUserEditFieldPopUp.hide()
            }
        }
    }

    /**
     * Reloading here on every resume means changes made in the role, skills, language or hobby
     * screens show up as soon as this screen returns.
     */
    override fun onResume() {
        super.onResume()
        currentUser = DatabaseHelper.getCurrentUser()
        wasBioEmptyOnStart = currentUser.biography == null
        setupUserDetails()
    }

    /**
     * Builds text such as "42/140", and when the length is over the limit it colours only the
     * digits before the slash red: for 142 and 140 the span covers "142", indexes 0 to 3.
     */
    fun calculateCharacterLimit(textLength: Int, textMaxLength: Int): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        spannable.append(textLength.toString())
        spannable.append("/")
        spannable.append(textMaxLength.toString())
        if (textLength > textMaxLength) {
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.bad_red)), 0,
                    spannable.indexOf("/"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Shows the overlay along with the keyboard, so a tap outside the pop-up can close it.
     */
    override fun openSoftKeyboard(editText: EditText) {
        super.openSoftKeyboard(editText)
        overLay.show()
    }

    /**
     * Repaints every card from currentUser and is called from onResume, onActivityResult and each
     * successful update callback. It ends by handling any one-shot entrance edit.
     */
    fun setupUserDetails() {
        currentUserPicture.setImageURI(currentUser.imageUrl)
        // The click listener is set again on each repaint so it always opens the viewer with the
        // current image URL, with the footer hidden.
        currentUserPicture.clickAction {
            val i = Intent(this@ProfileEditActivity, MultiImageActivity::class.java)
            i.putExtra("urlString", currentUser.imageUrl)
            i.putExtra("hideFooter", true)
            this@ProfileEditActivity.startActivity(i)
        }
        val gray = ContextCompat.getColor(this, R.color.gray)
        val color = if (TotemApplication.isTotemApp()) {
            ContextCompat.getColor(this, R.color.color_primary)
        } else {
            ContextCompat.getColor(this, R.color.color_primary)
        }
        // No URL, or one containing "default_profile", means no custom picture is set. The edit
        // button then gets the same width-5 accent stroke as the empty fields below.
        if (currentUser.imageUrl?.contains("default_profile") != false) {
            editUserPictureButton.setStrokeColor(color)
            editUserPictureButton.setStrokeWidth(5)
        } else {
            editUserPictureButton.setStrokeColor(ContextCompat.getColor(this, R.color.white))
            editUserPictureButton.setStrokeWidth(0)
        }
        // Name is read as a non-null string; only an empty one counts as missing.
        if (currentUser.name.isEmpty()) {
            currentUserName.text = "Add name"
            currentUserName.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
            currentUserNameCard.setStrokeColor(color)
            currentUserNameCard.setStrokeWidth(5)
        } else {
            currentUserName.text = currentUser.name
            currentUserName.setTextColor(ContextCompat.getColor(this, R.color.gray_super_dark))
            currentUserNameCard.setStrokeColor(gray)
            currentUserNameCard.setStrokeWidth(1)
        }
        // A null position and an empty position are both shown as missing.
        if (currentUser.position == null) {
            currentUserRole.text = "Add role"
            currentUserRole.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
            currentUserRoleCard.setStrokeColor(color)
            currentUserRoleCard.setStrokeWidth(5)
        } else {
            if (currentUser.position.isEmpty()) {
                currentUserRole.text = "Add role"
                currentUserRole.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
                currentUserRoleCard.setStrokeColor(color)
                currentUserRoleCard.setStrokeWidth(5)
            } else {
                currentUserRole.text = currentUser.position
                currentUserRole.setTextColor(ContextCompat.getColor(this, R.color.gray_super_dark))
                currentUserRoleCard.setStrokeColor(gray)
                currentUserRoleCard.setStrokeWidth(1)
            }
        }
        // Bio, like position, counts as missing when it is null or empty.
        if (currentUser.biography == null) {
            currentUserBio.text = "Add bio"
            currentUserBio.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
            currentUserBioCard.setStrokeColor(color)
            currentUserBioCard.setStrokeWidth(5)
        } else {
            if (currentUser.biography.isEmpty()) {
                currentUserBio.text = "Add bio"
                currentUserBio.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
                currentUserBioCard.setStrokeColor(color)
                currentUserBioCard.setStrokeWidth(5)
            } else {
                currentUserBio.text = currentUser.biography
                currentUserBio.setTextColor(ContextCompat.getColor(this, R.color.gray_super_dark))
                currentUserBioCard.setStrokeColor(gray)
                currentUserBioCard.setStrokeWidth(1)
            }
        }
        // Join date uses an empty string, not null, to mean missing, which matches the checks in
        // the picker handler and onDateSet.
        if (currentUser.startedOnString == "") {
            currentUserJoinDate.text = "Add date"
            currentUserJoinDate.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
            currentUserJoinDateCard.setStrokeColor(color)
            currentUserJoinDateCard.setStrokeWidth(5)
        } else {
            val date = currentUser.startedOnString
            // The pattern "d MMM yyyy" gives the day without a leading zero, the short month name
            // and a four-digit year.
            currentUserJoinDate.text = DateTimeHelper.getStringDate(DateTime(date), "d MMM yyyy")
            currentUserJoinDate.setTextColor(ContextCompat.getColor(this, R.color.gray_super_dark))
            currentUserJoinDateCard.setStrokeColor(gray)
            currentUserJoinDateCard.setStrokeWidth(1)
        }
        // Only null counts as missing here, so an empty email string is painted as a filled card
        // with blank text.
        if (currentUser.email == null) {
            currentUserEmail.text = "Add email"
            currentUserEmail.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
            currentUserEmailCard.setStrokeColor(color)
            currentUserEmailCard.setStrokeWidth(5)
        } else {
            currentUserEmail.text = currentUser.email
            currentUserEmail.setTextColor(ContextCompat.getColor(this, R.color.gray_super_dark))
            currentUserEmailCard.setStrokeColor(gray)
            currentUserEmailCard.setStrokeWidth(1)
        }
        if (currentUser.languages.isEmpty()) {
            currentUserLanguages.text = "Add languages"
            currentUserLanguages.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
            currentUserLanguageCard.setStrokeColor(color)
            currentUserLanguageCard.setStrokeWidth(5)
        } else {
            // Formats the list's toString: if the elements print as English and French, "[English,
            // French]" loses its brackets and each comma becomes a semicolon, giving "English;
            // French".
            currentUserLanguages.text = currentUser.languages.toString()
                    .replace("[", "")
                    .replace("]", "")
                    .replace(" ,", ";")
                    .replace(",", ";")
            currentUserLanguages.setTextColor(ContextCompat.getColor(this, R.color.gray_super_dark))
            currentUserLanguageCard.setStrokeColor(gray)
            currentUserLanguageCard.setStrokeWidth(1)
        }
        if (currentUser.hobbies.isEmpty()) {
            currentUserHobbies.text = "Add hobbies"
            currentUserHobbies.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
            currentUserHobbiesCard.setStrokeColor(color)
            currentUserHobbiesCard.setStrokeWidth(5)
        } else {
            // Same list formatting as languages.
            currentUserHobbies.text = currentUser.hobbies.toString()
                    .replace("[", "")
                    .replace("]", "")
                    .replace(" ,", ";")
                    .replace(",", ";")
            currentUserHobbies.setTextColor(ContextCompat.getColor(this, R.color.gray_super_dark))
            currentUserHobbiesCard.setStrokeColor(gray)
            currentUserHobbiesCard.setStrokeWidth(1)
        }
        if (currentUser.skills.isEmpty()) {
            currentUserSkills.text = "Add skills"
            currentUserSkills.setTextColor(ContextCompat.getColor(this, R.color.gray_empty))
            currentUserSkillsCard.setStrokeColor(color)
            currentUserSkillsCard.setStrokeWidth(5)
        } else {
            // Same list formatting as languages and hobbies.
            currentUserSkills.text = currentUser.skills.toString()
                    .replace("[", "")
                    .replace("]", "")
                    .replace(" ,", ";")
                    .replace(",", ";")
            currentUserSkills.setTextColor(ContextCompat.getColor(this, R.color.gray_super_dark))
            currentUserSkillsCard.setStrokeColor(gray)
            currentUserSkillsCard.setStrokeWidth(1)
        }
        //show progress tab only if user has not completed his profile
        val totalCompletion = currentUser.calculateProfileCompletion()
        // The banner is hidden at both 0 and 100; for example, 60 shows "60% complete".
        if (100 > totalCompletion && totalCompletion > 0) {
            val title = currentUser.calculateProfileCompletion().toString() + "% complete"
            progressTitle.text = title
            progressContainer.show()
        } else {
            progressContainer.hide()
        }
        // Runs after the cards are painted, so a simulated tap opens its editor over up-to-date
        // content.
        handleEntranceEdits()
    }

    /**
     * Simulates a card tap when the screen was opened with ENTRANCE_EDIT: "add_bio" opens the bio
     * editor and "add_date" opens the date picker. The extra is removed even for other values, so
     * later repaints on resume or after an update do not open the editor again.
     */
    private fun handleEntranceEdits() {
        if (this.intent.hasExtra(ENTRANCE_EDIT)) {
            when (this.intent.getStringExtra(ENTRANCE_EDIT)) {
                "add_bio" -> currentUserBioCard.callOnClick()
                "add_date" -> currentUserJoinDateCard.callOnClick()
            }
            this.intent.removeExtra(ENTRANCE_EDIT)
        }
    }

    /**
     * Maps the field type to the backend key ("biography" becomes "bio", "date" becomes
     * "started_on") and sends a one-field update; an unknown type sends an empty JSON object. On
     * success the returned user is logged against the old one, saved, made current and repainted;
     * on an error response the first error code may trigger an alert.
     */
    fun sendUpdatedUserProfile(parameterType: String, newValue: String) {
        val jsonObject = JsonObject()
        when (parameterType) {
            "name" -> {
                jsonObject.addProperty("name", newValue)
            }
            "biography" -> {
                jsonObject.addProperty("bio", newValue)
            }
            "date" -> {
                jsonObject.addProperty("started_on", newValue)
            }
            "email" -> {
                jsonObject.addProperty("email", newValue)
            }
        }
        val body = OldRestClient.getBodyFromJson(jsonObject)
        val mApiService = AppSingleton.getInstance().mOldAPIService
        val call = mApiService.updateUserProfile(body)
        call.enqueue(object : Callback<UserProfileResponse> {
            override fun onResponse(call: Call<UserProfileResponse>, response: Response<UserProfileResponse>) {
                if (response.isSuccessful) {
                    val userProfileResponse = response.body()
                    // A successful response with no body or no user changes nothing on screen.
                    userProfileResponse?.let {
                        val newUser = userProfileResponse.getUser()
                        newUser?.let {
                            // Must run before currentUser is replaced, because it compares the old
                            // value with the new one.
                            logProfileEdit(parameterType, currentUser, newUser)
                            newUser.save()
                            currentUser = newUser
                            setupUserDetails()
                        }
                    }
                } else {
                    Timber.e(response.errorBody().toString())
                    // Expects a JSON body with an "error" array and reads the first entry's
                    // "code". Any parse failure is swallowed by runCatching, so no alert is shown.
                    response.errorBody()?.let {
                        runCatching {
                            val error = JSONObject(it.string())
                            val errorArray = error.getJSONArray("error")
                            errorArray.getJSONObject(0).getInt("code")
                        }.onSuccess {
                            goToError(it)
                        }
                    }
                }
            }

            // A network failure is only logged, and the screen keeps its current values.
            override fun onFailure(call: Call<UserProfileResponse>, t: Throwable) {
                Timber.e(t)
            }
        })
    }

    /**
     * Only code 1, the name-taken error, is mapped to an alert; other codes are ignored.
     */
    private fun goToError(code: Int) {
        when (code) {
            THE_USER_EXISTS_ERROR_CODE -> showAlertDialog("This username already exists", "Please try again")
        }
    }

    /**
     * Records an analytics event for bio and date changes only. For bio: null to a value is "new",
     * a null result is "clear", and any other change is "edit". For date: empty to a value is
     * "new" and any other change is "edit". An unchanged value records nothing.
     */
    private fun logProfileEdit(parameterType: String, oldUser: User, newUser: User) {
        if (parameterType == "biography") {
            if (oldUser.biography == null && newUser.biography != null) {
                EventsHelper.profileUpdate("bioAdd", "new", "profile")
            } else if (newUser.biography == null) {
                EventsHelper.profileUpdate("bioAdd", "clear", "profile")
            } else if (newUser.biography != oldUser.biography) {
                EventsHelper.profileUpdate("bioAdd", "edit", "profile")
            }
        } else if (parameterType == "date") {
            if (oldUser.startedOnString == "" && newUser.startedOnString != "") {
                EventsHelper.profileUpdate("joinDateAdd", "new", "profile")
            } else if (oldUser.startedOnString != newUser.startedOnString) {
                EventsHelper.profileUpdate("joinDateAdd", "edit", "profile")
            }
        }
    }

    /**
     * Dispatches first on the result code, then on the request code. The USER_UPDATED and
     * USER_PROMPT checks at the end run for any result code, including cancelled ones.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                // Both crop screens return the final file path in "image_url"; a result without it
                // is ignored.
                CROP_FROM_GALLERY, CROP_FROM_CAMERA -> {
                    intent?.let {
                        it.getStringExtra("image_url")?.let { imageUrl ->
                            manageNewProfileImage(imageUrl)
                        }
                    }
                }
                // image picked from the gallery chooser
                7458 -> {
                    intent?.let {
                        val imageCaptureIntent = Intent(this@ProfileEditActivity, ImageCaptureActivity::class.java)
                        val returnUri = it.data
                        // The rotation read from the source URI is passed to shrinkBitmap together
                        // with 2048, and the result is written to temporary storage for the crop
                        // screen.
                        val rotationRequired: Int = BitmapsHelper.getOrientation(returnUri)
                        val savedImageFilePath: String = try {
                            val fullBitmap: Bitmap? = MediaStore.Images.Media
                                    .getBitmap(contentResolver, returnUri)
                            fullBitmap?.let { image ->
                                BitmapsHelper.saveToTemporaryStorage(BitmapHelper
                                        .shrinkBitmap(image, 2048, rotationRequired))
                            } ?: ""
                        } catch (error: IOException) {
                            Timber.e(error, "Error while preparing an image from the Gallery to be cropped")
                            ""
                        }
                        // Falls back to the raw content URI when the bitmap could not be read or
                        // saved, which is signalled by an empty path.
                        imageCaptureIntent.putExtra("image_string",
                                if (savedImageFilePath == "") returnUri.toString() else savedImageFilePath)
                        startActivityForResult(imageCaptureIntent, CROP_FROM_GALLERY)
                    }
                }
                // Camera results are passed back to the helper, which then calls the callbacks set
                // up in setupCameraIntentHelper.
                mCameraIntentHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE -> mCameraIntentHelper.onActivityResult(requestCode, resultCode, intent)
            }
            // Cancelling the gallery crop reopens the gallery chooser instead of returning to this
            // screen.
            RESULT_CANCELED -> if (requestCode == CROP_FROM_GALLERY) {
                onChoosePhotoFromLibrary()
            }
        }
        if (requestCode == USER_UPDATED) {
            currentUser = DatabaseHelper.getCurrentUser()
            setupUserDetails()
        }
        if (requestCode == USER_PROMPT) {
            // Uses the parceled user when the result carries one; otherwise the current user is
            // kept and only the cards are repainted.
            intent?.getParcelableExtra<User>("user")?.let {
                currentUser = it
            }
            setupUserDetails()
        }
    }

    /**
     * Shows the picture spinner before the upload; the later steps hide it on failure.
     */
    private fun manageNewProfileImage(croppedImagePath: String) {
        progressImageBar.show()
        progressImageBar.animate()
        sendUserImageDataToBackEnd(croppedImagePath)
    }

    /**
     * Starts a three-step upload. It asks the backend for a presigned post, uploads the file to
     * the returned URL in sendToAWS, and later refetches the profile. Without a connection it only
     * hides the spinner.
     */
    private fun sendUserImageDataToBackEnd(croppedImagePath: String) {
        if (checkConnection()) {
            val file = File(croppedImagePath)
            // The file body is built once and carried through the callback into sendToAWS.
            val fileBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            // Shows the local file as a preview straight away, before the server confirms the
            // upload.
            currentUserPicture.setImageURI(Uri.fromFile(File(croppedImagePath)))
            currentUserPicture.refreshDrawableState()
            val jsonObject = JsonObject()
            // The filename is built from the stored user's first name followed by
            // "profile_picture.jpg".
            jsonObject.addProperty("filename", DatabaseHelper.getCurrentUser().firstName + "profile_picture.jpg")
            jsonObject.addProperty("aspect_ratio", 1.33)
            jsonObject.addProperty("context", "profile")
            val body = OldRestClient.getBodyFromJson(jsonObject)
            val mApiService = AppSingleton.getInstance().mOldAPIService
            val call: Call<ProfileImageResponse> = mApiService.sendUserProfileToAWS(body)
            call.enqueue(object : Callback<ProfileImageResponse> {
                override fun onResponse(call: Call<ProfileImageResponse>, response: Response<ProfileImageResponse>) {
                    if (response.isSuccessful) {
                        val profileImageResponse: ProfileImageResponse? = response.body()
                        profileImageResponse?.let {
                            val profileImagePresignedPost: ProfileImagePresignedPost? = it.getPresignedPost()
                            profileImagePresignedPost?.let {
                                // The upload only starts when both the response body and its
                                // presigned post are present.
                                sendToAWS(it.getUrl(), it.getField(), fileBody)
                            }
                        }
                        Timber.d("Presigned posts received for user profile image")
                    } else {
                        Timber.e("Presigned posts not received for user profile image")
                        OldRestClient.getErrorBody(response)
                        progressImageBar.hide()
                        showGenericServerError()
                    }
                }

                override fun onFailure(call: Call<ProfileImageResponse>, error: Throwable) {
                    Timber.e(error, "onFailure")
                    progressImageBar.hide()
                    showGenericServerError()
                }
            })
        } else {
            progressImageBar.hide()
        }
    }

    /**
     * Posts the file with the presigned fields. After a successful upload it waits 3000 ms and
     * then fetches the profile by team and user id, and UserImageCallback handles that result.
     * Handler() binds to the calling thread's looper, which for Retrofit's Android callbacks is
     * the main thread.
     */
    fun sendToAWS(url: String, awsAccess: AWSAccess, file: RequestBody) {
        val call: Call<ResponseBody> = buildAwsRequest(url, awsAccess, file)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    Timber.d("Received response from AWS")
                    val mHandler = Handler()
                    mHandler.postDelayed({
                        AppSingleton.getInstance().mOldAPIService.getUserProfile(TotemSharedPreferences.getPrefs().teamId,
                                currentUser.userId)
                                .enqueue(UserImageCallback(this@ProfileEditActivity))
                    }, 3000)
                } else {
                    progressImageBar.hide()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
                Timber.e(error, "onFailure")
                progressImageBar.hide()
            }
        })
    }

    /**
     * Wraps each presigned credential as a text/plain part; the order of the arguments to
     * sendToAws must match that method's parameters.
     */
    private fun buildAwsRequest(url: String, awsAccess: AWSAccess, file: RequestBody): Call<ResponseBody> {
        val awsAccessKeyId = awsAccess.awsAccessKeyId
                .toRequestBody("text/plain".toMediaTypeOrNull())
        val securityToken = awsAccess.xAmzSecurityToken
                .toRequestBody("text/plain".toMediaTypeOrNull())
        val policy = awsAccess.policy
                .toRequestBody("text/plain".toMediaTypeOrNull())
        val signature = awsAccess.signature
                .toRequestBody("text/plain".toMediaTypeOrNull())
        val key = awsAccess.awsKey
                .toRequestBody("text/plain".toMediaTypeOrNull())
        return AppSingleton.getInstance().mAWSService.sendToAws(url,
                awsAccessKeyId, securityToken, policy, signature, key, file)
    }

    /**
     * Sets the retry flag before the permission check, so if a permission prompt appears,
     * onRequestPermissionsResult calls this again after a grant. The chooser result comes back
     * with the gallery request code handled in onActivityResult.
     */
    private fun onChoosePhotoFromLibrary() {
        returnUserToLibraryAfterCheckingPermissions = true
        if (checkOrRequestMediaPermissions(this, this, false)) {
            val photoPickerIntent = Intent()
            photoPickerIntent.type = "image/*"
            photoPickerIntent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Image"), 7458)
        }
    }

    /**
     * Mirrors the gallery path with the flag set to false and true as the last permission
     * argument; the camera result returns through the helper's request code.
     */
    private fun onTakePhoto() {
        returnUserToLibraryAfterCheckingPermissions = false
        if (checkOrRequestMediaPermissions(this, this, true)) {
            mCameraIntentHelper.startCameraIntent(mCameraIntentHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }

    /**
     * Clears the picture by sending an empty image_url. On success it saves and repaints the
     * returned user and records a "clear" event. A network failure shows a toast and repaints the
     * unchanged user, while an unsuccessful response or no connection does nothing.
     */
    override fun onClearPhoto() {
        if (checkConnection()) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("image_url", "")
            val body = OldRestClient.getBodyFromJson(jsonObject)
            val mApiService = AppSingleton.getInstance().mOldAPIService
            val call: Call<UserProfileResponse> = mApiService.updateUserProfile(body)
            call.enqueue(object : Callback<UserProfileResponse> {
                override fun onResponse(call: Call<UserProfileResponse>, response: Response<UserProfileResponse>) {
                    if (response.isSuccessful) {
                        val userProfileResponse = response.body()
                        userProfileResponse?.let {
                            it.getUser()?.let { user ->
                                user.save()
                                currentUser = user
                                setupUserDetails()
                                EventsHelper.profileUpdate("profilePictureAdd", "clear", "profile")
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<UserProfileResponse>, error: Throwable) {
                    this@ProfileEditActivity.showToast("Oops! something went wrong")
                    setupUserDetails()
                }
            })
        }
    }

    /**
     * A simple dialog whose single neutral OK button dismisses it.
     */
    fun showAlertDialog(title: String, msg: String) {
        val mAlertDialog: AlertDialog = AlertDialog.Builder(this).create()
        mAlertDialog.setTitle(title)
        mAlertDialog.setMessage(msg)
        mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK"
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        mAlertDialog.show()
    }

    /**
     * Required by EditProfileDialogInterface; this screen does nothing with it.
     */
    override fun onConfirm(action: String, newText: String) {}

    /**
     * The picker reports months from 0, so one is added before building the Joda date, which keeps
     * the current time of day. An update is sent when no date is stored, or when the selected
     * DateTime is not equal to the parsed stored one.
     */
    override fun onDateSet(dialog: CalendarDatePickerDialogFragment, year: Int,
                           monthOfYear: Int, dayOfMonth: Int) {
        val selectedStartDate = DateTime()
                .withDate(year, monthOfYear + 1, dayOfMonth)
        if (currentUser.startedOnString != "") {
            val previousStartDate = DateTime(currentUser.startedOnString)
            if (!selectedStartDate.isEqual(previousStartDate)) {
                val newDate = DateTimeHelper.getStringDateWithBackEndFormat(selectedStartDate)
                sendUpdatedUserProfile("date", newDate)
            }
        } else {
            val newDate = DateTimeHelper.getStringDateWithBackEndFormat(selectedStartDate)
            sendUpdatedUserProfile("date", newDate)
        }
    }

    /**
     * Request codes tell results apart in onActivityResult, and ENTRANCE_EDIT is the intent extra
     * key read by handleEntranceEdits.
     */
    companion object {
        private const val FRAG_TAG_DATE_PICKER = "fragment_date_picker_name"
        /**
         * The server error code that goToError turns into the "username already exists" alert.
         */
        private const val THE_USER_EXISTS_ERROR_CODE = 1

        const val CROP_FROM_CAMERA = 1048
        const val CROP_FROM_GALLERY = 1047
        const val USER_PROMPT = 619
        const val PICK_PHOTO_ACTIVITY_REQUEST_CODE = 1046
        const val ENTRANCE_EDIT = "entrance_edit"
        const val USER_UPDATED = 666
    }

    /**
     * Wires the camera helper's callbacks. onPhotoUriFound shrinks the photo with 1024, where the
     * gallery path uses 2048, saves it and opens the crop screen with CROP_FROM_CAMERA, or shows a
     * toast if saving failed. Most other callbacks only log, and the two failure callbacks also
     * show a toast.
     */
    private fun setupCameraIntentHelper() {
        mCameraIntentHelper = CameraIntentHelper(this, object : CameraIntentHelperCallback {
            override fun onPhotoUriFound(photoUri: Uri, rotationRequired: Int) {
                val savedImageFilePath: String? = try {
                    val fullBitmap = MediaStore.Images.Media.getBitmap(this@ProfileEditActivity.contentResolver, photoUri)
                    fullBitmap?.let {
                        BitmapsHelper.saveToTemporaryStorage(BitmapHelper
                                .shrinkBitmap(it, 1024, rotationRequired))
                    }
                } catch (error: IOException) {
                    error.printStackTrace()
                    null
                }
                if (savedImageFilePath != null) {
                    val intent = Intent(this@ProfileEditActivity.baseContext, ImageCaptureActivity::class.java)
                    intent.putExtra("camera_photo_string", savedImageFilePath)
                    startActivityForResult(intent, CROP_FROM_CAMERA)
                } else {
                    this@ProfileEditActivity.showToast("Error! Try again please!")
                }
            }

            // Uploads the returned URI string as the file path directly, without the crop screen
            // and without showing the spinner first.
            override fun imageFound(imageReturnedIntent: Uri?) {
                imageReturnedIntent?.let {
                    val fullPath = imageReturnedIntent.toString()
                    this@ProfileEditActivity.sendUserImageDataToBackEnd(fullPath)
                }
            }

            override fun deletePhotoWithUri(photoUri: Uri) {
                Timber.d("Image uploaded correctly")
            }

            override fun onSdCardNotMounted() {
                Timber.d("SDCardNotMounted")
            }

            override fun onCanceled() {
                Timber.d("ImageCancelled")
            }

            override fun onCouldNotTakePhoto() {
                Timber.d("Could take photo")
                this@ProfileEditActivity.showToast(TotemApplication.appContext
                        .getString(R.string.picture_was_not_taken))
            }

            override fun onUriNotFound() {
                Timber.d("Photouri not found")
            }

            override fun logException(e: Exception) {
                Timber.d("Exception in CameraIntentHelper")
                this@ProfileEditActivity.showToast(TotemApplication.appContext
                        .getString(R.string.picture_was_not_taken))
            }

            override fun onVideoUriFound(dateCameraIntentStarted: Date, videoUri: Uri, rotationRequired: Int, requestCode: Int) {
            }
        })
    }

    /**
     * Only the first grant result decides. A grant retries the gallery or the camera according to
     * returnUserToLibraryAfterCheckingPermissions, and a denial or an empty cancelled result shows
     * a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (returnUserToLibraryAfterCheckingPermissions) {
                onChoosePhotoFromLibrary()
            } else {
                onTakePhoto()
            }
        } else {
            showToast("Unable to access your camera, check your permissions")
        }
    }
}
