/*
 * Shows a user's profile inside a fragment whose layout is inflated into the base class's stub,
 * and keeps it in step with the server. onStart picks the user (one passed in through setUser, or
 * else the stored current user), then getUserUpdateViews fetches the server copy, saves it and
 * calls setUpProfileViews, which looks up the views and hands off to setUpProfileDetails to fill
 * in text, counts, attributes and click actions. Whether the shown user id equals the id in shared
 * preferences decides most branches: your own profile gets the settings popup, edit prompts and
 * the Darwin and HRA cards, while other profiles get an award-kudos button and hide empty fields.
 * The swipe refresh and activity results go back through the same fill path.
 */
package com.elnolor.totem.main.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemFragment;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.HRAProgressResponse;
import com.elnolor.totem.data.api.response.HRATokenResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.BadgeDBInterface;
import com.elnolor.totem.data.database.model.ApplicationConfig;
import com.elnolor.totem.data.database.model.Badge;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.godcache.SessionService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.darwin.DarwinWidgetView;
import com.elnolor.totem.feature.darwin.model.DarwinStatusResponseData;
import com.elnolor.totem.feature.hra.HRACompleteViewHolder;
import com.elnolor.totem.feature.hra.HRAContinueCard;
import com.elnolor.totem.feature.hra.HRAFeedViewHolder;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.elnolor.totem.feature.questionnaire.QuestionnaireFeedbackDialog;
import com.elnolor.totem.feature.questionnaire.model.Questionnaire;
import com.elnolor.totem.main.profile.attributes.AttributesActivity;
import com.elnolor.totem.main.profile.attributes.ProfileAttributesContainerInterface;
import com.elnolor.totem.main.profile.attributes.ProfileAttributesContainerViewHolder;
import com.elnolor.totem.main.profile.edit.ProfileEditActivity;
import com.elnolor.totem.main.profile.feed.ProfileFeedActivity;
import com.elnolor.totem.main.profile.jobrole.JobRoleActivity;
import com.elnolor.totem.main.profile.language.LanguagesActivity;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.view.ExpandableTextView;
import com.elnolor.totem.utils.callback.AlertDialogInterface;
import com.elnolor.totem.utils.callback.BadgesAdapterInterface;
import com.elnolor.totem.utils.callback.LikeInterface;
import com.elnolor.totem.utils.callback.MainToFragmentInterface;
import com.elnolor.totem.utils.callback.PostActionsDialogInterface;
import com.elnolor.totem.utils.callback.ProfilePostFeedAdapterInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.Constants;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Most callback methods from the implemented interfaces are empty here; the real work is the
 * profile fill path, attribute navigation, kudos award and the settings popup.
 */
