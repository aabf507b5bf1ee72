/*
 * Signs a user in with email and password or through an external SSO provider, and hosts a hidden
 * environment switcher. The email field comes first: a Log in tap asks the view model which
 * provider the address uses. Its answer reaches onSignInProviderChanged through a subscription
 * that lives from onResume to onPause. REQUIRES_PROVIDER stores SSO state and opens the browser,
 * NO_PROVIDER reveals the password field, and UNKNOWN_PROVIDER hides it. A provider return arrives
 * as an intent with action "PROVIDER_SIGN_IN_SOURCE", which handleIntent turns into a provider
 * sign-in. The error callbacks restore the fields and button. Text watchers keep the Log in
 * button's state current and clear any shown error.
 */
package com.elnolor.totem.entry;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputEditText;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.error.SignIn401;
import com.elnolor.totem.data.api.response.SSOProviderInfo;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.join.JoinYourCompanyActivity;
import com.elnolor.totem.uikit.dialogs.ChangeEnvironmentDialog;
import com.elnolor.totem.uikit.view.PasswordEditText;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.callback.InitTotemAppInterface;
import com.elnolor.totem.utils.extensions.StringExtensionsKt;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SignInActivity extends TotemActivity implements InitTotemAppInterface, ChangeEnvironmentDialog.ChangeEnvironmentListener {

    private View mPasswordLayout, mForgotPasswordButton;
    private TextInputEditText mEmailET;
    private PasswordEditText mPasswordET;
    private InitTotemApp mInitTotemApp;
    private ToolbarViewHolder mToolbarViewHolder;
    private TextView mLogInTV;
    private TextView mChangeEnvironmentTV;
    /**
     * Stays null until an environment is picked, and is handed to the dialog as the current
     * selection.
     */
    private String mCurrentEnvironment;
    private SignInViewModel viewModel;
    /**
     * Set in bindObservers and cleared in onPause, so at most one subscription is active while the
     * screen is resumed.
     */
    private Subscription mSignInProviderSubscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        if (TotemApplication.Companion.isTotemApp()) {
            setStatusBarColor(R.color.boring_green);
        } else {
            setStatusBarColor(R.color.color_primary);
        }

        TextView signUp = findViewById(R.id.sign_up_text);

        // The sign-up prompt text ends with the sign-up word shown in a bold typeface.
        signUp.setText(getNotHaveAccountText());

        ViewExtensionsKt.javaClickAction(signUp,
                view -> startActivity(new Intent(getBaseContext(), JoinYourCompanyActivity.class)));

        mChangeEnvironmentTV = findViewById(R.id.change_environment);
        // Hidden at every creation; only the hidden keyword typed into the email field reveals it.
        mChangeEnvironmentTV.setVisibility(View.GONE);
        ViewExtensionsKt.javaClickAction(mChangeEnvironmentTV,
                view -> ChangeEnvironmentDialog
                        .newInstance(mCurrentEnvironment, this)
                        .show(getSupportFragmentManager(), "environmentchange"));

        //Setting up the buttons and fields
        mLogInTV = findViewById(R.id.log_in);
        // One button serves two phases: before the provider is known it starts the lookup, and
        // after a NO_PROVIDER answer it signs in with the password.
        ViewExtensionsKt.javaClickAction(mLogInTV, view -> checkProviderOrSignIn());

        mEmailET = findViewById(R.id.user_email);
        mPasswordET = findViewById(R.id.user_password);

        mToolbarViewHolder = new ToolbarViewHolder(findViewById(R.id.toolbar));
        mToolbarViewHolder.setBackButtonClickListener(view -> finish());
        mToolbarViewHolder.setTitleText(getString(R.string.log_in));

        if(TotemApplication.Companion.isTotemApp()) {
            mToolbarViewHolder.setBackgroundColor(R.color.boring_green);
        }
        else {
            mToolbarViewHolder.setBackgroundColor(R.color.color_primary);
        }

        // Hands the current trimmed email to the reset screen, which prefills and validates it.
        ViewExtensionsKt.javaClickAction(findViewById(R.id.forgot_password), v -> {
            Intent intent = new Intent(getBaseContext(), ResetPasswordActivity.class);
            intent.putExtra("email", mEmailET.getText().toString().trim());
            startActivity(intent);
        });

        mPasswordLayout = findViewById(R.id.password_text_input_layout);
        mForgotPasswordButton = findViewById(R.id.forgot_password);

        mInitTotemApp = new InitTotemApp(this, this);

        // The view model wraps mInitTotemApp, so sign-in results reach this activity's error
        // callbacks through that object.
        viewModel = new SignInViewModel(mInitTotemApp);

        // Runs last because it needs mEmailET and viewModel to be set.
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // This action string is the same value providerSignIn stores with the SSO state, so it
        // marks a return from the provider. The email is filled in and the fields are locked while
        // the code is exchanged.
        if ("PROVIDER_SIGN_IN_SOURCE".equals(intent.getAction())) {
            String ssoCode = intent.getStringExtra("ssoAuthCode");
            String providerType = intent.getStringExtra("providerName");
            String username = intent.getStringExtra("username");
            mEmailET.setText(username);
            toggleSignInFields(false);
            viewModel.signInFromProvider(providerType, ssoCode);
        }

    }

    private void bindObservers() {
        // Work is subscribed on the io scheduler and results are observed on the main thread, so
        // the view changes in the handlers run on the UI thread.
        mSignInProviderSubscription = viewModel.getSignInProvider()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignInProviderChanged);
    }

    private void onSignInProviderChanged(SignInViewModel.SignInProvider value) {
        int providerState = value.getProviderState();
        if (providerState == SignInViewModel.SignInProvider.REQUIRES_PROVIDER) {
            providerSignIn(value.getSsoProviderInfo());
        }
        // REQUIRES_PROVIDER matches neither branch in onProviderStateChanged, so in that state
        // only the browser launch happens.
        onProviderStateChanged(providerState);
    }

    private void onProviderStateChanged(int providerState) {
        if (providerState == SignInViewModel.SignInProvider.NO_PROVIDER) {
            showPasswordField();
        } else if (providerState == SignInViewModel.SignInProvider.UNKNOWN_PROVIDER) {
            mForgotPasswordButton.setVisibility(View.GONE);
            mPasswordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Log in starts non-clickable on each start; the text watchers bound in onResume turn it
        // back on once the input qualifies.
        toggleSignInButtonVisibility(false);

        Intent intent = getIntent();
        if (intent.hasExtra("account_exists") &&
                intent.getBooleanExtra("account_exists", false)) {
            showToast("You already have an account setup, please log in.");
        }

        checkConnection();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Undoes what onResume and InitTotemApp registered, so a repeated resume does not add
        // duplicate watchers or subscriptions.
        mInitTotemApp.unregisterReceiver();
        unbindTextChangeListeners();
        if (mSignInProviderSubscription != null) {
            mSignInProviderSubscription.unsubscribe();
            mSignInProviderSubscription = null;
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        bindTextChangeListeners();
        bindObservers();
    }

    /**
     * Hitting "Log in" button
     */
    private void checkProviderOrSignIn() {
        // Wipes the database if one already exists
        if (DatabaseHelper.checkDataBaseExists()) {
            // The method returns after wiping, so the lookup or sign-in only starts on a later
            // tap, once the database no longer exists.
            DatabaseHelper.deleteAllData(getApplicationContext());
            Toast.makeText(getApplicationContext(), "Cleaning database", Toast.LENGTH_SHORT).show();
            return;
        }

        SignInViewModel.SignInProvider provider = viewModel.getSignInProvider().getValue();
        // No value yet means no lookup has answered, so the tap starts one. A REQUIRES_PROVIDER
        // state matches no branch and the tap does nothing.
        if (provider == null) {
            checkForProvider();
        } else {
            int providerState = provider.getProviderState();
            if (providerState == SignInViewModel.SignInProvider.UNKNOWN_PROVIDER) {
                checkForProvider();
            } else if (providerState == SignInViewModel.SignInProvider.NO_PROVIDER) {
                signInWithoutProvider();
            }
        }
    }

    private void providerSignIn(SSOProviderInfo info) {
        String loginUrl = info.buildUrl();
        String stateString = info.getState();
        String email = mEmailET.getText().toString().trim();
        // Stores the state string with the action name, email and provider name before leaving, so
        // the data can be matched when the provider sends the user back.
        TotemSharedPreferences.getPrefs().saveSSOState(stateString, "PROVIDER_SIGN_IN_SOURCE", email, info.getProviderName());
        launchBrowser(loginUrl);
    }

    private void signInWithoutProvider() {
        // The progress bar, the disabled button and the locked fields stay until
        // onGenericServerError or onInvalidCredentials undo them.
        mToolbarViewHolder.showProgressBar();
        toggleSignInButtonVisibility(false);
        toggleSignInFields(false);
        viewModel.signIn(mEmailET.getText().toString().trim(), mPasswordET.getText().toString().trim());
    }

    private void toggleSignInFields(boolean enable) {
        // The layout and the email field are toggled; the password edit text itself is not touched
        // directly.
        mPasswordLayout.setEnabled(enable);
        mEmailET.setEnabled(enable);
    }

    private SpannableStringBuilder getNotHaveAccountText() {
        String source = getString(R.string.sign_in_do_not_have_account);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(source)
                .append(" ").append(getString(R.string.sign_up));

        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), "fonts/Volkswagen-Serial-Xbold.ttf"));
        // The span starts one character before the sign-up word, so it also covers the joining
        // space. For example, with a 10-character prompt and a 7-character word the text is 18
        // long, and the span runs from 18 - 1 - 7 = 10 to 18.
        spannableStringBuilder.setSpan(typefaceSpan, spannableStringBuilder.length() - 1 - getString(R.string.sign_up).length(), spannableStringBuilder.length(), 33);

        return spannableStringBuilder;
    }

    private void showPasswordField() {
        mPasswordLayout.setVisibility(View.VISIBLE);
        mForgotPasswordButton.setVisibility(View.VISIBLE);
        mPasswordET.requestFocus();

        // With an empty password the button stays off until the password watcher sees text
        // alongside a valid email.
        if (mPasswordET.getText().toString().length() == 0) {
            toggleSignInButtonVisibility(false);
        }
    }

    private void checkForProvider() {
        // The lookup uses the trimmed field text; its answer comes back through the subscription
        // to getSignInProvider.
        viewModel.getSSOProvider(mEmailET.getText().toString().trim(), this);
    }

    /**
     * Despite its name, this changes only clickability, text colour and background; the button
     * stays visible.
     */
    private void toggleSignInButtonVisibility(boolean visible) {
        mLogInTV.setClickable(visible);

        if (visible) {
            mLogInTV.setTextColor(ContextCompat.getColor(this, R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.shape_green);
            mLogInTV.setBackground(drawable);
        } else {
            mLogInTV.setTextColor(ContextCompat.getColor(this, R.color.silver_two));
            Drawable drawable = getResources().getDrawable(R.drawable.log_in_button_background);
            mLogInTV.setBackground(drawable);
        }
    }

    @Override
    public void onShowGoogleServicesErrorDialog() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            // Resolvable Play Services problems get the system dialog, tagged with InitTotemApp's
            // request code; other problems are only logged.
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        InitTotemApp.PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Timber.i("This device is not supported.");
            }
        }
    }

    @Override
    public void onGenericServerError() {
        // Checks whether this screen was opened by a provider return, so the user sees the
        // SSO-specific message instead of the generic one.
        boolean fromProvider = getIntent() != null &&
                "PROVIDER_SIGN_IN_SOURCE".equals(getIntent().getAction());

        mToolbarViewHolder.hideProgressBar();
        toggleSignInButtonVisibility(true);
        if (fromProvider) {
            showToast(getString(R.string.sso_use_totem_account));
        } else {
            showGenericServerError();
        }
        EventsHelper.loginFail();
        toggleSignInFields(true);
    }

    @Override
    public void onInvalidCredentials(SignIn401 errorMessage) {
        mToolbarViewHolder.hideProgressBar();
        toggleSignInFields(true);
        // After bad credentials the button stays off until the user edits a field, and the same
        // edit hides the error panel.
        toggleSignInButtonVisibility(false);
        EventsHelper.loginFail();
        setupSignInErrorContainer(errorMessage);
    }

    private void hideErrorMessageIfNeeded() {
        ViewGroup errorContainer = findViewById(R.id.error_container);
        errorContainer.setVisibility(View.GONE);
        // Removing the old child views keeps a later error from being inflated on top of an
        // earlier one.
        errorContainer.removeAllViews();
    }

    private void setupSignInErrorContainer(SignIn401 errorMessage) {
        ViewGroup errorContainer = findViewById(R.id.error_container);
        errorContainer.setVisibility(View.VISIBLE);
        // A component type of "warning", in any case, picks the warning layout; every other type
        // uses the locked layout.
        int layoutId = errorMessage.getComponent().getType().equalsIgnoreCase("warning") ?
                R.layout.login_error_warning : R.layout.login_error_locked;
        // With attachToRoot true, inflate returns the container itself, so the findViewById calls
        // below search the whole container.
        View errorView = LayoutInflater.from(this)
                .inflate(layoutId, errorContainer, true);

        TextView textTV = errorView.findViewById(R.id.text);
        textTV.setText(getText(errorMessage));
        // LinkMovementMethod is needed for the ClickableSpan in the text to receive taps.
        textTV.setMovementMethod(LinkMovementMethod.getInstance());

        TextView titleTV = errorView.findViewById(R.id.titleTextView);
        titleTV.setText(errorMessage.getComponent().getTitle());

        errorView.setVisibility(View.VISIBLE);
    }

    private SpannableStringBuilder getText(SignIn401 errorMessage) {
        SpannableStringBuilder result = new SpannableStringBuilder(errorMessage.getComponent().getText());
        // The link is optional; without it the component text is shown plain. Its start and end
        // indices point into that same component text.
        if (errorMessage.getComponent() != null && errorMessage.getLink() != null) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.white));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    // The link opens the reset screen with the current email, the same path as the
                    // forgot-password button.
                    Intent intent = new Intent(getBaseContext(), ResetPasswordActivity.class);
                    intent.putExtra("email", mEmailET.getText().toString().trim());
                    startActivity(intent);
                }
            };

            result.setSpan(span, errorMessage.getLink().getStartIndex(), errorMessage.getLink().getEndIndex(), 33);
        }
        return result;
    }

    private void bindTextChangeListeners() {
        mEmailET.addTextChangedListener(mEmailWatcher);
        // These watchers are added in onResume and removed in onPause, so each field has at most
        // one of them.
        mPasswordET.addTextChangedListener(mPasswordWatcher);
    }

    private void unbindTextChangeListeners() {
        mEmailET.removeTextChangedListener(mEmailWatcher);
        mPasswordET.removeTextChangedListener(mPasswordWatcher);
    }

    TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String passwordTxt = charSequence.toString();

            // For example, "a" typed as password with a valid email enables the button, and
            // clearing the password disables it again.
            boolean isReady = passwordTxt.length() > 0 && StringExtensionsKt.isEmail(mEmailET.getText().toString());
            //Only enabled when password field and email field are both ready


            toggleSignInButtonVisibility(isReady);
            // Any password edit clears a shown credentials error.
            hideErrorMessageIfNeeded();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    };

    TextWatcher mEmailWatcher = new TextWatcher() {

        // Stores the text after the last edit, so edits that leave the text the same are ignored.
        private String previousEmail = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Hidden keyword that reveals the environment switcher
            if (charSequence.toString().equals("deadinside")) {
                mChangeEnvironmentTV.setVisibility(View.VISIBLE);
                // Clearing the field runs this watcher again with an empty string, which turns the
                // button off.
                mEmailET.setText("");
                Toast.makeText(getApplicationContext(), "Oh you sneaky sneaky!", Toast.LENGTH_SHORT).show();
                final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.env_change);
                mp.start();
                // Each player releases itself when its sound finishes.
                mp.setOnCompletionListener(mp1 -> mp1.release());

                return;
            }

            //If text hasn't actually changed, then do nothing
            if (charSequence.toString().equals(previousEmail)) {
                return;
            }
            //In all other cases
            boolean isReady = StringExtensionsKt.isEmail(charSequence);
            toggleSignInButtonVisibility(isReady);
            hideErrorMessageIfNeeded();
            // Tells the view model the address changed, so the provider answer is tied to the
            // current email.
            viewModel.userEnteredNewEmail();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            previousEmail = editable.toString();
        }

    };

    @Override
    public void onEnvironmentSelected(String environment) {
        final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.env_change);
        mp.start();
        mp.setOnCompletionListener(mp1 -> mp1.release());

        mCurrentEnvironment = environment;
        String hraBaseUrl, hraWebUrl;

        // Each known environment name maps to an API base and a web URL; any other name, including
        // null, falls to the production pair.
        switch (mCurrentEnvironment) {
            case "Integration":
                hraBaseUrl = "integration.api.example";
                hraWebUrl = "https://integration.web.example/index.html";
                break;
            case "Staging":
                hraBaseUrl = "staging.api.example";
                hraWebUrl = "https://staging.web.example/index.html";
                break;
            case "Development":
                hraBaseUrl = "development.api.example";
                hraWebUrl = "https://development.web.example/index.html";
                break;
            default:
                hraBaseUrl = "production.api.example";
                hraWebUrl = "https://production.web.example/index.html";
                break;
        }

        // The choice is saved before AppSingleton is re-initialised, so the new values are already
        // stored when it starts.
        TotemSharedPreferences.getPrefs().saveCurrentEnvironment(mCurrentEnvironment);
        TotemSharedPreferences.getPrefs().saveHraBaseUrl(hraBaseUrl);
        TotemSharedPreferences.getPrefs().saveHRAWebURL(hraWebUrl);
        AppSingleton.initialise(getApplicationContext(), true);
    }
}
