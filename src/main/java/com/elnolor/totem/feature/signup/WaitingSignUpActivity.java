/*
 * Shows a waiting screen while it sends the account-creation request, which goes out only when the
 * activity is first created and not when it is restored from saved state. The intent action picks
 * the path. PROVIDER_ONBOARDING_SOURCE sends an SSO sign-up built from the stored company id, the
 * team key and the ssoAuthCode extra. Any other action sends a password sign-up built from the
 * password extra plus the email, names, lower-cased company key and team key saved in preferences.
 * On success, both paths mark the user AWAITING_VERIFICATION, hand a token to InitTotemApp and
 * open SplashActivity. On failure, they report an error and close after a delay.
 */
package com.elnolor.totem.feature.signup;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.error.SignIn401;
import com.elnolor.totem.data.api.request.SigningUpSSOUser;
import com.elnolor.totem.data.api.request.SigningUpUser;
import com.elnolor.totem.data.api.response.ApiErrorResponse;
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.api.response.ErrorResponse;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.data.api.response.UserSignUpResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.godcache.SessionService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.entry.InitTotemApp;
import com.elnolor.totem.entry.OnboardingActivity;
import com.elnolor.totem.entry.SignInActivity;
import com.elnolor.totem.entry.SplashActivity;
import com.elnolor.totem.utils.callback.InitTotemAppInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class WaitingSignUpActivity extends TotemActivity implements InitTotemAppInterface {

    /**
     * Rebuilt in both onCreate and onResume; the response callbacks use whichever instance is
     * current when they run.
     */
    private InitTotemApp mInitTotemApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_primary_dark);
        setContentView(R.layout.activity_waiting_sign_up);
        mInitTotemApp = new InitTotemApp(this, this);
        // A restored activity, for example after rotation, skips this call, so the request is
        // never sent twice and the restored screen sends nothing.
        if (savedInstanceState == null) {
            createUser();
        }
    }

    /**
     * Runs on every resume and recreates InitTotemApp; the create request is sent once from onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mInitTotemApp = new InitTotemApp(this, this);
    }

    private void createUser() {
        Bundle extras = getIntent().getExtras();
        // Calling equals on the constant keeps a null intent action safe and sends it down the
        // password path.
        if("PROVIDER_ONBOARDING_SOURCE".equals(getIntent().getAction())) {
            String authCode = getIntent().getStringExtra("ssoAuthCode");
            SigningUpSSOUser body = new SigningUpSSOUser(
                    TotemSharedPreferences.getPrefs().getCompanyId(),
                    TotemSharedPreferences.getPrefs().getTeamKey(),
                    authCode);
            AppSingleton.getInstance().mOldAPIService.createUser(body).enqueue(new Callback<UserSignUpResponse>() {
                @Override
                public void onResponse(Call<UserSignUpResponse> call, Response<UserSignUpResponse> response) {
                    if (response.isSuccessful()) {
                        Timber.d("User created correctly");
                        // On success, the user state, the session user, the database copy and the
                        // token are stored before SplashActivity starts.
                        TotemSharedPreferences.getPrefs().saveUserState(TotemSharedPreferences.UserState.AWAITING_VERIFICATION);
                        SessionService.setCurrentUser(response.body().getUser());
                        DatabaseHelper.saveUserAndWait(response.body().getUser(), null);
                        // The bare token is decoded for its ids, as SSO sign-in does, and stored
                        // as the core user's only sub-user.
                        Token token = new Token(response.body().getToken());
                        mInitTotemApp.manageAccessToken(token);
                        CoreUser coreUser = new CoreUser();
                        coreUser.getSubUsers().add(token);
                        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);
                        // Unlike the password path, no task-clearing flags are added, so this
                        // activity stays below SplashActivity in the task.
                        Intent intent = new Intent(getBaseContext(), SplashActivity.class);
                        startActivity(intent);
                        OnboardingActivity.mUserOnboarding = false;
                    } else {
                        Timber.e("User not created");
                        // The finish delay is 2000 ms by default and 4000 ms for the email-exists
                        // toast, giving the longer message time to show before the screen closes.
                        int timeout = 2000;
                        // A null error body leads straight to the generic error and a finish after
                        // 2 seconds.
                        ErrorResponse errorResponse = OldRestClient.getErrorBody(response);
                        if(errorResponse == null) {
                            showGenericServerError();
                        } else if (errorResponse.getMessage().equals(getString(R.string.email_already_exists_key, TotemSharedPreferences.getPrefs().getAccountSetUpEmail()))) {
                            showLongToast(getString(R.string.email_already_exists, TotemSharedPreferences.getPrefs().getAccountSetUpEmail()));
                            timeout = 4000;
                        } else {
                            ApiErrorResponse apiError = null;
                            String rawMessage = errorResponse.getRawMessage();
                            if(rawMessage != null) {
                                apiError = ApiErrorResponse.Companion.parseErrorBody(rawMessage);
                            }
                            // A 400 response whose parsed body carries error code 1 shows the
                            // prompt and returns early, skipping the delayed finish so the dialog
                            // stays open. Its buttons then decide whether to open sign-in or close
                            // the screen.
                            if(response.code() == 400 && apiError != null && apiError.hasErrorCode(1)) {
                                String message = TotemApplication.Companion.getAppContext().getString(R.string.onboarding_step_sso_already_in_use);
                                showEmailAlreadyInUsePrompt(message);
                                return;
                            }
                            showGenericServerError();
                        }
                        new Handler().postDelayed(() -> finish(), timeout);
                    }
                }
                @Override
                public void onFailure(Call<UserSignUpResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    showGenericServerError();
                    // A transport failure is handled like a server error: a generic message, then
                    // finish after 2 seconds.
                    new Handler().postDelayed(() -> finish(), 2000);
                }
            });
        } else {
            String password;
            // Without extras AccountSetUpActivity is reopened after 2 s and no request goes out.
            if(extras != null) {
                password = extras.getString("sign_up_password");
            } else {
                showGenericServerError();
                new Handler().postDelayed(() -> startActivity(new Intent(getBaseContext(), AccountSetUpActivity.class)), 2000);
                return;
            }
            // The saved names are joined with one space; for example, "Ada" and "Lovelace" become
            // "Ada Lovelace", and an empty last name gives "Ada ".
            String fullName = TotemSharedPreferences.getPrefs().getAccountSetUpFirstName() + ' ' + TotemSharedPreferences.getPrefs().getAccountSetUpLastName();
            SigningUpUser body = new SigningUpUser(
                    TotemSharedPreferences.getPrefs().getAccountSetUpEmail(),
                    password,
                    TotemSharedPreferences.getPrefs().getCompanyKey().toLowerCase(),
                    TotemSharedPreferences.getPrefs().getTeamKey(),
                    fullName);
            AppSingleton.getInstance().mOldAPIService.createUser(body).enqueue(new Callback<CoreUser>() {
                @Override
                public void onResponse(Call<CoreUser> call, Response<CoreUser> response) {
                    if (response.isSuccessful()) {
                        Timber.d("User created correctly");
                        TotemSharedPreferences.getPrefs().saveUserState(TotemSharedPreferences.UserState.AWAITING_VERIFICATION);
                        // On this path the response body itself is the CoreUser handed to
                        // InitTotemApp, with no separate token decoding.
                        mInitTotemApp.manageAccessToken(response.body());
                        Intent intent = new Intent(getBaseContext(), SplashActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the current task, so pressing back from
                        // the splash screen cannot return to the sign-up screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        OnboardingActivity.mUserOnboarding = false;
                    } else {
                        Timber.e("User not created");
                        // Any non-2xx reply on this path gets the generic error; the error body is
                        // not parsed here.
                        showGenericServerError();
                        new Handler().postDelayed(() -> finish(), 2000);
                    }
                }
                @Override
                public void onFailure(Call<CoreUser> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    showGenericServerError();
                    new Handler().postDelayed(() -> finish(), 2000);
                }
            });
        }
    }

    /**
     * Log in opens SignInActivity and leaves this activity in place, while Cancel finishes it. The
     * labels are read from the application context.
     */
    private void showEmailAlreadyInUsePrompt(String message) {
        new AlertDialog.Builder(WaitingSignUpActivity.this)
                .setTitle(TotemApplication.Companion.getAppContext().getString(R.string.already_have_an_account))
                .setMessage(message)
                .setPositiveButton(TotemApplication.Companion.getAppContext().getString(R.string.log_in), (dialog, which) -> {
                    Intent intent = new Intent(WaitingSignUpActivity.this, SignInActivity.class);
                    startActivity(intent);
                })
                .setNegativeButton(TotemApplication.Companion.getAppContext().getString(R.string.cancel), (dialog, which) -> {
                    finish();
                })
                .show();
    }

    @Override
    public void onGenericServerError() {

    }

    @Override
    public void onInvalidCredentials(SignIn401 error) {

    }

    @Override
    public void onShowGoogleServicesErrorDialog() {

    }
}
