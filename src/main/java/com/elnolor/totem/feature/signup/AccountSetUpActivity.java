/*
 * Runs account sign-up as a three-page pager: email, then first and last name, then password. The
 * step fragments report each edit through the SetUpFragmentsInterface callbacks. The activity
 * stores each value, passes it to the adapter so rebuilt pages show it, and re-validates the
 * visible step to set the Next button and the allowed swipe direction. The email page can only be
 * unlocked by a server reply. When the bulk-invite flag is set, indicators and step illustrations
 * are not built and Next posts the password directly; otherwise the step and entered values are
 * saved in onPause and restored in onStart.
 */
package com.elnolor.totem.feature.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.EmailExistResponse;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.entry.SplashActivity;
import com.elnolor.totem.feature.legal.LegalActivity;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.callback.SetUpFragmentsInterface;
import com.elnolor.totem.utils.extensions.StringExtensionsKt;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.SwipeControlViewPager;

import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AccountSetUpActivity extends TotemActivity implements SetUpFragmentsInterface {
    /**
     * Page indices of the steps. They match ViewPager positions, the branches in
     * SetUpFragmentsAdapter.getItem and the slots of mArrayOfAnimations.
     */
    public static int STEP_ONE = 0;
    public static int STEP_TWO = 1;
    public static int STEP_THREE = 2;

    public final static int TOTAL_STEPS = 3;

    private SwipeControlViewPager mViewPager;
    private LinearLayout mIndicatorsContainer, mAnimationContainer;
    private TextView mNextTV;

    /**
     * Drawable ids of the per-step illustrations, indexed by step. initValidationIndicator turns
     * them into views of mAnimationContainer in this order, so child i belongs to page i.
     */
    private final int[] mArrayOfAnimations = new int[TOTAL_STEPS];
    private SetUpFragmentsAdapter mSetUpFragmentsAdapter;

    /**
     * Current input, updated by the fragment callbacks. It stays empty until the user types or
     * onStart restores a saved non-empty value.
     */
    private String mUserEmail = "";
    private String mUserFirstName = "";
    private String mUserLastName = "";
    private String mUserPassword = "";

    /**
     * Last password state sent to the listener. setPasswordLongEnough compares against it, so the
     * listener fires only on a change, starting from false.
     */
    private boolean passwordLongEnough = false;
    private PasswordChangeListener mOnPasswordChangeListener = null;

    /**
     * Loaded once in onCreate and reused by the password listener on every state change of the
     * third illustration.
     */
    Animation allWayUp;
    Animation halfWayDown;

    public interface PasswordChangeListener {
        void onPasswordStateChange(boolean isPasswordLongEnough);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment state is restored: the step fragments hold their step and values only in
        // fields, and onStart builds them again from the stored step and values.
        super.onCreate(null);

        allWayUp = AnimationUtils.loadAnimation(this, R.anim.slide_up_half_to_whole);
        halfWayDown = AnimationUtils.loadAnimation(this, R.anim.slide_down_whole_to_half);

        setContentView(R.layout.activity_account_set_up);
        setStatusBarColor(R.color.color_primary_dark);

        // The listener is only registered outside bulk-invite mode. In that mode
        // mOnPasswordChangeListener stays null and setPasswordLongEnough never notifies anyone.
        if (!TotemSharedPreferences.getPrefs().getIsFromBulkInvite()) {
            setPasswordChangeListener(isPasswordLongEnough -> {
                if (TotemApplication.Companion.isTotemApp()) {
                            if (isPasswordLongEnough) {
                                // Child 2 is the password-step illustration.
                                // initValidationIndicator adds these views only when isTotemApp is
                                // true, the same condition checked just above.
                                mAnimationContainer.getChildAt(2).startAnimation(allWayUp);
                            } else {
                                mAnimationContainer.getChildAt(2).startAnimation(halfWayDown);
                            }
                        }

            });
        }

        mNextTV = findViewById(R.id.next);

        // In bulk-invite mode mIndicatorsContainer stays null. Both methods that use it,
        // initValidationIndicator and setValidationIndicator, check the same flag first.
        if (!TotemSharedPreferences.getPrefs().getIsFromBulkInvite()) { mIndicatorsContainer = findViewById(R.id.indicators_container); }

        mAnimationContainer = findViewById(R.id.animation_container);


        mViewPager = findViewById(R.id.container);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);//attach a listener to adjust gui accordingly

        mArrayOfAnimations[0] = R.drawable.owl_teaching_copy;
        mArrayOfAnimations[1] = R.drawable.monkey_static_copy;
        mArrayOfAnimations[2] = R.drawable.ic_bear_thumbs_happy;



        // The normal flow advances the pager through goToNextStep. Bulk-invite mode sends only the
        // password and calls startLegalActivity on HTTP 200; any other code or a network failure
        // shows the generic server error.
        ViewExtensionsKt.javaClickAction(mNextTV, view -> {

            if (!TotemSharedPreferences.getPrefs().getIsFromBulkInvite()) {
                goToNextStep();
            } else {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("password",mUserPassword);
                RequestBody body = OldRestClient.getBodyFromJson(jsonObject);

                AppSingleton.getInstance().mOldAPIService.setPasswordForUser(body).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            startLegalActivity(AccountSetUpActivity.this);
                        } else {
                            showGenericServerError();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showGenericServerError();
                    }
                });
            }

        });



        ToolbarViewHolder mToolbar = new ToolbarViewHolder(findViewById(R.id.toolbar));

        // The toolbar back button and the system back button share goToPreviousStep, so both step
        // back through the pages before leaving.
        mToolbar.setBackButtonClickListener(v -> goToPreviousStep());

        mToolbar.setBackgroundColor(R.color.color_primary_dark);
        mToolbar.setTitleColor(R.color.white);
        mToolbar.setTitleText(getString(R.string.set_up));

    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter is attached on every start. The values restored below are then passed into
        // it, so pages built by getItem from that point use them.
        mSetUpFragmentsAdapter = new SetUpFragmentsAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mSetUpFragmentsAdapter);

        checkConnection();
        initValidationIndicator();//create the indicators dynamically according to the amount of steps configured
        setValidationIndicator();//set the indicator to its correct state: disabled or enabled.
        setCurrentPageAnimations();

        // -1 means no step was saved. Otherwise the pager jumps to the saved step, and each
        // non-empty saved value replaces the field and goes to the adapter. Empty saved values
        // leave the fields unchanged.
        if (TotemSharedPreferences.getPrefs().getAccountSetUpStepNumber() != -1) {
            mViewPager.setCurrentItem(TotemSharedPreferences.getPrefs().getAccountSetUpStepNumber());

            if (!TotemSharedPreferences.getPrefs().getAccountSetUpEmail().equals("")) {
                mUserEmail = TotemSharedPreferences.getPrefs().getAccountSetUpEmail();
                mSetUpFragmentsAdapter.setUserEmail(mUserEmail);
            }

            if (!TotemSharedPreferences.getPrefs().getAccountSetUpFirstName().equals("")) {
                mUserFirstName = TotemSharedPreferences.getPrefs().getAccountSetUpFirstName();
                mSetUpFragmentsAdapter.setUserFirstName(mUserFirstName);
            }

            if (!TotemSharedPreferences.getPrefs().getAccountSetUpLastName().equals("")) {
                mUserLastName = TotemSharedPreferences.getPrefs().getAccountSetUpLastName();
                mSetUpFragmentsAdapter.setUserLastName(mUserLastName);
            }
        }

        // Runs after the restore, with the current item, so both conditions in validateCurrentStep
        // match and Next reflects the restored page and values.
        validateCurrentStep(mViewPager.getCurrentItem());//validate the corresponding step

    }

    public void setPasswordChangeListener(PasswordChangeListener mPasswordChangeListener) {
        this.mOnPasswordChangeListener = mPasswordChangeListener;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Read back in onStart. The password is not among the values written here.
        TotemSharedPreferences.getPrefs().saveAccountSetUpStepNumber(mViewPager.getCurrentItem());
        TotemSharedPreferences.getPrefs().saveAccountSetUpEmail(mUserEmail);
        TotemSharedPreferences.getPrefs().saveAccountSetUpFirstName(mUserFirstName);
        TotemSharedPreferences.getPrefs().saveAccountSetUpLastName(mUserLastName);
    }

    @Override
    public void onBackPressed() {
        // Back moves one page left and only finishes the activity from the first page.
        goToPreviousStep();
    }


    //validates the current step of the dialog while the user sees it
    private void validateCurrentStep(int position) {
        // The step passed in and the page on screen must both match, so an edit callback from a
        // page that is not displayed leaves the button and swipe rules alone. Example:
        // onNameModified passes STEP_TWO while page 0 is shown, and only the indicator update
        // below runs.
        if (position == STEP_ONE && mViewPager.getCurrentItem() == STEP_ONE) {
            // Swiping is blocked on the email page. Only the reply handled in
            // checkUserNameDoesNotExist can re-enable swiping together with Next.
            mViewPager.setAllowedSwipeDirection(SwipeControlViewPager.NONE);
            validateFirstStep();
        }
        if (position == STEP_TWO && mViewPager.getCurrentItem() == STEP_TWO) {
            // Until both names are filled in, only the LEFT direction is allowed. A complete name
            // unlocks all directions and Next.
            mViewPager.setAllowedSwipeDirection(SwipeControlViewPager.LEFT);
            if (validateStep(position)) {
                setNextButtonEnabled(true);
                mViewPager.setAllowedSwipeDirection(SwipeControlViewPager.ALL);
            } else {
                setNextButtonEnabled(false);
                mViewPager.setAllowedSwipeDirection(SwipeControlViewPager.LEFT);
            }
        }
        if (position == STEP_THREE && mViewPager.getCurrentItem() == STEP_THREE) {
            // The last page always allows all swipe directions. The password length only decides
            // Next and the state sent to the password listener.
            mViewPager.setAllowedSwipeDirection(SwipeControlViewPager.ALL);
            if (validateStep(position)) {
                setPasswordLongEnough(true);
                setNextButtonEnabled(true);
            } else {
                setPasswordLongEnough(false);
                setNextButtonEnabled(false);
            }
        }
        // Runs on every call, even when no step matched, so the indicators always follow the
        // current page.
        setValidationIndicator();
    }

    //first step is validated on load
    private void validateFirstStep() {
        // A well-formed email does not enable Next here. It starts the asynchronous check, whose
        // reply sets the button and swipe state. A malformed one locks both at once.
        if (StringExtensionsKt.isEmail(mUserEmail)) {
            checkUserNameDoesNotExist();//Check if the e-mail is unique and at the same time able to move one step ahead
        } else {
            setNextButtonEnabled(false);
            mViewPager.setAllowedSwipeDirection(SwipeControlViewPager.NONE);
        }
    }

    //Validate the details according to the step
    private boolean validateStep(int stepNumber) {
        // For step one a valid format also fires the server check, so true here only means the
        // format is valid, not that the address is free.
        if (stepNumber == STEP_ONE) {//super.set up - username
            boolean isEmailValid = StringExtensionsKt.isEmail(mUserEmail);
            if (isEmailValid) {//Check if the e-mail is unique and at the same time able to move one step ahead
                checkUserNameDoesNotExist();
            }
            return isEmailValid;
        } else if (stepNumber == STEP_TWO) {//super.set up - name
            return validateName();
        } else {//super.set up - password
            return validatePassword();
        }
    }

    //Enable or disable the next button
    private void setNextButtonEnabled(boolean isEnabled) {
        // onImeOptionsButtonClicked reads isClickable to decide whether to advance. So this flag,
        // not the colors, is the enabled state that other code relies on.
        mNextTV.setClickable(isEnabled);
        if (isEnabled) {
            mNextTV.setTextColor(ContextCompat.getColor(this, R.color.white));
            mNextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_green));
        } else {
            mNextTV.setTextColor(ContextCompat.getColor(this, R.color.silver_two));
            mNextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.log_in_button_background));
        }
    }

    //Go to previous step
    private void goToPreviousStep() {
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else {
            finish();
        }
    }

    //Go to next step
    private void goToNextStep() {
        // Nothing happens when checkConnection fails. setCurrentItem runs first, so the event
        // checks read the new page: moving from 0 to 1 logs enteredEmail, and from 1 to 2 logs
        // enteredName. On the last page Next calls startLegalActivity instead.
        if (checkConnection()) {
            if (mViewPager.getCurrentItem() < STEP_THREE) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                if (mViewPager.getCurrentItem() == STEP_TWO) {
                    EventsHelper.enteredEmail();
                }
                if (mViewPager.getCurrentItem() == STEP_THREE) {
                    EventsHelper.enteredName();
                }
            } else {
                startLegalActivity(this);
            }
        }
    }


    //To initialize the visual indicators
    private void initValidationIndicator() {
        if (!TotemSharedPreferences.getPrefs().getIsFromBulkInvite()) {
            // onStart calls this on every start. The empty-container check stops the indicators
            // and illustration views from being added again.
            if (mIndicatorsContainer.getChildCount() == 0) {
                for (int i = 0; i < TOTAL_STEPS; i++) {
                    View indicator = new View(this);

                    if (TotemApplication.Companion.isTotemApp()) {
                        View animation = new View(this);

                        // One hidden illustration per step, each with its own width resource by
                        // index, so the animation container's child index equals the page index.
                        animation.setBackground(ContextCompat.getDrawable(this, mArrayOfAnimations[i]));
                        animation.setLayoutParams(new LinearLayout.LayoutParams(
                                getResources().getDimensionPixelOffset(new int[]{R.dimen.set_up_1_animation_width, R.dimen.set_up_2_animation_width, R.dimen.set_up_3_animation_width}[i]),
                                getResources().getDimensionPixelOffset(R.dimen.set_up_animation_height)
                        ));
                        animation.setVisibility(View.INVISIBLE);
                        mAnimationContainer.addView(animation);
                    }

                    if (i == 0) {
                        indicator.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_step_indicator_active));
                    } else {
                        indicator.setBackground(ContextCompat.getDrawable(this, R.drawable.no_active_step_indicator));
                    }

                    indicator.setLayoutParams(new LinearLayout.LayoutParams(
                            getResources().getDimensionPixelOffset(R.dimen.set_up_step_indicator_width),
                            getResources().getDimensionPixelOffset(R.dimen.set_up_step_indicator_height)
                    ));

                    mIndicatorsContainer.addView(indicator);
                }
            }
        }
    }

    //Set the visual indicator active and enabled if the user has fulfilled the previous information
    private void setValidationIndicator() {
        if (!TotemSharedPreferences.getPrefs().getIsFromBulkInvite()) {
            for (int i = 0; i < mIndicatorsContainer.getChildCount(); i++) {
                // Indicators up to and including the current page are active. Example: on page 1,
                // indicators 0 and 1 are active and indicator 2 is not.
                if (i <= mViewPager.getCurrentItem()) {
                    mIndicatorsContainer.getChildAt(i).setBackground(ContextCompat.getDrawable(this, R.drawable.shape_step_indicator_active));
                } else {
                    mIndicatorsContainer.getChildAt(i).setBackground(ContextCompat.getDrawable(this, R.drawable.no_active_step_indicator));
                }
            }
        }
    }


    /**
     * Only the current page's illustration is animated in and made visible. For the last child, a
     * password shorter than 8 characters uses slide_up_half_way instead of slide_bottom_up.
     */
    private void setCurrentPageAnimations() {
        if (!TotemSharedPreferences.getPrefs().getIsFromBulkInvite()) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_up);
            Animation halfWay = AnimationUtils.loadAnimation(this, R.anim.slide_up_half_way);

            for (int i = 0; i < mAnimationContainer.getChildCount(); i++) {
                View updatedView = mAnimationContainer.getChildAt(i);
                if (i == mViewPager.getCurrentItem()) {
                    if (i == mAnimationContainer.getChildCount() - 1 && !validatePassword()) {
                        updatedView.startAnimation(halfWay);
                    } else {
                        updatedView.startAnimation(anim);
                    }
                    updatedView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Hides every visible illustration, picking the half animation for the last child under the
     * same password rule as setCurrentPageAnimations. onPageSelected calls it before the new
     * page's illustration is shown.
     */
    private void removeLastPageAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_down);
        Animation halfWay = AnimationUtils.loadAnimation(this, R.anim.slide_down_half);


        for (int i = 0; i < mAnimationContainer.getChildCount(); i++) {
            View updatedView = mAnimationContainer.getChildAt(i);
            if (updatedView.getVisibility() == View.VISIBLE) {
                if (i == mAnimationContainer.getChildCount() - 1 && !validatePassword()) {
                    updatedView.startAnimation(halfWay);
                } else {
                    updatedView.startAnimation(anim);
                }
                updatedView.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onEmailAddressModified(String emailAddress) {
        // Each edit updates the field and the adapter copy, then re-validates. On the email page
        // every well-formed value starts a new server check.
        mUserEmail = emailAddress;
        mSetUpFragmentsAdapter.setUserEmail(mUserEmail);
        validateCurrentStep(STEP_ONE);
    }

    @Override
    public void onNameModified(String firstName, String lastName) {
        mUserFirstName = firstName;
        mUserLastName = lastName;
        mSetUpFragmentsAdapter.setUserFirstName(firstName);
        mSetUpFragmentsAdapter.setUserLastName(lastName);
        validateCurrentStep(STEP_TWO);
    }

    @Override
    public void onPasswordModified(String password) {
        mUserPassword = password;
        mSetUpFragmentsAdapter.setUserPassword(password);

        // Bulk-invite mode skips the pager rules and checks the password directly against the same
        // 8-character minimum.
        if (!TotemSharedPreferences.getPrefs().getIsFromBulkInvite()) {
            validateCurrentStep(STEP_THREE);
        } else {
            if (validatePassword()) {
                setPasswordLongEnough(true);
                setNextButtonEnabled(true);
            } else {
                setPasswordLongEnough(false);
                setNextButtonEnabled(false);
            }
        }
    }

    @Override
    public void onImeOptionsButtonClicked(int currentPosition) {
        // Validation runs first so the clickable state is current. On the email page the server
        // reply comes later, so this reads the state left by the previous reply.
        validateCurrentStep(currentPosition);
        if (mNextTV.isClickable()) {
            goToNextStep();
        }
    }

    //Validation of the name
    private boolean validateName() {
        // Both names must be non-empty. A name made only of spaces still passes.
        return !mUserFirstName.isEmpty() && !mUserLastName.isEmpty();
    }

    //Validation of the password
    private boolean validatePassword() {
        // Length above 7 means at least 8 characters: "abcdefg" (7) fails, "abcdefgh" (8) passes.
        return mUserPassword.length() > 7;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the legal request code continues. The normal flow goes to the waiting
        // screen, and bulk-invite mode starts SplashActivity.
        if (requestCode == LegalActivity.LEGAL_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (!TotemSharedPreferences.getPrefs().getIsFromBulkInvite()) {
                openWaitingSignUpActivity();
            } else {
                startActivity(new Intent(AccountSetUpActivity.this, SplashActivity.class));
            }

        }
    }

    private void openWaitingSignUpActivity() {
        EventsHelper.enteredPassword();
        Intent intent = new Intent(getBaseContext(), WaitingSignUpActivity.class);
        // The entered password is passed in the extra "sign_up_password".
        intent.putExtra("sign_up_password", mUserPassword);
        startActivity(intent);
    }

    //To let the has friends display the animation according to the password state
    public void setPasswordLongEnough(boolean isPasswordLongEnough) {
        // Fires only when a listener is set and the state actually changes. Example: typing
        // lengths 7, 8 and 9 gives a single call, with true, at length 8.
        if (mOnPasswordChangeListener != null && isPasswordLongEnough != passwordLongEnough) {
            passwordLongEnough = isPasswordLongEnough;
            mOnPasswordChangeListener.onPasswordStateChange(isPasswordLongEnough);
        }
    }

    //Checks if the user name that is input already exists
    private void checkUserNameDoesNotExist() {
        // Captured when the request starts, so the reply can be compared with the email entered
        // when it arrives.
        final String requestedEmail = mUserEmail;
        AppSingleton.getInstance().mOldAPIService.checkUserDoesNotExist(requestedEmail).enqueue(new Callback<EmailExistResponse>() {
            @Override
            public void onResponse(Call<EmailExistResponse> call, Response<EmailExistResponse> response) {
                // Replies for an email that is no longer entered, or off the email page, are ignored.
                if (!requestedEmail.equals(mUserEmail) || mViewPager.getCurrentItem() != STEP_ONE) {
                    return;
                }
                // A successful reply reports state true with the invited flag (false when absent),
                // then blocks Next and swiping. A 404 reports false and unlocks both. Other error
                // codes change nothing.
                if (response.isSuccessful()) {
                    // A successful reply with no body throws a NullPointerException here.
                    Objects.requireNonNull(response.body());
                    if (response.body().getIsInivted() != null){
                        SetUpStepFragment.mOnEmailChangeListener.onEmailStateChange(true,response.body().getIsInivted());
                    } else{
                        SetUpStepFragment.mOnEmailChangeListener.onEmailStateChange(true,false);
                    }
                    setNextButtonEnabled(false);
                    mViewPager.setAllowedSwipeDirection(SwipeControlViewPager.NONE);
                } else {
                    OldRestClient.getErrorBody(response);
                    if (response.code() == 404) {
                        SetUpStepFragment.mOnEmailChangeListener.onEmailStateChange(false,false);
                        setNextButtonEnabled(true);
                        mViewPager.setAllowedSwipeDirection(SwipeControlViewPager.ALL);
                    }
                }
            }

            @Override
            public void onFailure(Call<EmailExistResponse> call, Throwable t) {
                // A network failure only logs and shows the error. The Next and swipe state stay
                // as they were.
                Timber.e(t, "onFailure");
                showGenericServerError();
            }
        });
    }

    //Event to validate the details when the user gets out of the required field
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//this method is called when the user is scrolling the pager
        }

        @Override
        public void onPageSelected(int position) {//this method is called when a page is fully displayed
            setValidationIndicator();//set the indicator to its correct state: disabled, selected, etc.
            removeLastPageAnimations();//Remove animation from last page
            validateCurrentStep(position);//validates the input in order to enable or disable the next arrow
            setCurrentPageAnimations();//Run new animations on the new pager
        }

        @Override
        public void onPageScrollStateChanged(int state) {//this method is called when the scroll state is changing. Can be state, dragging and etc.
        }
    };
}
