/*
 * Lets the user pick a job role from a server-supplied list or type their own, then saves it as
 * the profile's "position". onCreate wires the views, starts the asynchronous job fetch and
 * applies any role passed in the intent. Typing filters the list through a rebuilt adapter.
 * Tapping a role or the add button locks the field, and the clear button unlocks it. The flags
 * jobAdded, fromList and adapterSetup carry state between the text watcher and the click handlers.
 * Leaving compares the text with the starting role and offers to save, which updates the profile,
 * logs an analytics event and finishes with a result.
 */
package com.elnolor.totem.main.profile.jobrole

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.api.response.Attribute
import com.elnolor.totem.data.api.response.JobRoleResponse
import com.elnolor.totem.data.api.response.UserProfileResponse
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.main.profile.edit.ProfileEditActivity
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialog
import com.elnolor.totem.uikit.dialogs.DoubleAlertDialogInterface
import com.elnolor.totem.unsorted.viewholders.EditBannerViewHolder
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.callback.ToolbarInterface
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.extensions.toInvisible
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class JobRoleActivity : TotemActivity(), ToolbarInterface, JobRoleInterface {

    private lateinit var clearEditTextBtn: ImageView
    private lateinit var addJobRoleBtn: TextView
    private lateinit var jobRoleEditText: EditText
    private lateinit var jobSearchRV: RecyclerView
    private lateinit var jobListContainer: RelativeLayout
    private lateinit var editBanner: EditBannerViewHolder
    private lateinit var toolBarViewHolder: ToolbarViewHolder

    private lateinit var jobsAdapter: JobRolesAdapter

    /**
     * Set when a role is fixed by the intent or a tap. afterTextChanged reads it once to show the
     * clear button instead of the add button, then resets it to false.
     */
    private var jobAdded = false
    /**
     * Guards the text watcher, because jobsAdapter is lateinit and stays unset until the job list
     * has loaded.
     */
    private var adapterSetup = false
    /**
     * Holds the full list of jobs marked shouldShow. Filtering never shrinks it, so rebuilding the
     * adapter from it restores every job.
     */
    private var listOfJobs = arrayListOf<Attribute>()
    /**
     * The role passed in the intent, or empty. It is the baseline for the unsaved-changes prompt
     * and for choosing the analytics event.
     */
    private var existingJob = ""
    /**
     * True only while the field holds a role tapped from the list. It is reported with "new" and
     * "edit" events.
     */
    private var fromList = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_role)

        toolBarViewHolder = ToolbarViewHolder(findViewById(R.id.toolbar_holder), this)
        toolBarViewHolder.setBackButtonClickListener { finish() }
        toolBarViewHolder.setTitleText("Edit your profile")
        // Sends the toolbar back button through onBackPressed, so it gets the same unsaved-changes
        // prompt as the system back key.
        toolBarViewHolder.setBackButtonClickListener { onBackPressed() }

        editBanner = EditBannerViewHolder(findViewById(R.id.edit_banner), this)
        val serverTitle = intent.getStringExtra("title")
        serverTitle?.let {
            editBanner.setBannerTitle(it)
        }

        jobListContainer = findViewById(R.id.job_lists_container)

        clearEditTextBtn = findViewById(R.id.remove_job_role)
        // Clearing the text fires onTextChanged with an empty string, which rebuilds the adapter
        // with the full list before the container is shown again.
        clearEditTextBtn.clickAction {
            jobRoleEditText.text.clear()
            clearEditTextBtn.toInvisible()
            jobRoleEditText.isEnabled = true
            jobListContainer.show()
            fromList = false
        }

        addJobRoleBtn = findViewById(R.id.add_job_role)
        // Commits the typed free text as the role. fromList stays false because the role was not
        // picked from the list.
        addJobRoleBtn.clickAction {
            clearEditTextBtn.show()
            addJobRoleBtn.toInvisible()
            jobRoleEditText.isEnabled = false
            jobListContainer.toInvisible()
            fromList = false
        }

        jobRoleEditText = findViewById(R.id.job_role_edit_text)
        jobRoleEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every change, including setText. When a role has just been fixed,
                // afterTextChanged shows the button again.
                clearEditTextBtn.toInvisible()

                if(!adapterSetup) return
                if (s.toString().isNotEmpty()) {
                    // A shorter result means characters were removed, for example "eng" to "en"
                    // gives before=1, count=0. The adapter is rebuilt from listOfJobs first so
                    // filtering starts again from every job.
                    if (before > count) { //detect delete
                        setupJobsAdapter(listOfJobs)
                        jobsAdapter.filter.filter(s)
                    }else{
                        jobsAdapter.filter.filter(s)
                    }
                } else {
                    setupJobsAdapter(listOfJobs)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so text that is only whitespace never shows the add button.
                val text = s.toString().trim()
                if(text.isNotEmpty() && !jobAdded){
                    addJobRoleBtn.show()
                }else{
                    addJobRoleBtn.toInvisible()
                    if(jobAdded){ clearEditTextBtn.show()}
                    jobAdded = false
                }
            }
        })

        jobSearchRV = findViewById(R.id.job_search_recyclerview)

        // The fetch is asynchronous. existingJobCheck runs now so the passed role appears at once,
        // and it runs again after the list loads.
        getJobsList()

        existingJobCheck()

    }

    override fun onBackPressed() {
        // Compares the raw text, so any difference, even whitespace, counts as a change. With no
        // incoming role, any text triggers the prompt.
        if(existingJob != jobRoleEditText.text.toString()){
            val confirmText = getString(R.string.save_btn)
            val denyText = getString(R.string.discard_btn)
            DoubleAlertDialog("Save changes?", "Would you like to save the changes", confirmText, denyText, object: DoubleAlertDialogInterface{
                override fun confirmPressed() {
                    saveButtonPressed()
                }

                override fun denyPressed() {
                    finish()
                }
            }).show(supportFragmentManager, "alert_dialog")
        }else{
            finish()
        }
    }

    /**
     * Each call builds a new adapter and layout manager rather than updating the old one.
     */
    private fun setupJobsAdapter(attributeArrayList: ArrayList<Attribute>){
        jobsAdapter = JobRolesAdapter(this, attributeArrayList, this)
        adapterSetup = true
        jobSearchRV.layoutManager = LinearLayoutManager(this)
        jobSearchRV.adapter = jobsAdapter
        jobsAdapter.notifyDataSetChanged()
    }

    private fun existingJobCheck(){
        if(intent.hasExtra("job_role")){
            val existingJ = intent.getStringExtra("job_role")
            // Only a non-empty role locks the field. A missing or empty extra leaves the screen
            // editable.
            if(existingJ != null && existingJ.isNotEmpty()) {
                jobAdded = true
                clearEditTextBtn.show()
                addJobRoleBtn.toInvisible()
                jobListContainer.toInvisible()
                existingJob = existingJ
                jobRoleEditText.setText(existingJ)
                jobRoleEditText.isEnabled = false
            }
        }
    }

    private fun getJobsList(){
        // Sends an empty search string and keeps only entries whose shouldShow is true.
        val call = AppSingleton.getInstance().mOldAPIService.searchForJobs("")
        call.enqueue(object : Callback<JobRoleResponse> {
            override fun onResponse(
                call: Call<JobRoleResponse>,
                response: Response<JobRoleResponse>?
            ) {
                if (response != null) {
                    // If the response is unsuccessful or has no body, nothing is built and
                    // adapterSetup stays false, so typing never filters.
                    if (response.isSuccessful && response.body() != null){
                        val jobsList = response.body()?.jobsList
                        if (jobsList != null) {
                            for(job in jobsList){
                                if(job.shouldShow) listOfJobs.add(job)
                            }
                        }

                        setupJobsAdapter(listOfJobs)
                        existingJobCheck()
                    }
                }
            }

            override fun onFailure(call: Call<JobRoleResponse>, t: Throwable) {
                Timber.e(t)
                showGenericServerError()
            }
        })
    }

    override fun saveButtonPressed() {
            // Sends the current text as is. After a clear, this is an empty string, which
            // sendUpdatedJob reports as a "clear" event.
            val payload = JsonObject()
            payload.addProperty("position", jobRoleEditText.text.toString())

            val body = OldRestClient.getBodyFromJson(payload)

            val call = AppSingleton.getInstance().mOldAPIService.updateUserProfile(body)
            call.enqueue(object : Callback<UserProfileResponse>{
                override fun onFailure(call: Call<UserProfileResponse>, t: Throwable) {
                    Timber.e(t)
                }

                override fun onResponse(
                    call: Call<UserProfileResponse>,
                    response: Response<UserProfileResponse>
                ) {
                    // On an error or failure, the call only logs, and the activity stays open with
                    // the edit unsaved.
                    if (response.isSuccessful) {

                        val user = response.body()?.getUser()
                        if (user != null) {
                            sendUpdatedJob(user.position)
                            user.save()
                        }

                        val intent = Intent()
                        // Returns USER_UPDATED with an empty intent so the caller knows the
                        // profile changed.
                        setResult(ProfileEditActivity.USER_UPDATED, intent)
                        finish()
                    }
                    else {
                        Timber.e("${response.errorBody()}")
                    }
                }
            })
    }

    private fun sendUpdatedJob(jobRole: String) {
        // Until the preference flag is saved, every save is reported as "new". After that, a
        // non-empty existing role saved as empty is "clear" (for example, "Nurse" to ""), a
        // different role is "edit", and an unchanged role logs nothing.
        if(!TotemSharedPreferences.getPrefs().jobRoleFirstAdd){
            EventsHelper.profileUpdate(
                "jobRoleAdd",
                "new",
                "profile",
                fromList)
        }else if(existingJob.isNotEmpty() && jobRole.isNullOrEmpty()){ //delete responce
            EventsHelper.profileUpdate(
                "jobRoleAdd",
                "clear",
                "profile",
                null)

        } else if(existingJob != jobRole){
            EventsHelper.profileUpdate(
                "jobRoleAdd",
                "edit",
                "profile",
                fromList)
        }
        TotemSharedPreferences.getPrefs().saveJobRoleFirstAdd()
    }

    override fun jobRoleTapped(jobRoleName: String) {
        // Restores the full list behind the hidden container. jobAdded makes afterTextChanged show
        // the clear button after setText.
        setupJobsAdapter(listOfJobs)
        jobAdded = true
        addJobRoleBtn.toInvisible()
        clearEditTextBtn.show()
        jobRoleEditText.setText(jobRoleName)
        jobRoleEditText.isEnabled = false
        jobListContainer.toInvisible()
        fromList = true
    }

    override fun jobRoleFilter(filteredList: ArrayList<Attribute>) {
        // Receives the filtered list and rebuilds the adapter with it. listOfJobs stays whole for
        // later resets.
        setupJobsAdapter(filteredList)
    }
}
