/*
 * Second onboarding step: shows the company saved by the code screen and its subscribable teams
 * sorted by name, and lets the user pick one. Intent extras give the SSO provider, the
 * multi-company flag and the new company key. Next saves the chosen team key, then either adds the
 * company through the API (multi-company), opens account setup (no SSO), or opens the legal
 * screen, whose OK result starts the SSO login in a browser. Selection lives on the Team objects,
 * which TeamsAdapter shares and reports taps for through onTeamSelected.
 */
package com.elnolor.totem.feature.join;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.api.response.SSOProviderInfo;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Company;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.legal.LegalActivity;
import com.elnolor.totem.feature.signup.AccountSetUpActivity;
import com.elnolor.totem.feature.social.CompanySwitchActivity;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class JoinYourTeamActivity extends TotemActivity implements TeamsAdapterInterface {

    /**
     * Extra keys used by JoinYourCompanyActivity when it opens this screen.
     */
    public static final String SSO_PROVIDER_INFO_EXTRA = "ssoProviderInfo";
    public static final String MULTI_COMPANY_ADD = "multi_company_add";
    public static final String NEW_COMPANY_KEY = "multi_company_key";

    TextView mNextTV;
    private TeamsAdapter mTeamsAdapter;
    private Company mCompany;
    /**
     * The same list is handed to TeamsAdapter. Once it is non-empty, onStart does not rebuild it,
     * which stops repeat starts from adding teams twice.
     */
    private List<Team> subscribableCompanyTeams = new ArrayList<>();
    private TextView mCompanyTitleTV;
    private SimpleDraweeView mCompanyImageSD;
    private RecyclerView mTeamsRV;
    private String companyKey;
    private Boolean isMultiCompanyAdd = false;
    /**
     * Kept in saved instance state because onActivityResult needs it after the legal screen
     * returns, even if the activity was recreated.
     */
    private SSOProviderInfo mSsoProviderInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_your_team);
        setStatusBarColor(R.color.color_primary_dark);

        mCompanyTitleTV = findViewById(R.id.company_title);
        mCompanyImageSD = findViewById(R.id.company_image);
        mTeamsRV = findViewById(R.id.teams_list);
        mNextTV = findViewById(R.id.next);

        // Every selected team in the list is handled. onTeamSelected keeps at most one selected,
        // so normally only one action runs. If checkConnection fails, nothing happens.
        ViewExtensionsKt.javaClickAction(mNextTV, (view) -> {
            if (subscribableCompanyTeams != null) {
                for (Team team : subscribableCompanyTeams) {
                    if (team.isSelected() && checkConnection()) {
                        EventsHelper.joinTeam();
                        TotemSharedPreferences.getPrefs().saveTeamKey(team.getKey());

                        if (isMultiCompanyAdd) {

                            // companyKey comes only from the NEW_COMPANY_KEY extra, which the
                            // company screen sets whenever it sets MULTI_COMPANY_ADD.
                            addNewCompany(companyKey, team.getKey());
                        }
                        else if(mSsoProviderInfo == null){
                            Intent intent = new Intent(getBaseContext(), AccountSetUpActivity.class);
                            startActivity(intent);
                        }
                        else{
                            // The result comes back to onActivityResult with
                            // LEGAL_ACTIVITY_REQUEST_CODE.
                            startLegalActivity(this);
                        }
                    }
                }
            }
        });

        ToolbarViewHolder toolbarVH = new ToolbarViewHolder(findViewById(R.id.toolbar));
        toolbarVH.setBackButtonClickListener(view -> {
            finish();
        });
        toolbarVH.setBackgroundColor(R.color.color_primary_dark);
        toolbarVH.setTitleText(getString(R.string.join_team_join_your_team));
        toolbarVH.setTitleColor(R.color.white);

        // Extras are read once in onCreate; in the multi-company flow the new company key is also
        // saved to preferences as received.
        getIntentExtras();
    }

    private void addNewCompany(String companyKey, String teamKey) {
        JsonObject jsonBody = new JsonObject();
        JsonArray teamKeys = new JsonArray();

        teamKeys.add(teamKey);

        // Request body shape: {"company_key": companyKey, "team_keys": [teamKey]}.
        jsonBody.addProperty("company_key", companyKey);
        jsonBody.add("team_keys", teamKeys);

        RequestBody mRequestBody = OldRestClient.getBodyFromJson(jsonBody);

        AppSingleton.getInstance().mOldAPIService.joinNewMultiCompany(mRequestBody).enqueue(new Callback<CoreUser>() {
            @Override
            public void onResponse(Call<CoreUser> call, Response<CoreUser> response) {
                if (response.isSuccessful()) {
                    CoreUser user = TotemSharedPreferences.getPrefs().getCoreUser();
                    // The first sub-user in the response is taken as the new membership. It is
                    // marked as awaiting verification, added to the stored core user, and saved
                    // before switching screens.
                    Token newCompany = response.body().getSubUsers().get(0);
                    newCompany.setUserState(TotemSharedPreferences.UserState.AWAITING_VERIFICATION);
                    user.getSubUsers().add(newCompany);
                    TotemSharedPreferences.getPrefs().saveCoreUser(user);
                    Intent intent = new Intent(JoinYourTeamActivity.this, CompanySwitchActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a CompanySwitchActivity already in the back
                    // stack and finishes the activities above it, this one included.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // Errors are only logged: no message is shown and the user stays on this
                    // screen.
                    Timber.e("Failed to get new company");
                    Timber.e(response.message());
                }
            }

            @Override
            public void onFailure(Call<CoreUser> call, Throwable t) {
                Timber.e("Failed to get new company");
                Timber.e(t.getLocalizedMessage());
            }
        });

    }

    private void getIntentExtras() {
        Intent intent = getIntent();
        if(intent.hasExtra(SSO_PROVIDER_INFO_EXTRA)){
            mSsoProviderInfo = intent.getParcelableExtra(SSO_PROVIDER_INFO_EXTRA);
        }
        if (intent.hasExtra(MULTI_COMPANY_ADD)) {
            isMultiCompanyAdd = intent.getBooleanExtra(MULTI_COMPANY_ADD, false);
        }
        if (intent.hasExtra(NEW_COMPANY_KEY)) {
            companyKey = intent.getStringExtra(NEW_COMPANY_KEY);
            TotemSharedPreferences.getPrefs().saveCompanyKey(companyKey);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The company is re-read from the database on every start, but the team list is built only
        // while it is empty.
        mCompany = DatabaseHelper.getCompany();
        checkConnection();

        if (mCompany != null) {
            mCompanyTitleTV.setText(getString(R.string.join_team_company_title, mCompany.getName()));

            if (mCompany.getImageUrl() != null) {
                Uri companyLogoUri = Uri.parse(mCompany.getImageUrl());
                BitmapsHelper.resizeAndSetProfileUri(companyLogoUri, mCompanyImageSD);
            } else {
                // INVISIBLE hides the logo and still keeps its space in the layout.
                mCompanyImageSD.setVisibility(View.INVISIBLE);
            }

            if (subscribableCompanyTeams.isEmpty()) {
                initTeamsList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == LegalActivity.LEGAL_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // mSsoProviderInfo is non-null here because the legal screen only opens when it is
                // set, and it survives recreation through the saved state.
                TotemSharedPreferences.getPrefs().saveSSOState(mSsoProviderInfo.getState(), "PROVIDER_ONBOARDING_SOURCE", "", mSsoProviderInfo.getProviderName());
                launchBrowser(mSsoProviderInfo.buildUrl());
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // If nothing was saved this is null, since onSaveInstanceState only writes the key when
        // SSO info exists.
        mSsoProviderInfo = savedInstanceState.getParcelable(SSO_PROVIDER_INFO_EXTRA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(mSsoProviderInfo != null){
            outState.putParcelable(SSO_PROVIDER_INFO_EXTRA, mSsoProviderInfo);
        }
    }

    /**
     * Pre-selects the team whose id is stored in preferences, then fills, sorts and attaches the
     * subscribable-team list.
     */
    private void initTeamsList() {
        boolean hasATeamSelected = false;

        for (Team team : mCompany.getTeams()) {
            // -1 means no team id is stored
            if (TotemSharedPreferences.getPrefs().getTeamId() != -1
                    && TotemSharedPreferences.getPrefs().getTeamId() == team.getTeamId()) {
                team.setSelected(true);
                // A stored team counts only if it is subscribable. For example, stored id 7
                // matching a non-subscribable team 7 marks it selected, but Next stays disabled
                // and the team is not listed.
                hasATeamSelected = hasATeamSelected || team.isSubscribable();
            } else {
                team.setSelected(false);
            }
        }

        // The button is enabled only if the stored team matched one of the company's subscribable
        // (listed) teams.
        setNextButtonEnabled(hasATeamSelected);

        // Guards against a null list; the field is created non-null.
        if (subscribableCompanyTeams == null) {
            subscribableCompanyTeams = new ArrayList<>();
        }

        for (Team team : mCompany.getTeams()) {
            if (team.isSubscribable()) {
                subscribableCompanyTeams.add(team);
            }
        }

        // Sorted ignoring case, so "beta", "Alpha", "gamma" become "Alpha", "beta", "gamma".
        // Adapter positions refer to this order.
        Collections.sort(subscribableCompanyTeams, (team1, team2) -> team1.getName().compareToIgnoreCase(team2.getName()));

        mTeamsAdapter = new TeamsAdapter(JoinYourTeamActivity.this, subscribableCompanyTeams, this);
        mTeamsRV.setAdapter(mTeamsAdapter);
        mTeamsRV.setLayoutManager(new LinearLayoutManager(JoinYourTeamActivity.this));
    }


    @Override
    public void onTeamSelected(final int position) {

        // Toggles the tapped team and clears all others, so at most one is selected. Tapping the
        // selected team again leaves none selected and disables Next.
        for (int i = 0; i < subscribableCompanyTeams.size(); ++i) {
            if (position == i) {
                subscribableCompanyTeams.get(i).setSelected(!subscribableCompanyTeams.get(i).isSelected());
            } else {
                subscribableCompanyTeams.get(i).setSelected(false);
            }
        }

        // Every row is rebound because any row may have changed its selection.
        mTeamsAdapter.notifyDataSetChanged();

        setNextButtonEnabled(subscribableCompanyTeams.get(position).isSelected());
    }

    private void setNextButtonEnabled(boolean enabled) {

        mNextTV.setClickable(enabled);

        if (enabled) {
            mNextTV.setTextColor(ContextCompat.getColor(this, R.color.white));
            mNextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_green));
        } else {
            mNextTV.setTextColor(ContextCompat.getColor(this, R.color.silver_two));
            mNextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.log_in_button_background));
        }
    }
}
