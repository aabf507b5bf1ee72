/*
 * Shows a dialog that edits one profile field, chosen by a type string: name, position or image.
 * For name and position it fills a text field from the user and forces the keyboard up. On OK it
 * trims the text, passes it to the listener's onConfirm, hides the keyboard and dismisses. For
 * image it offers camera capture, a library pick or clearing the photo. Capture and pick both
 * launch activities through the host activity, so their results return there rather than to this
 * fragment.
 */
package com.elnolor.totem.uikit.dialogs

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.elnolor.totem.R
import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.unsorted.ImageCaptureActivity
import com.elnolor.totem.utils.callback.EditProfileDialogInterface
import com.elnolor.totem.utils.camera.BitmapHelper
import com.elnolor.totem.utils.camera.CameraIntentHelper
import com.elnolor.totem.utils.camera.CameraIntentHelperCallback
import com.elnolor.totem.utils.extensions.hideKeyboard
import com.elnolor.totem.utils.extensions.javaClickAction
import com.elnolor.totem.utils.legacy.BitmapsHelper

import java.io.IOException
import java.util.Date

import timber.log.Timber

class EditProfileDialog(): DialogFragment() {
    /**
     * Selects both the layout and the behaviour. onCreateView treats any value other than
     * TYPE_NAME or TYPE_POSITION as image mode, while onOKClick treats any value other than
     * TYPE_NAME as position.
     */
    private lateinit var mType: String
    private lateinit var mUser: User
    private lateinit var mListener: EditProfileDialogInterface

    /**
     * Sets the fields directly and also copies the type into the arguments, so onCreate can
     * restore it after recreation. The user and the listener are not saved in the bundle.
     */
    constructor(type: String, user: User, listener: EditProfileDialogInterface) : this() {
        mType = type
        mUser = user
        mListener = listener
        arguments = Bundle().apply { putString(ARG_TYPE, type) }
    }

    /**
     * Created only in image mode by setupCameraIntentHelper; it stays null for the name and
     * position layouts.
     */
    private var mCameraIntentHelper: CameraIntentHelper? = null
    private var mNameTV: EditText? = null
    private var mPositionTV: EditText? = null
    /**
     * Shared by the OK buttons of both text layouts; onOKClick decides which field to read from
     * mType.
     */
    private val mOnOKClick = View.OnClickListener {
        onOKClick(it)
    }

    /**
     * The cast throws if the host activity is not a TotemActivity.
     */
    private val totemActivity: TotemActivity
        get() = requireActivity() as TotemActivity

    private fun onOKClick(view: View) {
        if (mType == TYPE_NAME) {
            // removes leading and trailing whitespace and control characters
            val editedName = mNameTV!!.text.toString().trim { it <= ' ' }
            // The trimmed text goes out even when empty, for example "   " becomes "", and the
            // listener receives it unchanged.
            mListener.onConfirm(TYPE_NAME, editedName)
        } else {
            val editedPosition = mPositionTV!!.text.toString().trim { it <= ' ' }
            mListener.onConfirm(TYPE_POSITION, editedPosition)
        }
        // The keyboard is hidden before dismissing, because onViewCreated forced it to stay
        // visible.
        requireActivity().hideKeyboard()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog that the system recreates comes through the empty constructor. It reads its
        // type from the arguments, and the current user and the host activity, which every caller
        // gives.
        if (!::mType.isInitialized) {
            // The non-null assertion throws if the arguments lack the type, which happens when the
            // dialog was not built through the type constructor.
            mType = requireArguments().getString(ARG_TYPE)!!
            mUser = DatabaseHelper.getCurrentUser()
            mListener = requireActivity() as EditProfileDialogInterface
        }
    }

