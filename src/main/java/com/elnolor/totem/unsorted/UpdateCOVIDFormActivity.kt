/*
 * Lets the user review and edit a COVID status form (symptom state, risk factor, working location
 * and, when a preference enables them, seven optional yes/no questions) and submits only the
 * changed answers when leaving the screen. The previous status arrives as a parcelable extra and
 * is kept as oldStatus, and a working copy, newStatus, starts from it. Spinner listeners and card
 * clicks record each answer in a nullable String field and repaint the cards so that one answer
 * per question is drawn as selected. On back, those fields are folded into newStatus and compared
 * case-insensitively with oldStatus. Any differing fields are sent as one JSON object through the
 * old API service, and the activity finishes once the call returns or fails.
 */
package com.elnolor.totem.unsorted

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonObject
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.api.response.COVIDStatus
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity holding the whole form state. The optional-question view fields are lateinit and bound
 * only by setupOptionalQuestions, so every method that touches them (setupExistingData, the
 * selectAnswerFor methods, the optional part of onBackPressed) must only run when
 * isCOVIDOptionalQuestionsEnabled is true.
 */
class UpdateCOVIDFormActivity : TotemActivity() {
    /**
     * Symptom and location spinners. Each has a disabled "Select" entry at position 0 that the
     * listeners ignore.
     */
    private lateinit var mSymptomsSpinner: Spinner
    private lateinit var mLocationSpinner: Spinner
    /**
     * Risk factor cards come as card/image/text triples for yes, no and discrete. The text's
     * displayed string is also the value stored and sent as the answer.
     */
    private lateinit var mYesCard: MaterialCardView
    private lateinit var mYesImage: ImageView
    private lateinit var mYesText: TextView
    private lateinit var mNoCard: MaterialCardView
    private lateinit var mNoImage: ImageView
    private lateinit var mNoText: TextView
    private lateinit var mDiscreteCard: MaterialCardView
    private lateinit var mDiscreteImage: ImageView
    private lateinit var mDiscreteText: TextView
    /**
     * Card/image/text triples for the optional yes/no questions, bound only when the optional
     * questions are enabled.
     */
    private lateinit var mSymptom7DaysYesCard: MaterialCardView
    private lateinit var mSymptom7DaysYesImage: ImageView
    private lateinit var mSymptom7DaysYesText: TextView
    private lateinit var mSymptom7DaysNoCard: MaterialCardView
    private lateinit var mSymptom7DaysNoImage: ImageView
    private lateinit var mSymptom7DaysNoText: TextView
    private lateinit var mDetailsSymptomsYesCard: MaterialCardView
    private lateinit var mDetailsSymptomsYesImage: ImageView
    private lateinit var mDetailsSymptomsYesText: TextView
    private lateinit var mDetailsSymptomsNoCard: MaterialCardView
    private lateinit var mDetailsSymptomsNoImage: ImageView
    private lateinit var mDetailsSymptomsNoText: TextView
    private lateinit var mTemperatureYesCard: MaterialCardView
    private lateinit var mTemperatureYesImage: ImageView
    private lateinit var mTemperatureYesText: TextView
    private lateinit var mTemperatureNoCard: MaterialCardView
    private lateinit var mTemperatureNoImage: ImageView
    private lateinit var mTemperatureNoText: TextView
    private lateinit var mShortnessOfBreathYesCard: MaterialCardView
    private lateinit var mShortnessOfBreathYesImage: ImageView
    private lateinit var mShortnessOfBreathYesText: TextView
    private lateinit var mShortnessOfBreathNoCard: MaterialCardView
    private lateinit var mShortnessOfBreathNoImage: ImageView
    private lateinit var mShortnessOfBreathNoText: TextView
    private lateinit var mNewCoughYesCard: MaterialCardView
    private lateinit var mNewCoughYesImage: ImageView
    private lateinit var mNewCoughYesText: TextView
    private lateinit var mNewCoughNoCard: MaterialCardView
    private lateinit var mNewCoughNoImage: ImageView
    private lateinit var mNewCoughNoText: TextView
    private lateinit var mHouseholdYesCard: MaterialCardView
    private lateinit var mHouseholdYesImage: ImageView
    private lateinit var mHouseholdYesText: TextView
    private lateinit var mHouseholdNoCard: MaterialCardView
    private lateinit var mHouseholdNoImage: ImageView
    private lateinit var mHouseholdNoText: TextView
    private lateinit var mCloseContactYesCard: MaterialCardView
    private lateinit var mCloseContactYesImage: ImageView
    private lateinit var mCloseContactYesText: TextView
    private lateinit var mCloseContactNoCard: MaterialCardView
    private lateinit var mCloseContactNoImage: ImageView
    private lateinit var mCloseContactNoText: TextView
    /**
     * Wraps all optional questions so they can be shown or hidden together.
     */
    private lateinit var mOptionalQuestionsLayout: RelativeLayout

