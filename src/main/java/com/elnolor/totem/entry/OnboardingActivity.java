/*
 * Shows a three-page swipeable tutorial, then routes the user to sign-in or company joining from
 * its last page. onCreate wires a ViewPager of step fragments and a row of dot images. It also
 * sets up two color animators that scroll position drives to tint the pager background and status
 * bar. Each page selection updates the dots and the buttons shown below the pager. Every resume
 * wipes the shared preferences and records a first-open event, and back steps one page left until
 * the first page, where it closes the task.
 */
package com.elnolor.totem.entry;

import static com.elnolor.totem.entry.OnboardingStepFragment.POSITION_OF_FIRST_FRAGMENT;
import static com.elnolor.totem.entry.OnboardingStepFragment.POSITION_OF_SECOND_FRAGMENT;
import static com.elnolor.totem.entry.OnboardingStepFragment.POSITION_OF_THIRD_FRAGMENT;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.join.JoinYourCompanyActivity;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.MetricsHelper;

import timber.log.Timber;

/*
 * OnboardingActivity is responsible for handling 3 steps tutorial process.
 *
 */

public class OnboardingActivity extends TotemActivity {
    /**
     * Public static flag set to true in onCreate and not cleared anywhere in this class, so it
     * stays true for the process once onboarding has been shown.
     */
    public static Boolean mUserOnboarding = false;

    /**
     * Decoded again on each page change by initStepIndicatorDrawable; the inactive bitmap depends
     * on the current page.
     */
    private Bitmap mActiveDotBitmap;
    private Bitmap mNoActiveDotBitmap;

    private TextView mFindOutMoreBtn;
    private TextView mSignInBtn;
    private TextView mSignUpBtn;

    private ViewPager mViewPager;
    private LinearLayout mStepIndicator;

    /**
     * Dot count; setActiveStep reads exactly this many children from mStepIndicator, so it must
     * match the adapter's page count of 3.
     */
    private final int TOTAL_STEPS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        mFindOutMoreBtn = findViewById(R.id.find_out_more_btn);
        mSignInBtn = findViewById(R.id.sign_in_btn);
        mSignUpBtn = findViewById(R.id.sign_up_btn);

        mUserOnboarding = true;
        OnboardingFragmentsAdapter mSectionsPagerAdapter = new OnboardingFragmentsAdapter(getSupportFragmentManager());

        // Three keyframe colors over a 2e10 ms duration. The animator is never started;
        // onPageScrolled sets its play time to (position + offset) × 1e10. Page 0 gives the first
        // color, page 1 half the duration and thus the middle color, and page 2 the full duration
        // and the last color.
        final ValueAnimator mColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextCompat.getColor(getApplicationContext(), R.color.yellowGolden),
                ContextCompat.getColor(getApplicationContext(), R.color.dusty_orange_two),
                ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
        // The lambda reads mViewPager, which is only assigned further down; updates come from
        // onPageScrolled, which runs after that assignment.
        mColorAnimation.addUpdateListener(valueAnimator -> mViewPager.setBackgroundColor((int) valueAnimator.getAnimatedValue()));
        mColorAnimation.setDuration(20000000000L);