    override fun onResume() {
        super.onResume()
        // The transparent background lets the layout's own shape show. Width comes from a
        // dimension resource and height wraps its content. This runs in onResume, so it is
        // reapplied each time the dialog resumes.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val newParams = WindowManager.LayoutParams()
        newParams.copyFrom(dialog!!.window!!.attributes)
        newParams.width = resources.getDimensionPixelSize(R.dimen.edit_profile_dialog_width)
        newParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = newParams
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return if (mType == TYPE_NAME) {
            inflater.inflate(R.layout.dialog_edit_name, container)
        } else if (mType == TYPE_POSITION)
            inflater.inflate(R.layout.dialog_edit_position, container)
        else {
            // Reached for TYPE_IMAGE and for any unrecognised type string.
            inflater.inflate(R.layout.dialog_edit_profile_image, container)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mType != TYPE_IMAGE) {
            // Both text layouts open with the soft keyboard showing; the image layout has no text
            // input.
            dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        if (mType == TYPE_NAME) {
            mNameTV = view.findViewById(R.id.name)
            mNameTV?.setText(mUser.name)
            // Focus goes to the prefilled field so typing starts there straight away.
            mNameTV?.requestFocus()
            view.findViewById<View>(R.id.ok).javaClickAction(mOnOKClick)
            view.findViewById<View>(R.id.cancel).javaClickAction {
                dismiss()
            }
        } else if (mType == TYPE_POSITION) {
            mPositionTV = view.findViewById(R.id.position)
            mPositionTV?.setText(mUser.position)
            mPositionTV?.requestFocus()
            view.findViewById<View>(R.id.ok).javaClickAction(mOnOKClick)
            view.findViewById<View>(R.id.cancel).javaClickAction {
                dismiss()
            }
        } else {
            // image settings
            setupCameraIntentHelper()

            view.findViewById<View>(R.id.take_photo).javaClickAction {
                // The camera starts only when the permission check returns true. The dialog is
                // dismissed in either case, so the user has to tap again after granting
                // permission.
                if (TotemActivity.checkOrRequestMediaPermissions(activity, getActivity(), true)) {
                    mCameraIntentHelper!!.startCameraIntent(mCameraIntentHelper!!.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
                }
                dismiss()
            }

            view.findViewById<View>(R.id.choose_from_library)
                    .javaClickAction {
                        if (TotemActivity.checkOrRequestMediaPermissions(activity, getActivity(), false)) {
                            // Same pattern as take_photo, but passes false as the last argument of
                            // the permission check.
                            openImagePicker()
                        }
                        dismiss()
                    }

            view.findViewById<View>(R.id.clear_image).javaClickAction {
                // Clearing is left entirely to the listener; the dialog only dismisses.
                mListener.onClearPhoto()
                dismiss()
            }
        }
    }

    private fun openImagePicker() {
        val intent = Intent()
        // Show only images, no videos or anything else
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // Always show the chooser (if there are multiple options available)
        requireActivity().startActivityForResult(Intent.createChooser(intent, "Select Image"), 7458)
    }

    private fun setupCameraIntentHelper() {
        mCameraIntentHelper = CameraIntentHelper(activity, object : CameraIntentHelperCallback {
            override fun onPhotoUriFound(photoUri: Uri, rotateXDegrees: Int) {
                var captureBitmapSavedUri: String? = null
                try {
                    // Decodes the full image, shrinks it with a limit of 1024 and the reported
                    // rotation, and saves it to temporary storage. An IOException leaves the saved
                    // URI null, which leads to the error toast below.
                    val imageBitmap = MediaStore.Images.Media.getBitmap(activity!!.contentResolver, photoUri)
                    if (imageBitmap != null) {
                        val resizedBitmap = BitmapHelper.shrinkBitmap(imageBitmap, 1024, rotateXDegrees)
                        captureBitmapSavedUri = BitmapsHelper.saveToTemporaryStorage(resizedBitmap)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (captureBitmapSavedUri != null) {
                    val intent = Intent(activity, ImageCaptureActivity::class.java)
                    // ImageCaptureActivity reads the saved image location from the
                    // "camera_photo_string" extra, and its result arrives at the host activity
                    // under request code 1048.
                    intent.putExtra("camera_photo_string", captureBitmapSavedUri)

                    activity!!.startActivityForResult(intent, 1048)
                } else {
                    totemActivity.showToast("Error! Try again please!")
                }
            }

            override fun deletePhotoWithUri(photoUri: Uri) {
                Timber.d("Image uploaded correctly")
            }

            // Left empty, like onVideoUriFound, so these events have no effect here.
            override fun imageFound(imageUri: Uri) {
            }

            override fun onVideoUriFound(dateCameraIntentStarted: Date, videoUri: Uri, videoHeight: Int, videoWidth: Int) {
            }

            override fun onSdCardNotMounted() {
                Timber.d("SDCardNotMounted")
            }

            override fun onCanceled() {
                Timber.d("ImageCancelled")
            }

            override fun onCouldNotTakePhoto() {
                Timber.d("Could take photo")
                // A failed capture and an exception both show the same picture_was_not_taken
                // message.
                totemActivity.showToast(TotemApplication.appContext.getString(R.string.picture_was_not_taken))
            }

            override fun onUriNotFound() {
                Timber.d("Photouri not found")
            }

            override fun logException(e: Exception) {
                Timber.d("Exception in CameraIntentHelper")
                totemActivity.showToast(TotemApplication.appContext.getString(R.string.picture_was_not_taken))
            }
        })

    }

    companion object {
        /**
         * These strings also act as the first argument passed to onConfirm for the name and
         * position edits.
         */
        const val TYPE_NAME = "edit_name"
        const val TYPE_POSITION = "edit_position"
        const val TYPE_IMAGE = "edit_image"
        /**
         * Bundle key that carries the type across recreation.
         */
        private const val ARG_TYPE = "type"

        @JvmStatic
        fun newInstance(dialogType: String, user: User, listener: EditProfileDialogInterface): EditProfileDialog {
            return EditProfileDialog(dialogType, user, listener)
        }
    }
}