public class ProfileFragment extends TotemFragment implements
        MainToFragmentInterface, BadgesAdapterInterface, BadgeDBInterface, ProfilePostFeedAdapterInterface,
        LikeInterface, PostActionsDialogInterface, AlertDialogInterface,
        ProfileAttributesContainerInterface, HRAFeedViewHolder.HRACardInterface {

    private ExpandableTextView mUserDescription;
    /**
     * Holds the biography's original text colors, captured once before the gray placeholder color
     * can overwrite them, so a bio that is filled in later gets its normal colors back.
     */
    private ColorStateList mBioTextColors;
    private TextView mUserRole;
    private SimpleDraweeView mUserPicture;
    private TextView mUserName;
    private ImageView mProfileSettingsBtn;

    private TextView mKudosCount;
    private TextView mPostsCount;
    private TextView mBadgesCount;
    private TextView mDateTextView;

    private MaterialCardView mPostsCard;
    private MaterialCardView mKudosCard;
    private MaterialCardView mBadgesCard;
    private MaterialCardView mDateCard;

    private RelativeLayout mEmptyState;

    private MaterialCardView mAwardKudosBtn;

    private SwipeRefreshLayout mProfileSwipeContainer;
    private RelativeLayout mProfileContainer;

    /**
     * Built in getUserUpdateViews and cleared in onStop, so it is present while the fragment is
     * between onStart and onStop; the profile picture click uses it to open the image viewer.
     */
    private StartActivitiesInterface activitiesInterface;
    private HRAFeedViewHolder hraFeedViewHolder;
    private HRACompleteViewHolder hraCompleteViewHolder;
    private HRAContinueCard hraContinueCard;

    private ProfileAttributesContainerViewHolder mAttributesViewHolder;

    /**
     * The user being shown. It is null until setUser or onStart fills it, and a successful refresh
     * replaces it with the server's object.
     */
    private User mCurrentUser;
    /**
     * Kept across calls to onCreateView, so the stub is inflated only the first time and later
     * calls return the same view tree.
     */
    private View rootView;

    /**
     * Takes no arguments; the user to show comes from setUser or from the stored current user in
     * onStart.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onTabReselected() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stub is inflated only once, because a ViewStub is removed from its parent after
        // inflate and a second lookup would find nothing.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            if (rootView != null) {
                // The base class's view holds a ViewStub with id fragment, which is replaced here
                // with the profile layout.
                ViewStub stub = rootView.findViewById(R.id.fragment);
                stub.setLayoutResource(R.layout.fragment_profile);
                stub.inflate();
            }
        }
        hideLoadingProgress();
        return rootView;
    }

    @Override
    public void onPostLikedButtonClicked(int postId) {

    }

    @Override
    public void onUnLikeResponse() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop; onStart creates it again through getUserUpdateViews before any new
        // response can rebuild the views.
        activitiesInterface = null;
    }

    /**
     * Used when the server copy can't be had (a failed request) or after an activity result: it
     * keeps any user already set, loads the stored current user only if none is set, and refills
     * the views from that.
     */
    private void fallBackUser() {
        if (mCurrentUser == null) {
            mCurrentUser = DatabaseHelper.getCurrentUser();
        }

        setUpProfileViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A user passed in through setUser before start is kept; only when none is set is the
        // stored current user used.
        if (mCurrentUser == null) {
            mCurrentUser = DatabaseHelper.getCurrentUser();
        }
        if (mCurrentUser != null) {
            // The "own" view event is logged only when the shown user's id matches the logged-in
            // id from preferences.
            if (mCurrentUser.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
                EventsHelper.viewProfile("own", null);
            }
            // Runs only when a user is known, since the request needs the user's id.
            getUserUpdateViews();

        }
    }

    /**
     * Fetches the latest profile and replaces mCurrentUser with the server copy. The refresh
     * gesture also calls this. A failed request falls back to the cached user, but a non-success
     * response only stops the refresh indicator and leaves the other views as they are.
     */
    private void getUserUpdateViews() {
        // The team id comes from preferences while the user id comes from the shown user, so the
        // same request serves both your own and another person's profile.
        AppSingleton.getInstance().mOldAPIService.getUserProfile(TotemSharedPreferences.getPrefs().getTeamId(), mCurrentUser.getUserId()).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    if (mCurrentUser == null) {
                        mCurrentUser = DatabaseHelper.getCurrentUser();
                    }

                    // The response body replaces the user object and is written to the database
                    // with save() before the views are rebuilt from it.
                    mCurrentUser = response.body();
                    mCurrentUser.save();
                    setUpProfileViews();
                } else if (mProfileSwipeContainer != null) {
                    mProfileSwipeContainer.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                fallBackUser();
            }
        });


        // Created synchronously, before the network response arrives, so it is in place when
        // setUpProfileDetails wires the picture click.
        activitiesInterface = new StartActivitiesInterface() {
            @Override
            protected Activity getCurrentActivity() {
                return ProfileFragment.this.getActivity();
            }
        };


        // Starts the Darwin status request without waiting for the profile; for your own profile
        // setUpProfileDetails starts it again when the views are filled.
        setUpDarwin();


    }

    @Override
    public void onLoadOlderComments(FeedObjectContent item, String feedPath) {
    }

    @Override
    public void onLoadNewerComments(FeedObjectContent item, String feedPath) {
    }

    @Override
    public void onDeletePost() {

    }

    @Override
    public void onEditPost() {

    }

    @Override
    public void onMoreMenuClicked(final FeedObjectContent postContent) {
    }

    /**
     * Lets a caller pick which user to show; the views are filled at once if the fragment already
     * has a view, and onStart keeps this user instead of loading the stored one.
     */
    public void setUser(User user) {
        mCurrentUser = user;
        setUpProfileViews();
    }

    @Override
    public void onLikeResponse() {
    }

    @Override
    public void onBadgeClicked(int badgeId) {
    }

    @Override
    public void isOnlineAgain() {

    }

    @Override
    public void onAlertDialogConfirm() {

    }

    @Override
    public void onBadgesListReady(List<Badge> badgeList) {

    }

    @Override
    public void hideButtonPress() {

    }

    /**
     * Nothing happens until both a user and the fragment view exist, which is why callbacks that
     * arrive early or late are harmless here. The views are looked up and the HRA and attribute
     * holders are created again on every call, so each refresh binds fresh holders to the same
     * views.
     */
    private void setUpProfileViews() {
        if (mCurrentUser != null && getView() != null) {

            mProfileSwipeContainer = getView().findViewById(R.id.profile_section_scroll);
            mUserPicture = getView().findViewById(R.id.profile_picture);
            mUserName = getView().findViewById(R.id.profile_name);
            mUserRole = getView().findViewById(R.id.profile_role);
            mUserDescription = getView().findViewById(R.id.profile_biography);
            mKudosCard = getView().findViewById(R.id.profile_kudos_button);
            mKudosCount = getView().findViewById(R.id.kudos_button_count);
            mBadgesCard = getView().findViewById(R.id.profile_badges_button);
            mBadgesCount = getView().findViewById(R.id.badges_button_count);
            mPostsCard = getView().findViewById(R.id.profile_posts_button);
            mPostsCount = getView().findViewById(R.id.posts_button_count);
            mProfileSettingsBtn = getView().findViewById(R.id.profile_settings_button);

            mDateCard = getView().findViewById(R.id.date_card);
            mDateTextView = getView().findViewById(R.id.date_textview);

            hraFeedViewHolder = new HRAFeedViewHolder(getView().findViewById(R.id.hra_card), null, getActivity());
            hraCompleteViewHolder = new HRACompleteViewHolder(getView().findViewById(R.id.hra_compelte_card), getActivity());
            hraContinueCard = new HRAContinueCard(getView().findViewById(R.id.hra_continue_card), this, getActivity());

            mAwardKudosBtn = getView().findViewById(R.id.award_kudos_btn);
            mEmptyState = getView().findViewById(R.id.empty_state_container);

            mAttributesViewHolder = new ProfileAttributesContainerViewHolder(getView().findViewById(R.id.profile_attributes_container), requireContext());
            mProfileContainer = getView().findViewById(R.id.profile_container);


            // setUpProfileDetails reads every field set above without null checks, so it must only
            // be reached through this guarded method.
            setUpProfileDetails();
        }
    }

    private void setUpProfileDetails() {
        // Stops any running refresh spinner, because this is the end point of a successful
        // pull-to-refresh.
        mProfileSwipeContainer.setRefreshing(false);
        mProfileSwipeContainer.setOnRefreshListener(mRefreshListener);
        mProfileSwipeContainer.setColorSchemeColors(ColorService.getColor(AppColor.UI_TINT));
        // The toolbar background color is given an alpha of 10 out of 255, which makes the
        // container background a faint tint of that color.
        mProfileContainer.setBackgroundColor(ColorUtils.setAlphaComponent(ColorService.getColor(AppColor.TOOLBAR_BACKGROUND), 10));

        mUserPicture.setImageURI(mCurrentUser.getImageUrl());
        ViewExtensionsKt.javaClickAction(mUserPicture, v -> activitiesInterface.startImageActivity(mCurrentUser.getImageUrl(), true));

        // Someone else's profile shows the award-kudos button, which passes that user's id and the
        // "profile" origin; your own profile starts the Darwin and HRA cards instead.
        if (mCurrentUser.getUserId() != TotemSharedPreferences.getPrefs().getUserId()) {

            mAwardKudosBtn.setVisibility(View.VISIBLE);
            ViewExtensionsKt.javaClickAction(mAwardKudosBtn, v -> {
                Intent awardKudosIntent = new Intent(TotemApplication.Companion.getAppContext(), KudosAwardActivity.class);
                awardKudosIntent.putExtra("user_id", mCurrentUser.getUserId());
                awardKudosIntent.putExtra(KudosAwardActivity.KUDOS_COME_FROM, "profile");
                EventsHelper.awardKudos("profile");
                // Started through the host activity with NEW_KUDOS_REQUEST as the request code.
                getActivity().startActivityForResult(awardKudosIntent, Constants.NEW_KUDOS_REQUEST);
            });
        } else {
            setUpDarwin();
            setUpHra();
        }

        // The empty state appears only for another user who has no hobbies, skills or languages.
        // Your own profile always shows the attributes container, so its taps can open the editors
        // in attributeTapped.
        if (mCurrentUser.getHobbies().isEmpty() && mCurrentUser.getSkills().isEmpty() && mCurrentUser.getLanguages().isEmpty() &&
                mCurrentUser.getUserId() != TotemSharedPreferences.getPrefs().getUserId()) {

            mEmptyState.setVisibility(View.VISIBLE);
            mAttributesViewHolder.setVisibility(View.INVISIBLE);

        } else {
            mAttributesViewHolder.setVisibility(View.VISIBLE);
            mEmptyState.setVisibility(View.INVISIBLE);

            mAttributesViewHolder.setupViewHolder(mCurrentUser, ProfileFragment.this);
        }

        // The position text is set here before handleJobRoleState runs, because that method
        // decides between placeholder and real role by reading this TextView back.
        mUserName.setText(mCurrentUser.getName());
        mUserRole.setText(mCurrentUser.getPosition());

        mKudosCount.setText(String.valueOf(mCurrentUser.getReceivedKudos()));
        mBadgesCount.setText(String.valueOf(mCurrentUser.getBadgesReceivedTotal()));
        mPostsCount.setText(String.valueOf(mCurrentUser.getPostsMadeTotal()));

        handleBiographyState();
        handleJobRoleState();
        handleJoinDateState();

        hideLoadingProgress();

        // One intent is shared by the three count cards below. Each click overwrites its "type"
        // extra just before starting it, so the activity gets the type of the card that was
        // tapped.
        Intent mFeedIntent = new Intent(getActivity(), ProfileFeedActivity.class);
        mFeedIntent.putExtra("user", mCurrentUser);


        if (mCurrentUser.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
            mProfileSettingsBtn.setVisibility(View.VISIBLE);
            ViewExtensionsKt.javaClickAction(mProfileSettingsBtn, v -> {
                // The popup is inflated fresh on each tap. With focusable true it takes input and
                // can be dismissed by touching outside, and each menu action dismisses it before
                // navigating.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.profile_settings_window, null);
                PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // The x offset is the button's own x position and the y offset is minus its
                // height, so the popup is drawn over the button instead of below it.
                popupWindow.showAsDropDown(mProfileSettingsBtn, (int) mProfileSettingsBtn.getX(), -mProfileSettingsBtn.getHeight());

                View editProfileBtn = view.findViewById(R.id.edit_profile_btn);
                ViewExtensionsKt.javaClickAction(editProfileBtn, v12 -> {
                    popupWindow.dismiss();
                    startActivity(new Intent(getContext(), ProfileEditActivity.class));
                });

                View termsOfUseBtn = view.findViewById(R.id.terms_of_use_btn);
                ViewExtensionsKt.javaClickAction(termsOfUseBtn, v1 -> {
                    popupWindow.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_and_conditions_url))));
                });

                View privacyPolicyBtn = view.findViewById(R.id.privacy_policy_btn);
                ViewExtensionsKt.javaClickAction(privacyPolicyBtn, v12 -> {
                    popupWindow.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
                });

                View contactUsBtn = view.findViewById(R.id.contact_us_btn);
                ViewExtensionsKt.javaClickAction(contactUsBtn, v13 -> {
                    popupWindow.dismiss();
                    createEmail();
                });

                View appVersionBtn = view.findViewById(R.id.app_version_btn);
                ViewExtensionsKt.javaClickAction(appVersionBtn, v14 -> {
                    popupWindow.dismiss();
                    startActivity(new Intent(getContext(), AppVersionActivity.class));
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                });

                // The FAQ entry gets a click action only when isTotemApp() is true; in other
                // builds the button has none from this code.
                if (TotemApplication.Companion.isTotemApp()) {
                    View totemFaqBtn = view.findViewById(R.id.totem_faq_btn);
                    ViewExtensionsKt.javaClickAction(totemFaqBtn, v15 -> {
                        popupWindow.dismiss();
                        popupWindow.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.faq_url))));
                    });
                }


                View logoutBtn = view.findViewById(R.id.log_out_btn);
                ViewExtensionsKt.javaClickAction(logoutBtn, v16 -> {
                    popupWindow.dismiss();
                    startActivity(new Intent(getContext(), LogOutActivity.class));
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                });

            });
        } else {
            // Other users' profiles hide the settings button entirely, so none of the popup
            // actions can be reached.
            mProfileSettingsBtn.setVisibility(View.GONE);
        }

        ViewExtensionsKt.javaClickAction(mPostsCard, v -> {
            mFeedIntent.putExtra("type", "post");
            getActivity().startActivity(mFeedIntent);
        });
        ViewExtensionsKt.javaClickAction(mBadgesCard, v -> {
            mFeedIntent.putExtra("type", "badges");
            getActivity().startActivity(mFeedIntent);
        });
        ViewExtensionsKt.javaClickAction(mKudosCard, v -> {
            mFeedIntent.putExtra("type", "kudos");
            getActivity().startActivity(mFeedIntent);
        });
    }

    /**
     * Runs only for your own profile when isTotemApp() is false. A true connection status puts the
     * widget in explore state (only while an activity is attached), false puts it in connect
     * state, and a failed request, an error response or a null status leaves the widget as it is.
     */
    private void setUpDarwin() {
        if (!TotemApplication.Companion.isTotemApp() && mCurrentUser.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
            DarwinWidgetView darwinWidgetView = getView().findViewById(R.id.darwin_widget);

            AppSingleton.getInstance().apiService.getDarwinStatus().enqueue(new Callback<DarwinStatusResponseData>() {
                @Override
                public void onResponse(Call<DarwinStatusResponseData> call, Response<DarwinStatusResponseData> response) {
                    DarwinStatusResponseData result = response.body();

                    if (response.isSuccessful() && result != null && result.getConnectionStatus() != null) {
                        if (result.getConnectionStatus()) {
                            if (getActivity() != null) {
                                darwinWidgetView.setUpExploreState(getActivity());
                            }
                        } else {
                            darwinWidgetView.setUpConnectState();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DarwinStatusResponseData> call, Throwable t) {
                    Timber.e(t);
                }
            });
        }
    }

    /**
     * Needs two requests in sequence: a token request, whose id token is saved to preferences, and
     * only after that succeeds the progress request. Any failure or error response leaves the
     * three HRA cards as they were.
     */
    private void setUpHra() {
        if (!TotemApplication.Companion.isTotemApp() && TotemSharedPreferences.getPrefs().getIsHRAEnabled()) {
            AppSingleton.getInstance().apiService.getHRAToken().enqueue(new Callback<HRATokenResponse>() {
                @Override
                public void onResponse(Call<HRATokenResponse> call, Response<HRATokenResponse> response) {
                    if (response.isSuccessful()) {
                        TotemSharedPreferences.getPrefs().saveHRAToken(response.body().getIdToken());
                        AppSingleton.getInstance().hraClient.getHraProgress().enqueue(new Callback<HRAProgressResponse>() {
                            @Override
                            public void onResponse(Call<HRAProgressResponse> call, Response<HRAProgressResponse> response) {
                                if (response.isSuccessful() && response.body() != null) {

                                    // Exactly one of the three cards is made visible. A progress
                                    // of 0 shows the start card; a value strictly between 0 and
                                    // 100, for example 42.5, shows the continue card with that
                                    // value; any other value, 100 included, shows the completed
                                    // card.
                                    if (response.body().getCompletedProgress() == 0f) {
                                        hraFeedViewHolder.itemView.setVisibility(View.VISIBLE);
                                        hraContinueCard.itemView.setVisibility(View.GONE);
                                        hraCompleteViewHolder.itemView.setVisibility(View.GONE);
                                        hraFeedViewHolder.setupHRACard(true); //HRA not started yet

                                    } else if (response.body().getCompletedProgress() > 0f &&
                                            response.body().getCompletedProgress() < 100f) {

                                        hraContinueCard.itemView.setVisibility(View.VISIBLE);
                                        hraFeedViewHolder.itemView.setVisibility(View.GONE);
                                        hraCompleteViewHolder.itemView.setVisibility(View.GONE);
                                        hraContinueCard.setupHRAContinueCard(true, response.body().getCompletedProgress());

                                    } else {
                                        hraCompleteViewHolder.itemView.setVisibility(View.VISIBLE);
                                        hraFeedViewHolder.itemView.setVisibility(View.GONE);
                                        hraContinueCard.itemView.setVisibility(View.GONE);
                                        hraCompleteViewHolder.setupHRACompleteCard();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<HRAProgressResponse> call, Throwable t) {

                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<HRATokenResponse> call, Throwable t) {

                }
            });
        }
    }


    private void handleBiographyState() {
        // The colors are read only on the first call, before any placeholder color has been
        // applied to this view.
        if (mBioTextColors == null) {
            mBioTextColors = mUserDescription.getTextColors();
        }
        mUserDescription.setText(mCurrentUser.getBiography());
        // The emptiness test reads the TextView back after setText, so a null or empty biography
        // both count as empty.
        if (mUserDescription.getText().toString().isEmpty()) {
            if (mCurrentUser.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
                // On your own profile the empty bio becomes a gray prompt that opens the edit
                // screen with "add_bio" as the entry point.
                mUserDescription.setText("Add bio here");
                mUserDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_empty));
                ViewExtensionsKt.javaClickAction(mUserDescription, v -> {
                    Intent intent = new Intent(getActivity(), ProfileEditActivity.class);
                    intent.putExtra("entrance_edit", "add_bio");
                    startActivity(intent);
                });
            } else {
                // Another user's empty bio is hidden.
                mUserDescription.setVisibility(View.GONE);
            }
        } else {
            mUserDescription.setTextColor(mBioTextColors);
            // The view is told to show 3 lines. At 3 or more laid-out lines the read more and read
            // less labels are added; otherwise isNotRequired is set so no toggle is shown.
            mUserDescription.setShowingLine(3);
            if (mUserDescription.getLineCount() >= 3) {
                mUserDescription.addShowMoreText(" Read more");
                mUserDescription.addShowLessText(" Read less");
                mUserDescription.setShowMoreColor(ContextCompat.getColor(getActivity(), R.color.gray_super_dark));
                mUserDescription.setShowLessTextColor(ContextCompat.getColor(getActivity(), R.color.gray_super_dark));
            } else
                mUserDescription.isNotRequired = true;
            // Passing null removes the add-bio click action that a placeholder state may have set
            // on this same view.
            ViewExtensionsKt.javaClickAction(mUserDescription, null);
        }
    }

    private void handleJobRoleState() {
        // The text was set from getPosition in setUpProfileDetails, so an empty string here means
        // the user has no position.
        if (mUserRole.getText().toString().isEmpty()) {
            if (mCurrentUser.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
                mUserRole.setText("Add your job role");
                ViewExtensionsKt.javaClickAction(mUserRole, v -> {
                    Intent intent = new Intent(getActivity(), JobRoleActivity.class);
                    intent.putExtra("title", "Job role");
                    // Started for a result with USER_UPDATED as the request code.
                    startActivityForResult(intent, ProfileEditActivity.USER_UPDATED);
                });
            } else {
                mUserRole.setVisibility(View.GONE);
            }
        } else {
            // Passing null clears the add-role click action from a previous placeholder state.
            ViewExtensionsKt.javaClickAction(mUserRole, null);
        }
    }

    /**
     * Your own profile always shows the date card, with either the time at the company or an
     * add-date prompt; another user's card is hidden when no start date is stored.
     */
    private void handleJoinDateState() {
        if (mCurrentUser.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
            mDateCard.setVisibility(View.VISIBLE);
            if (!mCurrentUser.getStartedOnString().equals("")) {
                // The stored value has a T between date and time and a trailing Z. Replacing T
                // with a dash and removing Z makes it match this pattern.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss", Locale.getDefault());
                String userStartDate = mCurrentUser.getStartedOnString().replace("T", "-").replace("Z", "");
                Date currentTime = Calendar.getInstance().getTime();

                Date startDate = null;
                try {
                    startDate = sdf.parse(userStartDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                int monthsEmployed = monthsBetweenDates(startDate, currentTime);

                calculateTimeAtCompany(monthsEmployed);

                // Passing null clears the add-date click action set while the date was missing.
                ViewExtensionsKt.javaClickAction(mDateCard, null);
            } else {
                mDateTextView.setText("Add your company join date");
                // The prompt opens the edit screen with "add_date" as the entry point.
                ViewExtensionsKt.javaClickAction(mDateCard, v -> {
                    Intent intent = new Intent(getActivity(), ProfileEditActivity.class);
                    intent.putExtra("entrance_edit", "add_date");
                    startActivity(intent);
                });

            }
        } else {
            if (mCurrentUser.getStartedOnString().equals("")) {
                mDateCard.setVisibility(View.GONE);
                return;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss", Locale.getDefault());
            String userStartDate = mCurrentUser.getStartedOnString().replace("T", "-").replace("Z", "");
            Date currentTime = Calendar.getInstance().getTime();

            Date startDate = null;
            try {
                startDate = sdf.parse(userStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            int monthsEmployed = monthsBetweenDates(startDate, currentTime);

            calculateTimeAtCompany(monthsEmployed);

            ViewExtensionsKt.javaClickAction(mDateCard, null);
        }
    }

    /**
     * Negative months give "Joining in N month(s)". 1 to 11 give "Employed for N month(s)". 0 and 12
     * or more are split into years and months. For example, 27 becomes "2 years, 3 months" and 24
     * becomes "2 years". Only the count part is set in the bold font. Nothing is written while the
     * fragment has no context.
     */
    private void calculateTimeAtCompany(int monthsEmployed) {

        if (getContext() != null) {
            CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf"));
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            if (monthsEmployed < 0) {
                ssb.append("Joining in ");
                // The count is made positive before it is formatted, so -2 becomes "Joining in 2
                // months".
                monthsEmployed *= -1;
                String monthsStr = monthsEmployed == 1 ? monthsEmployed + " month" : monthsEmployed + " months";
                ssb.append(monthsStr);
                ssb.setSpan(span, ssb.length() - monthsStr.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDateTextView.setText(ssb);
            } else if (monthsEmployed > 0 && monthsEmployed < 12) {
                ssb.append("Employed for ");
                String monthsStr = monthsEmployed == 1 ? monthsEmployed + " month" : monthsEmployed + " months";
                ssb.append(monthsStr);
                ssb.setSpan(span, ssb.length() - monthsStr.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDateTextView.setText(ssb);

            } else {
                ssb.append("Employed for ");
                // For example 28 gives months = 28 % 12 = 4 and years = (28 - 4) / 12 = 2, so "2
                // years, 4 months". An input of 0 gives 0 years and 0 months and is shown as "0
                // years".
                int months = monthsEmployed % 12;
                int years = (monthsEmployed - months) / 12;


                String total;
                if (months == 0) {
                    if (years == 1) {
                        total = "1 year";
                    } else {
                        total = years + " years";
                    }
                } else {
                    if (years == 1) {
                        if (months == 1) {
                            total = "1 year, 1 month";
                        } else {
                            total = "1 year, " + months + " months";
                        }
                    } else {
                        if (months == 1) {
                            total = years + " years, 1 month";
                        } else {
                            total = years + " years, " + months + " months";
                        }
                    }
                }


                ssb.append(total);
                // The span covers only the appended total, so the "Employed for " prefix keeps the
                // normal font.
                ssb.setSpan(span, ssb.length() - total.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDateTextView.setText(ssb);

            }
        }
    }

    /**
     * Counts calendar month steps from start to end, adding one more when the end's day of month
     * is later than the start's day. For example, start on day 15 of month index 0 and end on day
     * 20 of month index 3 two years later: 1 + 3 + 24 = 28. With an end day of 10 instead, the
     * result is 27. A start in the future gives a negative count.
     */
    public int monthsBetweenDates(Date startDate, Date endDate) {

        Calendar start = Calendar.getInstance();
        start.setTime(startDate);

        Calendar end = Calendar.getInstance();
        end.setTime(endDate);


        int monthsBetween = 0;
        // Only a strictly later end day adds the extra month; the same day or an earlier day adds
        // nothing.
        int dateDiff = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);

        if (dateDiff > 0) {
            monthsBetween++;
        }

        monthsBetween += (end.get(Calendar.MONTH) - start.get(Calendar.MONTH));
        monthsBetween += (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12;

        return monthsBetween;
    }

    /**
     * A pull to refresh goes through the same request as onStart, and the swipe spinner is stopped
     * in setUpProfileDetails or in the non-success branch of that request.
     */
    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener = this::getUserUpdateViews;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished questionnaire with RESULT_OK shows feedback from the user-profile
        // questionnaire, if one is stored.
        if (requestCode == Constants.QUESTIONNAIRE_FINISHED && resultCode == Activity.RESULT_OK) {
            Questionnaire profileQuestionnaire = DatabaseHelper.Questionnaires.getUserProfileType();
            if (profileQuestionnaire != null) {
                DialogFragment dialog = QuestionnaireFeedbackDialog.newInstance(profileQuestionnaire.getQuestionnaireFlow().getFeedback());
                try {
                    // show can throw IllegalStateException, for example once the fragment's state
                    // has been saved; it is caught and only logged at debug level.
                    dialog.show(getFragmentManager(), "questionnaire_feedback");
                } catch (IllegalStateException ex) {
                    Timber.d("exception creating questionnaire");
                }
            }
        }
        // The user is reloaded for any result of a kudos request, whatever its result code, and
        // for any request whose result code equals USER_UPDATED.
        if (requestCode == Constants.NEW_KUDOS_REQUEST || resultCode == ProfileEditActivity.USER_UPDATED) {
            fallBackUser();
        }
    }

    /**
     * Builds a send intent to the contact address. The address comes from the stored application
     * config when it has one, and otherwise from the support_email string. The prefilled body
     * holds company, team, user id, build details, device model and OS release.
     */
    public void createEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // commit() writes synchronously, so all default shared preferences are cleared before the
        // email intent is built.
        sharedPref.edit().clear().commit();

        // To clear preferred apps.
        getActivity().getPackageManager().clearPackagePreferredActivities(getActivity().getPackageName());

        emailIntent.setType("message/rfc822");

        emailIntent.setData(Uri.parse("mailto:)" + getString(R.string.support_email)));

        ApplicationConfig config = DatabaseHelper.getApplicationConfig();
        String defaultEmail = getString(R.string.support_email);
        String[] emails = new String[1];
        emails[0] = config != null && config.getContactEmail() != null ? config.getContactEmail() : defaultEmail;
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_us_email_subject));
        emailIntent.setType("plain/text");


        // Reads the current company from the session and the team from the stored current user,
        // alongside the shown user's id.
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "Company: " + SessionService.getCurrentCompany().getName()
                        + "\nTeam: " + DatabaseHelper.getCurrentUser().getTeamByCurrentTeamId().getName()
                        + "\nUser ID: " + mCurrentUser.getUserId()
                        + "\nApp Version: 2.28.1"
                        + "\nBuild Number: 3390"
                        + "\nDevice: " + Build.MODEL
                        + "\nFirmware: " + Build.VERSION.RELEASE + "\n");


        startActivity(emailIntent);
    }

    @Override
    public void startAwardKudosActivity(String source) {
        if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() > 0) {

            Intent awardKudosIntent = new Intent(TotemApplication.Companion.getAppContext(), KudosAwardActivity.class);
            awardKudosIntent.putExtra(KudosAwardActivity.KUDOS_COME_FROM, "in_line");
            getActivity().startActivityForResult(awardKudosIntent, Constants.NEW_KUDOS_REQUEST);
        }
    }

    @Override
    public void onRefreshClicked(FeedObjectContent postContent) {
        // The content is cast to Kudos, so callers must pass kudos content or a ClassCastException
        // is thrown.
        sendNewKudosToBackEnd((Kudos) postContent, mCurrentUser);
    }

    @Override
    public void attributeTapped(String attributeName, String attributeType) {
        // Attribute taps open editors only on your own profile. Types other than the three cases
        // are ignored.
        if (mCurrentUser.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
            switch (attributeType) {
                case "Skills": {
                    Intent intent = new Intent(getActivity(), AttributesActivity.class);
                    intent.putExtra("title", "Skills");
                    intent.putExtra("isOwnProfile", true);
                    startActivity(intent);
                    break;
                }
                case "Hobbies": {
                    Intent intent = new Intent(getActivity(), AttributesActivity.class);
                    intent.putExtra("title", "Hobbies");
                    intent.putExtra("isOwnProfile", true);
                    startActivity(intent);
                    break;
                }
                case "Languages":
                    Intent intent = new Intent(getActivity(), LanguagesActivity.class);
                    intent.putExtra("isOwnProfile", true);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void viewAllTapped(String title) {
        Boolean isOwnProfile = mCurrentUser.getUserId() == TotemSharedPreferences.getPrefs().getUserId();

        switch (title) {
            case "Skills": {
                Intent intent = new Intent(getActivity(), AttributesActivity.class);
                intent.putExtra("title", "Skills");
                intent.putExtra("isOwnProfile", isOwnProfile);
                intent.putExtra("user", mCurrentUser);
                startActivity(intent);
                break;
            }
            case "Hobbies": {
                Intent intent = new Intent(getActivity(), AttributesActivity.class);
                intent.putExtra("title", "Hobbies");
                intent.putExtra("isOwnProfile", isOwnProfile);
                intent.putExtra("user", mCurrentUser);
                startActivity(intent);
                break;
            }
            case "Languages":
                Intent intent = new Intent(getActivity(), LanguagesActivity.class);
                intent.putExtra("isOwnProfile", isOwnProfile);
                intent.putExtra("user", mCurrentUser);
                startActivity(intent);
                break;
        }
    }
}
