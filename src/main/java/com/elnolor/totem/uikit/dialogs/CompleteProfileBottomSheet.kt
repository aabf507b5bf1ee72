/*
 * Shows the user's profile image in a bottom sheet with two choices: open profile editing or close
 * the sheet. The sheet gets its host activity and user from the two-argument constructor, or from
 * onCreate when the system recreates it. A show listener opens the sheet fully expanded. Either
 * button dismisses the sheet, and each dismissal stores the current time in shared preferences.
 * The edit button then starts ProfileEditActivity from the host activity, with the user passed
 * along.
 */
package com.elnolor.totem.uikit.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.elnolor.totem.R
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.main.profile.edit.ProfileEditActivity
import com.elnolor.totem.utils.extensions.clickAction
import java.util.Date

class CompleteProfileBottomSheet(): BottomSheetDialogFragment() {
    /**
     * Set by the two-argument constructor or in onCreate; reading it before either runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hostActivity: Activity
    lateinit var user: User

    constructor(hostActivity: Activity, user: User) : this() {
        this.hostActivity = hostActivity
        this.user = user
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the system recreates comes through the empty constructor; it takes the host
        // activity and the current user again.
        if (!::user.isInitialized) {
            hostActivity = requireActivity()
            user = DatabaseHelper.getCurrentUser()
        }
    }

    private lateinit var userImage: SimpleDraweeView

    private lateinit var completeProfileBtn: MaterialCardView
    private lateinit var dismissPopupView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Forces the expanded state on every show, so the sheet is not left at its collapsed peek
        // height.
        dialog?.setOnShowListener { _ ->
            val layout =(dialog as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            BottomSheetBehavior.from(layout).state = BottomSheetBehavior.STATE_EXPANDED
        }

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.bottom_sheet_profile_complete, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userImage = view.findViewById(R.id.user_profile_image)
        userImage.setImageURI(user.imageUrl)


        completeProfileBtn = view.findViewById(R.id.complete_profile_btn)
        dismissPopupView = view.findViewById(R.id.not_now_btn)

        completeProfileBtn.clickAction {
            // Dismissing first means onDismiss saves the timestamp for this button as well.
            dismiss()

            val intent = Intent(hostActivity, ProfileEditActivity::class.java)
            // User must be Parcelable or Serializable for this putExtra overload to apply.
            intent.putExtra("user",user)
            // Request code under which the host activity receives the edit result
            hostActivity.startActivityForResult(intent, 619)
        }

        dismissPopupView.clickAction {
            dismiss()
        }
    }



    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including back presses and outside taps. Date.toString gives a
        // text form such as "Mon Jan 01 10:00:00 UTC 2024", not epoch milliseconds.
        TotemSharedPreferences.getPrefs().saveProfilePopupTimeStamp(Date().toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
