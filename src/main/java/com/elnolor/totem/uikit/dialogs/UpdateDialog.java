/*
 * Shows a dialog with a title, a message and one button that opens this app's store page. The text
 * comes either from a JSON error body or from three plain strings, and it survives recreation
 * through the saved instance state. show commits its own transaction, allowing state loss, so it
 * can be called after the host has saved its state.
 */
package com.elnolor.totem.uikit.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elnolor.totem.R;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDialog extends DialogFragment {

    // Declaring Variables
    private String errorMessage;
    private String buttonTitle;
    private String errorTitle;

    public UpdateDialog() {

    }

    /**
     * Takes the title from the top-level "message" and the body from the "message" of the first
     * entry in the "error" array. For example, {"message":"Update","error":[{"message":"Too
     * old"}]} gives title "Update" and body "Too old". If parsing throws, fields set before the
     * failure keep their values and the dialog is still returned.
     */
    public static UpdateDialog newInstance(String json) {

        UpdateDialog fragment = new UpdateDialog();

        try {

            JSONObject jObj = new JSONObject(json);
            fragment.errorTitle = jObj.getString("message");
            fragment.errorMessage = jObj.getJSONArray("error")
                    .getJSONObject(0).getString("message");

            // Reached only after both reads succeed, so a parse failure leaves the button without
            // text.
            fragment.buttonTitle = "Get me back in!";

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fragment;
    }

    public static UpdateDialog newInstance(String title, String message, String button) {

        UpdateDialog fragment = new UpdateDialog();
        fragment.errorTitle = title;
        fragment.errorMessage = message;
        fragment.buttonTitle = button;

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The fields are plain members rather than arguments, so after the system recreates the
        // fragment they return only from the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            errorTitle = savedInstanceState.getString("errorTitle");
            errorMessage = savedInstanceState.getString("errorMessage");
            buttonTitle = savedInstanceState.getString("buttonTitle");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putString("errorTitle", errorTitle);
        outState.putString("errorMessage", errorMessage);
        outState.putString("buttonTitle", buttonTitle);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Layout params supplying a wrap-content height
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Override width
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width comes from a dimension resource. params.height is the WRAP_CONTENT constant,
        // so the window height follows the content.
        getDialog().getWindow().setLayout(
                getResources().getDimensionPixelSize(R.dimen.questionnaire_feedback_dialog_width),
                params.height);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_update_required, container);
        // Window features must be requested before the dialog's content view is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(
            View view,
            @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        TextView mTitle = (TextView) view.findViewById(R.id.feedback_title);
        TextView mMessage = (TextView) view.findViewById(R.id.feedback_message);
        TextView mButton = (TextView) view.findViewById(R.id.feedback_button);

        mTitle.setText(errorTitle);
        mMessage.setText(errorMessage);
        mButton.setText(buttonTitle);

        ViewExtensionsKt.javaClickAction(mButton, v -> {

            final String appPackageName = getContext().getPackageName(); // getPackageName() from Context or Activity object
            try {
                // Tries the store app through the market scheme first. If no activity handles
                // that, it falls back to the web page for the same package name.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
    }

    // Commits allowing state loss so showing after the state is saved doesn't throw
    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment directly instead of using the fragment manager's own show. An
        // IllegalStateException is printed and the dialog is then not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
