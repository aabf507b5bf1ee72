/*
 * Shows a switcher screen for the current company, listing its private teams and, when public
 * teams are enabled, its communities, and lets the user pick a team, leave a community, invite
 * people or open the company switcher. Lists are first filled from the local database in onCreate,
 * then rebuilt on every resume from the company notifications response, which also flags other
 * companies with unread items. A team pick is sent to the server asynchronously while the chosen
 * team id is saved locally at once. Closing the screen without a pick falls back to the last
 * selected team or the first viewable one.
 */
package com.elnolor.totem.feature.social

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.api.response.AppColor
import com.elnolor.totem.data.api.response.CoreUser
import com.elnolor.totem.data.api.response.MultiCompanyNotficationsResponse
import com.elnolor.totem.data.api.response.Token
import com.elnolor.totem.data.api.response.UserResponse
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.Team
import com.elnolor.totem.data.database.model.UserTeam
import com.elnolor.totem.data.godcache.ColorService
import com.elnolor.totem.data.godcache.SessionService
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.feature.social.invite.InviteActivity
import com.elnolor.totem.main.MainActivity
import com.elnolor.totem.unsorted.adapters.PublicTeamsInterface
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Acts as the click listener for both adapters: team rows call teamSwitched and community rows
 * call teamSwitched or leaveTeam.
 */
class ChannelSwitchingActivity : TotemActivity(), YourTeamsInterface, PublicTeamsInterface {

    private lateinit var title: TextView
    private lateinit var inviteText: TextView
    private lateinit var inviteButton: MaterialCardView
    private lateinit var companyImage: SimpleDraweeView
    private lateinit var companyName: TextView
    private lateinit var switchCompany: TextView
    private lateinit var yourTeamsTitle: TextView
    private lateinit var yourCommunitiesTitle: TextView
    private lateinit var seeAllCommunitiesTitle: TextView
    private lateinit var teamsRV: RecyclerView
    private lateinit var otherCompanyNotifications: TextView
    private lateinit var communitiesRV: RecyclerView
    private lateinit var emptyStateTV: TextView

    private lateinit var teamsAdapter: YourTeamsAdapter
    private lateinit var communitiesAdapter: YourCommunitiesAdapter

    /**
     * Set by teamSwitched and read by finish; once true, closing the screen no longer triggers the
     * fallback switch.
     */
    private var teamSelected: Boolean = false

    /**
     * Ids of other companies with at least one team showing unread notifications or posts; rebuilt
     * from scratch on each notifications response and handed to the company switcher.
     */
    private var listOfCompaniesWithNotifications: ArrayList<Int> = arrayListOf()

