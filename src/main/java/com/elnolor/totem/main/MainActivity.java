/*
 * Runs the main screen around one team id captured in onCreate: setUpToolbar, setUpTabs and
 * setUpFab build the views, then extras of the starting intent pick a tab, open a questionnaire,
 * show an invite toast and queue popups. onResume rebuilds everything when the stored team
 * changed; otherwise it refreshes the team name and unread count and listens for push broadcasts
 * until onPause. Pushes, activity results and permission results all end up in fragments the pager
 * adapter holds, reached by position constant. The public static fields carry a parked upload from
 * PostService to the permission callback, and sendNewKudos ties each server answer to the team it
 * was sent for.
 */
package com.elnolor.totem.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.base.TotemFragment;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Field;
import com.elnolor.totem.data.api.response.Images;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.KudosValue;
import com.elnolor.totem.data.database.model.Notify;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.database.model.UserTeam;
import com.elnolor.totem.data.fcm.FcmMessageHandler;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.elnolor.totem.feature.kudos.KudosService;
import com.elnolor.totem.feature.social.ChannelSwitchingActivity;
import com.elnolor.totem.main.dashboard.DashboardFragment;
import com.elnolor.totem.main.kudos.KudosFragment;
import com.elnolor.totem.main.newsfeed.NewsFeedFragment;
import com.elnolor.totem.main.newsfeed.NewsFeedViewModel;
import com.elnolor.totem.main.newsfeed.PostService;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.elnolor.totem.main.notifications.NotificationsFragment;
import com.elnolor.totem.main.profile.ProfileFragment;
import com.elnolor.totem.unsorted.PopupManager;
import com.elnolor.totem.utils.callback.FeedServiceListener;
import com.elnolor.totem.utils.callback.FragmentToMainInterface;
import com.elnolor.totem.utils.callback.MainToFragmentInterface;
import com.elnolor.totem.utils.callback.PostFeedListener;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

/**
 * The main screen: a toolbar with the current team (tap to switch team) and search, five tabs
 * (news feed, dashboard, kudos, profile, notifications) in a ViewPager, and the create-post FAB on
 * the news feed tab. Results of screens the fragments start through the activity come back here
 * and are passed on to the fragment that asked; kudos awards are sent from here.
 */
public class MainActivity extends TotemActivity implements FragmentToMainInterface {

    /**
     * PostService parks a link preview image upload here when the media permissions are missing.
     * The upload resumes in onRequestPermissionsResult once they are granted.
     */
    public static PostFeedListener<Post> feedServiceListener;
    /**
     * The upload target: its url and AWS access are where the resumed upload sends the image.
     */
    public static Field requestedImageField;
    /**
     * The post being created; its link preview gives the local image path and the remote image
     * URL.
     */
    public static Post requestedPost;
    /**
     * The post as the server returned it; it receives the preview image list and is the post sent
     * on.
     */
    public static Post requestedReceivedPost;

    /**
     * Extra keys of the intent that starts this screen, read only in onCreate; the resource id
     * arrives as a string and is parsed to an int.
     */
    private static final String EXTRA_CURRENT_TAB = "current_tab";
    private static final String EXTRA_QUESTIONNAIRE_STARTED = "questionnaire_started";
    private static final String EXTRA_RESOURCE_ID = "resource_id";
    private static final String EXTRA_NEW_TEAM = "new_team";
    private static final String EXTRA_NUMBER_OF_INVITES = "number_of_invites";

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private FloatingActionButton mFab;
    private ProgressBar mProgressBar;
    private TextView mTeamName;
    private SimpleDraweeView mTeamImage;

    /**
     * Holds the five tab fragments; the fragment getters and the push and result handlers all
     * reach a fragment through it by position constant.
     */
    private MainFragmentsPagerAdapter mPagerAdapter;

    /**
     * The team the tabs were built for. A different stored team on resume rebuilds the screen.
     */
    private int mTeamId;

    /**
     * Last value the news feed asked for; the FAB shows only on the news feed tab.
     */
    private boolean mShowFab = true;

