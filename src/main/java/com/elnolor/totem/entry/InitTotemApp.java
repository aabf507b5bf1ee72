/*
 * Runs the start-up flow that signs a user in, picks which company and team they act for, loads
 * their session data and then opens the right screen: main, waiting for verification, disabled,
 * onboarding or server error. The flow starts from start() or from signIn(), goes through
 * getSessionUser, then sessionUserSuccess, whose background thread saves the session data and
 * hands off to the database handler, and ends in onCompanyAndUserSavedToDatabase. Most state is
 * shared through TotemSharedPreferences: the core user with its per-company sub-users, the
 * selected company index, the team id and the feature flags. While no company has verified the
 * user, getUserState re-runs itself every 5000 ms through the Handler. goToMainActivity only
 * navigates once setSessionServiceReady has run, so a call made before the session data is stored
 * does nothing.
 */
package com.elnolor.totem.entry;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.error.SignIn401;
import com.elnolor.totem.data.api.request.DeviceRegister;
import com.elnolor.totem.data.api.request.SignInSSOUser;
import com.elnolor.totem.data.api.request.SigningInUser;
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.api.response.ErrorResponse;
import com.elnolor.totem.data.api.response.FeaturesEnabled;
import com.elnolor.totem.data.api.response.MultiUserResponses;
import com.elnolor.totem.data.api.response.SessionUserResponse;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.data.api.response.UserStatusResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.UserDBInterface;
import com.elnolor.totem.data.database.model.ApplicationConfig;
import com.elnolor.totem.data.database.model.Company;
import com.elnolor.totem.data.database.model.Notify;
import com.elnolor.totem.data.database.model.SessionUser;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserTeam;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.godcache.SessionService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.join.JoinYourCompanyActivity;
import com.elnolor.totem.feature.legal.LegalActivity;
import com.elnolor.totem.feature.signup.LegacyEditProfileActivity;
import com.elnolor.totem.feature.signup.WaitingVerificationActivity;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.uikit.dialogs.UpdateDialog;
import com.elnolor.totem.unsorted.ImageCaptureActivity;
import com.elnolor.totem.unsorted.PopupManager;
import com.elnolor.totem.unsorted.ServerErrorActivity;
import com.elnolor.totem.unsorted.UserDisabledActivity;
import com.elnolor.totem.utils.callback.InitTotemAppInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/***
 * Convenience class wrapping up various tasks that need to happen to initialize Totem before
 * getting to the MainActivity
 */

public class InitTotemApp implements UserDBInterface {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, and
     * throws if that thread has no Looper. The polling posts go through it, and the
     * removeCallbacks calls cancel them.
     */
    final Handler handler = new Handler();

    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Static, so it is shared by every instance in the process. The shown code only ever sets it
     * to true, so after one data-version flush, later version mismatches in the same process do
     * not flush again.
     */
    public static boolean mDatabaseFlushed = false;

    /**
     * Action of the local broadcast that registerReceiver listens for. On that broadcast the
     * receiver sends the stored push token if it has not been sent yet.
     */
    public final static String REGISTRATION_COMPLETE = "registrationComplete";

    /**
     * Receives the error outcomes of the flow: invalid credentials, generic server error and the
     * Play services dialog request.
     */
    private final InitTotemAppInterface mListener;
    /**
     * Used to start activities and to register the local receiver. On a 500 response
     * sessionUserError casts it to FragmentActivity to show a dialog, so on that path it must be
     * one.
     */
    private final Context               mContext;
    /**
     * Set on the database handler from SessionService.setCurrentUser. A null result sends the user
     * to onboarding.
     */
    private User         mCurrentUser;
    /**
     * Chooses the path in start(). It also decides whether an unverified user keeps polling or is
     * sent to the waiting screen, and whether LegacyEditProfileActivity may move on to main.
     */
    private boolean      mGetUserInPolling;
    /**
     * Tracks whether the receiver is registered, so that registerReceiver does not register it
     * twice and initPushNotifications can drop the previous receiver first.
     */
    private boolean      isReceiverRegistered;
    /**
     * Gate for goToMainActivity. Only setSessionServiceReady sets it.
     */
    private boolean      mSessionServiceIsReady;
    /**
     * One-shot guard, so each instance opens ServerErrorActivity at most once.
     */
    private boolean      mUserIsRedirectToErrorActivity;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Filled on the session background thread and read by goToMainActivity. When the list is
     * empty, no "new_team" extra is added to the intent.
     */
    private List<Notify>      notifies                    = new ArrayList<>();

    /**
     * Static switch read by sessionUserError: while it is true, a 403 session error does not
     * trigger a new status check.
     */
    public static Boolean mUserApproving = false;


    /**
     * Only stores its arguments. No work starts until start() or signIn() is called.
     */
    public InitTotemApp(Context context, InitTotemAppInterface listener) {
        mContext = context;
        mListener = listener;
    }


    /**
     * Takes effect only if it is called before start(), because start() and the unverified
     * branches read it.
     */
    public void setEnableGetUserInPolling(boolean getUserInPolling) {
        this.mGetUserInPolling = getUserInPolling;
    }

    /**
     * When polling is enabled, start() goes straight to the status check. Otherwise a stored user
     * with a positive id, or a stored core user with at least one sub-user, leads to
     * getSessionUser(true), whose failure can fall back to database data. With neither, the user
     * goes to onboarding.
     */
    public void start() {

        PopupManager.getInstance().setIsDisplaying(false);
        if (mGetUserInPolling) {
            getUserState();
        }
        else {
            // A user id of 0 or less counts as no stored user.
            if (DatabaseHelper.getCurrentUser() != null && DatabaseHelper.getCurrentUser().getUserId() > 0) {
                getSessionUser(true);
            }
            else {
                //it means we have a coreUser
                if (TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().size() > 0) {
                    // Passing true means errors other than 401, 403 and 500 continue with the user
                    // already stored locally instead of showing the server error screen.
                    getSessionUser(true);
                }
                else {
                    goToOnboardingActivity();
                }
            }
        }

    }