    /**
     * Holds the current company's public teams from the latest notifications response; stays empty
     * until that response arrives, so "see all" sends no ids before then.
     */
    private var listOfCommunities: ArrayList<Team> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_switching)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Tints the close icon with the toolbar button color; SRC_ATOP keeps the icon's shape and
        // replaces its color.
        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_close_white)!!
        upArrow.setColorFilter(ColorService.getColor(AppColor.TOOLBAR_BUTTON), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(upArrow)

        title = findViewById(R.id.activity_title)
        title.text = "Switcher"
        title.setTextColor(ColorService.getColor(AppColor.TOOLBAR_TEXT))

        inviteText = findViewById(R.id.invite_text)
        inviteText.setTextColor(ColorService.getColor(AppColor.TOOLBAR_TEXT))

        inviteButton = findViewById(R.id.invite_button)
        inviteButton.setStrokeColor(ColorService.getColor(AppColor.TOOLBAR_TEXT))

        inviteButton.clickAction {
            val intent = Intent(this, InviteActivity::class.java)
            startActivity(intent)
        }

        companyImage = findViewById(R.id.company_image)
        companyName = findViewById(R.id.company_name)
        switchCompany = findViewById(R.id.switch_company)
        otherCompanyNotifications = findViewById(R.id.company_notification_icon)

        yourTeamsTitle = findViewById(R.id.your_teams_title)

        emptyStateTV = findViewById(R.id.empty_state_communities)

        // Starts hidden; setupCompanyDetails and the notifications response decide later whether
        // it shows.
        otherCompanyNotifications.hide()

        teamsRV = findViewById(R.id.teams_recycler_view)

        switchCompany.clickAction {
            val intent = Intent(this, CompanySwitchActivity::class.java)
            // Passes the list as it is at click time, so it may still be empty if the
            // notifications response has not arrived.
            intent.putIntegerArrayListExtra("companies_with_notifications", listOfCompaniesWithNotifications)
            startActivity(intent)
        }

        // Database teams fill the list right away; getNotifications replaces them with server data
        // once its response arrives.
        val nonPublicTeams = DatabaseHelper.getNonPublicTeams()
        setupTeams(nonPublicTeams as ArrayList<Team>)
    }

    /**
     * The default back handling closes the activity through finish, which may run the fallback
     * team switch, and MainActivity is then started explicitly with a custom transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right)
    }

    /**
     * Every menu item, including the close arrow, is handled as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }


    /**
     * Runs on each return to the screen, so company details, colors, the communities section and
     * the notification-driven lists are refreshed every time.
     */
    override fun onResume() {
        super.onResume()
        setupCompanyDetails()
        getNotifications()

        supportActionBar?.setBackgroundDrawable(ColorDrawable(ColorService.getColor(AppColor.TOOLBAR_BACKGROUND)))
        yourTeamsTitle.setTextColor(ColorService.getColor(AppColor.TOOLBAR_BACKGROUND))
        configureCommunitiesUI()

        setCustomStatusBarColor()
    }

    /**
     * Assigns the communities views only when public teams are enabled; getNotifications touches
     * them under the same preference check.
     */
    private fun configureCommunitiesUI() {

        if (TotemSharedPreferences.getPrefs().isPublicTeamsEnabled) {

            findViewById<View>(R.id.communities_container).show()
            communitiesRV = findViewById(R.id.communities_recycler_view)
            yourCommunitiesTitle = findViewById(R.id.your_communities_title)
            seeAllCommunitiesTitle = findViewById(R.id.see_all_communities)

            // The public team count is formatted into the string resource, so a count of 12
            // inserts "12" into the "view all" text.
            val seeAllText = resources.getString(R.string.view_all_communities, TotemSharedPreferences.getPrefs().publicTeamCount.toString())
            val textSpannable = SpannableString(seeAllText)
            // Underlines the whole text, from index 0 to its full length.
            textSpannable.setSpan(UnderlineSpan(), 0, textSpannable.length, 0)
            seeAllCommunitiesTitle.setText(textSpannable)

            yourCommunitiesTitle.setTextColor(ColorService.getColor(AppColor.TOOLBAR_BACKGROUND))

            seeAllCommunitiesTitle.clickAction {
                val intent = Intent(this, AllPublicTeamsActivity::class.java)
                val publicTeamIds = arrayListOf<Int>()

                // Collects only ids, so the next screen receives a plain integer list.
                for (team in listOfCommunities) {
                    publicTeamIds.add(team.teamId)
                }

                intent.putIntegerArrayListExtra("public_team_ids", publicTeamIds)
                startActivity(intent)
            }

            val publicTeams = DatabaseHelper.getPublicTeams()
            setupCommunities(publicTeams as ArrayList<Team>)

        } else {

            findViewById<View>(R.id.communities_container).hide()

        }
    }

    /**
     * Shows the current company's logo and name, then shows the other-company badge if any
     * sub-user entry has a notification flag.
     */
    private fun setupCompanyDetails() {
        val company: Token = TotemSharedPreferences.getPrefs().currentCompany
        companyImage.setImageURI(Uri.parse(company.companyLogo), this)
        companyName.text = company.companyName

        var hasNotification = false

        // Any single flagged entry is enough; for example three entries with only the second
        // flagged still show the badge.
        for (otherCompany: Token in TotemSharedPreferences.getPrefs().coreUser.subUsers) {
            if (otherCompany.hasNotifcation) {
                hasNotification = true
            }
        }

        if (hasNotification) {

            otherCompanyNotifications.show()

        } else {

            otherCompanyNotifications.hide()

        }
    }

    /**
     * Sorts teams by name, picks a default team when needed, and installs a fresh adapter each
     * call, so repeated calls replace the list instead of appending.
     */
    private fun setupTeams(teams: ArrayList<Team>) {
        teams.distinct()
        // Case-insensitive ordering puts "alpha", "Beta" and "gamma" in that order regardless of
        // capitals.
        teams.sortWith(Comparator { team1, team2 ->
            team1.name.compareTo(team2.name,
                    ignoreCase = true)
        })

        // A lastTeamSelected of 0 means no team has been chosen for this company, so the first
        // team alphabetically becomes the default. An empty list leaves it unset.
        if (TotemSharedPreferences.getPrefs().currentCompany.lastTeamSelected == 0 && teams.isNotEmpty()) {
            CoreUser.saveCompaniesLastTeam(teams.first().teamId)
            TotemSharedPreferences.getPrefs().saveTeamId(teams.first().teamId)
        }

        teamsAdapter = YourTeamsAdapter(this, this, teams, this)
        teamsRV.layoutManager = LinearLayoutManager(this)
        teamsRV.adapter = teamsAdapter
        teamsAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the communities list the same way as setupTeams, without choosing any default team.
     */
    private fun setupCommunities(teams: ArrayList<Team>) {
        teams.distinct()
        teams.sortWith(Comparator { team1, team2 ->
            team1.name.compareTo(team2.name,
                    ignoreCase = true)
        })

        // Receives this activity for two listener parameters, so community rows can both switch to
        // and leave a team.
        communitiesAdapter = YourCommunitiesAdapter(this, this, teams, this, this)
        communitiesRV.layoutManager = LinearLayoutManager(this)
        communitiesRV.adapter = communitiesAdapter
        communitiesAdapter.notifyDataSetChanged()
    }

    /**
     * Sends the switch request in the background and, without waiting for it, saves the team id
     * locally and either opens MainActivity or closes the screen.
     */
    override fun teamSwitched(teamId: Int, openMain: Boolean) {
        // Set before any later finish call, so the fallback in finish does not run a second
        // switch.
        teamSelected = true

        var inputJsonObj = JsonObject()
        try {
            inputJsonObj!!.addProperty("team_id", teamId)
            // The request body is a JSON object holding only team_id, for example {"team_id": 42}.
            AppSingleton
                    .getInstance()
                    .mOldAPIService.switchTeam(
                            OldRestClient.getBodyFromJson(inputJsonObj)
                    ).enqueue(object : Callback<UserResponse> {
                        override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                            // On success the returned user becomes the session user and is saved
                            // to the database; a missing body or missing user leaves both
                            // untouched.
                            if (response.isSuccessful) {
                                Timber.d("Team switched - new team id : %s", teamId)
                                val model = response.body()
                                if (model != null) {
                                    val user = model!!.user
                                    if (user != null) {
                                        SessionService.setCurrentUser(user)
                                        DatabaseHelper.saveUserAndWait(user, null)
                                    }
                                }
                            } else {
                                // On an error response the error body is read and only logged; the
                                // locally saved team id is not rolled back.
                                OldRestClient.getErrorBody(response)
                                Timber.e("Team switching error")
                            }
                        }

                        override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                            Timber.e(t, "onFailure")
                        }
                    })
        } catch (e: JsonIOException) {
            e.printStackTrace()
        }

        // Saved whatever the network outcome, because the request above has only been queued at
        // this point.
        TotemSharedPreferences.getPrefs().saveTeamId(teamId)
        if (openMain) {
            startActivity(Intent(applicationContext, MainActivity::class.java))
        } else {
            finish()
        }
    }

    // Before closing, falls back to a team when none has been picked yet
    override fun finish() {
        // When no team has been picked, this switches before closing. teamSwitched sets
        // teamSelected before it calls finish(), so the nested call returns without switching
        // again.
        if (!teamSelected) {

            // A stored last team wins; the switch is made without opening MainActivity.
            if (CoreUser.getLastTeamSelected() > 0) {

                teamSwitched(CoreUser.getLastTeamSelected(), false)

            } else {

                // Without a stored team, the first viewable team of the current user is chosen and
                // MainActivity is opened for it.
                val teams = DatabaseHelper.getUserTeamsForCurrentUser(false)
                // Only teams whose team is viewable stay. If none remain, no switch is made.
                teams.retainAll { isTeamViewable(it) }
                teams.firstOrNull()?.let { teamSwitched(it.teamId, true) }

            }

        }
        super.finish()
    }

    /**
     * A membership counts as viewable only when its team reports isViewable.
     */
    private fun isTeamViewable(userTeam: UserTeam): Boolean {
        return userTeam.team.isViewable
    }

    /**
     * Fetches unread counts for all of the user's companies; failures are ignored and leave the
     * current lists in place.
     */
    private fun getNotifications() {
        AppSingleton.getInstance().mOldAPIService.companyNotifications
                .enqueue(object : Callback<MultiCompanyNotficationsResponse> {
                    override fun onResponse(call: Call<MultiCompanyNotficationsResponse>, response: retrofit2.Response<MultiCompanyNotficationsResponse>) {

                        if (response.isSuccessful) {

                            if (response.body() != null) {

                                val companies = response.body()!!.userNotifcationsResponses
                                if (companies != null) {

                                    val teamsList = arrayListOf<Team>()
                                    val communitiesList = arrayListOf<Team>()
                                    // Cleared before the loop so a company whose unread items are
                                    // gone does not stay in the list.
                                    listOfCompaniesWithNotifications.clear()

                                    for (company in companies) {

                                        // For any other company, a team counts when it has unread
                                        // notifications or posts; a team with 0 notifications and
                                        // 2 posts unread is enough to flag its company.
                                        if (company.companyId != TotemSharedPreferences.getPrefs().currentCompany.companyId) {
                                            val notifications = company.teamNotifications.filter {
                                                it.notificationsUnread > 0 || it.postsUnread > 0
                                            }
                                            if (notifications.isNotEmpty()) {
                                                // This only ever shows the badge; hiding is left to
                                                // setupCompanyDetails.
                                                otherCompanyNotifications.show()
                                                listOfCompaniesWithNotifications.add(company.companyId)
                                            }
                                        }

                                        // Only the current company's teams feed the lists, split
                                        // by isPublic into communities and private teams, and all
                                        // of them are written to the database.
                                        if (company.companyId == TotemSharedPreferences.getPrefs().currentCompany.companyId) {

                                            for (team in company.teamNotifications) {
                                                if (team.isPublic) {

                                                    communitiesList.add(team)

                                                } else {

                                                    teamsList.add(team)

                                                }
                                            }

                                            DatabaseHelper.saveTeams(company.teamNotifications)

                                        }
                                    }


                                    // Private teams are rebuilt even when the response holds no
                                    // entry for the current company, in which case the list
                                    // becomes empty.
                                    setupTeams(teamsList)
                                    if (TotemSharedPreferences.getPrefs().isPublicTeamsEnabled) {
                                        // listOfCommunities and the list given to setupCommunities
                                        // are the same object here, so later removals in leaveTeam
                                        // act on that list.
                                        listOfCommunities = communitiesList
                                        setupCommunities(communitiesList)

                                        // An empty communities list swaps the recycler view for
                                        // the empty-state text.
                                        if (listOfCommunities.isEmpty()) {

                                            communitiesRV.hide()
                                            emptyStateTV.show()

                                        } else {

                                            communitiesRV.show()
                                            emptyStateTV.hide()
                                        }

                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<MultiCompanyNotficationsResponse>, t: Throwable) {
                    }
                })

    }

    /**
     * Asks the server to leave a public team; only after a successful response is the team dropped
     * from the list, deleted from the database and its row removed.
     */
    override fun leaveTeam(publicTeam: Team, position: Int) {

        AppSingleton.getInstance().mOldAPIService
                .leavePublicTeam(publicTeam.teamId)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {


                        if (response.isSuccessful) {

                            // The contains check skips the removal when the team is no longer in
                            // the current list, for example after a newer response replaced it.
                            if (listOfCommunities.contains(publicTeam)) {
                                listOfCommunities.remove(publicTeam)
                                DatabaseHelper.deleteTeam(publicTeam.teamId)

                                // Uses the position supplied by the row's caller, which must match
                                // the team's index in the list just changed.
                                communitiesAdapter.notifyItemRemoved(position)

                                // Leaving the last community shows the empty-state text in place
                                // of the list.
                                if (listOfCommunities.isEmpty()) {

                                    communitiesRV.hide()
                                    emptyStateTV.show()

                                } else {

                                    communitiesRV.show()
                                    emptyStateTV.hide()
                                }

                            }


                        }

                        // The toast confirms leaving only for a successful response.
                        if (response.isSuccessful) {
                            showToast("You left ${publicTeam.name}")
                        } else {
                            showToast("Something went wrong")
                        }

                    }

                    // Network failures show the same generic message as an unsuccessful response.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        showToast("Something went wrong")
                    }
                })

    }

}
