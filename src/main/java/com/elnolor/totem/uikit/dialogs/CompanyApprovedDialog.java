/*
 * Tells the user they have been approved for a company, showing the company name inside a fixed
 * title, message and Ok button. newInstance copies the name into the arguments, and onViewCreated
 * reads it from there, so the text survives recreation. The single button only closes the dialog.
 */
package com.elnolor.totem.uikit.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class CompanyApprovedDialog extends DialogFragment {
    private Token subUser;

    /**
     * subUser must not be null, because its company name is read at once.
     */
    public static CompanyApprovedDialog newInstance(Token subUser) {
        CompanyApprovedDialog companyApprovedDialog = new CompanyApprovedDialog();
        companyApprovedDialog.subUser = subUser;
        Bundle args = new Bundle();
        // The message reads the name from here rather than from subUser, because the field is not
        // kept when the system recreates the dialog.
        args.putString("company_name", subUser.getCompanyName());
        companyApprovedDialog.setArguments(args);
        return companyApprovedDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width comes from a dimension resource and height from params as WRAP_CONTENT; the
        // transparent background leaves only the layout visible.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.questionnaire_feedback_dialog_width), params.height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View feedbackDialogView = inflater.inflate(R.layout.dialog_approved_user, container);
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return feedbackDialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView feedbackTitle = view.findViewById(R.id.feedback_title);
        TextView feedbackMessage = view.findViewById(R.id.feedback_message);
        TextView feedbackButton = view.findViewById(R.id.feedback_button);
        feedbackTitle.setText("Approved!");
        // The approved_description string takes the company name as its format argument.
        feedbackMessage.setText(view.getContext().getResources().getString(R.string.approved_description, getArguments().getString("company_name")));
        feedbackButton.setText("Ok");
        ViewExtensionsKt.javaClickAction(feedbackButton, clicked -> {
            dismiss();
        });
    }
}