    /**
     * Registered in onResume and unregistered in onPause, so pushes are handled only while this
     * screen is in front.
     */
    private final BroadcastReceiver mFcmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPushReceived(intent);
        }
    };

// -------------------------------------------------------------------------- Life Cycle -------------------------------------------------------------------------- //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Captured before the tabs are built, so onResume can tell whether the team changed while
        // this screen was away.
        mTeamId = TotemSharedPreferences.getPrefs().getTeamId();

        setUpToolbar();
        // The tabs must exist before setUpFab and selectTab run, since both read mViewPager or
        // mPagerAdapter.
        setUpTabs(savedInstanceState);
        setUpFab();

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_CURRENT_TAB)) {
            // selectTab ignores out-of-range values, so a bad tab number leaves the pager where it
            // is.
            selectTab(intent.getIntExtra(EXTRA_CURRENT_TAB, MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION));
        }

        // A shared post is read by the news feed from this intent (CREATE_NEW_POST_ACTION).
        if (CreatePostActivity.CREATE_NEW_POST_ACTION.equals(intent.getAction())) {
            selectTab(MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION);
        }

        // A questionnaire push opens the questionnaire once the news feed has loaded it.
        if (intent.getBooleanExtra(EXTRA_QUESTIONNAIRE_STARTED, false)) {
            selectTab(MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION);
            try {
                // A missing extra also ends in the catch: Integer.parseInt(null) throws
                // NumberFormatException, so no questionnaire opens and only an error is logged.
                getNewsFeedFragment().onNewQuestionnaireStarted(Integer.parseInt(intent.getStringExtra(EXTRA_RESOURCE_ID)));
            } catch (NumberFormatException e) {
                Timber.e("Questionnaire push without a valid resource id");
            }
        }

        if (intent.hasExtra(EXTRA_NUMBER_OF_INVITES)) {
            int invites = intent.getIntExtra(EXTRA_NUMBER_OF_INVITES, 0);
            // invites both picks the plural form and fills the format argument, e.g. 3 selects the
            // 'other' form with 3 written into it.
            showToast(getResources().getQuantityString(R.plurals.main_invites_sent, invites, invites));
        }

        // Kudos from a push were already fetched by the splash screen; the kudos tab shows them.
        if (!intent.getBooleanExtra(PopupManager.NEW_KUDOS_AWARDED, false)) {
            // First: it gives PopupManager the team, without which the notify popups below are dropped.
            manageKudosPopupScreen();
        }

        // Notify entries stored under the new team key feed managePopups; a null or empty list
        // shows no popups.
        ArrayList<Notify> notifies = intent.getParcelableArrayListExtra(EXTRA_NEW_TEAM);
        if (notifies != null && !notifies.isEmpty()) {
            managePopups(notifies);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Another screen (channel switching, a push, a deep link) changed the team: start over.
        if (mTeamId != TotemSharedPreferences.getPrefs().getTeamId()) {
            // recreate() runs onCreate again with the new team id; returning skips refreshing and
            // registering for the team being left.
            recreate();
            return;
        }

        // Refreshed on every resume, since the team's name, the company logo or the unread count
        // may have changed while away.
        updateTeamIndicator();
        updateNotificationsCount();

        LocalBroadcastManager.getInstance(this).registerReceiver(mFcmMessageReceiver,
                new IntentFilter(FcmMessageHandler.FCM_MESSAGE_HANDLER_RECEIVER));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFcmMessageReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back leads to the news feed first, and only leaves from there.
        if (mViewPager.getCurrentItem() != MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION) {
            selectTab(MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION);
        } else {
            super.onBackPressed();
        }
    }

