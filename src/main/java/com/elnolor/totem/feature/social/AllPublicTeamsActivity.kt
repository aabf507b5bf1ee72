/*
 * Shows the server's list of public teams and lets the user join or leave each one. onCreate sets
 * up the toolbar and list view, reads the ids of teams passed in the intent, and then starts the
 * fetch. When the response arrives, the callback builds the adapter. The adapter gets this
 * activity as its PublicTeamsInterface and calls joinedTeam or leaveTeam, which send the matching
 * request and change the local Team record. Every failed or rejected request shows the same
 * generic toast.
 */
package com.elnolor.totem.feature.social

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.response.PublicTeamsResponse
import com.elnolor.totem.data.database.model.Team
import com.elnolor.totem.unsorted.adapters.PublicTeamsAdapter
import com.elnolor.totem.unsorted.adapters.PublicTeamsInterface
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllPublicTeamsActivity : TotemActivity(), PublicTeamsInterface {
    private lateinit var mToolbarViewHolder: ToolbarViewHolder
    private lateinit var publicTeamsRV: RecyclerView
    private lateinit var publicTeamsAdapter: PublicTeamsAdapter
    /**
     * Ids from the "public_team_ids" extra, handed unchanged to the adapter; the list stays empty
     * when the extra is absent.
     */
    private var listOfPublicTeamIds = arrayListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_public_teams)

        publicTeamsRV = findViewById(R.id.all_public_teams_recyclerview)

        // setup custom toolbar
        mToolbarViewHolder = ToolbarViewHolder(findViewById(R.id.totem_toolbar))
        mToolbarViewHolder.setBackButtonClickListener(View.OnClickListener { finish() })
        mToolbarViewHolder.setTitleText("All Communities")

        // addAll runs only when the extra exists, so a missing extra leaves an empty list rather
        // than null.
        intent.getIntegerArrayListExtra("public_team_ids")?.let {
            listOfPublicTeamIds.addAll(it)
        }

        // Runs last, so the RecyclerView and the id list are already set when the response
        // callback builds the adapter.
        getAllPublicTeams()
    }

    private fun getAllPublicTeams() {
        AppSingleton.getInstance().mOldAPIService.getListOfPublicTeams().enqueue(object: Callback<PublicTeamsResponse> {
            override fun onResponse(call: Call<PublicTeamsResponse>, response: Response<PublicTeamsResponse>) {
                // A successful status with a null body also falls through to the error toast, so
                // the teams list is only read when a body exists.
                if (response.isSuccessful && response.body() != null) {
                    val publicTeams = response.body()!!.teams
                    setupPublicTeamsAdapter(publicTeams)
                }
                else {
                    showToast("Something went wrong!")
                }
            }
            override fun onFailure(call: Call<PublicTeamsResponse>, t: Throwable) {
                showToast("Something went wrong!")
            }
        })
    }

    /**
     * Builds a new adapter and layout manager on each call, replacing whatever the list showed
     * before; it passes applicationContext for resources and this activity as the join/leave
     * listener.
     */
    fun setupPublicTeamsAdapter(publicTeams: List<Team>) {
        publicTeamsAdapter = PublicTeamsAdapter(publicTeams, applicationContext, this, listOfPublicTeamIds)
        publicTeamsRV.layoutManager = LinearLayoutManager(this)
        publicTeamsRV.adapter = publicTeamsAdapter
        publicTeamsAdapter.notifyDataSetChanged()
    }

    /**
     * Called from the adapter when a row is joined; the request is keyed by teamId. Success is
     * silent, and only failures show a toast.
     */
    override fun joinedTeam(publicTeam: Team, position: Int) {
        AppSingleton.getInstance().mOldAPIService.joinPublicTeam(publicTeam.teamId).enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The team is saved locally only when the server accepts the join.
                if (response.isSuccessful) {
                    publicTeam.save()
                }
                else {
                    showToast("Something went wrong!")
                }
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showToast("Something went wrong!")
            }
        })
    }

    /**
     * Called from the adapter when a row is left; unlike joining, success also tells the user
     * which team they left.
     */
    override fun leaveTeam(publicTeam: Team, position: Int) {
        AppSingleton.getInstance().mOldAPIService.leavePublicTeam(publicTeam.teamId).enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // As with joining, the local team is deleted and the toast shown only when the
                // server accepts the request.
                if (response.isSuccessful) {
                    publicTeam.delete()
                    showToast("You left " + publicTeam.name)
                }
                else {
                    showToast("Something went wrong!")
                }
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showToast("Something went wrong!")
            }
        })
    }


}
