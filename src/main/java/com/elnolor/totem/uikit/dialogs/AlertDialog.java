/*
 * Shows a two-button confirmation dialog with a title, message and button labels supplied by the
 * caller. newInstance keeps the texts both in fields and in the arguments Bundle. onViewCreated
 * reloads them from the arguments, so a recreated dialog shows the same text. The confirm callback
 * lives only in a field: the positive button calls it when present and then dismisses, and the
 * negative button just dismisses.
 */
package com.elnolor.totem.uikit.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elnolor.totem.R;
import com.elnolor.totem.utils.callback.AlertDialogInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class AlertDialog extends DialogFragment {

    /**
     * Not stored in the arguments, so it is null after the system recreates the dialog, and the
     * positive button then only closes it.
     */
    private AlertDialogInterface mAlertDialogInterface;

    private String mTitle;
    private String mMessage;
    private String mPositiveButtonText;
    private String mNegativeBtnText;

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE_TEXT = "positive_text";
    private static final String ARG_NEGATIVE_TEXT = "negative_text";

    /**
     * Any of the strings may be null, and a TextView given null shows empty text.
     */
    public static AlertDialog newInstance(String title, String message, String positiveButtonText, String negativeBtnText, AlertDialogInterface callback) {
        AlertDialog dialog = new AlertDialog();
        dialog.mAlertDialogInterface = callback;
        dialog.mTitle = title;
        dialog.mMessage = message;
        dialog.mNegativeBtnText = negativeBtnText;
        dialog.mPositiveButtonText = positiveButtonText;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE_TEXT, positiveButtonText);
        args.putString(ARG_NEGATIVE_TEXT, negativeBtnText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        // Same window setup as the actions dialog: a transparent background so only the layout
        // draws, a fixed width from a dimension resource, and a height that wraps the content.
        params.width = getResources().getDimensionPixelSize(R.dimen.edit_profile_dialog_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alert, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = view.findViewById(R.id.dialog_title);
        TextView message = view.findViewById(R.id.dialog_message);
        TextView okay = view.findViewById(R.id.positive_button);
        TextView cancel = view.findViewById(R.id.negative_button);

        Bundle args = getArguments();
        // The arguments take priority over the fields, which matters after recreation, when the
        // fields start out null.
        if (args != null) {
            mTitle = args.getString(ARG_TITLE);
            mMessage = args.getString(ARG_MESSAGE);
            mPositiveButtonText = args.getString(ARG_POSITIVE_TEXT);
            mNegativeBtnText = args.getString(ARG_NEGATIVE_TEXT);
        }

        title.setText(mTitle);
        message.setText(mMessage);
        okay.setText(mPositiveButtonText);
        cancel.setText(mNegativeBtnText);

        ViewExtensionsKt.javaClickAction(okay, v -> {
            if (mAlertDialogInterface != null) {
                mAlertDialogInterface.onAlertDialogConfirm();
            }
            dismiss();
        });

        // Looks up the negative button again by id; it is the same view as cancel, and it never
        // calls the callback.
        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.negative_button), v -> dismiss());
    }
}