// -------------------------------------------------------------------------- Views -------------------------------------------------------------------------- //

    private void setUpToolbar() {
        View toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ColorService.getColor(AppColor.TOOLBAR_BACKGROUND));

        mTeamName = findViewById(R.id.toolbar_title);
        mTeamName.setTextColor(ColorService.getColor(AppColor.TOOLBAR_TEXT));
        mTeamImage = findViewById(R.id.main_team_image);

        mProgressBar = findViewById(R.id.progress_bar);
        mProgressBar.getIndeterminateDrawable().setColorFilter(ColorService.getColor(AppColor.TOOLBAR_TEXT), PorterDuff.Mode.MULTIPLY);

        ImageView searchButton = findViewById(R.id.main_search_button);
        searchButton.setColorFilter(ColorService.getColor(AppColor.TOOLBAR_BUTTON), PorterDuff.Mode.SRC_ATOP);
        ViewExtensionsKt.javaClickAction(searchButton, view -> {
            EventsHelper.tapSearch();
            startActivity(new Intent(this, SearchActivity.class));
        });

        ViewExtensionsKt.javaClickAction(findViewById(R.id.main_team_switcher),
                view -> startActivity(new Intent(this, ChannelSwitchingActivity.class)));
    }

    /**
     * Shows the stored team's name, or an empty title when the team is not in the database; the
     * logo is replaced only when the current company has one, otherwise the previous image stays.
     */
    private void updateTeamIndicator() {
        Team team = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId());
        mTeamName.setText(team != null ? team.getName() : "");
        if (TotemSharedPreferences.getPrefs().getCurrentCompany() != null
                && TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyLogo() != null) {
            mTeamImage.setImageURI(Uri.parse(TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyLogo()));
        }
    }

    private void setUpTabs(Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.main_view_pager);
        mTabLayout = findViewById(R.id.main_tabs);

        mPagerAdapter = new MainFragmentsPagerAdapter(getSupportFragmentManager(), this);

        // After a restore the FragmentManager brings its own fragment instances back; the adapter
        // has to hand out those, not the new ones it just built.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NewsFeedFragment) {
                    mPagerAdapter.setNewsFeedFragment((NewsFeedFragment) fragment);
                } else if (fragment instanceof DashboardFragment) {
                    mPagerAdapter.setDashboardFragment((DashboardFragment) fragment);
                } else if (fragment instanceof KudosFragment) {
                    mPagerAdapter.setKudosFragment((KudosFragment) fragment);
                } else if (fragment instanceof ProfileFragment) {
                    ((ProfileFragment) fragment).setUser(DatabaseHelper.getCurrentUser());
                    mPagerAdapter.setProfileFragment((ProfileFragment) fragment);
                } else if (fragment instanceof NotificationsFragment) {
                    mPagerAdapter.setNotificationsFragment((NotificationsFragment) fragment);
                }
            }
        }

        // Every tab, new or restored, gets this activity as its listener; the cast requires each
        // adapter item to be a TotemFragment.
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            ((TotemFragment) mPagerAdapter.getItem(i)).setMainListener(this);
        }

        mViewPager.setAdapter(mPagerAdapter);
        // Every tab stays alive, so switching tabs does not reload them.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);
        // setupWithViewPager creates the tabs from the adapter, so the custom tab views below can
        // only be set after it.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setSelectedTabIndicatorColor(ColorService.getColor(AppColor.TAB_SELECTED));

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                // Only the page the pager is on gets the selected look at start; the listener
                // below switches looks from then on.
                tab.setCustomView(mPagerAdapter.getTabView(i, i == mViewPager.getCurrentItem()));
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPagerAdapter.setIconDrawable(tab, true);
                // Opening the notifications tab clears the unread state in the database and on the
                // current user team.
                if (tab.getPosition() == MainFragmentsPagerAdapter.NOTIFICATIONS_FRAGMENT_POSITION) {
                    markNotificationsAsSeen();
                }
                if (tab.getPosition() == MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION) {
                    // Opening the news feed hides its new posts badge, which a post push shows
                    // while another tab is open.
                    setNewPostsBadgeVisibility(View.INVISIBLE);
                }
                // Both depend on the current page: the count hides on the notifications tab and
                // the FAB shows only on the news feed.
                updateNotificationsCount();
                updateFabVisibility();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mPagerAdapter.setIconDrawable(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Fragment fragment = mPagerAdapter.getItem(tab.getPosition());
                // Tapping the open tab again is passed to fragments implementing
                // MainToFragmentInterface, and to KudosFragment, which is handled on its own.
                if (fragment instanceof MainToFragmentInterface) {
                    ((MainToFragmentInterface) fragment).onTabReselected();
                } else if (fragment instanceof KudosFragment) {
                    ((KudosFragment) fragment).onTabReselected();
                }
            }
        });
    }

    private void setUpFab() {
        mFab = findViewById(R.id.main_fab);
        mFab.setBackgroundTintList(ColorStateList.valueOf(ColorService.getColor(AppColor.UI_TINT)));
        // The FAB acts for the news feed fragment, fetched from the adapter at click time.
        ViewExtensionsKt.javaClickAction(mFab, view -> getNewsFeedFragment().onFABClicked());

        // The news feed hides the button while scrolling down and shows it again scrolling up.
        NewsFeedViewModel.Companion.create(this).getShowFabButton().observe(this, show -> {
            // A null value counts as show, so the FAB is not hidden before the view model holds a
            // real value.
            mShowFab = show == null || show;
            updateFabVisibility();
        });
        // Sets the first state from mShowFab's default of true and the current tab, without
        // waiting for the observer.
        updateFabVisibility();
    }

    private void updateFabVisibility() {
        // Both must hold; e.g. on the kudos tab the FAB stays hidden even when the news feed asked
        // to show it.
        if (mShowFab && mViewPager.getCurrentItem() == MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION) {
            mFab.show();
        } else {
            mFab.hide();
        }
    }

    private void selectTab(int position) {
        // Positions below 0, or at getCount() and beyond, are ignored; the switch is immediate,
        // without scroll animation.
        if (position >= 0 && position < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    private NewsFeedFragment getNewsFeedFragment() {
        return (NewsFeedFragment) mPagerAdapter.getItem(MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION);
    }

    private KudosFragment getKudosFragment() {
        return (KudosFragment) mPagerAdapter.getItem(MainFragmentsPagerAdapter.KUDOS_FRAGMENT_POSITION);
    }

    private DashboardFragment getDashboardFragment() {
        return (DashboardFragment) mPagerAdapter.getItem(MainFragmentsPagerAdapter.DASHBOARD_FRAGMENT_POSITION);
    }

    /**
     * Shows or hides the new posts badge on the news feed tab. visibility is View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public void setNewPostsBadgeVisibility(int visibility) {
        // Posted to the UI thread, so callers off the main thread may use it.
        runOnUiThread(() -> {
            TabLayout.Tab tab = mTabLayout.getTabAt(MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION);
            if (tab != null) {
                mPagerAdapter.setNotificationsBadgeVisibility(tab, visibility);
            }
        });
    }

    /**
     * Unread notifications of the current team on the notifications tab; hidden while that tab is
     * open.
     */
    private void updateNotificationsCount() {
        TabLayout.Tab tab = mTabLayout.getTabAt(MainFragmentsPagerAdapter.NOTIFICATIONS_FRAGMENT_POSITION);
        // Without a current user nothing is shown or updated.
        if (tab != null && DatabaseHelper.getCurrentUser() != null) {
            mPagerAdapter.setTeamNotificationsCount(tab, TotemSharedPreferences.getPrefs().getTeamId(), mViewPager.getCurrentItem());
        }
    }

    private void markNotificationsAsSeen() {
        // Marks notifications read in the database, then zeroes the user team's unread number.
        DatabaseHelper.updateUnreadNotifications();
        setCurrentTeamNotificationsUnread(0);
    }

    /**
     * Sets the current team's unread count on the local user team; -1 adds one to it.
     */
    private void setCurrentTeamNotificationsUnread(int count) {
        User user = DatabaseHelper.getCurrentUser();
        // No user, or no user teams, leaves everything unchanged.
        if (user == null || user.getUserTeams() == null) {
            return;
        }
        List<UserTeam> userTeams = user.getUserTeams();
        for (UserTeam userTeam : userTeams) {
            // Only user teams of the stored team id change, each one saved right away.
            if (userTeam.getTeamId() == TotemSharedPreferences.getPrefs().getTeamId()) {
                // e.g. count -1 with 4 unread saves 5; count 0 saves 0; any other count is stored
                // as given.
                userTeam.setNotificationsUnread(count < 0 ? userTeam.getNotificationsUnread() + 1 : count);
                userTeam.save();
                user.setUserTeams(userTeams);
            }
        }
    }

// -------------------------------------------------------------------------- Push -------------------------------------------------------------------------- //

    /**
     * FcmMessageHandler's local broadcast. Only pushes for the current team carry
     * kudos_or_post_to_refresh; they refresh the matching tab and count as an unread notification.
     */
    private void onPushReceived(Intent intent) {
        String toRefresh = intent.getStringExtra("kudos_or_post_to_refresh");
        // Such pushes change nothing here, not even the count view.
        if (toRefresh == null) {
            return;
        }

        // 'post' refreshes the news feed; any other value refreshes the kudos tab.
        if ("post".equals(toRefresh)) {
            getNewsFeedFragment().newPostComeIn();
            if (mViewPager.getCurrentItem() != MainFragmentsPagerAdapter.NEWSFEED_FRAGMENT_POSITION) {
                // The badge only appears when the news feed is not open; selecting that tab hides
                // it again.
                setNewPostsBadgeVisibility(View.VISIBLE);
            }
        } else {
            getKudosFragment().newPostComeIn();
        }

        if (intent.hasExtra("kudos_received")) {
            // kudos_received is checked only by its presence, not its value.
            manageKudosPopupScreen();
        }

        // A push while the notifications tab is open is not counted as unread, but the count view
        // is refreshed either way.
        if (mViewPager.getCurrentItem() != MainFragmentsPagerAdapter.NOTIFICATIONS_FRAGMENT_POSITION) {
            setCurrentTeamNotificationsUnread(-1);
        }
        updateNotificationsCount();
    }

// -------------------------------------------------------------------------- Results -------------------------------------------------------------------------- //

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // NEW_KUDOS_REQUEST needs RESULT_OK; the four post and questionnaire codes are forwarded
        // whatever the result code as long as data is present; any other code is ignored.
        switch (requestCode) {
            case Constants.NEW_KUDOS_REQUEST:
                if (resultCode == RESULT_OK && data != null) {
                    sendNewKudos(data);
                }
                break;
            case Constants.NEW_POST_REQUEST:
            case Constants.NEW_GALLERY_POST_REQUEST:
            case Constants.EDIT_POST_REQUEST:
            case Constants.QUESTIONNAIRE_STARTED: // a questionnaire that a modal (CustomDialog) opened
                if (data != null) {
                    getNewsFeedFragment().onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_WRITE_PERMISSION) {
            // The news feed fragment sees this result first, whether granted or not.
            getNewsFeedFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);

            // Only the first grant result is checked; a denial drops the parked upload by clearing
            // all four static fields.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                resumeParkedLinkPreviewUpload();
            } else {
                feedServiceListener = null;
                requestedImageField = null;
                requestedPost = null;
                requestedReceivedPost = null;
            }
        }
    }

    /**
     * Sends the link preview image PostService parked while the media permissions were missing,
     * the way PostService itself sends it when they are granted.
     */
    private void resumeParkedLinkPreviewUpload() {
        // All three are needed; when any is missing nothing is sent.
        if (requestedPost == null || requestedReceivedPost == null || requestedImageField == null) {
            return;
        }
        File image = new File(requestedPost.getEntities().getLinkPreview().getImageUri());
        // A local image file that no longer exists sends nothing, yet the parked state is still
        // cleared below.
        if (image.exists()) {
            RequestBody previewImage = RequestBody.create(MediaType.parse("image/jpeg"), image);

            ArrayList<Images> images = new ArrayList<>();
            // The received post gets one image entry holding the preview's remote image URL before
            // it is sent.
            images.add(new Images(null, requestedPost.getEntities().getLinkPreview().getImageURL(), 1f, 0));
            requestedReceivedPost.setImages(images);

            // A new PostService built with the parked listener and the current team id sends the
            // image.
            PostService postService = new PostService(feedServiceListener, TotemSharedPreferences.getPrefs().getTeamId(), this, this);
            postService.sendToAWS(requestedImageField.getUrl(), requestedImageField.getAwsAccess(), previewImage, requestedReceivedPost, true);
        }
        // Cleared so a later permission result cannot send the same upload twice.
        feedServiceListener = null;
        requestedImageField = null;
        requestedPost = null;
        requestedReceivedPost = null;
    }

    @Override
    protected void isOnlineAgain() {
        // Fragments implementing MainToFragmentInterface hear about the reconnect here; the kudos
        // fragment is told separately after the loop.
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            Fragment fragment = mPagerAdapter.getItem(i);
            if (fragment instanceof MainToFragmentInterface) {
                ((MainToFragmentInterface) fragment).isOnlineAgain();
            }
        }
        getKudosFragment().isOnlineAgain();
    }