        final ValueAnimator mColorStatusAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextCompat.getColor(this, R.color.yellowGolden),
                ContextCompat.getColor(this, R.color.dusty_orange_two),
                ContextCompat.getColor(this, R.color.color_primary));
        mColorStatusAnimation.addUpdateListener(valueAnimator -> getWindow().setStatusBarColor((int) valueAnimator.getAnimatedValue()));
        // Same mapping as above, applied to the window status bar.
        mColorStatusAnimation.setDuration(20000000000L);

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: halfway from page 1 to page 2, position 1 and offset 0.5 give 1.5e10
                // ms, three quarters of the duration, between the second and third colors.
                mColorAnimation.setCurrentPlayTime((long) ((positionOffset + position) * 10000000000F));
                mColorStatusAnimation.setCurrentPlayTime((long) ((positionOffset + position) * 10000000000F));
            }

            @Override
            public void onPageSelected(int position) {
                // Dots update before the buttons; the switch folds any position other than 1 and 2
                // into the first-page UI.
                setActiveStep(position);
                switch (position) {
                    case POSITION_OF_FIRST_FRAGMENT:
                    default:
                        setFirstFragmentUI();
                        break;
                    case POSITION_OF_SECOND_FRAGMENT:
                        setSecondFragmentUI();
                        break;
                    case POSITION_OF_THIRD_FRAGMENT:
                        setThirdFragmentUI();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected does not fire for the initial page, so the first-page buttons are set
        // explicitly here.
        if (mViewPager.getCurrentItem() == POSITION_OF_FIRST_FRAGMENT) {
            setFirstFragmentUI();
        }

        checkConnection();

        // Runs after the adapter is set, since it reads the pager's current item to pick and
        // highlight the dots.
        initStepIndicator();
    }

    @Override
    protected void onStart() {
        // The listeners are bound to this activity and are dropped when it stops. The link and its
        // extension bundle are only logged, both at error level; nothing navigates from them.
        super.onStart();
        // Handle Dynamic Link
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();
                        Bundle parameters = pendingDynamicLinkData.getExtensions();
                        if (deepLink != null) {
                            Timber.tag("DynamicLink").e("URL - %s", deepLink.toString());
                        }
                        if (parameters != null) {
                            Timber.tag("DynamicLink").e("URL - %s", parameters.toString());
                        }
                    }
                })
                .addOnFailureListener(this, e -> Timber.tag("DynamicLink").e("getDynamicLink:onFailure - %s", e.getLocalizedMessage()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first: all stored preferences are cleared, then the
        // upgrade marker is written, so the marker survives the clear.
        TotemSharedPreferences.getPrefs().clear();
        TotemSharedPreferences.getPrefs().markDBHasbeenUpgraded260();
        EventsHelper.firstOpenedApp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from showing.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // On the first page back closes this activity and those below it in the task; on later
        // pages it animates one page left instead of leaving.
        int currentPosition = mViewPager.getCurrentItem();
        if (currentPosition == POSITION_OF_FIRST_FRAGMENT) {
            finishAffinity();
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }
    }

    private void initStepIndicator() {
        mStepIndicator = findViewById(R.id.step_indicator);
        // Bitmaps must be decoded before the loop, which gives every new dot the inactive image.
        initStepIndicatorDrawable(mViewPager.getCurrentItem());
        for (int i = 0; i < TOTAL_STEPS; i++) {
            ImageView dotImageView = new ImageView(this);
            dotImageView.setImageBitmap(mNoActiveDotBitmap);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 5 dp of horizontal margin on each side of each dot, converted to pixels.
            params.setMargins(MetricsHelper.getPixelsFromDPValue(getResources(), 5), 0, MetricsHelper.getPixelsFromDPValue(getResources(), 5), 0);
            dotImageView.setLayoutParams(params);
            mStepIndicator.addView(dotImageView);
        }
        // Then highlights the dot for the current page.
        setActiveStep(mViewPager.getCurrentItem());
    }

    private void setActiveStep(int position) {
        // Re-decodes so inactive dots take the image for this page. Each child at 0 to
        // TOTAL_STEPS-1 is cast to an ImageView, so initStepIndicator must have added them first.
        initStepIndicatorDrawable(position);
        for (int i = 0; i < TOTAL_STEPS; i++) {
            ImageView dotImageView = (ImageView) mStepIndicator.getChildAt(i);
            if (i == position) {
                dotImageView.setImageBitmap(mActiveDotBitmap);
            } else {
                dotImageView.setImageBitmap(mNoActiveDotBitmap);
            }
        }
    }

    private void initStepIndicatorDrawable(int position) {
        mActiveDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_oboarding_indicator_active);
        // Position 1 uses indicator_2, position 2 indicator_3, and 0 or any other value
        // indicator_1; the active image is the same for all pages.
        switch (position) {
            case POSITION_OF_SECOND_FRAGMENT:
                mNoActiveDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_oboarding_indicator_2);
                break;
            case POSITION_OF_THIRD_FRAGMENT:
                mNoActiveDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_oboarding_indicator_3);
                break;
            default:
                mNoActiveDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_oboarding_indicator_1);
                break;
        }
    }

    private void setFirstFragmentUI() {
        mSignInBtn.setVisibility(View.GONE);
        mSignUpBtn.setVisibility(View.GONE);

        mFindOutMoreBtn.setVisibility(View.VISIBLE);
        // The handler is set again on each selection of this page; here it advances to the second
        // page.
        ViewExtensionsKt.javaClickAction(mFindOutMoreBtn, v -> mViewPager.setCurrentItem(POSITION_OF_SECOND_FRAGMENT));
    }

    private void setSecondFragmentUI() {
        mSignInBtn.setVisibility(View.GONE);
        mSignUpBtn.setVisibility(View.GONE);

        mFindOutMoreBtn.setVisibility(View.VISIBLE);
        ViewExtensionsKt.javaClickAction(mFindOutMoreBtn, v -> mViewPager.setCurrentItem(POSITION_OF_THIRD_FRAGMENT));
    }

    private void setThirdFragmentUI() {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout while the two auth
        // buttons show.
        mFindOutMoreBtn.setVisibility(View.INVISIBLE);

        mSignInBtn.setVisibility(View.VISIBLE);
        ViewExtensionsKt.javaClickAction(mSignInBtn, mGoToSignInActivityClickListener);

        mSignUpBtn.setVisibility(View.VISIBLE);
        ViewExtensionsKt.javaClickAction(mSignUpBtn, mGoToJoinYourCompanyActivityClickListener);
    }

    /**
     * Field initializers run at construction, before onCreate; each click opens the screen with a
     * new Intent built from the base context.
     */
    View.OnClickListener mGoToSignInActivityClickListener = view -> startActivity(new Intent(getBaseContext(), SignInActivity.class));

    View.OnClickListener mGoToJoinYourCompanyActivityClickListener = v -> startActivity(new Intent(getBaseContext(), JoinYourCompanyActivity.class));
}
