/*
 * Lets the user choose which server environment the app points to: Development, Integration,
 * Staging or Production. The current choice arrives as a string in which an empty value stands for
 * Production. That string is kept in the arguments, and the matching option is highlighted when
 * the view is built. A tap reports the chosen label to the listener, sending an empty string for
 * Production, and then closes the dialog.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.elnolor.totem.R;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class ChangeEnvironmentDialog extends DialogFragment {

    /**
     * Receives the chosen label, or an empty string for Production, in the same form newInstance
     * accepts.
     */
    public interface ChangeEnvironmentListener {
        void onEnvironmentSelected(String changeTo);
    }

    private static final String ARG_SELECTED_ENVIRONMENT = "selected_environment";

    private String selectedEnvironment;

    private ChangeEnvironmentListener mListener;

    public static ChangeEnvironmentDialog newInstance(String selectedEnvironment, ChangeEnvironmentListener mListener) {
        ChangeEnvironmentDialog changeEnvironmentDialog = new ChangeEnvironmentDialog();
        // Null becomes empty, so the isEmpty check and the switch in onViewCreated never see null.
        changeEnvironmentDialog.selectedEnvironment = selectedEnvironment == null ? "" : selectedEnvironment;
        changeEnvironmentDialog.mListener = mListener;
        Bundle args = new Bundle();
        args.putString(ARG_SELECTED_ENVIRONMENT, changeEnvironmentDialog.selectedEnvironment);
        changeEnvironmentDialog.setArguments(args);
        return changeEnvironmentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system recreates reads the environment from the arguments and reports
        // to the host activity, the listener that its caller gives.
        if (mListener == null) {
            selectedEnvironment = getArguments().getString(ARG_SELECTED_ENVIRONMENT);
            // The host activity must implement ChangeEnvironmentListener, or this cast throws a
            // ClassCastException.
            mListener = (ChangeEnvironmentListener) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These params are read only for their WRAP_CONTENT height; the width comes from a
        // dimension resource.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.questionnaire_feedback_dialog_width), params.height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View feedbackDialogView = inflater.inflate(R.layout.dialog_change_environment, container);
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return feedbackDialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView developmentEnvironment = view.findViewById(R.id.development_environment);
        TextView integrationEnvironment = view.findViewById(R.id.integration_environment);
        TextView stagingEnvironment = view.findViewById(R.id.staging_environment);
        TextView productionEnvironment = view.findViewById(R.id.production_environment);

        TextView feedbackTitle = view.findViewById(R.id.feedback_title);
        TextView feedbackMessage = view.findViewById(R.id.feedback_message);

        feedbackTitle.setText("Select Environment");

        // Example: "Staging" shows "You're currently pointing to - Staging", while "" shows the
        // Production text.
        if (!selectedEnvironment.isEmpty()) {
            feedbackMessage.setText("You're currently pointing to - " + selectedEnvironment);
        } else {
            feedbackMessage.setText("You're currently pointing to - Production");
        }

        developmentEnvironment.setText("Development");
        integrationEnvironment.setText("Integration");
        stagingEnvironment.setText("Staging");
        productionEnvironment.setText("Production");

        // All four are cleared first, so at most one option ends up selected below.
        developmentEnvironment.setSelected(false);
        integrationEnvironment.setSelected(false);
        stagingEnvironment.setSelected(false);
        productionEnvironment.setSelected(false);

        if (getContext() != null) {
            // Any value not listed, including the empty string, highlights Production; a value
            // such as "QA" would still be named in the message above but would mark Production as
            // selected.
            switch (selectedEnvironment) {
                case "Integration" :
                    integrationEnvironment.setSelected(true);
                    integrationEnvironment.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
                case "Staging" :
                    stagingEnvironment.setSelected(true);
                    stagingEnvironment.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
                case "Development" :
                    developmentEnvironment.setSelected(true);
                    developmentEnvironment.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
                default:
                    productionEnvironment.setSelected(true);
                    productionEnvironment.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
            }
        }

        // Each of the first three sends its own label text, which is the same spelling the switch
        // above recognises.
        ViewExtensionsKt.javaClickAction(developmentEnvironment, clicked -> {
            mListener.onEnvironmentSelected(developmentEnvironment.getText().toString());
            dismiss();
        });
        ViewExtensionsKt.javaClickAction(integrationEnvironment, clicked -> {
            mListener.onEnvironmentSelected(integrationEnvironment.getText().toString());
            dismiss();
        });
        ViewExtensionsKt.javaClickAction(stagingEnvironment, clicked -> {
            mListener.onEnvironmentSelected(stagingEnvironment.getText().toString());
            dismiss();
        });
        ViewExtensionsKt.javaClickAction(productionEnvironment, clicked -> {
            // Production reports an empty string rather than its label, the same form the dialog
            // treats as Production when it is opened.
            mListener.onEnvironmentSelected("");
            dismiss();
        });
    }
}