// -------------------------------------------------------------------------- FragmentToMainInterface -------------------------------------------------------------------------- //

    /**
     * The team's kudos fund is reduced locally by the number of receivers before the server call,
     * as on ProfileActivity.
     */
    @Override
    public void sendNewKudos(Intent data) {
        // Kept final so each callback below can compare it with the stored team id when it fires.
        final int teamId = TotemSharedPreferences.getPrefs().getTeamId();
        Team team = DatabaseHelper.getTeam(teamId);
        ArrayList<User> kudosReceivers = data.getParcelableArrayListExtra(KudosAwardActivity.RESULT_LABEL_RECEIVERS);
        // Without the team or the receiver list nothing is sent and the generic server error is
        // shown.
        if (team == null || kudosReceivers == null) {
            showGenericServerError();
            return;
        }
        // e.g. a fund of 10 and 3 receivers leaves 7, whatever kudos value was picked.
        team.setKudosFund(team.getKudosFund() - kudosReceivers.size());

        // Results that arrive after a team switch are dropped.
        KudosService kudosService = new KudosService(new FeedServiceListener() {
            @Override
            public void newsPostsHasReceivedTopFeed(List posts, List kudos) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updateKudos(posts);
                    updateKudosOnDashboard();
                }
            }

            @Override
            public void hasReceivedLocalFeed(List posts, List kudos) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId()) {
                    updateKudos(posts);
                    // Called again once the award is saved with the team's lowered fund.
                    getKudosFragment().setKudosWalletValue();
                }
            }

            @Override
            public void errorTalkingToServerUpdate(List posts, List kudos) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId())
                    updateKudos(posts);
            }

            @Override
            public void errorTalkingToServer() {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId())
                    showGenericServerError();
            }
        }, teamId, getApplicationContext());

        ArrayList<UserMention> mentions = data.getParcelableArrayListExtra(CreatePostActivity.USER_MENTIONS);
        KudosValue kudosValue = data.getParcelableExtra(KudosAwardActivity.RESULT_LABEL_KUDOS_VALUE);
        // The analytics event records the receiver count, where the award started, and the value's
        // title, or 'No Value' when none was picked.
        EventsHelper.giveKudos(kudosReceivers.size(), data.getStringExtra(KudosAwardActivity.KUDOS_COME_FROM),
                kudosValue != null, kudosValue != null ? kudosValue.getTitle() : "No Value");

        // Sent last, after the fund change and the event, with the reason, value, receivers and
        // mentions from the result.
        kudosService.addNewKudos(
                data.getStringExtra(KudosAwardActivity.RESULT_LABEL_REASON),
                kudosValue, kudosReceivers, mentions);
    }

    @Override
    public void updateKudosOnDashboard() {
        // Run on the UI thread, so calls from a background callback are allowed.
        runOnUiThread(() -> getDashboardFragment().returnFromCallBackUpdateKudos());
    }

    @Override
    public void updateKudos(List<Kudos> kudos) {
        // A null list is ignored; the update itself runs on the UI thread.
        if (kudos != null) {
            runOnUiThread(() -> getKudosFragment().returnFromCallBackUpdateKudos(kudos));
        }
    }

    @Override
    public void showProgressBar() {
        runOnUiThread(() -> mProgressBar.setVisibility(View.VISIBLE));
    }

    @Override
    public void hideProgressBar() {
        // INVISIBLE keeps the bar's space in the toolbar, so the layout does not shift when it
        // shows again.
        runOnUiThread(() -> mProgressBar.setVisibility(View.INVISIBLE));
    }
}
