/*
 * Acts as the launch screen that decides where the app goes next: it either runs the shared
 * start-up sequence or, when opened from a push notification, routes straight to the screen the
 * notification refers to. onStart builds an InitTotemApp with this activity as its callback. It
 * then reads the launching intent on a background thread, where a team_id extra marks a
 * notification tap. A company_id that differs from the stored one selects a new company index and
 * relaunches this activity; otherwise the team is switched on the server or the user is redirected
 * at once. redirectUser maps the notification category and extras to a target activity, and
 * goToMainActivity is the common fallback, choosing the main or onboarding screen by whether a
 * stored user exists.
 */
package com.elnolor.totem.entry;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.error.SignIn401;
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.api.response.UserResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.godcache.SessionService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.unsorted.PopupManager;
import com.elnolor.totem.utils.callback.InitTotemAppInterface;
import com.elnolor.totem.utils.callback.ShowPopupListener;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SplashActivity extends TotemActivity implements InitTotemAppInterface {

    /**
     * Static, so the value is shared by every SplashActivity instance in the process and survives
     * recreation; onCreate sets it to true whenever a team_id extra is present.
     */
    public static Boolean didLaunchComments = false;

    /**
     * Replaced with a new instance on every onStart; onPause calls into it, so it relies on
     * onStart having run first.
     */
    private InitTotemApp mInitTotemApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setStatusBarColor(R.color.color_primary_dark);

        // getExtras returns null when the intent carries no extras at all, hence the outer null
        // check.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.getString("team_id") != null) {
                if (!didLaunchComments) {
                    SplashActivity.didLaunchComments = true;
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher icon badge each time the splash screen comes to the foreground.
        ShortcutBadger.removeCount(TotemApplication.Companion.getAppContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This activity fills both constructor arguments; as the InitTotemAppInterface it receives
        // the Play Services and sign-in callbacks defined below.
        mInitTotemApp = new InitTotemApp(this, this);
        // A new background thread is started on every onStart, so the preference reads and the
        // routing below happen off the UI thread.
        new Thread() {
            @Override
            public void run() {

                TotemApplication.Companion.getInstance().setCurrentActivity(null);
                // Kept so that every notification extra can be copied onto the relaunch intent if
                // the company has to change.
                Bundle extras = getIntent().getExtras();


                // User tapped on notification
                if(getIntent().getStringExtra("team_id") != null) {

                    // Switch to different company
                    if(getIntent().getIntExtra("company_id", 0) != TotemSharedPreferences.getPrefs().getCompanyId()) {

                        // Get their list of companies and find the corresponding token
                        for(int i=0; i<TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().size(); i++) {
                            // A missing company_id reads as 0. For example, with sub-users whose
                            // companies are [3, 7] and company_id 7, index 1 is saved and
                            // SplashActivity is started again with the same extras.
                            if (TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().get(i).getCompanyId() == getIntent().getIntExtra("company_id", 0)) {
                                TotemSharedPreferences.getPrefs().saveCompanyIndex(i);
                                Timber.e("Robin company switched to index - %s", i);

                                // Reset the app's company id - essentially re-launch the app
                                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);


                                // Forwarding the original extras lets the relaunched instance
                                // handle the same notification once the new company index is
                                // stored.
                                intent.putExtras(extras);
                                startActivity(intent);
                                // primary initialization is here
                                mInitTotemApp.start();
                                // Returns after the first matching sub-user, so later entries with
                                // the same company id are never considered.
                                return;
                            }
                        }
                        // No matching company: fall back to the normal start.
                        mInitTotemApp.start();

                    } else {

                        // team_id arrives as a string extra, and Integer.parseInt throws
                        // NumberFormatException if it is not a decimal integer. A value of 0 or
                        // below matches no branch, so this thread starts no screen at all.
                        int teamId = Integer.parseInt(getIntent().getStringExtra("team_id"));

                        if (teamId > 0) {
                            // Totem user has been approved for a new company
                            if ("approval".equals(getIntent().getStringExtra("category"))) {
                                Timber.d("Totem User approved for new company");

                                Timber.e("Robin approved");
                                // The approval notification marks the user approved before opening
                                // the main screen, without going through redirectUser.
                                CoreUser.setUserApproved();
                                // Go to main feed
                                goToMainActivity();

                            } else {
                                // A notification for a different team in the current company needs
                                // a server-side switch first; switchTeam calls redirectUser only
                                // after the switch succeeds.
                                if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                    Timber.e("Robin team switch");
                                    // We have to switch the team
                                    switchTeam(teamId);
                                } else {
                                    Timber.e("Robin redirect");
                                    // We will redirect now since the notification corresponds to comment feeds etc in the current team
                                    redirectUser();
                                }
                            }
                        }
                    }

                } else {
                    // primary initialization is here
                    mInitTotemApp.start();
                }
            }
        }.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases the receiver held by the InitTotemApp instance that onStart created.
        mInitTotemApp.unregisterReceiver();
    }

    @Override
    public void onShowGoogleServicesErrorDialog() {
        // The resolution dialog is shown only for errors Play Services reports as user-resolvable,
        // and only while the activity is not finishing; unsupported devices get just a log line.
        // PLAY_SERVICES_RESOLUTION_REQUEST is the request code passed to that dialog.
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int resultCode = instance.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (instance.isUserResolvableError(resultCode)) {
                if (!isFinishing()) {
                    /////Make sure the app is not already closing or closed
                    instance.getErrorDialog(
                            this,
                            resultCode,
                            InitTotemApp.PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
            } else {
                Timber.i("This device is not supported.");
                //Do nothing here
            }
        }
    }

    /**
     * Left empty, so a generic server error during start-up changes nothing on this screen.
     */
    @Override
    public void onGenericServerError() {//Do nothing to invalidate
    }

    @Override
    public void onInvalidCredentials(SignIn401 error) {//Do nothing here
    }

    /**
     * Picks the destination from the current intent, checking its extras in this order:
     * challenge_started, challenge_completed, stack, then the category itself. For example,
     * category "post_liked" with notification_id "42" opens CommentsActivity with id 42 and the
     * post title, while the same category with no notification_id, or an empty one, opens the main
     * screen. An intent with no category goes straight to goToMainActivity.
     */
    private void redirectUser() {
        Intent intent = getIntent();

        if (intent.hasExtra("category")) {

            String category = intent.getStringExtra("category");

            // The tap is recorded with its category before any routing, so it is logged even when
            // the fallback screen is chosen.
            EventsHelper.notificationTapped(category);

            if (intent.hasExtra("challenge_started")) {
                Intent intent1 = new Intent(this, ChallengesDetailActivity.class);
                // The challenge id is read as a long, and a missing extra gives 0.
                intent1.putExtra("challenge_id", intent.getLongExtra("challenge_started", 0));
                startActivity(intent1);
            } else if (intent.hasExtra("challenge_completed")) {
                Intent intent1 = new Intent(this, ChallengesDetailActivity.class);
                intent1.putExtra("challenge_id", intent.getLongExtra("challenge_completed", 0));
                startActivity(intent1);
            } else if (intent.hasExtra("stack")) {
                Intent main = new Intent(this, MainActivity.class);
                // Tab index 4 is requested for stack notifications; MainActivity decides what that
                // index shows.
                main.putExtra("current_tab", 4);
                startActivity(main);
            } else {

                // In this path approval also saves the VERIFIED user state before leaving, unlike
                // the approval path in onStart, which calls CoreUser.setUserApproved.
                if (category.equals("approval")) {
                    Timber.e("APPROVED + VERIFIED");
                    TotemSharedPreferences.getPrefs().saveUserState(TotemSharedPreferences.UserState.VERIFIED);
                    goToMainActivity();
                } else if (category.equals("kudos_liked") || category.equals("badge_unlocked") || category.equals("post_liked") ||
                        category.equals("approval") || category.equals("post_comment_like") || category.equals("kudos_comment_like")
                        || category.equals("post_comment_mention") || category.equals("post_mention") || category.equals("kudos_comment_mention")
                        || category.equals("post_comment_published") || category.equals("kudos_mention") || category.equals("kudos_comment_published")
                        || category.equals("post_comment_for_commenter") || category.equals("news_article_published") || category.equals("kudos_comment_for_commenter")) {

                    if(getIntent().getStringExtra("category").equals("approval")) {
                        goToMainActivity();
                    } else {
                        if (intent.hasExtra("notification_id")) {
                            String notificationId = intent.getStringExtra("notification_id");

                            Intent commentIntent = new Intent(this, CommentsActivity.class);

                            // A null or empty notification_id falls back to the main screen; any
                            // other value must parse as an int.
                            if (notificationId == null || notificationId.equals("")) {
                                goToMainActivity();
                            } else {
                                commentIntent.putExtra("notification_id", Integer.parseInt(notificationId));

                                // Post categories and news_article_published get the post title,
                                // and every other category in the outer list, badge_unlocked
                                // included, gets the kudos title.
                                if (category.equals("post_liked") || category.equals("post_comment_mention") || category.equals("post_comment_like") || category.equals("post_mention")
                                    || category.equals("news_article_published") || category.equals("post_comment_published") || category.equals("post_comment_for_commenter")) {
                                    commentIntent.putExtra("title", TotemApplication.Companion.getAppContext().getString(R.string.post));
                                } else {
                                    commentIntent.putExtra("title", TotemApplication.Companion.getAppContext().getString(R.string.kudos));
                                }

                                // comment_feed_key is forwarded only when the notification carries
                                // it.
                                if (intent.hasExtra("comment_feed_key")) {
                                    commentIntent.putExtra("comment_feed_key", intent.getStringExtra("comment_feed_key"));
                                }

                                startActivity(commentIntent);
                            }

                        } else {
                            goToMainActivity();
                        }
                    }


                } else if (category.equals("leaderboard") || category.equals("kudos_received")) {
                    Intent intent1 = new Intent(this, MainActivity.class);
                    // Opens tab 2 with new_kudos_awarded set. Unless the didWipe preference is
                    // true, the kudos popup data for the current team is fetched first; on success
                    // the kudos are stored in PopupManager, and MainActivity is started on either
                    // the success or the error callback.
                    intent1.putExtra("current_tab", 2);
                    intent1.putExtra("new_kudos_awarded", true);

                    if (!TotemSharedPreferences.getPrefs().getDidWipe()) {
                        PopupManager.getInstance().showKudosWinPopup(new ShowPopupListener<Kudos>() {
                            @Override
                            public void showPopup(List<Kudos> kudos) {
                                PopupManager.getInstance().setmPushKudos(kudos);
                                startActivity(intent1);
                            }

                            @Override
                            public void hasReceivedError() {
                                startActivity(intent1);
                            }
                        }, TotemSharedPreferences.getPrefs().getTeamId());
                    } else {
                        startActivity(intent1);
                    }

                } else if (category.equals("post_released")) {
                    // Released posts open tab 0.
                    Intent intent1 = new Intent(this, MainActivity.class);
                    intent1.putExtra("current_tab", 0);
                    startActivity(intent1);
                } else if (category.equals("questionnaire_started")) {
                    Intent intent1 = new Intent(this, MainActivity.class);
                    // The resource_id string is forwarded unchanged along with the
                    // questionnaire_started flag.
                    intent1.putExtra("resource_id", intent.getStringExtra("resource_id"));
                    intent1.putExtra("questionnaire_started", true);
                    startActivity(intent1);
                } else {
                    goToMainActivity();
                }
            }

        } else {
            goToMainActivity();
        }

    }

    private void goToMainActivity() {
        // The main screen requires a stored current user with a positive id; a null user or an id
        // of 0 leads to onboarding instead.
        if (DatabaseHelper.getCurrentUser() != null && DatabaseHelper.getCurrentUser().getUserId() > 0) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, OnboardingActivity.class));
        }
    }

    /**
     * Asks the server to move the session to newTeamId. With no connection the main or onboarding
     * screen is started.
     */
    private void switchTeam(int newTeamId) {

        if (checkConnection()) {
            Timber.d("new team selected - team id = %d", newTeamId);

            // The request body is {"team_id": newTeamId}; enqueue returns at once, and the
            // callbacks below run when the response arrives.
            JsonObject body = new JsonObject();
            try {
                body.addProperty("team_id", newTeamId);
                AppSingleton.getInstance().mOldAPIService.switchTeam(OldRestClient.getBodyFromJson(body)).enqueue(
                        new Callback<UserResponse>() {
                            @Override
                            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                                if (response.isSuccessful()) {
                                    Timber.d("Team switched - new team id : %s", newTeamId);
                                    // On success the returned user replaces the session user and
                                    // is saved to the database, and the new team id is stored, all
                                    // before redirectUser runs, so routing uses the switched team.
                                    SessionService.setCurrentUser(response.body().getUser());
                                    DatabaseHelper.saveUserAndWait(response.body().getUser(), null);
                                    TotemSharedPreferences.getPrefs().saveTeamId(newTeamId);
                                    redirectUser();
                                } else {
                                    // Any non-2xx response reads the error body, logs, and falls
                                    // back to the main or onboarding screen.
                                    OldRestClient.getErrorBody(response);
                                    Timber.e("Team switching error");
                                    goToMainActivity();
                                }
                            }

                            @Override
                            public void onFailure(Call<UserResponse> call, Throwable t) {
                                Timber.e(t, "onFailure");
                                goToMainActivity();
                            }
                        });
            } catch (JsonIOException e) {
                // If building the body throws JsonIOException, only the stack trace is printed and
                // no screen is started.
                e.printStackTrace();
            }


        } else {
            // Without a connection the team is not switched, and the usual fallback screen is
            // opened instead.
            goToMainActivity();
        }

    }

}