    /**
     * Answers chosen during this visit. Each stays null until a spinner selection or card click
     * sets it, including the ones replayed by setupExistingData. In updateNewStatus a null answer
     * means "keep the old value", so an untouched question never counts as a change.
     */
    private var symptomState: String? = null
    private var currentRiskFactor: String? = null
    private var workingLocation: String? = null
    private var symptoms7Days: String? = null
    private var detailedSymptoms: String? = null
    private var temperature: String? = null
    private var shortnessOfBreath: String? = null
    private var newCough: String? = null
    private var houseHold: String? = null
    private var closeContact: String? = null

    /**
     * Entries for the location spinner: a "Select" placeholder, "Working from home", then the
     * offices from the intent, or a single "Office" entry when none are passed. The location
     * adapter reads this list, so it must be complete before that adapter is created.
     */
    var locations = ArrayList<String>()
    /**
     * Working copy built in onCreate from oldStatus. updateNewStatus overwrites it field by field
     * before it is compared with oldStatus.
     */
    private lateinit var newStatus: COVIDStatus
    /**
     * Status as it was when the screen opened. After onCreate it is never null: it falls back to
     * an all-null status when no "status" extra is given.
     */
    private var oldStatus: COVIDStatus? = null

    /**
     * Symptom choices in spinner order, with the placeholder at index 0. setupExistingData finds a
     * saved symptom here by exact string match, so these texts must match the values a status
     * carries.
     */
    val symptoms = arrayOf(
        "Select",
        "I’m well",
        "I’m well (self-isolating)",
        "I’m unwell (no COVID Symptoms)",
        "I’m unwell (COVID Symptoms)"
    )

