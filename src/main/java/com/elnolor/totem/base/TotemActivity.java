/*
 * Base activity whose subclasses share its screen behaviour: it colours the status bar from the
 * cached toolbar colour, slides screens in on start and out on finish, and offers toast, keyboard,
 * browser and media-permission helpers. While resumed it listens for connectivity and new-company
 * broadcasts, keeps the shared ConnectionHelper online flag and timestamp, and throttles the
 * no-connection toast. On each resume it also asks Firebase Dynamic Links for a link in the launch
 * intent and marks the intent so the link is handled once. An invite link is redeemed against the
 * API and routes to splash, account setup or sign-in; a typed link may switch company and team
 * before opening comments or the splash screen. Popup helpers hand listeners to PopupManager,
 * which turns returned notifications and kudos into dialogs.
 */
package com.elnolor.totem.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.JsonObject;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.api.response.InvitedUser;
import com.elnolor.totem.data.api.response.KudosListResponse;
import com.elnolor.totem.data.api.response.PostListResponse;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.UserDBInterface;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Notify;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.fcm.FcmMessageHandler;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.godcache.SessionService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.entry.SignInActivity;
import com.elnolor.totem.entry.SplashActivity;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.feature.kudos.ShowKudosWinPage;
import com.elnolor.totem.feature.legal.LegalActivity;
import com.elnolor.totem.feature.signup.AccountSetUpActivity;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.dialogs.CompanyApprovedDialog;
import com.elnolor.totem.uikit.dialogs.CustomDialog;
import com.elnolor.totem.unsorted.PopupManager;
import com.elnolor.totem.utils.callback.ShowPopupListener;
import com.elnolor.totem.utils.legacy.ConnectionHelper;
import com.elnolor.totem.utils.legacy.Constants;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class TotemActivity extends AppCompatActivity implements UserDBInterface{

    /**
     * Platform connectivity broadcast action; onResume adds it to the receiver's filter.
     */
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Request code for the storage or media request, which may also carry the camera permission;
     * grant results come back under this code.
     */
    public static final int EXTERNAL_STORAGE_WRITE_PERMISSION = 111;
    /**
     * Request code used only when the camera permission is requested on its own.
     */
    public static final int CAMERA_PERMISSION = 112;


    /**
     * Boolean extra put on the SignInActivity intent when an invited core user does not have
     * exactly one sub-user.
     */
    public static final String ACCOUNT_EXISTS = "account_exists";
    /**
     * Query parameter whose presence in a non-invite link's text selects the typed deep-link
     * branch.
     */
    public static final String LINK_TYPE_PARAM = "link_type";
    public static final String FEED_KEY_PARAM = "feed_key";
    public static final String TEAM_ID_PARAM = "team_id";
    /**
     * Serves both as a deep-link query parameter and as the int extra of the new-company
     * broadcast.
     */
    public static final String COMPANY_ID_PARAM = "company_id";
    /**
     * Extra set to true on this activity's own intent once a dynamic link is handled, so a later
     * onResume with the same intent skips it.
     */
    private static final String DEEP_LINK_HANDLED = "deep_link_handled";

    /**
     * True between onPause and onResume; it suppresses connectivity handling and keeps the kudos
     * win page from showing in the background.
     */
    private boolean mIsPaused;




    //Custom dialog showing Kudos Wins to user
    private ShowKudosWinPage mKudosWinPage;


    // Handles connectivity changes and newly approved companies
    private final BroadcastReceiver mChangeConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            // Every stored sub-user token whose company id equals the broadcast extra gets its own
            // approval dialog; hasExtra guards against the default 0 being matched.
            if (FcmMessageHandler.NEW_COMPANY_ACTION.equals(action)) {
                if (intent.hasExtra(COMPANY_ID_PARAM)) {
                    final int companyId = intent.getIntExtra(COMPANY_ID_PARAM, 0);

                    List<Token> subUsers = TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers();
                    for (Token company : subUsers) {
                        if (company.getCompanyId() == companyId) {
                            CompanyApprovedDialog companyApprovedDialog = CompanyApprovedDialog.newInstance(company);
                            companyApprovedDialog.show(getSupportFragmentManager(), "approved");
                        }
                    }

                }

            }

            // Connectivity broadcasts are acted on only while the activity is resumed.
            if(CONNECTIVITY_CHANGE_ACTION.equals(action) && !mIsPaused) {
                if (!ConnectionHelper.isConnectedOrConnecting(getApplicationContext())) {
                    if (context != null) {
                        // A timestamp of -1 means no outage has been recorded. A loss report
                        // within 1000 ms of the last recorded one is dropped and does not move the
                        // timestamp. With reports at 0, 600 and 1500 ms, the second is dropped
                        // (600 ms elapsed) and the third passes (1500 ms since 0).
                        boolean display = true;
                        if (ConnectionHelper.lastNoConnectionTs == -1)
                            ConnectionHelper.lastNoConnectionTs = System.currentTimeMillis();
                        else {
                            long msElapsed = System.currentTimeMillis() - ConnectionHelper.lastNoConnectionTs;
                            if (msElapsed > 1000)
                                ConnectionHelper.lastNoConnectionTs = System.currentTimeMillis();
                            else{
                                display = false;
                            }
                        }
                        // The toast also needs the online flag, which is cleared here, so repeated
                        // loss reports show nothing until a connected broadcast sets it back to
                        // true.
                        if (display && ConnectionHelper.isOnline) {
                            ConnectionHelper.isOnline = false;
                            Timber.d("No Connection");
                            displayNoConnectionToast();
                        }
                    }
                }
                else{
                    // The timestamp is never reset here, so once any outage has been recorded,
                    // each later connected broadcast calls isOnlineAgain.
                    ConnectionHelper.isOnline = true;
                    if (ConnectionHelper.lastNoConnectionTs > 0)
                        isOnlineAgain();
                    Timber.d("Connected");
                }
            }
        }
    };


    /**
     * Empty hook; subclasses override it to react when connectivity returns after a recorded
     * outage.
     */
    protected void isOnlineAgain(){

    }

    /**
     * Returns true only when both media permissions, and the camera too when alsoCamera is set,
     * are already granted. Otherwise it shows a rationale dialog or starts a request and returns
     * false at once; the outcome arrives later under the request codes above. On API 33+ the pair
     * is read images and read video; below that, it is read and write external storage.
     */
    public static boolean checkOrRequestMediaPermissions (final Context caller, final Activity activity, boolean alsoCamera) {
        String impPermissionV = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        String impPermissionVI = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        int permissionCheckImpV;
        int permissionCheckImpVI;
        int permissionCheckCamera = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 33){
            permissionCheckImpV = ContextCompat.checkSelfPermission(caller, impPermissionV);
            permissionCheckImpVI = ContextCompat.checkSelfPermission(caller, impPermissionVI);
            if (alsoCamera)
                permissionCheckCamera = ContextCompat.checkSelfPermission(caller, Manifest.permission.CAMERA);

        }else{
            permissionCheckImpV = ContextCompat.checkSelfPermission(caller, impPermissionV);
            permissionCheckImpVI = ContextCompat.checkSelfPermission(caller, impPermissionVI);
            if (alsoCamera)
                permissionCheckCamera = ContextCompat.checkSelfPermission(caller, Manifest.permission.CAMERA);

        }

        if(permissionCheckImpV != PackageManager.PERMISSION_GRANTED || permissionCheckImpVI != PackageManager.PERMISSION_GRANTED || (alsoCamera && permissionCheckCamera != PackageManager.PERMISSION_GRANTED)) {
            // The rationale check looks only at the second permission of the pair. When it
            // applies, the dialog's positive button requests storage again, plus the camera when
            // alsoCamera is set.
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity, impPermissionVI)) {
                new AlertDialog.Builder(activity)
                        .setTitle(TotemApplication.Companion.getAppContext().getString(R.string.access_camera))
                        .setMessage(TotemApplication.Companion.getAppContext().getString(R.string.cant_access_camera))
                        .setPositiveButton(TotemApplication.Companion.getAppContext().getString(R.string.give_permission),  (dialog, which) -> {
                            requestStorageWritePermission(activity, alsoCamera);
                        })
                        .setNegativeButton(TotemApplication.Companion.getAppContext().getString(R.string.cancel), (dialog, which) -> {

                        })
                        .show();
            } else {
                // Without a rationale, a missing second permission leads to the combined request.
                // If that permission is granted and only the camera is missing, the camera goes
                // through its own rationale check. If only the first permission is missing, no
                // request is made here, and the method still returns false.
                if (permissionCheckImpVI != PackageManager.PERMISSION_GRANTED) {
                    requestStorageWritePermission(activity, alsoCamera);
                } else if (alsoCamera && permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                    if(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(activity)
                                .setTitle(TotemApplication.Companion.getAppContext().getString(R.string.access_camera))
                                .setMessage(TotemApplication.Companion.getAppContext().getString(R.string.cant_access_camera))
                                .setPositiveButton(TotemApplication.Companion.getAppContext().getString(R.string.give_permission),  (dialog, which) -> {
                                    requestCameraPermission(activity);
                                })
                                .setNegativeButton(TotemApplication.Companion.getAppContext().getString(R.string.cancel), (dialog, which) -> {

                                })
                                .show();
                    } else if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                        requestCameraPermission(activity);
                    }
                }
            }
            // False means "not granted yet": callers must wait for the permission result instead
            // of proceeding.
            return false;
        }

        return true;
    }


    /**
     * API 33+ requests images and video; older versions request write storage only. Camera is
     * appended when asked, so on API 34 with alsoCamera the array holds three permissions, all
     * under code 111.
     */
    private static void requestStorageWritePermission(Activity activity, Boolean alsoCamera) {
        String[] perm = Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO} : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (alsoCamera) {
            // copyOf adds one null slot at the end, which the next line fills with CAMERA.
            perm = Arrays.copyOf(perm, perm.length + 1);
            perm[perm.length - 1] = Manifest.permission.CAMERA;
        }
        ActivityCompat.requestPermissions(activity, perm, EXTERNAL_STORAGE_WRITE_PERMISSION);
    }

    private static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so each subclass gets the themed status bar without setting it
        // itself.
        setCustomStatusBarColor();
    }

    @Override
    protected void attachBaseContext(Context base){
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext (ViewPumpContextWrapper.wrap(base));
    }


    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;

        // Records the foreground activity class on the application instance.
        TotemApplication.Companion.getInstance().setCurrentActivity(this.getClass());
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);

        filter.addAction(FcmMessageHandler.NEW_COMPANY_ACTION);

        // Registered on each resume and unregistered in onPause, so the receiver only fires while
        // this activity is in the foreground.
        registerReceiver(mChangeConnectionReceiver, filter);
        // Read before the asynchronous lookup, so the invite callback judges new versus existing
        // users from this snapshot, not from the state when the response arrives.
        final Token currentToken = TotemSharedPreferences.getPrefs().getCurrentCompany();


        // Listeners are bound to this activity, so the Task API drops them when the activity
        // stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    // Get deep link from result (may be null if no link is found)
                    Uri deepLink;
                    // The handled flag is written into getIntent() itself; the same intent will
                    // not replay the link, but an intent replaced via setIntent would.
                    if (pendingDynamicLinkData != null && !getIntent().getBooleanExtra(DEEP_LINK_HANDLED, false)) {
                        getIntent().putExtra(DEEP_LINK_HANDLED, true);
                        deepLink = pendingDynamicLinkData.getLink();
                        if (deepLink != null) {
                            // Any link whose text contains "token" is treated as an invite. The
                            // token is the "token" query parameter: "...?token=abc&x=1" gives
                            // "abc". Without that parameter, the token is everything after the
                            // first '=', or the whole link when there is no '='.
                            if (deepLink.toString().contains("token")) {
                                // Prefer the query parameter, else take everything after the first '='
                                String token = deepLink.getQueryParameter("token");
                                if (token == null) {
                                    token = deepLink.toString().substring(deepLink.toString().indexOf("=") +  1);
                                }
                                JsonObject obj = new JsonObject();
                                obj.addProperty("token", token);
                                // The token is sent as a JSON body of the form {"token": value}.
                                RequestBody body = OldRestClient.getBodyFromJson(obj);

                                AppSingleton.getInstance().mOldAPIService.invitedUser(body).enqueue(new Callback<InvitedUser>() {
                                    @Override
                                    public void onResponse(Call<InvitedUser> call, Response<InvitedUser> response) {
                                        if (response.isSuccessful()) {
                                            // A current company with a null name counts as having
                                            // no existing session.
                                            boolean newPerson = currentToken.getCompanyName() == null;

                                            if (!newPerson) {
                                                // The local database is flushed and the core user
                                                // replaced before the splash restart, so the restart
                                                // starts from the invited account's stored data.
                                                DatabaseHelper.flushDataBase(getApplicationContext());
                                                TotemSharedPreferences.getPrefs().saveCoreUser(response.body().getCoreUser());

                                                //Cold restart
                                                Intent i = new Intent(getBaseContext(), SplashActivity.class);
                                                startActivity(i);
                                            } else {
                                                CoreUser coreUser = response.body().getCoreUser();
                                                List<Token> tokens = coreUser.getSubUsers() ;

                                                for(Token subUser : tokens) {
                                                    subUser.getUserState();
                                                }

                                                // Exactly one sub-user marks a bulk invite and goes
                                                // to account setup; zero or several sub-users go to
                                                // sign-in with ACCOUNT_EXISTS set.
                                                if (tokens.size() == 1) {
                                                    TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);
                                                    TotemSharedPreferences.getPrefs().saveIsFromBulkInvite(true);

                                                    Intent i = new Intent(getBaseContext(), AccountSetUpActivity.class);
                                                    startActivity(i);

                                                } else {
                                                    // Otherwise the user has to sign in to an existing account
                                                    Intent i = new Intent(getApplicationContext(), SignInActivity.class);
                                                    i.putExtra(ACCOUNT_EXISTS, true);
                                                    startActivity(i);
                                                }
                                            }
                                        } else {
                                            // Only non-2xx responses show this toast. Network
                                            // failures in onFailure show a generic error.
                                            showToast("This token is invalid");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<InvitedUser> call, Throwable t) {
                                        Timber.e(t, "Invite request failed");
                                        showGenericServerError();
                                    }
                                });

                            } else if(deepLink.toString().contains(LINK_TYPE_PARAM)) {
                                // Reached only for links whose text has no "token" but contains
                                // "link_type".
                                String feedKey = null;
                                // Without "feed_key" in the link text, feedKey stays null and
                                // handleDeepLinkType puts a null key into its request list.
                                if(deepLink.toString().contains(FEED_KEY_PARAM)) {
                                    feedKey = deepLink.getQueryParameter(FEED_KEY_PARAM);
                                }
                                String teamIdParam = deepLink.getQueryParameter(TEAM_ID_PARAM);
                                String companyIdParam = deepLink.getQueryParameter(COMPANY_ID_PARAM);
                                String linkType = deepLink.getQueryParameter(LINK_TYPE_PARAM);

                                // All three parameters are required; a link missing any of them is
                                // logged and dropped.
                                if (teamIdParam == null || companyIdParam == null || linkType == null) {
                                    Timber.w("Deep link is missing required parameters");
                                    return;
                                }

                                final int teamId;
                                final int companyId;
                                try {
                                    // Values are trimmed before parsing: " 42 " gives 42, while
                                    // "4a" throws and the whole link is dropped.
                                    teamId = Integer.parseInt(teamIdParam.trim());
                                    companyId = Integer.parseInt(companyIdParam.trim());
                                } catch (NumberFormatException e) {
                                    Timber.w("Deep link has malformed parameters");
                                    return;
                                }

                                // The company is compared and changed before the team. A team
                                // change is saved both as the company's last team and as the
                                // current team id.
                                if (companyId != TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyId() || teamId != TotemSharedPreferences.getPrefs().getTeamId()) {

                                    if (companyId != TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyId()) {
                                        CoreUser.changeCompany(companyId);
                                    }

                                    if (teamId != TotemSharedPreferences.getPrefs().getTeamId()) {
                                        CoreUser.saveCompaniesLastTeam(teamId);
                                        TotemSharedPreferences.getPrefs().saveTeamId(teamId);
                                    }

                                }

                                // either starts commentsActivity or News Feed...
                                this.handleDeepLinkType(linkType, feedKey);
                            }
                        }
                    }
                })
                .addOnFailureListener(this, e -> Timber.tag("Zaman").e("getDynamicLink:onFailure - %s", e.getLocalizedMessage()));
    }

    /**
     * cancelAll removes every notification this app has posted to the tray.
     */
    private void cancelAllInternalNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    /**
     * Each plain start from this activity, including those in the network callbacks below, gets
     * the slide-in-from-right transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Starts for a result get the same transition as plain starts.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is caught and logged, so onPause never fails on it.
            unregisterReceiver(mChangeConnectionReceiver);
        } catch (IllegalArgumentException e) {
            Timber.e("reciever was already unregistered");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Finishing plays the reverse of the start transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Takes a colour resource id and resolves it, unlike setCustomStatusBarColor, which uses a
     * ready colour value.
     */
    protected void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }

    protected void setCustomStatusBarColor() {

        final int statusColour = ColorService.getColor(AppColor.TOOLBAR_BACKGROUND);
        this.getWindow().setStatusBarColor(statusColour);

        // make status bar fonts dark if colour is too bright
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag switches the bar's icons to dark. Passing 0 clears all
            // system UI visibility flags, not just that one.
            if (this.isColourTooBright(statusColour)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * calculateLuminance returns 0 to 1, and anything above 0.5 counts as bright. White (1.0) is
     * bright; mid grey #808080 gives about 0.216 and is not.
     */
    private boolean isColourTooBright(int color) {
        final double luminance = ColorUtils.calculateLuminance(color);
        if (luminance != -1.0 && luminance > .5d) {
            return true;
        }
        return false;
    }

    /**
     * Callback from the user database lookup; it hands the loaded user to SessionService.
     */
    @Override
    public void onCurrentUserReady(User user) {

        //We alert the session singleton than our User object is ready and contains the data it should
        SessionService.setCurrentUser(user);

    }

    /**
     * Tries a fixed browser package first. If none handles the intent, ActivityNotFoundException
     * clears the package so any viewer can open the URL; a second failure propagates. NEW_TASK is
     * added to the intent.
     */
    public void launchBrowser(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Chrome not installed. Try again with a general app.
            intent.setPackage(null);
            startActivity(intent);
        }
    }

    /**
     * Cancels the internal notifications and shows the given notifications as popups.
     *
     * @param notifies The notifications to be shown
     */
    protected void managePopups(List<Notify> notifies) {

        // Tray notifications are cleared before PopupManager is asked for popups, which arrive
        // through notifyShowPopupListener.
        cancelAllInternalNotifications();
        PopupManager.getInstance().getNotifyPopups(notifyShowPopupListener, notifies);
    }

    /**
     * Errors from PopupManager are ignored.
     */
    private final ShowPopupListener<Notify> notifyShowPopupListener = new ShowPopupListener<Notify>() {
        @Override
        public void hasReceivedError() {
        }

        @Override
        public void showPopup(List<Notify> notifications) {
            // One CustomDialog is shown per notification, all under the same tag. An
            // IllegalStateException, such as showing after state is saved, is caught and stops the
            // remaining dialogs.
            try {
                CustomDialog customDialog;
                for (int i = 0; i < notifications.size(); i++) {
                    customDialog = CustomDialog.newInstance(notifications.get(i));
                    customDialog.show(TotemActivity.this.getFragmentManager(), "custom_dialog");

                    Timber.tag("FUCK").e("SHOWN - %s", Integer.valueOf(i));

                }
            } catch (IllegalStateException e) {
                Timber.d("Exception on post action");

            }
        }

    };


    /**
     * Pops up a custom dialog view displaying Kudos won by the current user.
     */
    protected void manageKudosPopupScreen() {

        // Kudos popups are requested only when getDidWipe is false, and only for the current team
        // id.
        if (!TotemSharedPreferences.getPrefs().getDidWipe()) {
            PopupManager.getInstance().showKudosWinPopup(kudosShowPopupListener, TotemSharedPreferences.getPrefs().getTeamId());
        }
    }

    private final ShowPopupListener<Kudos> kudosShowPopupListener = new ShowPopupListener<Kudos>() {
        @Override
        public void hasReceivedError() {

        }

        @Override
        public void showPopup(List<Kudos> kudos) {

            // Collect the Kudos that contain the user id
            List<Kudos> newKudos = new ArrayList<>();

            // Keeps kudos whose receiver ids include the current user id; with receivers [3, 7]
            // and user 7, the kudos is kept.
            for (Kudos k : kudos) {
                if (k.getReceiverIds().contains(TotemSharedPreferences.getPrefs().getUserId())) {
                    newKudos.add(k);
                }
            }


            // Nothing is shown when no kudos names the current user.
            if (!newKudos.isEmpty()) {
                showKudosWinScreen(newKudos);
            }

        }
    };

    /**
     * Creates and shows a ShowKudosWinPage dialog view displaying Kudos won by user.
     *
     * @param kudosList List of Kudos won by the user.
     */
    public void showKudosWinScreen(List<Kudos> kudosList) {


        // The win page is not shown when a badge is among the kudos
        for (int i = 0; i < kudosList.size(); i++) {
            if (kudosList.get(i).type.equals(FeedObjectContent.FeedContentType.badge.toString())) {
                return;
            }
        }

        // make sure that dialog gets shown only when activity is still active and is not in background
        if (!isFinishing() && getFragmentManager() != null && !mIsPaused) {
            // Kept in a field so onActivityResult can dismiss it after a kudos share returns. It
            // uses the platform fragment manager, not the support one.
            mKudosWinPage = ShowKudosWinPage.newInstance(kudosList, this);
            mKudosWinPage.show(getFragmentManager(), "win_page");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for NEW_KUDOS_REQUEST closes the win page if one was created; other results
        // only reach super.
        if (requestCode == Constants.NEW_KUDOS_REQUEST && resultCode == Activity.RESULT_OK) {
            // close page after finish sharing
            if (mKudosWinPage != null) {
                mKudosWinPage.dismiss();
            }
        }
    }


    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showGenericServerError() {
        // The message comes from a string resource, shown as a short toast.
        showToast(getString(R.string.generic_server_error));
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity instead of using the default back handling.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }


    /**
     * Returns true when connected or connecting. Otherwise it shows the custom toast directly,
     * without the receiver's throttle, and returns false.
     */
    protected boolean checkConnection() {
        if (ConnectionHelper.isConnectedOrConnecting(this)) {
            return true;
        } else {
            displayNoConnectionToast();
        }

        return false;
    }

    protected void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is accepting text and a view has focus,
        // since the window token comes from that view.
        if (inputMethodManager.isAcceptingText() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    protected void openSoftKeyboard(EditText editText) {
        // Focus is requested first so the forced keyboard targets this field.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    private void displayNoConnectionToast() {
        final TotemActivity activity = this;
        // Posted to the main looper, so the toast is built on the UI thread whichever thread calls
        // this.
        Handler handler = new Handler(this.getBaseContext().getMainLooper());
        handler.post(() -> {
                LayoutInflater inflater = getLayoutInflater();

                View layout = inflater.inflate(R.layout.toast_layout,
                        (ViewGroup) findViewById(R.id.toast_layout_root));
                Toast toast = new Toast(activity);
                // The custom layout is shown at the bottom, raised by a y offset of 500 pixels.
                toast.setGravity(Gravity.BOTTOM, 0, 500);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
        });
    }

    /**
     * linkType must be non-null, since switching on null throws; the caller checks it. Intent i
     * (splash) is the fallback for every path, and j (comments) is used only when a fetch returns
     * at least one item. The single feed key goes in a one-element "feed_keys" list with the
     * current team id.
     */
    private void handleDeepLinkType(String linkType, String feedKey) {
        Intent i = new Intent(getBaseContext(), SplashActivity.class);
        final Intent j = new Intent(getBaseContext(), CommentsActivity.class);
        j.putExtra("title", "Comments");
        List<String> keys = new ArrayList<>();
        keys.add(feedKey);
        Map<String, List<String>> map = new HashMap<>();
        map.put("feed_keys", keys);

        switch (linkType) {
            case "post_mention":
            case "top_posts_comment_feed":
                AppSingleton.getInstance().mOldAPIService.getPostsByFeedKey(map, TotemSharedPreferences.getPrefs().getTeamId()).enqueue(new Callback<PostListResponse>() {
                    @Override
                    public void onResponse(Call<PostListResponse> call, Response<PostListResponse> response) {
                        if (response.isSuccessful() && !response.body().getPostList().isEmpty()) {
                            // The first returned post goes into a static field before the comments
                            // screen starts; only index 0 is used even if several come back.
                            StartActivitiesInterface.feedObjectContent = response.body().getPostList().get(0);
                            startActivity(j);
                        } else {
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onFailure(Call<PostListResponse> call, Throwable t) {
                        startActivity(i);
                    }
                });
                break;
            case "kudos_received":
                AppSingleton.getInstance().mOldAPIService.getKudosByFeedKey(map, TotemSharedPreferences.getPrefs().getTeamId()).enqueue(new Callback<KudosListResponse>() {
                    @Override
                    public void onResponse(Call<KudosListResponse> call, Response<KudosListResponse> response) {
                        if (response.isSuccessful() && !response.body().getKudosList().isEmpty()) {
                            // Same handoff as for posts, using the first returned kudos.
                            StartActivitiesInterface.feedObjectContent = response.body().getKudosList().get(0);
                            startActivity(j);
                        } else {
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onFailure(Call<KudosListResponse> call, Throwable t) {
                        startActivity(i);
                    }
                });
                break;
            // News-feed links and any unknown type go straight to the splash screen.
            case "top_posts_news_feed":
            default:
                startActivity(i); // default newsFeed
        }
    }

    public boolean checkIfLastItemInStack() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Reads only the top entry of up to 10 running tasks. The result is true when that task
        // holds a single activity and its top activity is this class.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
        return taskInfo.get(0).numActivities == 1 &&
                taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName());
    }

    public void startLegalActivity(Activity activity) {
        Intent intent = new Intent(activity, LegalActivity.class);
        // Started for a result on the given activity, not on this one, so the result reaches that
        // activity under LEGAL_ACTIVITY_REQUEST_CODE.
        activity.startActivityForResult(intent, LegalActivity.LEGAL_ACTIVITY_REQUEST_CODE);
    }

}
