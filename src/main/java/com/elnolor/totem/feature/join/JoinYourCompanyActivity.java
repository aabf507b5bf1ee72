package com.elnolor.totem.feature.join;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.CompanyResponse;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Company;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class JoinYourCompanyActivity extends TotemActivity {

    /**
     * Intent extra key; a true value turns on the multi-company flow.
     */
    public static final String NEW_MULTI_COMPANY = "new_multi_company";
    /**
     * Controls the duplicate-company check and which extras and preferences are written once the
     * code is accepted.
     */
    private boolean isMultiCompanyAdd;

    EditText mCompanyCodeET;

    TextView mNextTV;

    ToolbarViewHolder mToolbarVH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_your_company);
        setStatusBarColor(R.color.color_primary_dark);

        mCompanyCodeET = findViewById(R.id.company_code);
        mNextTV = findViewById(R.id.next);

        // The watcher keeps Next enabled only while the trimmed code is non-empty.
        mCompanyCodeET.addTextChangedListener(mCompanyCodeTextWatcher);

        ViewExtensionsKt.javaClickAction(mNextTV, (view) -> checkCompanyCode());

        mToolbarVH = new ToolbarViewHolder(findViewById(R.id.toolbar));
        mToolbarVH.setBackButtonClickListener(view -> {
            finish();
        });
        mToolbarVH.setBackgroundColor(R.color.color_primary_dark);
        mToolbarVH.setTitleText(getString(R.string.join_company_join_your_company));

        View tosButton = findViewById(R.id.terms_and_conditions);
        View privacyButton = findViewById(R.id.privacy_policy);

        ViewExtensionsKt.javaClickAction(tosButton, (view) -> {
            openWebUrl(this.getString(R.string.terms_and_conditions_url));
        });

        ViewExtensionsKt.javaClickAction(privacyButton, (view) -> {
            openWebUrl(this.getString(R.string.privacy_policy_url));
        });
    }

    @Override
    protected void onStart() {

        super.onStart();

        Intent intent = getIntent();

        // The flag is only overwritten when the extra is present, so without it the value stays
        // false.
        if (intent.hasExtra(NEW_MULTI_COMPANY)) {
            isMultiCompanyAdd = intent.getBooleanExtra(NEW_MULTI_COMPANY, false);
        }
        checkConnection();
        // Next starts disabled on every start; onResume turns it back on if the field still holds
        // text, for example when returning from the team screen.
        setNextButtonEnabled(false);
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (mCompanyCodeET.getText().toString().trim().length() > 0) {
            setNextButtonEnabled(true);
        }

        // The code is only sent when the trimmed text is non-empty; returning false leaves the
        // event unhandled, so the default editor action also runs.
        mCompanyCodeET.setOnEditorActionListener((v, actionId, event) -> {
            if (mCompanyCodeET.getText().toString().trim().length() > 0) {
                checkCompanyCode();
            }
            return false;
        });

        EventsHelper.startSignupProcess();
        openSoftKeyboard(mCompanyCodeET);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Changes clickability and colours only; the same look is used in JoinYourTeamActivity.
     */
    private void setNextButtonEnabled(boolean enabled){
        
        mNextTV.setClickable(enabled);

        if(enabled){
            mNextTV.setTextColor(ContextCompat.getColor(this, R.color.white));
            mNextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_green));
        }
        else{
            mNextTV.setTextColor(ContextCompat.getColor(this, R.color.silver_two));
            mNextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.log_in_button_background));
        }
    }

    /**
     * Checks with API to make sure the company is in the companies database
     */
    private void checkCompanyCode() {

        // Offline, nothing changes: the button keeps its state and no request is sent.
        if(!checkConnection()) return;

        // Next is disabled while the request is pending so one code is not sent twice; each
        // response path below decides whether to turn it back on.
        setNextButtonEnabled(false);

        mToolbarVH.showProgressBar();
        hideSoftKeyBoard();

        // Trimmed like the text checks, so " ACME " is sent as "ACME".
        AppSingleton.getInstance().mOldAPIService.checkCompanyCode(mCompanyCodeET.getText().toString().trim())
                .enqueue(new Callback<CompanyResponse>() {
                    @Override
                    public void onResponse(Call<CompanyResponse> call, Response<CompanyResponse> response) {
                        if (response.isSuccessful()) {
                            EventsHelper.enteredCompanyCode();
                            Company company = response.body().getCompany();

                            if (isMultiCompanyAdd) {
                                List<Token> subUsers = TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers();

                                // Check if user is already part of this company
                                for (Token subUser : subUsers) {
                                    // Names are compared ignoring case, so a company "Acme"
                                    // matches a stored sub-user company "ACME" and the flow stops
                                    // here.
                                    if (subUser.getCompanyName().equalsIgnoreCase(company.getName())) {
                                        OldRestClient.getErrorBody(response);
                                        setNextButtonEnabled(true);
                                        // A hidden sub-user means the user was deactivated for
                                        // that company, which gets its own message.
                                        if (!subUser.getIsHidden()) {
                                            showToast("You're already part of this company");
                                        } else {
                                            showToast("You're deactivated for this company. Contact your Hubly admin if this is wrong.");
                                        }
                                        EventsHelper.signUpFail(EventsHelper.SignupFailReason.COMPANYCODE);
                                        YoYo.with(Techniques.Shake).duration(700).playOn(mCompanyCodeET);
                                        mToolbarVH.hideProgressBar();
                                        return;
                                    }
                                }
                            }

                            // Save company data to the DB
                            DatabaseHelper.saveCompany(company, () -> {

                                // Posting to a main-looper handler makes the activity start on the
                                // main thread, whatever thread runs the save callback.
                                Handler mainThreadHandler = new Handler(getBaseContext().getMainLooper());

                                TotemSharedPreferences.getPrefs().saveCompanyIsDownloaded(true);

                                mainThreadHandler.post(() -> {
                                    Intent intent = new Intent(getBaseContext(), JoinYourTeamActivity.class);

                                    if (company.requiresSingleSignOn()) {
                                        intent.putExtra(JoinYourTeamActivity.SSO_PROVIDER_INFO_EXTRA, company.getSSOProviderInfo());
                                    }
                                    if (isMultiCompanyAdd) {
                                        intent.putExtra(JoinYourTeamActivity.MULTI_COMPANY_ADD, true);
                                        intent.putExtra(JoinYourTeamActivity.NEW_COMPANY_KEY, company.getKey());
                                    }
                                    else {
                                        // Only the single-company flow saves the key here,
                                        // lowercased; the multi-company flow passes the key
                                        // unchanged and the team screen saves it.
                                        TotemSharedPreferences.getPrefs().saveCompanyKey(company.getKey().toLowerCase());
                                    }
                                    startActivity(intent);
                                });
                            });

                            // Save companyId to shared prefs
                            TotemSharedPreferences.getPrefs().saveCompanyId(company.getRemoteId());

                        } else {
                            Timber.e("Company code is not correct");
                            OldRestClient.getErrorBody(response);
                            // A 404 means the code is unknown, so Next is enabled again and the
                            // field shakes. Any other error shows a generic message and leaves
                            // Next disabled until the text changes.
                            if (response.code() == 404) {
                                setNextButtonEnabled(true);
                                showToast(TotemApplication.Companion.getAppContext().getString(R.string.company_code_not_correct));
                                EventsHelper.signUpFail(EventsHelper.SignupFailReason.COMPANYCODE);
                                YoYo.with(Techniques.Shake).duration(700).playOn(mCompanyCodeET);
                            } else {
                                showToast(TotemApplication.Companion.getAppContext().getString(R.string.error_contact));
                            }
                        }
                        // Runs on every path except the duplicate-company case, which hides the
                        // progress bar itself before returning early.
                        mToolbarVH.hideProgressBar();
                    }

                    @Override
                    public void onFailure(Call<CompanyResponse> call, Throwable t) {
                        // On network failure Next also stays disabled until the user edits the
                        // code.
                        Timber.e(t,"onFailure");
                        showToast(TotemApplication.Companion.getAppContext().getString(R.string.error_contact));
                        mToolbarVH.hideProgressBar();
                    }
                });
    }

    TextWatcher mCompanyCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setNextButtonEnabled(mCompanyCodeET.getText().toString().trim().length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void openWebUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The site opened depends on isTotemApp; the click is logged first.
     */
    public void openWantTotemWebsite(View view) {

        EventsHelper.goToWebsite();

        if (TotemApplication.Companion.isTotemApp()) {
            openWebUrl("https://www.product-site.example");
        } else {
            openWebUrl("https://www.partner-site.example/app");
        }
    }
}