    /**
     * Order matters here. Views are bound first, then the optional questions are set up, the
     * locations are built, saved data is replayed, newStatus is derived, and only then are the
     * adapters and listeners attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_covidform)

        mSymptomsSpinner = findViewById(R.id.symptoms_spinner)
        mLocationSpinner = findViewById(R.id.location_spinner)

        mYesCard = findViewById(R.id.riskfactor_yes_card)
        mYesImage = findViewById(R.id.riskfactor_yes_image)
        mYesText = findViewById(R.id.riskfactor_yes_text)
        // Cards start flat. Selection is shown by the background, stroke and icon changes in
        // selectRiskFactor.
        mYesCard.elevation = 0f

        mNoCard = findViewById(R.id.riskfactor_no_card)
        mNoImage = findViewById(R.id.riskfactor_no_image)
        mNoText = findViewById(R.id.riskfactor_no_text)
        mNoCard.elevation = 0f

        mDiscreteCard = findViewById(R.id.riskfactor_discrete_card)
        mDiscreteImage = findViewById(R.id.riskfactor_discrete_image)
        mDiscreteText = findViewById(R.id.riskfactor_discrete_text)
        mDiscreteCard.elevation = 0f

        // Container for the optional questions.
        mOptionalQuestionsLayout = findViewById(R.id.optional_questions_container)
        // This preference decides whether the optional questions exist at all for this visit. It
        // is read again in onCreate, setupExistingData, onBackPressed and compareChanges, and
        // those reads must agree for the lateinit views and the change detection to line up.
        if (TotemSharedPreferences.getPrefs().isCOVIDOptionalQuestionsEnabled) {
            mOptionalQuestionsLayout.show()
            setupOptionalQuestions()
        } else {
            mOptionalQuestionsLayout.hide()
        }

        // The toolbar back button calls onBackPressed, so it submits changes exactly as the system
        // back action does.
        ToolbarViewHolder(findViewById(R.id.toolbar)).apply {
            setBackButtonClickListener {
                onBackPressed()
            }

            setTitleText("Your status")
        }

        // Offices come from the "offices" extra. A missing extra gives null, and the loop below
        // then adds nothing.
        val locationArrayList = intent.extras?.getStringArrayList("offices")
        locations.add(0, "Select")
        locations.add(1, "Working from home")
        locationArrayList?.forEach {
            locations.add(it)
        }

        // A size of 2 means only the two fixed entries exist. Example: extras ["North", "South"]
        // give [Select, Working from home, North, South], while missing or empty extras give
        // [Select, Working from home, Office].
        if (locations.size == 2) {
            locations.add(2, "Office")
        }

        // setupExistingData runs before the adapters are attached further down. Its spinner
        // selections are posted so they run after onCreate has set the adapters. Its card
        // selections run at once and set currentRiskFactor and the optional answers to the saved
        // values.
        intent.extras?.getParcelable<COVIDStatus?>("status")?.let {
            oldStatus = it
            setupExistingData(it)
        } ?: run {
            // With an all-null old status, any answer the user gives counts as a change, because a
            // null old value never equals a non-null new one.
            oldStatus = COVIDStatus(null, null, null, null, null, null, null, null, null, null)
        }

        // With optional questions enabled, the copy carries every saved answer. Otherwise only the
        // three core fields are copied, and the optional fields stay null, which compareChanges
        // then ignores.
        newStatus = if (TotemSharedPreferences.getPrefs().isCOVIDOptionalQuestionsEnabled) {
            COVIDStatus(
                oldStatus?.symptoms,
                oldStatus?.riskFactors,
                oldStatus?.location,
                oldStatus?.sevenDays,
                oldStatus?.detailedSymptoms,
                oldStatus?.temperature,
                oldStatus?.shortnessOfBreath,
                oldStatus?.newCough,
                oldStatus?.household,
                oldStatus?.closeContact
            )
        } else {
            COVIDStatus(
                oldStatus?.symptoms,
                oldStatus?.riskFactors,
                oldStatus?.location,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
        }

        // The first entry is a placeholder: shown greyed out and not selectable
        val symptomsAdapter = object : ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, symptoms) {
            // Greys the placeholder row in the dropdown and draws the real choices in black. Both
            // colors are set on every call because the row view may be reused from another
            // position.
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val dropDownView = super.getDropDownView(position, convertView, parent)
                val textView = dropDownView as TextView
                if (position == 0) {
                    textView.setTextColor(Color.GRAY)
                } else {
                    textView.setTextColor(Color.BLACK)
                }
                return dropDownView
            }

            // Disabling position 0 keeps the placeholder from being picked in the dropdown.
            override fun isEnabled(position: Int): Boolean {
                return position != 0
            }
        }
        // Dropdown rows use the platform dropdown layout, while the closed spinner uses
        // simple_spinner_item.
        symptomsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSymptomsSpinner.adapter = symptomsAdapter

        mSymptomsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Position 0 is skipped, so the initial placeholder selection leaves symptomState
            // null. Selections posted by setupExistingData also arrive here and set symptomState
            // to the saved text, which then compares equal to the old value.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    symptomState = parent?.getItemAtPosition(position).toString()
                }
            }

            // Nothing is cleared here, so the last recorded symptomState is kept.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Same placeholder handling as the symptoms adapter, backed by the locations list built
        // above.
        val locationsAdapter = object : ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, locations) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val dropDownView = super.getDropDownView(position, convertView, parent)
                val textView = dropDownView as TextView
                if (position == 0) {
                    textView.setTextColor(Color.GRAY)
                } else {
                    textView.setTextColor(Color.BLACK)
                }
                return dropDownView
            }

            override fun isEnabled(position: Int): Boolean {
                return position != 0
            }
        }
        locationsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mLocationSpinner.adapter = locationsAdapter

        // Listener attached after setupExistingData posted its selection. The posted runnable runs
        // later, so this listener still receives the replayed location.
        mLocationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Same rule as the symptoms spinner: the placeholder is ignored, and any real
                // choice is stored as its displayed text in workingLocation.
                if (position > 0) {
                    workingLocation = parent?.getItemAtPosition(position).toString()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Each card passes its own label text. selectRiskFactor matches that text back to a card
        // and stores it as the answer.
        mYesCard.clickAction {
            selectRiskFactor(mYesText.text.toString())
        }

        mNoCard.clickAction {
            selectRiskFactor(mNoText.text.toString())
        }

        mDiscreteCard.clickAction {
            selectRiskFactor(mDiscreteText.text.toString())
        }

        // Reports entry to the screen once per onCreate.
        EventsHelper.enteredInfoCenter()
    }

    /**
     * Binds the optional question views and their click handlers. It must run before any
     * selectAnswerFor call, because those methods read these lateinit fields. onCreate calls it
     * only when the preference is on.
     */
    private fun setupOptionalQuestions() {
        mSymptom7DaysYesCard = findViewById(R.id.seven_days_yes_card)
        mSymptom7DaysYesImage = findViewById(R.id.seven_days_yes_image)
        mSymptom7DaysYesText = findViewById(R.id.seven_days_yes_text)
        mSymptom7DaysYesCard.elevation = 0f

        mSymptom7DaysNoCard = findViewById(R.id.seven_days_no_card)
        mSymptom7DaysNoImage = findViewById(R.id.seven_days_no_image)
        mSymptom7DaysNoText = findViewById(R.id.seven_days_no_text)
        mSymptom7DaysNoCard.elevation = 0f

        // Every optional question uses the same pattern: the clicked card's label text is passed
        // on as the answer.
        mSymptom7DaysYesCard.clickAction {
            selectAnswerFor7DaysQuestion(mSymptom7DaysYesText.text.toString())
        }

        mSymptom7DaysNoCard.clickAction {
            selectAnswerFor7DaysQuestion(mSymptom7DaysNoText.text.toString())
        }

        // Detailed-symptoms pair, wired the same way as the seven-days pair above.
        mDetailsSymptomsYesCard = findViewById(R.id.detail_symptoms_yes_card)
        mDetailsSymptomsYesImage = findViewById(R.id.detail_symptoms_yes_image)
        mDetailsSymptomsYesText = findViewById(R.id.detail_symptoms_yes_text)
        mDetailsSymptomsYesCard.elevation = 0f

        mDetailsSymptomsNoCard = findViewById(R.id.detail_symptoms_no_card)
        mDetailsSymptomsNoImage = findViewById(R.id.detail_symptoms_no_image)
        mDetailsSymptomsNoText = findViewById(R.id.detail_symptoms_no_text)
        mDetailsSymptomsNoCard.elevation = 0f

        mDetailsSymptomsYesCard.clickAction {
            selectAnswerForDetailSymptomQuestion(mDetailsSymptomsYesText.text.toString())
        }

        mDetailsSymptomsNoCard.clickAction {
            selectAnswerForDetailSymptomQuestion(mDetailsSymptomsNoText.text.toString())
        }

        // Temperature pair. Its answer is later sent under the "temperature" key.
        mTemperatureYesCard = findViewById(R.id.temperature_yes_card)
        mTemperatureYesImage = findViewById(R.id.temperature_yes_image)
        mTemperatureYesText = findViewById(R.id.temperature_yes_text)
        mTemperatureYesCard.elevation = 0f

        mTemperatureNoCard = findViewById(R.id.temperature_no_card)
        mTemperatureNoImage = findViewById(R.id.temperature_no_image)
        mTemperatureNoText = findViewById(R.id.temperature_no_text)
        mTemperatureNoCard.elevation = 0f

        mTemperatureYesCard.clickAction {
            selectAnswerForTemperatureQuestion(mTemperatureYesText.text.toString())
        }

        mTemperatureNoCard.clickAction {
            selectAnswerForTemperatureQuestion(mTemperatureNoText.text.toString())
        }

        // Shortness-of-breath pair.
        mShortnessOfBreathYesCard = findViewById(R.id.shortness_breath_yes_card)
        mShortnessOfBreathYesImage = findViewById(R.id.shortness_breath_yes_image)
        mShortnessOfBreathYesText = findViewById(R.id.shortness_breath_yes_text)
        mShortnessOfBreathYesCard.elevation = 0f

        mShortnessOfBreathNoCard = findViewById(R.id.shortness_breath_no_card)
        mShortnessOfBreathNoImage = findViewById(R.id.shortness_breath_no_image)
        mShortnessOfBreathNoText = findViewById(R.id.shortness_breath_no_text)
        mShortnessOfBreathNoCard.elevation = 0f

        mShortnessOfBreathYesCard.clickAction {
            selectAnswerForShortnessOfBreathQuestion(mShortnessOfBreathYesText.text.toString())
        }

        mShortnessOfBreathNoCard.clickAction {
            selectAnswerForShortnessOfBreathQuestion(mShortnessOfBreathNoText.text.toString())
        }

        // New-cough pair.
        mNewCoughYesCard = findViewById(R.id.new_cough_yes_card)
        mNewCoughYesImage = findViewById(R.id.new_cough_yes_image)
        mNewCoughYesText = findViewById(R.id.new_cough_yes_text)
        mNewCoughYesCard.elevation = 0f

        mNewCoughNoCard = findViewById(R.id.new_cough_no_card)
        mNewCoughNoImage = findViewById(R.id.new_cough_no_image)
        mNewCoughNoText = findViewById(R.id.new_cough_no_text)
        mNewCoughNoCard.elevation = 0f

        mNewCoughYesCard.clickAction {
            selectAnswerForNewCoughQuestion(mNewCoughYesText.text.toString())
        }

        mNewCoughNoCard.clickAction {
            selectAnswerForNewCoughQuestion(mNewCoughNoText.text.toString())
        }

        // Household pair. Its answer is stored in houseHold and sent under "household".
        mHouseholdYesCard = findViewById(R.id.household_yes_card)
        mHouseholdYesImage = findViewById(R.id.household_yes_image)
        mHouseholdYesText = findViewById(R.id.household_yes_text)
        mHouseholdYesCard.elevation = 0f

        mHouseholdNoCard = findViewById(R.id.household_no_card)
        mHouseholdNoImage = findViewById(R.id.household_no_image)
        mHouseholdNoText = findViewById(R.id.household_no_text)
        mHouseholdNoCard.elevation = 0f

        mHouseholdYesCard.clickAction {
            selectAnswerForHouseHoldQuestion(mHouseholdYesText.text.toString())
        }

        mHouseholdNoCard.clickAction {
            selectAnswerForHouseHoldQuestion(mHouseholdNoText.text.toString())
        }

        // Close-contact pair, the last optional question.
        mCloseContactYesCard = findViewById(R.id.close_contact_yes_card)
        mCloseContactYesImage = findViewById(R.id.close_contact_yes_image)
        mCloseContactYesText = findViewById(R.id.close_contact_yes_text)
        mCloseContactYesCard.elevation = 0f

        mCloseContactNoCard = findViewById(R.id.close_contact_no_card)
        mCloseContactNoImage = findViewById(R.id.close_contact_no_image)
        mCloseContactNoText = findViewById(R.id.close_contact_no_text)
        mCloseContactNoCard.elevation = 0f

        mCloseContactYesCard.clickAction {
            selectAnswerForCloseContactQuestion(mCloseContactYesText.text.toString())
        }

        mCloseContactNoCard.clickAction {
            selectAnswerForCloseContactQuestion(mCloseContactNoText.text.toString())
        }
    }