    /**
     * Asynchronous. It passes this instance as the UserDBInterface, so the result arrives in
     * onCurrentUserReady below.
     */
    private void getCurrentUserFromDB() {
        DatabaseHelper.getCurrentUser(this);
    }

    /**
     * SSO sign-in. It hands the call to executeUserSignInForSso, which stores the token
     * differently from the password path.
     */
    public void signIn(SignInSSOUser signInUser)
    {
        executeUserSignInForSso(AppSingleton.getInstance().mOldAPIService.authUser(signInUser));
    }

    /**
     * Password sign-in. Its response is handled by executeUserSignIn.
     */
    public void signIn(SigningInUser signInUser) {
        executeUserSignIn(AppSingleton.getInstance().mOldAPIService.authUser(signInUser));
    }

    /**
     * On success it marks the user VERIFIED, stores the whole core user, then derives tokens and
     * the company index from it. Storing the core user first matters, because
     * manageAccessToken(CoreUser) reads the stored copy to count sub-users. A 401 is parsed into a
     * SignIn401 for the listener; every other failure becomes a generic server error.
     */
    private void executeUserSignIn(Call<CoreUser> call) {
        call.enqueue(new Callback<CoreUser>() {
            @Override
            public void onResponse(Call<CoreUser> call, Response<CoreUser> response) {
                    if (response.isSuccessful()) {
                        /* Login event */
                        EventsHelper.login();

                        // This state is checked again later in onCompanyAndUserSavedToDatabase to
                        // decide between main and waiting.
                        TotemSharedPreferences.getPrefs().saveUserState(TotemSharedPreferences.UserState.VERIFIED);

                        //This CoreUser contains all the user infos related to all the companies user.
                        TotemSharedPreferences.getPrefs().saveCoreUser(response.body());


                        //user.getSubUsers() contains the User informations related to each company.
                        manageAccessToken(response.body());

                        // Passing false means a session error that is not 401, 403 or 500 opens
                        // ServerErrorActivity instead of falling back to the database.
                        getSessionUser(false);
                    }
                    else {
                        Timber.e("JWT Token not received correctly");

                        // Only 401 carries a parsed error body to the listener. Other HTTP codes
                        // get no body details.
                        if (response.code() == 401) {
                            SignIn401 error = SignIn401.Companion.parseErrorBody(response.errorBody()
                                   );
                            mListener.onInvalidCredentials(error);
                        }
                        else {
                            mListener.onGenericServerError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CoreUser> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    // Reached when the request never produced an HTTP response, for example on a
                    // network or conversion failure.
                    mListener.onGenericServerError();
                }
            });
    }



    /**
     * Unlike the password path, only the first sub-user's token is stored, through the Token
     * overload that decodes the JWT. That overload does not read the stored core user, so saving
     * the core user after it is fine.
     */
    private void executeUserSignInForSso(Call<CoreUser> call) {
        call.enqueue(new Callback<CoreUser>() {
            @Override
            public void onResponse(Call<CoreUser> call, Response<CoreUser> response) {
                if (response.isSuccessful()) {
                    /* Login event */
                    EventsHelper.login();
                    TotemSharedPreferences.getPrefs().saveUserState(TotemSharedPreferences.UserState.VERIFIED);

                    manageAccessToken(response.body().getSubUsers().get(0));

                    TotemSharedPreferences.getPrefs().saveCoreUser(response.body());

                    // Passing false gives the same server-error behaviour as the password sign-in.
                    getSessionUser(false);
                }
                else {
                    Timber.e("JWT Token not received correctly");

                    if (response.code() == 401) {
                        SignIn401 error = SignIn401.Companion.parseErrorBody(response.errorBody());
                        mListener.onInvalidCredentials(error);
                    }
                    else {
                        mListener.onGenericServerError();
                    }
                }
            }

            @Override
            public void onFailure(Call<CoreUser> call, Throwable t) {
                Timber.e(t, "onFailure");
                mListener.onGenericServerError();
            }
        });
    }

    /**
     * With more than one stored sub-user, it picks the first VERIFIED index, or 0 if none is
     * verified, and saves the token, user id and company id at that index of body. For example,
     * states [AWAITING_VERIFICATION, VERIFIED, VERIFIED] select index 1. With one sub-user it
     * saves index 0 and sends the device token; that branch needs at least one sub-user because of
     * get(0).
     */
    public void manageAccessToken(CoreUser body) {

        if (body != null) {

            Timber.d("JWT Token received - decoding...");

            CoreUser user = TotemSharedPreferences.getPrefs().getCoreUser();
            // The count comes from the stored core user while the token comes from body. In
            // executeUserSignIn the stored one is this same response, saved just before the call,
            // so the indexes line up.
            if (user.getSubUsers().size() > 1) {
                int indexSaveData = 0;
                for (int index = 0; index < user.getSubUsers().size(); index++) {
                    if (user.getSubUsers().get(index).getUserState() == TotemSharedPreferences.UserState.VERIFIED) {
                        indexSaveData = index;
                        // Breaking here keeps the first verified company rather than the last.
                        break;
                    }
                }
                TotemSharedPreferences.getPrefs().saveCompanyIndex(indexSaveData);
                Token userData = body.getSubUsers().get(indexSaveData);

                //Manage access tokens
                TotemSharedPreferences.getPrefs().saveAccessToken(userData.getToken());
                TotemSharedPreferences.getPrefs().saveUserId(userData.getUserId());
                TotemSharedPreferences.getPrefs().saveCompanyId(userData.getCompanyId());

                Timber.d("JWT Token decoded - User is logged in - All user info are saved");
                Timber.d("Current User ID = %d", userData.getUserId());
                Timber.d("Current Company ID = %d", userData.getCompanyId());

            } else {

                // Saves body again as the core user, so this branch works even if the caller had
                // not stored it.
                TotemSharedPreferences.getPrefs().saveCoreUser(body);
                TotemSharedPreferences.getPrefs().saveCompanyIndex(0);
                TotemSharedPreferences.getPrefs().saveAccessToken(body.getSubUsers().get(0).getToken());
                TotemSharedPreferences.getPrefs().saveUserId(body.getSubUsers().get(0).getUserId());
                TotemSharedPreferences.getPrefs().saveCompanyId(body.getSubUsers().get(0).getCompanyId());

                // Only the single-company branch sends the device token here. In the multi-company
                // case it is sent later, by initPushNotifications once the session data is stored.
                sendDeviceToken(true);
            }
        }
    }

    /**
     * The ids are read only after decode(). If decoding throws JSONException, the exception is
     * printed and none of the three values is saved.
     */
    public void manageAccessToken(Token body) {

        if (body != null) {
            try {

                Timber.d("JWT Token received - decoding...");
                body.decode();

                //Manage access tokens
                TotemSharedPreferences.getPrefs().saveAccessToken(body.getToken());
                TotemSharedPreferences.getPrefs().saveUserId(body.getUserId());
                TotemSharedPreferences.getPrefs().saveCompanyId(body.getCompanyId());

                Timber.d("JWT Token decoded - User is logged in - All user info are saved");
                Timber.d("Current User ID = %d", body.getUserId());
                Timber.d("Current Company ID = %d", body.getCompanyId());
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one {company_id, order} entry per stored sub-user and maps response entry i back onto
     * sub-user i. That mapping relies on the response holding at least as many entries, in the
     * same order. Routing then follows this priority: any verified company loads the session and
     * stops polling; otherwise any company awaiting verification opens the waiting screen;
     * otherwise any deactivated company opens the disabled flow.
     */
    public void getUserState() {

        //Don't call getUserState API if user got deactivated.
        if(TotemSharedPreferences.getPrefs().getIsAccDeactivated()){ return; }


        List<Token> subUsers = TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers();
        JsonArray jsonArray = new JsonArray();
        for (int index = 0; index < subUsers.size(); index++) {
            JsonObject jsonObjector = new JsonObject();
            jsonObjector.addProperty("company_id", subUsers.get(index).getCompanyId());
            // The position index is sent along so response entries can be matched by position. For
            // example, sub-users for companies 12 and 40 are sent as order 0 and 1.
            jsonObjector.addProperty("order", index);
            jsonArray.add(jsonObjector);
        }
        RequestBody bodyFromJson = OldRestClient.getBodyFromJson(jsonArray);

        AppSingleton.getInstance().mOldAPIService.getMultiCompanyStatus(bodyFromJson).enqueue(new Callback<MultiUserResponses>() {
            @Override
            public void onResponse(Call<MultiUserResponses> call, Response<MultiUserResponses> response) {

                //Reset so that the ErrorResponse handling can run again.
                ErrorResponse.isExcecuted = false;

                boolean isVerified = false;
                boolean mustBeSynced = false;
                if (response.isSuccessful()) {
                    Timber.e("Totem UserStatus received");

                    CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
                    List<UserStatusResponse> userStatusResponses = response.body().getUserStatusResponses();
                    List<Token> subUserList = coreUser.getSubUsers();
                    // Matched by position: with the example above, response entry 1 updates the
                    // approved and disabled flags of the sub-user for company 40.
                    for (int index = 0; index < subUserList.size(); index++) {

                        Token subUser = subUserList.get(index);
                        subUser.setIsApproved(userStatusResponses.get(index).getApproved());
                        subUser.setIsDisabled(userStatusResponses.get(index).getDisabled());
                        subUser.updateUserState();
                    }

                    TotemSharedPreferences.getPrefs().getCoreUser().setSubUsers(subUserList);
                    // Persists the updated list, so the verification loop below sees the new
                    // states when it reads the stored core user.
                    TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);

                    //First Check If User is verified
                    for (int index = 0; index < TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().size(); index++) {
                        if(TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().get(index).getUserState() == TotemSharedPreferences.UserState.VERIFIED){
                            isVerified = true;
                            TotemSharedPreferences.getPrefs().saveCompanyIndex(index);
                            // goToMainActivity right after this does nothing unless the session
                            // service was already marked ready. On a first run, main is opened
                            // later by the session path once the data is saved.
                            getSessionUser(false);
                            // Cancels any poll already queued, so the verified state does not
                            // trigger another status request.
                            handler.removeCallbacks(getUserStateRunnable);
                            goToMainActivity();
                            break;
                        }
                    }
                    if(!isVerified){
                        //If no User is verified check individual user approving request
                        for (int index = 0; index < subUserList.size(); index++) {
                            // There is no break, so every awaiting company overwrites the index
                            // and the last one wins; states [AWAITING_VERIFICATION, DEACTIVATED,
                            // AWAITING_VERIFICATION] leave index 2. The navigation helper skips
                            // launching while the waiting screen is already current.
                            if(subUserList.get(index).getUserState() == TotemSharedPreferences.UserState.AWAITING_VERIFICATION){
                                mustBeSynced = true;
                                TotemSharedPreferences.getPrefs().saveCompanyIndex(index);
                                goToWaitingVerificationActivity();
                            }
                        }
                    }

                    //If No user is verified and no pending request, get disabled user and go to UserDisabledActivity.
                    if(!mustBeSynced && !isVerified) {
                        for (int index = 0; index < subUserList.size(); index++) {
                            // Also without a break, so the last deactivated index is saved.
                            // Because no company is verified on this path,
                            // goToUserDisabledActivity finds no other verified company and resets
                            // the index to 0.
                            if (subUserList.get(index).getUserState() == TotemSharedPreferences.UserState.DEACTIVATED) {
                                TotemSharedPreferences.getPrefs().saveCompanyIndex(index);
                                goToUserDisabledActivity(mContext);
                            }
                        }
                    }

                } else {
                    Timber.e("Totem UserStatus not received");
                    // The listener is told about the failure, and polling still continues below
                    // because isVerified stays false.
                    mListener.onGenericServerError();
                    ErrorResponse.isExcecuted = false;
                }

                //only if not verified we must continue polling
                if (!isVerified) {
                    getUserPolling();
                }
            }

            @Override
            public void onFailure(Call<MultiUserResponses> call, Throwable t) {
                Timber.e(t, "onFailure");
                mListener.onGenericServerError();
                ErrorResponse.isExcecuted = false;
                // A failed request also schedules the next poll, so polling keeps going through
                // network outages.
                getUserPolling();
            }
        });
    }



    /**
     * Runs on the database handler after the company is saved. It first settles the team: it keeps
     * the stored team id if that team exists in the database, otherwise it uses the sub-user's
     * last selected team, or else the user's first team. It then sets up push, sets the analytics
     * dimensions and routes the user: disabled first, then verified, then unverified.
     */
    private void onCompanyAndUserSavedToDatabase(Company company, User user) {

        TotemSharedPreferences.getPrefs().saveUser(user);

        // -1 means no team has been chosen yet; a team missing from the saved teams belongs to the company left by a switch.
        int savedUserTeamId = TotemSharedPreferences.getPrefs().getTeamId();
        if (savedUserTeamId == -1 || DatabaseHelper.getTeam(savedUserTeamId) == null) {
            // The company index was stored earlier by sign-in or by a status check.
            Token userData = TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().get(TotemSharedPreferences.getPrefs().getCompanyIndex());
            // 0 when this company has no team chosen yet.
            int lastTeamSelected = userData.getLastTeamSelected();
            if (lastTeamSelected == 0) {
                //Set the first user team as last team selected
                UserTeam firstUserTeam = user.getFirstUserTeam();
                if (firstUserTeam != null) {
                    // When the user has no team either, the id keeps its earlier value. The lookup
                    // below can then return null, and team.getName() throws inside the try, which
                    // only logs it.
                    savedUserTeamId = firstUserTeam.getTeamId();
                    TotemSharedPreferences.getPrefs().saveTeamId(savedUserTeamId);
                }
            }
            else {
                savedUserTeamId = lastTeamSelected;
                TotemSharedPreferences.getPrefs().saveTeamId(lastTeamSelected);
            }
        }
        Timber.d("init User team id : %s", savedUserTeamId);

        // Runs on every pass through here. It replaces the receiver and sends the device token
        // again when Play services are available.
        initPushNotifications();

        Team team = DatabaseHelper.getTeam(savedUserTeamId);

        try {
            EventsHelper.setCustomDimension(company.getName(), team.getName());
        }
        catch (Exception e) {
            e.printStackTrace();
            Timber.e("Failed to get company/team name");
        }

        // The disabled check comes before the state check, because getSessionUser has just saved
        // VERIFIED for any successful session response.
        if (user.isDisabled()) {
            /* Save 'disabled' state to SharedPref. */
            TotemSharedPreferences.getPrefs().saveUserState(TotemSharedPreferences.UserState.DEACTIVATED);

            // Uses the application context. goToUserDisabledActivity adds FLAG_ACTIVITY_NEW_TASK,
            // which Android requires when starting an activity from a non-activity context.
            goToUserDisabledActivity(TotemApplication.Companion.getAppContext());
        }
        else if (TotemSharedPreferences.getPrefs().getUserState() == TotemSharedPreferences.UserState.VERIFIED) {

            Timber.d("Totem User approved");

            // Must come before goToMainActivity, which returns without navigating while the
            // service is not ready.
            setSessionServiceReady();
            goToMainActivity();
        }
        else {
            Timber.d("Totem User NOT approved");

            // When polling, an unverified user stays on the current screen and the status is
            // re-checked in 5000 ms.
            if (mGetUserInPolling) {
                getUserPolling();
            }
            else {
                goToWaitingVerificationActivity();
            }
        }
    }

    /**
     * The session request runs on a new thread and its results are delivered on the main thread.
     * On success the user is marked VERIFIED and sessionUserSuccess takes over. On error the
     * multi-company status is fetched again with the same routing as getUserState, except that it
     * does not open main or poll, and then sessionUserError handles the original error.
     */
    public void getSessionUser(boolean canProgressOnFailure) {

        //Don't call getSessionUser API if user got deactivated.
        if(TotemSharedPreferences.getPrefs().getIsAccDeactivated()){ return; }

        AppSingleton appSingleton = AppSingleton.getInstance();
        appSingleton.mRxService
                .getSessionUser()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SessionUserResponse>() {
                    @Override
                    public void onNext(SessionUserResponse response) {

                        // A successful session response alone sets VERIFIED, even when an earlier
                        // status check said otherwise.
                        TotemSharedPreferences.getPrefs().saveUserState(TotemSharedPreferences.UserState.VERIFIED);

                        sessionUserSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {


                        //When any error occurred in session user, it calls again to get company status.

                        try {

                            // Builds the same position-ordered {company_id, order} body as
                            // getUserState.
                            List<Token> subUsers = TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers();
                            JsonArray jsonArray = new JsonArray();
                            for (int index = 0; index < subUsers.size(); index++) {
                                JsonObject jsonObjector = new JsonObject();
                                jsonObjector.addProperty("company_id", subUsers.get(index).getCompanyId());
                                jsonObjector.addProperty("order", index);
                                jsonArray.add(jsonObjector);
                            }
                            RequestBody bodyFromJson = OldRestClient.getBodyFromJson(jsonArray);

                            appSingleton.mOldAPIService.getMultiCompanyStatus(bodyFromJson).enqueue(new Callback<MultiUserResponses>() {
                                @Override
                                public void onResponse(Call<MultiUserResponses> call, Response<MultiUserResponses> response) {
                                    boolean isVerified = false;
                                    boolean mustBeSynced = false;
                                    if (response.isSuccessful()) {
                                        Timber.e("Totem UserStatus received");

                                        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
                                        List<UserStatusResponse> userStatusResponses = response.body().getUserStatusResponses();
                                        List<Token> subUserList = coreUser.getSubUsers();
                                        for (int index = 0; index < subUserList.size(); index++) {

                                            Token subUser = subUserList.get(index);
                                            subUser.setIsApproved(userStatusResponses.get(index).getApproved());
                                            subUser.setIsDisabled(userStatusResponses.get(index).getDisabled());
                                            subUser.updateUserState();
                                        }

                                        TotemSharedPreferences.getPrefs().getCoreUser().setSubUsers(subUserList);
                                        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);

                                        //First Check If User is verified
                                        for (int index = 0; index < TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().size(); index++) {
                                            if(TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().get(index).getUserState() == TotemSharedPreferences.UserState.VERIFIED){
                                                isVerified = true;
                                                TotemSharedPreferences.getPrefs().saveCompanyIndex(index);
                                                // A verified company starts another session request
                                                // with progress on failure turned off. If that one
                                                // fails too, this status check runs again.
                                                getSessionUser(false);

                                                // Cancels a poll that getUserState may have queued
                                                // earlier.
                                                handler.removeCallbacks(getUserStateRunnable);
                                                break;
                                            }
                                        }
                                        if(!isVerified){
                                            //If no User is verified check individual user approving request
                                            for (int index = 0; index < subUserList.size(); index++) {
                                                if(subUserList.get(index).getUserState() == TotemSharedPreferences.UserState.AWAITING_VERIFICATION){
                                                    mustBeSynced = true;
                                                    TotemSharedPreferences.getPrefs().saveCompanyIndex(index);
                                                    goToWaitingVerificationActivity();
                                                }
                                            }
                                        }

                                        //If No user is verified and no pending request, get disabled user and go to UserDisabledActivity.
                                        if(!mustBeSynced && !isVerified) {
                                            for (int index = 0; index < subUserList.size(); index++) {
                                                if (subUserList.get(index).getUserState() == TotemSharedPreferences.UserState.DEACTIVATED) {
                                                    TotemSharedPreferences.getPrefs().saveCompanyIndex(index);
                                                    goToUserDisabledActivity(mContext);
                                                }
                                            }
                                        }

                                    } else {
                                        Timber.e("Totem UserStatus not received");
                                        mListener.onGenericServerError();
                                        ErrorResponse.isExcecuted = false;
                                    }

                                    // Runs whatever the status outcome was, and is passed the
                                    // original session error e rather than anything from the
                                    // status response.
                                    sessionUserError(canProgressOnFailure, e);
                                }

                                @Override
                                public void onFailure(Call<MultiUserResponses> call, Throwable t) {
                                    // When the status request itself fails, only the original
                                    // session error is handled.
                                    sessionUserError(canProgressOnFailure, e);
                                }
                            });
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Always notifies the listener first, then expects a Retrofit HttpException. Any other
     * throwable fails the cast and ends in the catch with only a log line. A 403 while no approval
     * is in progress re-checks the status. Codes other than 401, 403 and 500 fall back to database
     * data when canProgressOnFailure is true, and open the server error screen otherwise. For
     * example, a 404 with true loads the stored user, and a 401 only notifies the listener.
     */
    private void sessionUserError(boolean canProgressOnFailure, Throwable throwable) {
        try {
            mListener.onGenericServerError();

            Timber.d(throwable, "on faiure");
            Timber.e("Error - calling - %s", ((HttpException) throwable).code());
            Timber.e("Response Code - %s", ((HttpException) throwable).message());

            Response<?> response = ((HttpException) throwable).response();
            // The result is discarded, but the call runs before the 500 branch reads
            // OldRestClient.errorMessage.
            OldRestClient.getErrorBody(response);

            //403 while the user is not being approved: refresh the user state
            if (response.code() == 403 && !mUserApproving) {
                getUserState();
            }

            if (!(response.code() == 401) && !(response.code() == 500) && !(response.code() == 403)) {
                if (canProgressOnFailure) {
                    //Continue with the data already stored locally
                    getCurrentUserFromDB();
                } else {
                    goToServerErrorActivity();
                }
            }
            if (response.code() == 500) {
                UpdateDialog updateDialog = UpdateDialog.newInstance(OldRestClient.errorMessage);
                updateDialog.setCancelable(false);
                // Shows a non-cancelable dialog with that message. If mContext is not a
                // FragmentActivity, the cast throws and the catch below logs it.
                updateDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "update");
            }
        } catch (Exception e) {
            Timber.e("exception on postSessionUser is not an HttpException");
        }
    }

    /**
     * On the main thread it checks the data version and may flush the database. It then starts a
     * background thread that stores teams, config and flags, and finally posts to the database
     * handler to set the current user and continue in onCompanyAndUserSavedToDatabase.
     */
    private void sessionUserSuccess(SessionUserResponse response) {

        //Manage response
        Timber.d("SessionUser received");
        final SessionUser sessionUser = response.getSessionUser();

        TotemSharedPreferences.getPrefs().saveIsFromBulkInvite(true);

        //store the data version code if no previous data version code is present
        if (TotemSharedPreferences.getPrefs().getDataVersion() == -1) {
            Timber.d("No reference to previous data version, saving value as - %s", sessionUser.getDataVersion());
            TotemSharedPreferences.getPrefs().saveDataVersion(sessionUser.getDataVersion());
        }

        //check if data version code is different
        if (sessionUser.getDataVersion() != TotemSharedPreferences.getPrefs().getDataVersion() && !mDatabaseFlushed) {
            Timber.d("Local data version - %s", TotemSharedPreferences.getPrefs().getDataVersion());
            Timber.d("Remote data version - %s", sessionUser.getDataVersion());
            Timber.d("Difference in data versions, deleting the database");

            TotemSharedPreferences.getPrefs().saveDataVersion(sessionUser.getDataVersion());

            // Called before the background thread is started, so the flush is requested before any
            // of the saves below.
            DatabaseHelper.flushDataBase(TotemApplication.Companion.getAppContext());
            mDatabaseFlushed = true;
        } else {
            Timber.d("Data versions haven't changed");
        }

        TotemSharedPreferences.getPrefs().savePublicTeamCount(sessionUser.getPublicTeamCount());

        /* Store saved teams / application config in database on a background thread */
        Thread backgroundThread = new Thread() {
            @Override
            public void run() {
                super.run();

                final ApplicationConfig config = sessionUser.getConfig();

                if (sessionUser.getPostTags() != null)
                    DatabaseHelper.savePostTags(sessionUser.getPostTags());

                DatabaseHelper.saveAllBadges(sessionUser.getBadges());

                DatabaseHelper.saveKudosValues(sessionUser.getKudosValues());

                // Copied into a mutable list so public teams can be appended and the list sorted.
                ArrayList<Team> teamList = new ArrayList<>(sessionUser.getTeams());
                // Reads the public-teams flag stored by an earlier session response, because this
                // method only saves the new value further down, in the global feature block.
                if (TotemSharedPreferences.getPrefs().getIsPublicTeamsEnabled() && sessionUser.getPublicTeams() != null) {
                    teamList.addAll(sessionUser.getPublicTeams());
                }
                DatabaseHelper.saveTeams(teamList);

                List<UserTeam> userTeams = sessionUser.getUserTeams();
                // Attaches each Team object to every user team with the same id before saving.
                // User teams with no matching team are saved without one set here.
                for (Team team : teamList) {
                    for (UserTeam userTeam : userTeams) {
                        if (team.getTeamId() == userTeam.getTeamId()) {
                            userTeam.setTeam(team);
                        }
                    }
                }
                DatabaseHelper.saveUserTeams(userTeams);

                // Written on this thread and read later by goToMainActivity to build the
                // "new_team" extra.
                notifies = sessionUser.getNotifies();

                int teamId = TotemSharedPreferences.getPrefs().getTeamId();
                if (teamId == -1) {
                    // With no team chosen, the alphabetically first team, ignoring case, is
                    // stored: ["sales", "Admin", "design"] gives "Admin". get(0) needs at least
                    // one team.
                    Collections.sort(teamList, (team, t1) -> team.getName().compareToIgnoreCase(t1.getName()));
                    TotemSharedPreferences.getPrefs().saveTeamId(teamList.get(0).getTeamId());
                }

                DatabaseHelper.saveApplicationConfig(config);
                TotemSharedPreferences.getPrefs().saveKudosFundMax(config.getKudosFundMax());

                ColorService.initColors(sessionUser.getConfig().getColors());

                // Every feature flag below is saved only when a text content config is present;
                // otherwise the stored flags keep their earlier values.
                if (config.getTextContentConfig() != null) {
                    TotemSharedPreferences.getPrefs().saveTextContent(config.getTextContentConfig());

                    // Inside this block the client config is used without a null check, so it has
                    // to be present whenever text content is.
                    FeaturesEnabled featuresEnabled = config.getConfigClient().getFeaturesEnabled();

                    FeaturesEnabled featuresEnabledGlobal = null;
                    if (config.getConfigGlobal() != null)
                        featuresEnabledGlobal = config.getConfigGlobal().getFeaturesEnabled();

                    if (config.getConfigClient().getProfileConfig() != null) {
                        TotemSharedPreferences.getPrefs().saveViewAction1(config.getConfigClient().getProfileConfig().getViewAction1());
                        if (config.getUserQuestionnaire() != null) DatabaseHelper.Questionnaires.save(config.getUserQuestionnaire());
                    }

                    if (featuresEnabled != null) {
                        TotemSharedPreferences.getPrefs().saveIsKudosStreaksEnabled(featuresEnabled.ismKudosStreaksOn());
                        TotemSharedPreferences.getPrefs().saveIsKudosGraphEnabled(featuresEnabled.ismKudosGraphOn());
                        TotemSharedPreferences.getPrefs().saveIsContentReadershipEnabled(featuresEnabled.ismContentReadershipOn());
                        TotemSharedPreferences.getPrefs().saveIsKudosValuesEnabled(featuresEnabled.isKudosValues());
                        TotemSharedPreferences.getPrefs().saveIsVideoEnabled(featuresEnabled.isPostVideo());

                        boolean isContentBannerEnabled = false;
                        // Banners are enabled only when the feature is on and the client config
                        // actually has feed banners.
                        if (featuresEnabled.isPostBanner()) {
                            if (config.getConfigClient().hasPostFeedBanners()) {
                                isContentBannerEnabled = true;
                            }
                        }
                        TotemSharedPreferences.getPrefs().saveIsBannersEnabled(isContentBannerEnabled);
                    }

                    // Global flags are updated only when a global config exists; otherwise the
                    // previous stored values remain.
                    if (featuresEnabledGlobal != null) {
                        TotemSharedPreferences.getPrefs().saveIsCOVIDEnabled(featuresEnabledGlobal.isCOVID());
                        TotemSharedPreferences.getPrefs().saveIsCOVIDOptionalQuestionsEnabled(featuresEnabledGlobal.isCOVIDOptionalQuestions());
                        TotemSharedPreferences.getPrefs().saveIsCultureTechEnabled(featuresEnabledGlobal.isCultureTech());
                        TotemSharedPreferences.getPrefs().saveIsSubjectTagsEnabled(featuresEnabledGlobal.isSubjectTags());
                        TotemSharedPreferences.getPrefs().saveIsPublicTeamsEnabled(featuresEnabledGlobal.isPublicTeams());
                        TotemSharedPreferences.getPrefs().saveIsHRAEnabled(featuresEnabledGlobal.isHraEnabled());
                        TotemSharedPreferences.getPrefs().saveIsChallengesEnabled(featuresEnabledGlobal.isChallengesEnabled());
                    }
                }

                final Company company = sessionUser.getCompany();

                CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
                // Copies the company name and logo onto the sub-user whose company id matches,
                // saving the core user after each match.
                for (Token subUser : coreUser.getSubUsers()) {
                    if (subUser.getCompanyId() == company.getRemoteId()) {
                        subUser.setCompanyName(company.getName());
                        subUser.setCompanyLogo(company.getImageUrl());
                        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);
                    }
                }

                final User user = sessionUser.getUser();

                // The rest runs on the database handler's thread, so setting the current user,
                // company.save() and the navigation that follows all happen there, after the
                // writes above.
                DatabaseHelper.getDBHandler().post(() -> {
                    Timber.d("Totem User received");

                    mCurrentUser = SessionService.setCurrentUser(user);

                    if (mCurrentUser == null) {
                        Timber.e("Totem User is null");
                        goToOnboardingActivity();
                    }
                    else {
                        // The company is saved before the callback, which then uses it for the
                        // analytics dimensions.
                        company.save();
                        onCompanyAndUserSavedToDatabase(company, user);
                    }
                });
            }
        };

        backgroundThread.start();
    }

    /**
     * Marks the session as ready, which unblocks goToMainActivity, and turns on the share target.
     */
    private void setSessionServiceReady() {
        mSessionServiceIsReady = true;

        enableTotemAsShareOption();
    }

    /**
     * The preference flag makes sure the component is enabled only once, on the first ready
     * session.
     */
    private void enableTotemAsShareOption() {
        if (!TotemSharedPreferences.getPrefs().getIsShareable()) {
            TotemSharedPreferences.getPrefs().saveIsShareable(true);

            toggleShareTotemActivity(mContext, true);
        }
    }

    /**
     * A single delayed run. getUserState calls this again after each unverified or failed check,
     * which forms the polling loop. Because the same Runnable instance is posted each time,
     * removeCallbacks can cancel it.
     */
    private void getUserPolling() {
        handler.postDelayed(getUserStateRunnable, 5000);
    }

    /**
     * Drops any earlier receiver, builds a new one that sends the stored token if it has not been
     * sent yet, sends the device token now when Play services are available, and registers the
     * receiver for REGISTRATION_COMPLETE.
     */
    private void initPushNotifications() {
        // Must run before the field is replaced, because unregisterReceiver removes whatever
        // receiver the field holds.
        if (isReceiverRegistered) unregisterReceiver();
        //initialise broadcast manager
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The flag is set only by a successful registration, so an earlier failure makes
                // the next broadcast try again.
                if (!TotemSharedPreferences.getPrefs().getGCMTokenIsSentToServer()) {
                    Timber.d("token not sent yet - sending now");
                    AppSingleton.getInstance().mOldAPIService.deviceRegister(new DeviceRegister(TotemSharedPreferences.getPrefs().getGCMToken())).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {

                                Timber.d("Token sent to server");

                                TotemSharedPreferences.getPrefs().saveGCMTokenIsSentToServer(true);
                            }
                            else {
                                Timber.e("Token NOT sent to server - code : %d", response.code());

                                TotemSharedPreferences.getPrefs().saveGCMTokenIsSentToServer(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Timber.e(t, "Failure - Token NOT sent to server");

                            TotemSharedPreferences.getPrefs().saveGCMTokenIsSentToServer(false);
                        }
                    });
                }
                else {
                    Timber.d("token sent ");
                }
            }
        };
        // actually sending token to the server here
        if (checkPlayServices()) {
            sendDeviceToken(true);
        }
        checkPlayServices();
        // registering the receiver
        registerReceiver();
    }

    /**
     * Registers the stored token unless it is null or equal to the "gcm_token_is_not_present"
     * marker. In that case, and only on a first attempt, it fetches the Firebase token, stores it
     * and calls itself once more with isFirstTime false. The sent flag records whether the last
     * registration succeeded.
     */
    private void sendDeviceToken(boolean isFirstTime) {
        final TotemSharedPreferences mShared = new TotemSharedPreferences();

        String newToken = mShared.getGCMToken();
        if (newToken != null && !newToken.equals("gcm_token_is_not_present")) {

            AppSingleton.getInstance().mOldAPIService.deviceRegister(new DeviceRegister(newToken)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {

                        Timber.d("Token sent to server");
                        mShared.saveGCMTokenIsSentToServer(true);
                    }
                    else {
                        Timber.e("Token NOT sent to server - code : %s", response.code());
                        mShared.saveGCMTokenIsSentToServer(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Timber.e(t, "Failure - Token NOT sent to server");
                    mShared.saveGCMTokenIsSentToServer(false);
                }
            });
        }
        else if (isFirstTime) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {

                    // Get new FCM registration token
                    String newToken = task.getResult();

                    mShared.saveGCMToken(newToken);

                    // false stops the chain: if the fetched token is still null or the marker,
                    // this second call does nothing.
                    sendDeviceToken(false);
                }
            });
        }
    }
    /**
     * The flag prevents a second registration of the same receiver.
     */
    private void registerReceiver() {
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter(REGISTRATION_COMPLETE));
            isReceiverRegistered = true;
        }
    }

    /**
     * Clears the flag so registerReceiver can register a receiver again.
     */
    public void unregisterReceiver(){
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mRegistrationBroadcastReceiver);
        isReceiverRegistered = false;
    }

    /**
     * Returns true only on SUCCESS. A user-resolvable error asks the listener to show the Play
     * services dialog; any other error is only logged.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(mContext);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                mListener.onShowGoogleServicesErrorDialog();
            }
            else {
                Timber.e("This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Launches MainActivity once the session service is ready and the colors are downloaded.
     */
    public void goToMainActivity() {
        //once the session service is ready and colors downloaded, launch main activity
        if (mSessionServiceIsReady && TotemSharedPreferences.getPrefs().areAppColorsDownloaded() && shouldGoToMainFromCurrentActivity()) {
            if(!TotemSharedPreferences.getPrefs().getBackgroundState()){
                Intent intent = new Intent(mContext, MainActivity.class);

                // The notifications list is passed as a parcelable extra only when it is not
                // empty.
                if (notifies.size() > 0) {
                    intent.putParcelableArrayListExtra("new_team", (ArrayList<? extends Parcelable>) notifies);
                }
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * With no tracked activity, navigation is allowed. LegacyEditProfileActivity counts only while
     * polling is on.
     */
    private boolean shouldGoToMainFromCurrentActivity() {
        Class currentActivity = TotemApplication.Companion.getInstance().getCurrentActivity();
        if (currentActivity == null) return true;
        boolean isCurrentActivityApproved = currentActivity.equals(OnboardingActivity.class) ||
                currentActivity.equals(SignInActivity.class) ||
                currentActivity.equals(SplashActivity.class) ||
                currentActivity.equals(WaitingVerificationActivity.class) ||
                (currentActivity.equals(LegacyEditProfileActivity.class) && mGetUserInPolling);
        return isCurrentActivityApproved;
    }

    private void goToServerErrorActivity() {
        // Once set, later server errors on this instance stay on the current screen.
        if (!mUserIsRedirectToErrorActivity) {
            mUserIsRedirectToErrorActivity = true;
            Intent intent = new Intent(mContext, ServerErrorActivity.class);
            mContext.startActivity(intent);
        }
    }

    private void goToWaitingVerificationActivity() {
        // Launches unless the tracked screen is already the waiting, image capture or legacy edit
        // profile screen. A null current activity always launches.
        if (TotemApplication.Companion.getInstance().getCurrentActivity() == null || (!TotemApplication.Companion.getInstance().getCurrentActivity().equals(WaitingVerificationActivity.class) &&
                (!TotemApplication.Companion.getInstance().getCurrentActivity().equals(ImageCaptureActivity.class) &&
                        !(TotemApplication.Companion.getInstance().getCurrentActivity().equals(LegacyEditProfileActivity.class))))) {
            Intent intent = new Intent(mContext, WaitingVerificationActivity.class);
            mContext.startActivity(intent);
        }
    }

    private void goToOnboardingActivity() {
        // Two guards apply: the tracked current activity must not be onboarding, and mContext must
        // not be one of the join or legal screens.
        if (TotemApplication.Companion.getInstance().getCurrentActivity() == null || !TotemApplication.Companion.getInstance().getCurrentActivity().equals(OnboardingActivity.class)) {
            if (mContext != null && !isCurrentlyOnboarding(mContext)) {
                Intent intent = new Intent(mContext, OnboardingActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * True when the context itself is the join or legal screen.
     */
    private boolean isCurrentlyOnboarding(Context context) {
        return context instanceof JoinYourCompanyActivity || context instanceof LegalActivity;
    }

    /**
     * Held in a field so the instance posted by getUserPolling is the same one removeCallbacks
     * cancels.
     */
    private final Runnable getUserStateRunnable = new Runnable() {
        @Override
        public void run() {
            getUserState();
        }
    };

    /*Implemented for UserDBInterface interface*/
    @Override
    public void onCurrentUserReady(User user) {

        // Requires a positive id and a user-team list; otherwise it returns and the flow stops
        // here with no navigation.
        if (user != null && user.getUserId() > 0 && user.getUserTeams() != null) {

            Timber.tag("Faris").d("Current user Ready");

            // The rest runs in the callback, once SessionService has taken the user.
            SessionService.setCurrentUserAndWait(user, () -> {

                setSessionServiceReady();

                // VERIFIED goes to main, and AWAITING_VERIFICATION goes to waiting unless that
                // screen is already current. Any other state leaves the user where they are.
                if (TotemSharedPreferences.getPrefs().getUserState() == TotemSharedPreferences.UserState.VERIFIED) {
                    goToMainActivity();
                } else if (TotemSharedPreferences.getPrefs().getUserState() == TotemSharedPreferences.UserState.AWAITING_VERIFICATION && !
                        WaitingVerificationActivity.class.equals(TotemApplication.Companion.getInstance().getCurrentActivity())
                ) {
                    goToWaitingVerificationActivity();
                }
            });
        }
    }

    /**
     * Enables or disables the share component by class name. DONT_KILL_APP keeps the running
     * process alive.
     */
    public static void toggleShareTotemActivity(Context context, boolean enable) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        ComponentName componentName = new ComponentName(context.getPackageName(), "com.elnolor.totem.ShareToTotemActivity");
        packageManager.setComponentEnabledSetting(
                componentName,
                (enable ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED),
                PackageManager.DONT_KILL_APP
        );
    }

    /**
     * Switches the stored company index to the first verified sub-user of a different company than
     * the current one, or to 0 if there is none. For example, with index 1 pointing at a
     * deactivated company 9 and index 0 being a verified company 5, index 0 is selected.
     */
    public static void goToUserDisabledActivity(Context mContext) {

        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
        if(coreUser.getSubUsers().size() > 0) {

            Token subUser = coreUser.getSubUsers().get(TotemSharedPreferences.getPrefs().getCompanyIndex());
            TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);

            //Select index of a companyID which is not a current disabled company.
            int indexOfSubUser = 0;
            for (int i = 0; i < coreUser.getSubUsers().size(); i++) {
                subUser = coreUser.getSubUsers().get(i);
                // Compares against the company at the stored index, which is still the old index
                // because it is only saved after the loop.
                if (subUser.getUserState() == TotemSharedPreferences.UserState.VERIFIED && subUser.getCompanyId() != coreUser.getSubUsers().get(TotemSharedPreferences.getPrefs().getCompanyIndex()).getCompanyId()) {
                    indexOfSubUser = i;
                    break;
                }
            }
            TotemSharedPreferences.getPrefs().saveCompanyIndex(indexOfSubUser);
        }


        // With several companies the app restarts at the splash screen whatever the deactivated
        // flag says, and the new index decides which company loads.
        if(coreUser.getSubUsers().size() > 1){
            //Multiple users: don't go to UserDisabledActivity, go to SplashActivity.
            Intent intent = new Intent(mContext, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }else if(!TotemSharedPreferences.getPrefs().getIsAccDeactivated()){
            //The single user is gone to disable state. Then go to UserDisabledActivity.
            //just Start one instance of a UserDisabledActivity.
            TotemSharedPreferences.getPrefs().setIsAccDeactivated(true);
            Intent intent = new Intent(mContext, UserDisabledActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

    }
}
