/*
 * Lets a user ask the backend for a password reset by email, then shows a confirmation view in
 * place of the form. Each edit to the email field is trimmed, stored in mUserEmail and checked
 * with isEmail; the check turns the Next button's clickability and styling on or off. Tapping Next
 * posts that stored email through the old API service. Success hides the keyboard and swaps the
 * form for the result view, a 404 reports an unknown address, and any other failure shows the
 * generic server error. Both the toolbar back button and the system back return to an existing
 * sign-in screen.
 */
package com.elnolor.totem.entry;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.extensions.StringExtensionsKt;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ResetPasswordActivity extends TotemActivity {

    private TextView mNextTV;
    /**
     * Holds the trimmed text last seen in the email field, which is the value sent on Next; it
     * stays empty until the first text change.
     */
    private String mUserEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);

        // The status bar colour depends on which app flavour is running, and the sign-in screen
        // makes the same check.
        if (TotemApplication.Companion.isTotemApp()) {
            setStatusBarColor(R.color.status_bar_reset_password);
        } else {
            setStatusBarColor(R.color.color_primary);
        }

        mNextTV = findViewById(R.id.next);
        // Clicks always reach this handler, but setNextButtonEnabled controls whether the view is
        // clickable, so a request only goes out for a valid address.
        ViewExtensionsKt.javaClickAction(mNextTV, v -> sendResetPasswordRequestToBackEnd());

        ToolbarViewHolder toolbarViewHolder = new ToolbarViewHolder(findViewById(R.id.toolbar));
        // Shares its route with onBackPressed, so both exits land on the same sign-in screen.
        toolbarViewHolder.setBackButtonClickListener(v -> backToSignInPage());
        toolbarViewHolder.setTitleText(getString(R.string.reset_password));

    }

    @Override
    protected void onStart() {
        super.onStart();

        EditText emailET = findViewById(R.id.email);
        emailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming first lets an address with stray spaces pass the isEmail check, and
                // those spaces are not sent.
                onEmailAddressModified(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        // Prefills the address passed by the sign-in screen; setting the text fires onTextChanged,
        // so the Next button's state already matches the prefilled value. A missing extra leaves
        // the field empty.
        emailET.setText(getIntent().getStringExtra("email"));
    }

    @Override
    public void onBackPressed() {
        backToSignInPage();
    }

    private void backToSignInPage() {
        Intent intent = new Intent(this, SignInActivity.class);
        // Goes back to the sign-in screen below this one instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void onEmailAddressModified(String emailString) {
        mUserEmail = emailString;
        // An empty or malformed address turns Next off, and a valid one turns it back on on the
        // next keystroke.
        setNextButtonEnabled(StringExtensionsKt.isEmail(emailString));
    }

    /**
     * Next is switched by clickability and colours rather than by setEnabled, so the view stays
     * visible and only its look and click response change.
     */
    private void setNextButtonEnabled(boolean value) {
        mNextTV.setClickable(value);

        if (value) {
            mNextTV.setTextColor(ContextCompat.getColor(this, R.color.white));
            mNextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_green));
        } else {
            mNextTV.setTextColor(ContextCompat.getColor(this, R.color.silver_two));
            mNextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.noactive_button_background));
        }
    }

    private void sendResetPasswordRequestToBackEnd() {
        JsonObject object = new JsonObject();
        object.addProperty("email", mUserEmail);
        // The body is a JSON object with a single "email" property, built from the stored trimmed
        // value rather than read from the field again.
        Call<ResponseBody> call = AppSingleton.getInstance()
                .mOldAPIService.resetPassword(OldRestClient.getBodyFromJson(object));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any 2xx response counts as success; the body is not read.
                if (response.isSuccessful()) {
                    Timber.d(TotemApplication.Companion.getAppContext().getString(R.string.reset_password_correct));
                    EventsHelper.forgotPasswordEnteredEmail();

                    hideSoftKeyBoard();
                    showConfirmationMessage();
                } else {
                    OldRestClient.getErrorBody(response);
                    // A 404 means the backend did not find the address. Next is turned off, and
                    // the next edit to the field runs the isEmail check again and can turn it back
                    // on.
                    if (response.code() == 404) {
                        showToast(TotemApplication.Companion.getAppContext().getString(R.string.email_not_found));
                        setNextButtonEnabled(false);
                    } else {
                        showGenericServerError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures get the same generic message as non-404 error
                // responses.
                showGenericServerError();
            }
        });
    }

    /**
     * The form and the result view swap visibility, so after a success the user can only leave
     * through back.
     */
    private void showConfirmationMessage() {
        findViewById(R.id.email_container).setVisibility(View.GONE);
        findViewById(R.id.result).setVisibility(View.VISIBLE);
    }
}
