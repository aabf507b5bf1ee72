/*
 * Shows a centred dialog with a title, a message and two buttons. The constructor packs the four
 * texts into the arguments in a fixed order, and onCreate reads them back by position. onResume
 * gives the window a transparent background, a fixed width from dimensions and a wrapped height.
 * Each button first calls its method on the optional callback and then dismisses the dialog.
 */
package com.elnolor.totem.uikit.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.elnolor.totem.R
import com.elnolor.totem.utils.extensions.clickAction

/**
 * A simple dialog containing a title and a message with a confirm and a deny button.
 */
class DoubleAlertDialog() : DialogFragment() {
    /**
     * Filled in onCreate, so it cannot be read before the fragment is created.
     */
    lateinit var title: String
    lateinit var message: String
    private lateinit var positiveButtonText: String
    private lateinit var negativeBtnText: String
    // The caller's callback is not restored after recreation, so a button then only closes the dialog.
    private var doubleAlertDialogInterface: DoubleAlertDialogInterface? = null

    constructor(title: String, message: String, positiveButtonText: String, negativeBtnText: String,
                doubleAlertDialogInterface: DoubleAlertDialogInterface) : this() {
        this.doubleAlertDialogInterface = doubleAlertDialogInterface
        arguments = Bundle().apply {
            // Order matters: onCreate takes title, message, positive and negative text from
            // indices 0 to 3.
            putStringArray(ARG_TEXTS, arrayOf(title, message, positiveButtonText, negativeBtnText))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The texts come from the arguments, so a dialog that the system recreates shows them too.
        val texts = requireArguments().getStringArray(ARG_TEXTS)!!
        title = texts[0]
        message = texts[1]
        positiveButtonText = texts[2]
        negativeBtnText = texts[3]
    }

    override fun onResume() {
        super.onResume()
        // With a transparent window only the inflated layout's own background shows, not the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val lp = WindowManager.LayoutParams()
        // Copying the current attributes keeps gravity, flags and the rest, so only width and
        // height change. This runs on every resume.
        lp.copyFrom(dialog?.window?.attributes)
        lp.width = resources.getDimensionPixelSize(R.dimen.edit_profile_dialog_width)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = lp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_alert, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        val dialogMessage = view.findViewById<TextView>(R.id.dialog_message)
        val positiveButton = view.findViewById<TextView>(R.id.positive_button)
        val negativeButton = view.findViewById<TextView>(R.id.negative_button)

        dialogTitle.text = title
        dialogMessage.text = message
        positiveButton.text = positiveButtonText
        negativeButton.text = negativeBtnText


        positiveButton.clickAction {
            // The callback runs before dismiss, while the dialog is still attached.
            doubleAlertDialogInterface?.confirmPressed()
            dismiss()
        }

        // Looks up the same view as negativeButton, so the deny click listener is set on that
        // button.
        val denyBtn = view.findViewById<View>(R.id.negative_button)
        denyBtn.clickAction {
            doubleAlertDialogInterface?.denyPressed()
            dismiss()
        }
    }

    companion object {
        /**
         * Bundle key for the four-element text array.
         */
        private const val ARG_TEXTS = "texts"
    }
}
