/*
 * Handles the server's reply to a profile picture upload. On success it hides the image progress
 * bar, logs whether the picture was new or edited, then stores the returned user and refreshes the
 * details. On failure or a non-2xx response it shows an error toast, hides the progress bar and
 * refreshes the details without changing currentUser.
 */
package com.elnolor.totem.main.profile.edit

import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.utils.extensions.hide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserImageCallback(
    private val activity: ProfileEditActivity,
) : Callback<User> {

    /**
     * Network or parsing failure; currentUser is left as it was.
     */
    override fun onFailure(
        call: Call<User>,
        t: Throwable,
    ) {
        activity.showToast("Oops! Something went wrong")
        activity.progressImageBar.hide()
        activity.setupUserDetails()
    }

    override fun onResponse(
        call: Call<User>,
        response: Response<User>,
    ) {
        if (response.isSuccessful) {
            activity.progressImageBar.hide()
            // Checked before currentUser is replaced below, so no image or a default one means a
            // first picture is being added rather than edited.
            if (activity.currentUser.imageUrl?.contains("default_profile", ignoreCase = true) != false) {
                EventsHelper.profileUpdate("profilePictureAdd", "new", "profile")
            } else {
                EventsHelper.profileUpdate("profilePictureAdd", "edit", "profile")
            }
            // A successful response with an empty body skips the update and keeps the old user,
            // although the event has already been logged.
            val user = response.body()
            if (user != null) {
                // Assigned first so that save() persists the returned user.
                activity.currentUser = user
                activity.currentUser.save()
                activity.setupUserDetails()
            }
        } else {
            // Non-2xx status is handled the same way as onFailure.
            activity.showToast("Oops! Something went wrong")
            activity.progressImageBar.hide()
            activity.setupUserDetails()
        }
    }
}