    /**
     * Draws the card whose label equals the answer as selected and resets the other card, then
     * stores the answer. An answer that matches neither label, for example a saved value whose
     * text differs from the layout, changes no card but is still stored.
     */
    private fun selectAnswerFor7DaysQuestion(symptoms7Days: String) {
        if (symptoms7Days == mSymptom7DaysYesText.text.toString()) {
            mSymptom7DaysYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mSymptom7DaysYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mSymptom7DaysYesText.setTextColor(ContextCompat.getColor(this, R.color.white))
            mSymptom7DaysNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mSymptom7DaysNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mSymptom7DaysNoText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
        } else if (symptoms7Days == mSymptom7DaysNoText.text.toString()) {
            mSymptom7DaysYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mSymptom7DaysYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mSymptom7DaysYesText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mSymptom7DaysNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mSymptom7DaysNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mSymptom7DaysNoText.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        this.symptoms7Days = symptoms7Days
    }

    /**
     * Two-way toggle that also switches the stroke color, so the selected card's border matches
     * its boring_green fill and the other card returns to gray_dark.
     */
    private fun selectAnswerForDetailSymptomQuestion(detailedSymptoms: String) {
        if (detailedSymptoms == mDetailsSymptomsYesText.text.toString()) {
            mDetailsSymptomsYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mDetailsSymptomsYesCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mDetailsSymptomsYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mDetailsSymptomsYesText.setTextColor(ContextCompat.getColor(this, R.color.white))
            mDetailsSymptomsNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mDetailsSymptomsNoCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mDetailsSymptomsNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mDetailsSymptomsNoText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
        } else if (detailedSymptoms == mDetailsSymptomsNoText.text.toString()) {
            mDetailsSymptomsYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mDetailsSymptomsYesCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mDetailsSymptomsYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mDetailsSymptomsYesText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mDetailsSymptomsNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mDetailsSymptomsNoCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mDetailsSymptomsNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mDetailsSymptomsNoText.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        // Stored even when neither label matched, so updateNewStatus will use it.
        this.detailedSymptoms = detailedSymptoms
    }

    /**
     * Toggle for the temperature question. The label comparison here is exact, case included,
     * while change detection later ignores case. Example: a saved "yes" against a "Yes" label
     * highlights no card, but with no new click it still counts as unchanged.
     */
    private fun selectAnswerForTemperatureQuestion(temperature: String) {
        if (temperature == mTemperatureYesText.text.toString()) {
            mTemperatureYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mTemperatureYesCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mTemperatureYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mTemperatureYesText.setTextColor(ContextCompat.getColor(this, R.color.white))
            mTemperatureNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mTemperatureNoCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mTemperatureNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mTemperatureNoText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
        } else if (temperature == mTemperatureNoText.text.toString()) {
            mTemperatureYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mTemperatureYesCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mTemperatureYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mTemperatureYesText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mTemperatureNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mTemperatureNoCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mTemperatureNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mTemperatureNoText.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        this.temperature = temperature
    }

    /**
     * Same two-card toggle and stored answer for shortness of breath.
     */
    private fun selectAnswerForShortnessOfBreathQuestion(shortnessOfBreath: String) {
        if (shortnessOfBreath == mShortnessOfBreathYesText.text.toString()) {
            mShortnessOfBreathYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mShortnessOfBreathYesCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mShortnessOfBreathYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mShortnessOfBreathYesText.setTextColor(ContextCompat.getColor(this, R.color.white))
            mShortnessOfBreathNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mShortnessOfBreathNoCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mShortnessOfBreathNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mShortnessOfBreathNoText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
        } else if (shortnessOfBreath == mShortnessOfBreathNoText.text.toString()) {
            mShortnessOfBreathYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mShortnessOfBreathYesCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mShortnessOfBreathYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mShortnessOfBreathYesText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mShortnessOfBreathNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mShortnessOfBreathNoCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mShortnessOfBreathNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mShortnessOfBreathNoText.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        this.shortnessOfBreath = shortnessOfBreath
    }

    /**
     * Same two-card toggle and stored answer for new cough.
     */
    private fun selectAnswerForNewCoughQuestion(newCough: String) {
        if (newCough == mNewCoughYesText.text.toString()) {
            mNewCoughYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mNewCoughYesCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mNewCoughYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mNewCoughYesText.setTextColor(ContextCompat.getColor(this, R.color.white))
            mNewCoughNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mNewCoughNoCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mNewCoughNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mNewCoughNoText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
        } else if (newCough == mNewCoughNoText.text.toString()) {
            mNewCoughYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mNewCoughYesCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mNewCoughYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mNewCoughYesText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mNewCoughNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mNewCoughNoCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mNewCoughNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mNewCoughNoText.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        this.newCough = newCough
    }

    /**
     * Same two-card toggle, storing the answer in houseHold.
     */
    private fun selectAnswerForHouseHoldQuestion(houseHold: String) {
        if (houseHold == mHouseholdYesText.text.toString()) {
            mHouseholdYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mHouseholdYesCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mHouseholdYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mHouseholdYesText.setTextColor(ContextCompat.getColor(this, R.color.white))
            mHouseholdNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mHouseholdNoCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mHouseholdNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mHouseholdNoText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
        } else if (houseHold == mHouseholdNoText.text.toString()) {
            mHouseholdYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mHouseholdYesCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mHouseholdYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mHouseholdYesText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mHouseholdNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mHouseholdNoCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mHouseholdNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mHouseholdNoText.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        this.houseHold = houseHold
    }

    /**
     * Same two-card toggle for close contact.
     */
    private fun selectAnswerForCloseContactQuestion(closeContact: String) {
        if (closeContact == mCloseContactYesText.text.toString()) {
            mCloseContactYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mCloseContactYesCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mCloseContactYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mCloseContactYesText.setTextColor(ContextCompat.getColor(this, R.color.white))
            mCloseContactNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mCloseContactNoCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mCloseContactNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mCloseContactNoText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
        } else if (closeContact == mCloseContactNoText.text.toString()) {
            mCloseContactYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mCloseContactYesCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mCloseContactYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mCloseContactYesText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mCloseContactNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mCloseContactNoCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mCloseContactNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mCloseContactNoText.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        this.closeContact = closeContact
    }

    /**
     * Three-way version of the toggle. Exactly one of the yes, no and discrete cards gets the
     * boring_green fill, stroke and selected icon, and the other two are reset to white with a
     * gray_dark stroke. It is called from the card clicks and from setupExistingData with the
     * saved value.
     */
    private fun selectRiskFactor(currentRiskFactor: String) {
        if (currentRiskFactor == mYesText.text.toString()) {
            mYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mYesCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mYesText.setTextColor(ContextCompat.getColor(this, R.color.white))
            mNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mNoCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mNoText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mDiscreteCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mDiscreteCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mDiscreteImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mDiscreteText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
        } else if (currentRiskFactor == mNoText.text.toString()) {
            mYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mYesCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mYesText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mNoCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mNoText.setTextColor(ContextCompat.getColor(this, R.color.white))
            mDiscreteCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mDiscreteCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mDiscreteImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mDiscreteText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
        } else if (currentRiskFactor == mDiscreteText.text.toString()) {
            mYesCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mYesCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mYesImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mYesText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mNoCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
            mNoCard.strokeColor = ContextCompat.getColor(this, R.color.gray_dark)
            mNoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unselected_answer))
            mNoText.setTextColor(ContextCompat.getColor(this, R.color.blackish))
            mDiscreteCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.boring_green))
            mDiscreteCard.strokeColor = ContextCompat.getColor(this, R.color.boring_green)
            mDiscreteImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_answer_selected))
            mDiscreteText.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        // Stored unconditionally, as in the optional question methods.
        this.currentRiskFactor = currentRiskFactor
    }

    /**
     * Back does not close the screen right away. It first folds the answers into newStatus. If
     * anything differs, it waits for the network call before finishing. Otherwise it finishes at
     * once. finish() closes the screen on every path instead of the default back handling.
     */
    override fun onBackPressed() {
        val isDataChanged = updateNewStatus(
            symptomState,
            currentRiskFactor,
            workingLocation,
            symptoms7Days,
            detailedSymptoms,
            temperature,
            shortnessOfBreath,
            newCough,
            houseHold,
            closeContact
        )

        if (isDataChanged) {
            val json = JsonObject().apply {
                if (!oldStatus?.symptoms.equals(newStatus.symptoms, true)) {
                    // newStatus.symptoms can only differ from the old value after updateNewStatus
                    // copied a non-null symptomState into it, so the value sent here is the user's
                    // choice. The same holds for every key below.
                    addProperty("covid_symptoms", symptomState)
                }

                if (!oldStatus?.riskFactors.equals(newStatus.riskFactors, true)) {
                    addProperty("risk_factors", currentRiskFactor)
                }

                if (!oldStatus?.location.equals(newStatus.location, true)) {
                    addProperty("location", workingLocation)
                }

                // Optional keys are only considered when the preference is on, matching the fields
                // compareChanges looks at.
                if (TotemSharedPreferences.getPrefs().isCOVIDOptionalQuestionsEnabled) {
                    if (!oldStatus?.sevenDays.equals(newStatus.sevenDays, true)) {
                        addProperty("seven_days", symptoms7Days)
                    }

                    if (!oldStatus?.detailedSymptoms.equals(newStatus.detailedSymptoms, true)) {
                        addProperty("detailed_symptoms", detailedSymptoms)
                    }

                    if (!oldStatus?.shortnessOfBreath.equals(newStatus.shortnessOfBreath, true)) {
                        addProperty("shortness_of_breath", shortnessOfBreath)
                    }

                    if (!oldStatus?.newCough.equals(newStatus.newCough, true)) {
                        addProperty("new_cough", newCough)
                    }

                    if (!oldStatus?.household.equals(newStatus.household, true)) {
                        addProperty("household", houseHold)
                    }

                    if (!oldStatus?.closeContact.equals(newStatus.closeContact, true)) {
                        addProperty("close_contact", closeContact)
                    }

                    if (!oldStatus?.temperature.equals(newStatus.temperature, true)) {
                        addProperty("temperature", temperature)
                    }
                }
            }

            // Logged before the request is sent, so it fires whether or not the update succeeds.
            EventsHelper.updatedInfoCenter()

            // Converts the JSON into a request body and sends it asynchronously. The activity
            // stays open until one of the callbacks below finishes it.
            val body = OldRestClient.getBodyFromJson(json)
            val call = AppSingleton.getInstance().mOldAPIService.updateCOVIDStatus(body)
            call.enqueue(object: Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // A response outside the success range shows a toast, but the screen still
                    // closes.
                    if (!response.isSuccessful) {
                        showToast("Oops! Something went wrong")
                    }

                    finish()
                }

                // A network or conversion failure shows the same toast and also closes the screen.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    showToast("Oops! Something went wrong")
                    finish()
                }
            })
        } else {
            // Nothing differs from the old status, so no request is made.
            finish()
        }
    }

    /**
     * Replays a saved status into the UI. Spinner selections are posted because the adapters are
     * attached later in onCreate. Each setSelection then triggers the spinner listener, which sets
     * symptomState or workingLocation to the saved text. indexOf matches exactly, so the saved
     * strings must equal the list entries.
     */
    private fun setupExistingData(status: COVIDStatus) {
        mLocationSpinner.post(Runnable {
            val index = locations.indexOf(status.location)
            mLocationSpinner.setSelection(index)
        })

        mSymptomsSpinner.post(Runnable {
            val index = symptoms.indexOf(status.symptoms)
            mSymptomsSpinner.setSelection(index)
        })

        // A null risk factor leaves all three cards unselected and currentRiskFactor null.
        status.riskFactors?.let { selectRiskFactor(it) }

        // Optional views exist only when the preference is on, so the replay is gated the same way
        // to avoid touching unbound lateinit fields.
        if (TotemSharedPreferences.getPrefs().isCOVIDOptionalQuestionsEnabled) {
            status.sevenDays?.let { selectAnswerFor7DaysQuestion(it) }
            status.detailedSymptoms?.let { selectAnswerForDetailSymptomQuestion(it) }
            status.shortnessOfBreath?.let { selectAnswerForShortnessOfBreathQuestion(it) }
            status.newCough?.let { selectAnswerForNewCoughQuestion(it) }
            status.household?.let { selectAnswerForHouseHoldQuestion(it) }
            status.closeContact?.let { selectAnswerForCloseContactQuestion(it) }
            status.temperature?.let { selectAnswerForTemperatureQuestion(it) }
        }
    }

    /**
     * Copies each non-null answer into newStatus and leaves fields whose answer is null at their
     * copied old value. It then reports whether anything now differs. Example: with optional
     * questions on, old temperature "Yes" and only temperature answered "No",
     * newStatus.temperature becomes "No" and the result is true.
     */
    private fun updateNewStatus(
        symptoms: String?,
        riskFactors: String?,
        location: String?,
        sevenDays: String?,
        detailedSymptoms: String?,
        temperature: String?,
        shortnessOfBreath: String?,
        newCough: String?,
        household: String?,
        closeContact: String?,
    ): Boolean {

        // Each field is handled on its own, so answering one question never clears another.
        symptoms?.let {
            newStatus.symptoms = it
        }

        riskFactors?.let {
            newStatus.riskFactors = it
        }

        location?.let {
            newStatus.location = it
        }

        sevenDays?.let {
            newStatus.sevenDays = it
        }

        detailedSymptoms?.let {
            newStatus.detailedSymptoms = it
        }

        shortnessOfBreath?.let {
            newStatus.shortnessOfBreath = it
        }

        newCough?.let {
            newStatus.newCough = it
        }

        household?.let {
            newStatus.household = it
        }

        closeContact?.let {
            newStatus.closeContact = it
        }

        temperature?.let {
            newStatus.temperature = it
        }

        // The result decides whether onBackPressed sends a request at all.
        return compareChanges(oldStatus, newStatus)
    }

    /**
     * Returns true as soon as any compared field differs, ignoring case. Kotlin's nullable String
     * equals with ignoreCase treats two nulls as equal and null against text as different.
     * Example: old "yes" and new "Yes" count as unchanged, while old null and new "No" count as
     * changed.
     */
    private fun compareChanges(oldStatus: COVIDStatus?, newStatus: COVIDStatus): Boolean {
        val isOptionalQuestionEnable = TotemSharedPreferences.getPrefs().isCOVIDOptionalQuestionsEnabled

        // With optional questions enabled, all ten fields are compared. Otherwise only risk
        // factor, location and symptoms are compared, matching the keys onBackPressed may send in
        // that mode.
        return if (isOptionalQuestionEnable) {
            !oldStatus?.riskFactors.equals(newStatus.riskFactors, true) ||
                    !oldStatus?.location.equals(newStatus.location, true) ||
                    !oldStatus?.symptoms.equals(newStatus.symptoms, true) ||
                    !oldStatus?.sevenDays.equals(newStatus.sevenDays, true) ||
                    !oldStatus?.detailedSymptoms.equals(newStatus.detailedSymptoms, true) ||
                    !oldStatus?.temperature.equals(newStatus.temperature, true) ||
                    !oldStatus?.shortnessOfBreath.equals(newStatus.shortnessOfBreath, true) ||
                    !oldStatus?.newCough.equals(newStatus.newCough, true) ||
                    !oldStatus?.household.equals(newStatus.household, true) ||
                    !oldStatus?.closeContact.equals(newStatus.closeContact, true)
        } else {
            !oldStatus?.riskFactors.equals(newStatus.riskFactors, true) ||
                    !oldStatus?.location.equals(newStatus.location, true) ||
                    !oldStatus?.symptoms.equals(newStatus.symptoms, true)
        }
    }
}
