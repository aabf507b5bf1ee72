/*
 * Screen for a deactivated account. It logs a sign-out event with the reason "deactivated" and
 * greets the user by first name. Both the sign-out tap and the back button wipe local data and
 * preferences, open onboarding and close this screen.
 */
package com.elnolor.totem.unsorted;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.entry.OnboardingActivity;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class UserDisabledActivity extends TotemActivity {
    TextView mUserMessageTV;
    TextView mSignOutTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_deactivated);
        setStatusBarColor(R.color.color_primary_dark);

        mUserMessageTV = findViewById(R.id.user_message);
        // The event is logged in onCreate, so it is logged again whenever the activity is
        // recreated.
        EventsHelper.hasBeenSignedOut("deactivated");
        mSignOutTV = findViewById(R.id.sign_out);
        mSignOutTV.setClickable(true);
        ViewExtensionsKt.javaClickAction(mSignOutTV, view -> resetApp());

        ToolbarViewHolder toolbarViewHolder = new ToolbarViewHolder(findViewById(R.id.toolbar_view));
        toolbarViewHolder.hideBackButton();
        toolbarViewHolder.setBackgroundColor(R.color.color_primary_dark);
        toolbarViewHolder.setTitleText(getString(R.string.dear));
    }

    @Override
    protected void onStart() {
        super.onStart();
        User currentUser = DatabaseHelper.getCurrentUser();
        // With no stored user, the message view keeps the layout's own text.
        if (currentUser != null) {
            String message =  getString(R.string.deactivation_message,
                    currentUser.getFirstName());
            mUserMessageTV.setText(message);
        }

    }

    /**
     * Back never returns to earlier screens: super is not called, and the same reset as sign-out
     * runs instead.
     */
    @Override
    public void onBackPressed() {
        resetApp();
    }

    /**
     * All local data and preferences are wiped before onboarding starts.
     */
    private void resetApp() {
        // Data and preferences are cleared before onboarding is started, and finish then removes
        // this screen.
        DatabaseHelper.deleteAllData(getApplicationContext());
        TotemSharedPreferences.getPrefs().clear();
        startActivity(new Intent(getBaseContext(), OnboardingActivity.class));
        finish();
    }

}
