/*
 * Lists the companies stored as sub-users of the core user in shared preferences, and lets the
 * user switch to one or open the join screen. On every resume, the activity sends each company id
 * with its list position to the status endpoint. It then updates each matching sub-user's
 * approval, disabled and state fields from the reply, drops those still marked deleted, saves the
 * core user back to preferences and rebuilds the list. Selecting a company rebuilds the list, asks
 * InitTotemApp to refresh the session user, and blocks back navigation for one second through the
 * shared readyToGoBack flag.
 */
package com.elnolor.totem.feature.social

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.api.error.SignIn401
import com.elnolor.totem.data.api.response.ErrorResponse
import com.elnolor.totem.data.api.response.MultiUserResponses
import com.elnolor.totem.data.api.response.Token
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.entry.InitTotemApp
import com.elnolor.totem.feature.join.JoinYourCompanyActivity
import com.elnolor.totem.unsorted.adapters.CompaniesAdapter
import com.elnolor.totem.unsorted.adapters.CompaniesInterface
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.callback.InitTotemAppInterface
import com.elnolor.totem.utils.extensions.clickAction

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class CompanySwitchActivity : TotemActivity(), CompaniesInterface, InitTotemAppInterface {
    private var mToolbarViewHolder: ToolbarViewHolder? = null
    private lateinit var companiesRV: RecyclerView
    private lateinit var joinNewCompany: RelativeLayout
    private lateinit var companiesAdapter: CompaniesAdapter
    /**
     * Company ids from the "companies_with_notifications" extra, passed to the adapter; empty when
     * the extra is absent.
     */
    private var listOfCompaniesWithNotifications = arrayListOf<Int>()
    /**
     * Checked by onBackPressed; companySelected sets it to false and a delayed post sets it back
     * to true after 1000 ms.
     */
    private var readyToGoBack = true
    /**
     * Built with this activity as both the context and the InitTotemAppInterface listener, so its
     * error callbacks land in the empty overrides below.
     */
    private lateinit var refreshUserDetails: InitTotemApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_switch)
        // setup custom toolbar
        mToolbarViewHolder = ToolbarViewHolder(findViewById(R.id.totem_toolbar))
        mToolbarViewHolder?.apply {
            setBackButtonClickListener { finish() }
        }
        mToolbarViewHolder?.setTitleText("Companies")

        companiesRV = findViewById(R.id.companies_recyclerview)
        joinNewCompany = findViewById(R.id.join_new_company)

        intent.getIntegerArrayListExtra("companies_with_notifications")?.let {
            listOfCompaniesWithNotifications.addAll(it)
        }

        joinNewCompany.clickAction {
            val intent = Intent(this, JoinYourCompanyActivity::class.java)
            // The flag tells JoinYourCompanyActivity that the user is adding another company.
            intent.putExtra("new_multi_company", true)
            startActivity(intent)
        }

        refreshUserDetails = InitTotemApp(this, this)

        // This first pass shows the companies as stored; onResume, which follows onCreate, then
        // fetches statuses and rebuilds the list.
        setupCompanies()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the join screen also refreshes the statuses.
        getCompanyStatuses()
    }

    /**
     * Reads subUsers from preferences on each call, so any change saved there shows up after the
     * next rebuild.
     */
    fun setupCompanies() {
        // get all the companies from prefs
        val allCompanies = TotemSharedPreferences.getPrefs().coreUser.subUsers
        // set up the company adapter
        companiesAdapter = CompaniesAdapter(this, allCompanies, this, listOfCompaniesWithNotifications)
        companiesRV.layoutManager = LinearLayoutManager(this)
        companiesRV.adapter = companiesAdapter
        companiesAdapter.notifyDataSetChanged()
    }


    override fun companySelected() {
        // Set before the refresh starts so that a back press during the session refresh is
        // ignored.
        readyToGoBack = false

        // update the listing
        setupCompanies()
        // refresh the session user
        refreshUserDetails.getSessionUser(true)

        // block back navigation for a second
        Handler().postDelayed({
            readyToGoBack = true
        }, 1000)

    }

    /**
     * The position is not used; the whole list is rebuilt from preferences instead.
     */
    override fun companyRemoved(position: Int) {
        // just refresh the adapter
        setupCompanies()
    }

    override fun onBackPressed() {
        // While the flag is false the back press is swallowed and the activity stays open.
        if (readyToGoBack) {
            super.onBackPressed()
        }
    }

    override fun onInvalidCredentials(error: SignIn401) {

    }

    override fun onGenericServerError() {
    }

    private fun getCompanyStatuses() {
        // grab all exisiting user from prefs
        val allUsers = TotemSharedPreferences.getPrefs().coreUser.subUsers
        // craft request
        val body = JsonArray()
        // The order value is the sub-user's index in the stored list; for example, three sub-users
        // are sent with orders 0, 1 and 2.
        for (i in allUsers.indices) {
            val company = JsonObject()
            company.addProperty("company_id", allUsers[i].companyId)
            company.addProperty("order", i)
            body.add(company)
        }
        // send request
        AppSingleton.getInstance().mOldAPIService.getMultiCompanyStatus(OldRestClient.getBodyFromJson(body)).enqueue(object: Callback<MultiUserResponses> {
            override fun onResponse(call: Call<MultiUserResponses>, response: Response<MultiUserResponses>) {
                // Reset on every outcome of this request: success, error status and network
                // failure.
                ErrorResponse.isExcecuted = false

                if (response.isSuccessful) {
                    Timber.e("Totem UserStatus received")

                    val user = TotemSharedPreferences.getPrefs().coreUser
                    val statuses = response.body()
                    // The same list that was read when the request was built, not read again from
                    // preferences.
                    val subUsers = allUsers


                    statuses?.let {
                        // Each status is matched to a sub-user by companyId; a status with no
                        // match is skipped.
                        for (i in 0 until statuses.userStatusResponses.size) {

                            val userStatus = statuses.userStatusResponses[i]
                            val index = getIndexByProperty(subUsers,userStatus.companyId)
                            if (index == -1) continue
                            val subUser = subUsers[index]

                            // Disabled takes priority over approved, so a status that is both
                            // disabled and approved gives DEACTIVATED; isHidden is cleared only on
                            // the approved branch.
                            if (userStatus.disabled) {
                                subUser.isDisabled = true
                                subUser.isApproved = false
                                subUser.userState = TotemSharedPreferences.UserState.DEACTIVATED
                            } else if (userStatus.approved) {
                                subUser.isHidden = false
                                subUser.isApproved = true
                                subUser.isDisabled = false
                                subUser.userState = TotemSharedPreferences.UserState.VERIFIED
                            } else {
                                subUser.isApproved = false
                                subUser.isDisabled = false
                                subUser.userState = TotemSharedPreferences.UserState.AWAITING_VERIFICATION
                            }

                            // Because the index was found by matching companyId, this holds for
                            // every matched status, so every company in the reply has its deleted
                            // mark cleared.
                            if (userStatus.companyId == subUser.companyId) {
                                subUser.isDeleted = false
                            }

                            subUser.userState
                        }
                    }

                    // Removes sub-users still marked deleted, which are those absent from the
                    // reply; this also runs when the body is null.
                    subUsers.removeAll { it.isDeleted }

                    // The edited list is saved before setupCompanies, which reads from
                    // preferences, so the rebuilt list shows the new statuses.
                    user.subUsers=subUsers
                    TotemSharedPreferences.getPrefs().saveCoreUser(user)

                    setupCompanies()
                } else {
                    Timber.e("Totem UserStatus not received")
                    // Any unsuccessful status sends the user to the disabled-user screen, started
                    // with the application context.
                    InitTotemApp.goToUserDisabledActivity(TotemApplication.appContext)
                    ErrorResponse.isExcecuted = false
                }
            }
            override fun onFailure(call: Call<MultiUserResponses>, t: Throwable) {
                // Network failures are only logged, so the list keeps showing what was last saved.
                Timber.e(t, "onFailure")
                ErrorResponse.isExcecuted = false
            }
        })
    }

    /**
     * Linear search returning the first index whose companyId equals id, or -1; an id of 0 never
     * matches. For example, with companyIds [5, 9], id 9 gives 1 and id 0 gives -1.
     */
    fun getIndexByProperty(array: List<Token>, id:Int): Int {
        for (i in 0 until array.size) {
            if (id != 0 && array[i].companyId == id) {
                return i
            }
        }
        return -1
    }

    override fun onShowGoogleServicesErrorDialog() {
    }
}
