/*
 * Shows a waiting screen that polls for the current user and, once that user has a current team,
 * greets them by first name, company name and team name. Every resume starts a fresh InitTotemApp
 * run with user polling enabled, and InitTotemApp reports back through the InitTotemAppInterface
 * callbacks implemented here. The profile label opens the legacy profile editor, and Back finishes
 * the task instead of returning to earlier screens.
 */
package com.elnolor.totem.feature.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.error.SignIn401;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Company;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.entry.InitTotemApp;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.callback.InitTotemAppInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class WaitingVerificationActivity extends TotemActivity implements InitTotemAppInterface{

    TextView mUserMessageTV;

    TextView mProfileTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_verification);

        mUserMessageTV = findViewById(R.id.user_message);

        setStatusBarColor(R.color.color_primary_dark);
        mProfileTV = findViewById(R.id.profile);
        mProfileTV.setClickable(true);

        View.OnClickListener onProfileClick = view -> startActivity(new Intent(getBaseContext(), LegacyEditProfileActivity.class));

        ViewExtensionsKt.javaClickAction(mProfileTV, onProfileClick);


        ToolbarViewHolder toolbarViewHolder = new ToolbarViewHolder(findViewById(R.id.toolbar));
        toolbarViewHolder.hideBackButton();
        toolbarViewHolder.setBackgroundColor(R.color.color_primary_dark);
        toolbarViewHolder.setTitleText(getString(R.string.waiting));
        toolbarViewHolder.setTitleColor(R.color.white);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new InitTotemApp is built on every resume, so coming back from the profile editor
        // starts polling again; this activity is passed for both constructor arguments.
        InitTotemApp initTotemApp = new InitTotemApp(this, this);
        initTotemApp.setEnableGetUserInPolling(true);
        initTotemApp.start();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity ends this activity and the ones beneath it in the task, so Back cannot
        // lead to earlier screens.
        finishAffinity();
    }


    @Override
    public void onGenericServerError() {
        showGenericServerError();
    }

    @Override
    public void onCurrentUserReady(@Nullable User user) {
            // The greeting needs both a user and a current team; otherwise the message view keeps
            // whatever text it already has.
            if(user != null && user.getTeamByCurrentTeamId() != null) {
                Company company = DatabaseHelper.getCompany();
                String message = TotemApplication.Companion.getAppContext().getString(R.string.hey_thanks_for_joining_company_team, user.getFirstName(), company.getName(), user.getTeamByCurrentTeamId().getName());
                mUserMessageTV.setText(message);
            }
    }

    /**
     * The Google Services and invalid-credential callbacks are empty, so those outcomes change
     * nothing on this screen.
     */
    @Override
    public void onShowGoogleServicesErrorDialog() { }

    @Override
    public void onInvalidCredentials(SignIn401 signIn401) { }
}
