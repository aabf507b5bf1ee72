/*
 * Base fragment that shows a container layout and gives subclasses shared helpers for
 * connectivity, progress, errors, permissions and sending kudos. Events reach MainActivity through
 * a FragmentToMainInterface listener set with setMainListener; while it is unset, kudos updates
 * and progress calls do nothing. sendNewKudosToBackEnd deducts from the current team's fund and
 * sends through KudosUserService. Its callbacks act only if the team has not changed in the
 * meantime.
 */
package com.elnolor.totem.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.elnolor.totem.R
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.Kudos
import com.elnolor.totem.data.database.model.Team
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.feature.kudos.KudosFeedListener
import com.elnolor.totem.feature.kudos.KudosUserService
import com.elnolor.totem.main.MainActivity
import com.elnolor.totem.utils.callback.FragmentToMainInterface
import com.elnolor.totem.utils.legacy.ConnectionHelper

import timber.log.Timber

open class TotemFragment : Fragment() {
    // Reference to MainActivity
    @JvmField protected var mMainActivity: MainActivity? = null
    // Listener of main activity
    private var mainActivityListener: FragmentToMainInterface? = null

// -------------------------------------------------------------------------- Life Cycle -------------------------------------------------------------------------- //

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onStart() {
        super.onStart()
        // If the host is not a MainActivity the cast throws, the error is logged and mMainActivity
        // keeps its earlier value, which is null on first start.
        try {
            // Set MainActivity reference
            mMainActivity = activity as MainActivity?
        } catch (e: ClassCastException) {
            // Not running on main activity
            Timber.e("The fragment is not used on MainActivity")
        }
    }

    fun setMainListener(mainActivityListener: FragmentToMainInterface?) {
        // Set fragment listener
        this.mainActivityListener = mainActivityListener
    }

    // Checks if we have internet connection, showing a toast when there is none
    protected fun checkConnection(): Boolean {
        // Get if is connected or connecting
        val isConnected: Boolean = ConnectionHelper.isConnectedOrConnecting(context)
        // Returns the status either way; when offline it also shows the toast.
        if (!isConnected) {
            displayNoConnectionToast()
        }
        return isConnected
    }

    /**
     * Shows a no connection available toast
     * Only show this msg when user has no connection
     */
    private fun displayNoConnectionToast() {
        // Display no connection available custom "crouton" to the user
        if (context != null) {
            // Skipped when the fragment is detached, so no toast appears then.
            val toastLayout: View = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)
            val toast = Toast(context)
            // Pins the toast to the top, centred horizontally and pushed down by
            // top_toast_top_margin pixels.
            toast.setGravity(
                    Gravity.TOP,
                    0,
                    resources.getDimensionPixelOffset(R.dimen.top_toast_top_margin)
            )
            toast.duration = Toast.LENGTH_SHORT
            toast.setView(toastLayout)
            toast.show()
        }
    }

    fun updateKudos(kudos: List<Kudos?>?) {
        // A null list is ignored, and a null listener drops the update.
        kudos?.let { updatedKudos ->
            mainActivityListener?.updateKudos(updatedKudos)
        }
    }

    fun sendNewKudosToBackEnd(kudos: Kudos, user: User) {
        val teamId = TotemSharedPreferences.getPrefs().teamId
        // team!! throws NullPointerException when no team with the current id is stored, so that
        // team must exist before sending.
        val team: Team? = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().teamId)
        // Takes one from the fund per receiver: a fund of 10 with 3 receivers becomes 7.
        team!!.kudosFund = team.kudosFund - kudos.receiverUserProfiles.size

        // The result is unused: offline this only shows the toast, and the send below still runs.
        checkConnection()

        val listener = object : KudosFeedListener() {

            override fun newsPostsHasReceivedTopFeed(localKudos: List<Kudos>?, userKudos: List<Kudos>?) {
                // teamId was captured when sending, so if the user has switched team since then,
                // the reply is ignored and another team's feed isn't shown.
                if (teamId == TotemSharedPreferences.getPrefs().teamId) {
                    updateKudos(localKudos)
                    hideLoadingProgress()
                }
            }

            override fun hasReceivedLocalFeed(localKudos: List<Kudos>?, userKudos: List<Kudos>?) {
                if (teamId == TotemSharedPreferences.getPrefs().teamId) {
                    updateKudos(localKudos)
                    hideLoadingProgress()
                }
            }

            // Shows the local kudos but leaves the progress bar as it was.
            override fun errorTalkingToServerUpdate(localKudos: List<Kudos>?, userKudos: List<Kudos>?) {
                if (teamId == TotemSharedPreferences.getPrefs().teamId) {
                    updateKudos(localKudos)
                }
            }

            override fun errorTalkingToServer() {
                if (teamId == TotemSharedPreferences.getPrefs().teamId) {
                    showGenericServerError()
                }
            }
        }

        // Sends for the captured team on behalf of the given user, and results come back through
        // listener.
        val kudosService = KudosUserService(listener, teamId, user.userId, context)
        kudosService.sendNewKudos(kudos)
    }

    open fun showLoadingProgress() {
        mainActivityListener?.showProgressBar()
    }

    open fun hideLoadingProgress() {
        mainActivityListener?.hideProgressBar()
    }

    protected fun showGenericServerError() {
        // Display toast
        if (context != null) {
            Toast.makeText(context, getString(R.string.generic_server_error), Toast.LENGTH_SHORT).show()
        }
    }

    protected fun checkExternalStoragePermission(): Boolean {
        // Both read and write storage must be granted; a detached fragment reports false.
        return if (context != null) {
            ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            false
        }
    }
}
