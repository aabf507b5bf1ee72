/*
 * Receives Firebase Cloud Messaging callbacks and turns data messages into system notifications,
 * in-app broadcasts and a launcher badge. onNewToken stores each new push token and, for a
 * logged-in user, registers it with the server and records whether that succeeded.
 * onMessageReceived reads the data map and, for a fixed set of categories, hands the values to
 * createNotification; after every parsed message it sets the badge. createNotification builds the
 * SplashActivity launch intent, may post a local notification, and sends local broadcasts so open
 * screens can refresh. Each posted notification is also queued in a static list, which
 * sendStackNotificationIfNeeded drains to post one group summary of the app's active
 * notifications.
 */
package com.elnolor.totem.data.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.request.DeviceRegister;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.entry.SplashActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The platform creates and calls this service; the only state kept between calls is the cached
 * NotificationManager and the static queue of pending summary entries.
 */
@SuppressWarnings("WeakerAccess")
public class FcmMessageHandler extends FirebaseMessagingService {

    /**
     * Filled lazily by getNotificationManagerService, so use that method rather than reading this
     * field directly.
     */
    protected NotificationManager mNotificationManager;

    /**
     * Static, so it is shared by every instance of the service. createLocalNotification appends
     * one entry per posted notification, and sendStackNotificationIfNeeded removes each entry as
     * it reads it, but only above API 23.
     */
    private static final List<PushNotification> mNotificationListToSendPush = new ArrayList<>();

    //Broadcast receiver for getting push notifications while the app is open.

    public static final String FCM_MESSAGE_HANDLER_RECEIVER = "com.elnolor.totem.data.fcm.FcmMessageHandler";

    /**
     * Action of the ordinary, not local, broadcast sent for an "approval" message that arrives
     * while the app is in the foreground.
     */
    public static String NEW_COMPANY_ACTION = "new_company_joined";

    //********************************SETUP/CONTEXT********************************\\

    public static NotificationCompat.Builder getNotificationBuilder(Context context) {
        // Create the notification channel.
        NotificationCompat.Builder bldrNotification;
        // From API 26 a notification must name an existing channel. Creating a channel whose id
        // already exists does not duplicate it, so this method can run for every notification. On
        // older versions NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel =
                    new NotificationChannel("Totem", "Totem", NotificationManager.IMPORTANCE_DEFAULT);
            if (mNotificationChannel.canShowBadge()) {
                mNotificationChannel.setShowBadge(true);
            }
            mNotificationChannel.setDescription("Totem");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mNotificationChannel);
            bldrNotification = new NotificationCompat.Builder(context, "Totem");
        } else {
            bldrNotification = new NotificationCompat.Builder(context, "Totem");

        }
        return bldrNotification;
    }

    /**
     * Returns the name of the first launcher activity that belongs to this package, with package
     * names compared ignoring case, or null if the query finds none.
     */
    public static String getLauncherClassName(Context context) {

        PackageManager pm = context.getPackageManager();

        //create the intent with default start activity for your application
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Flags 0 means no extra filtering; every activity that answers MAIN plus LAUNCHER is
        // returned, including those of other apps, which the loop then skips.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {

            String packageName = resolveInfo.activityInfo.applicationInfo.packageName;

            if (packageName.equalsIgnoreCase(context.getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    /**
     * Fallback badge path that sends a badge-count broadcast naming this package and its launcher
     * activity. Nothing is sent when no launcher activity is found.
     */
    public static void setBadge(Context context, int count) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    //*****************************NOTIFICATION MANAGEMENT*****************************\\

    @Override
    public void onNewToken(String token) {
        // The token is always saved locally, even when it cannot be sent yet because no user is
        // logged in.
        super.onNewToken(token);
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        final TotemSharedPreferences mShared = new TotemSharedPreferences();
        mShared.saveGCMToken(token);

        //Send to server only if logged in
        if (TotemSharedPreferences.getPrefs().getAccessToken() == null) return;
        // Runs only with an access token present, so registration is tied to a logged-in session.
        final DeviceRegister deviceRegister = new DeviceRegister(token);

        //Save - If push token is sent to server
        Call<ResponseBody> call = AppSingleton.getInstance().mOldAPIService.deviceRegister(deviceRegister);
        // The request is asynchronous. The sent flag becomes true only for a successful HTTP
        // response; an HTTP error code or a network failure both leave it false.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Timber.d("Token sent to server");
                    mShared.saveGCMTokenIsSentToServer(true);

                } else {
                    Timber.e("Token NOT sent to server - code : " + response.code());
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

    /**
     * Every field is read as an Object and converted with toString. Optional fields get defaults:
     * "" for text, "-1" for notification_id and -1 for challenge_id.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> extras = message.getData();

        // Every step sits inside this try. A missing team_id or a non-numeric company_id or
        // challenge_id throws, and the message is then dropped, badge update included; the
        // error is logged and recorded in Crashlytics.
        try {
            //message information
            Object messageO = extras.get("message");
            String messageNotifications = messageO == null ? "" : messageO.toString();

            //category information
            Object category = extras.get("category");
            String categoryNotification = category == null ? "" : category.toString();

            //information to send broadcastRequest in the correct category sent below
            Object challengeId = extras.get("challenge_id");
            // -1 marks a missing challenge id; createNotification later uses an id only when it is
            // above 0.
            long completedChallengeId = challengeId == null ? -1 : Long.parseLong(challengeId.toString());

            //Notification Id for navigation
            Object notificationId = extras.get("notification_id");
            String notificationIdStringNotifications = notificationId == null ? "-1" : notificationId.toString();

            //Resource Id for navigation
            Object resourceId = extras.get("resource_id");
            String resourceIdString = resourceId == null ? "" : resourceId.toString();

            //where broadcast and sent original
            String teamId = extras.get("team_id").toString();

            //Silent or not
            Object silent = extras.get("silent");
            String silentBool = silent == null ? "" : silent.toString();

            //Company id
            Object companyId = extras.get("company_id");
            String companyIdString = companyId == null ? "" : companyId.toString();
            // An empty company_id reaches parseInt as "", which throws, so company_id must be
            // present on every message.
            int newCompanyId = Integer.parseInt(companyIdString);

            //Feed Key for in app navigation
            Object commentFeedKey = extras.get("comment_feed_key");
            String feedKey = commentFeedKey == null ? "" : commentFeedKey.toString();

            // Wraps the whole data map, and its notification id is the current time in epoch
            // seconds, taken here.
            RemoteNotification remoteNotification = new RemoteNotification(extras);

            Timber.d("one notification");

            // Only these 21 categories lead to a notification or broadcast. An empty or unlisted
            // category skips createNotification, but the badge is still set below.
            if (!categoryNotification.isEmpty() && (categoryNotification.equals("badge_unlocked") ||
                    (categoryNotification.equals("post_liked")) ||
                    (categoryNotification.equals("post_comment_like")) ||
                    (categoryNotification.equals("kudos_comment_like")) ||
                    (categoryNotification.equals("approval")) ||
                    (categoryNotification.equals("kudos_received")) ||
                    (categoryNotification.equals("kudos_liked")) ||
                    (categoryNotification.equals("leaderboard")) ||
                    (categoryNotification.equals("post_comment_published")) ||
                    (categoryNotification.equals("kudos_comment_published")) ||
                    (categoryNotification.equals("challenge_started")) ||
                    (categoryNotification.equals("challenge_completed")) ||
                    (categoryNotification.equals("questionnaire_started")) ||
                    (categoryNotification.equals("kudos_mention")) ||
                    (categoryNotification.equals("kudos_comment_mention")) ||
                    (categoryNotification.equals("news_post_published")) ||
                    (categoryNotification.equals("post_mention")) ||
                    (categoryNotification.equals("kudos_comment_for_commenter") ||
                            (categoryNotification.equals("news_article_published")) ||
                            (categoryNotification.equals("post_comment_for_commenter") ||
                                    (categoryNotification.equals("post_comment_mention")))))) {


                createNotification(messageNotifications, categoryNotification, notificationIdStringNotifications, teamId,
                        silentBool, remoteNotification, resourceIdString, newCompanyId, feedKey, completedChallengeId);
            }

            // Reached by every message that parsed, whatever its category, and each time it sets
            // the badge to 1 rather than counting.
            setUpBadgeCounter();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().setCustomKey("Exception", String.valueOf(e.getLocalizedMessage()));
            FirebaseCrashlytics.getInstance().recordException(e);
            Timber.e(e, "Failed to handle FCM data message");
        }
    }

    /**
     * ShortcutBadger is tried first; any exception it throws switches to the broadcast in
     * setBadge, and a failure there is not caught here.
     */
    private void setUpBadgeCounter() {
        try {
            ShortcutBadger.applyCount(TotemApplication.Companion.getAppContext(), 1);
        } catch (Exception e) {
            Timber.e("Failed to set badge notification count for this device, using alternative method");
            setBadge(getApplicationContext(), 1);
        }
    }

    /**
     * Builds the launch intent, decides whether to post a system notification, and always ends
     * with a local broadcast for in-app listeners.
     */
    private void createNotification(String message, String category, String notificationId, String originalTeam,
                                    String silentBool, RemoteNotification notification, String resourceId,
                                    int companyIdInt, String feedKey, long completedChallengeId) {

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("team_id", originalTeam);
        // company_id is stored as an int extra, while team_id and notification_id stay strings, so
        // readers must use matching getters.
        intent.putExtra("company_id", companyIdInt);
        if (!feedKey.isEmpty()) {
            intent.putExtra("comment_feed_key", feedKey);
        }
        if (!resourceId.isEmpty()) {
            intent.putExtra("resource_id", resourceId);
        }
        // The extra key is the category itself. For example, category "challenge_started" with
        // challenge_id 42 adds the long extra "challenge_started" = 42; an id of 0 or -1 adds
        // nothing.
        if (completedChallengeId > 0 && (category.equals("challenge_started") || category.equals("challenge_completed"))) {
            intent.putExtra(category, completedChallengeId);
        }

        Timber.tag("devuser").e(TotemSharedPreferences.getPrefs().getBackgroundState() + "");
        boolean createNotification = true;

        // An approval that arrives while the app is in the foreground (background state false)
        // sends NEW_COMPANY_ACTION with the company id and shows no system notification; in the
        // background it is shown normally.
        if (category.equals("approval")) {
            if (!TotemSharedPreferences.getPrefs().getBackgroundState()) {
                //In app
                Intent intent2 = new Intent();
                intent2.setAction(NEW_COMPANY_ACTION);
                intent2.putExtra("company_id", companyIdInt);
                sendBroadcast(intent2);


                createNotification = false;
            }
        }

        // A notification is shown only when silent is exactly "false". A missing silent value ("")
        // or "true" suppresses it, but the broadcasts below are still sent.
        if (silentBool.equals("false")) {
            if (createNotification) {
                createLocalNotification(message, notification, intent);
            }
        }

        // Local broadcast to receivers inside this process; it always carries the sending team's
        // id.
        Intent intent1 = new Intent(FCM_MESSAGE_HANDLER_RECEIVER);
        intent1.putExtra("new_post_or_notification", originalTeam);

        // team_id must be numeric: a non-numeric value throws here, after any notification was
        // already posted, and the exception is caught in onMessageReceived. The refresh hint is
        // added only for the current team. For example, "news_post_published" maps to "post",
        // while "leaderboard" maps to "kudos".
        if (Integer.parseInt(originalTeam) == TotemSharedPreferences.getPrefs().getTeamId()) {
            if (category.contains("post") || category.contains("questionnaire")) {
                intent1.putExtra("kudos_or_post_to_refresh", "post");
            } else {
                intent1.putExtra("kudos_or_post_to_refresh", "kudos");
            }
        }

        // For badge_unlocked, receivers get this separate broadcast as well as intent1 below, both
        // with the same action.
        if (category.equals("badge_unlocked")) {
            Intent intent2 = new Intent(FCM_MESSAGE_HANDLER_RECEIVER);
            intent2.putExtra("notification_id", notificationId);
            intent2.putExtra("badge_unlocked", category);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
        }

        if (category.equals("challenge_started")) {
            if (completedChallengeId > 0) {
                intent1.putExtra("challenge_started", completedChallengeId);
            }
        }

        if (category.equals("challenge_completed")) {
            if (completedChallengeId > 0) {
                intent1.putExtra("challenge_completed", completedChallengeId);
            }
        }

        // kudos_received repeats the team id under the key "teamId", next to
        // "new_post_or_notification".
        if (category.equals("kudos_received")) {
            intent1.putExtra("teamId", originalTeam);
            intent1.putExtra("notification_id", notificationId);
            intent1.putExtra("kudos_received", category);
        }

        // questionnaire_started stores the notification id under its category key, not the
        // resource id.
        if (category.equals("questionnaire_started")) {
            intent1.putExtra("resource_id", resourceId);
            intent1.putExtra("notification_id", notificationId);
            intent1.putExtra("questionnaire_started", notificationId);
        }

        // Sent for every listed category, including silent messages and foreground approvals that
        // showed no notification.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);

    }

    /**
     * Posts a single notification that opens SplashActivity with the given intent, then queues it
     * for the group summary.
     */
    private void createLocalNotification(String message, RemoteNotification notification, Intent intent) {

        // Time-based request code for the PendingIntent; PendingIntents that differ only in extras
        // are matched by request code.
        int requestID = (int) System.currentTimeMillis() / 1000;
        int flags;

        // FLAG_IMMUTABLE exists only from API 23, so older versions fall back to
        // FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK replaces any
        // existing task so the splash screen starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, intent, flags);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = getNotificationBuilder(this);


        // The two branches differ only in icon, title and group key, chosen by isTotemApp; the
        // summary in sendStackNotificationIfNeeded uses the same group keys.
        if (TotemApplication.Companion.isTotemApp()) {
            notificationBuilder.setSmallIcon(R.drawable.system_icon)
                    .setColor(ContextCompat.getColor(this.getApplicationContext(),
                            R.color.color_primary))
                    .setContentTitle("Totem")
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setGroup("Totem")
                    .setAutoCancel(true)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle())
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_ondo_notification)
                    .setColor(ContextCompat.getColor(this.getApplicationContext(),
                            R.color.color_primary))
                    .setContentTitle("Ondo")
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setGroup("Ondo")
                    .setAutoCancel(true)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle())
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        }

        Notification builtNotification = notificationBuilder.build();

        NotificationManager mNotificationManager = getNotificationManagerService();
        // Tag and id together identify a notification. The id is the RemoteNotification's creation
        // time in seconds, so two messages in the same second replace each other.
        mNotificationManager.notify("Totem", notification.getUserNotificationId(), builtNotification);

        // The same Intent object is queued; the summary step later adds a "stack" extra and
        // changes its flags.
        PushNotification pushNotification = new PushNotification(notification, builtNotification, intent, message);
        mNotificationListToSendPush.add(pushNotification);
        Timber.d("one notification makes it into initial stack call");
        sendStackNotificationIfNeeded();

    }

    /**
     * Looks up the system service once per service instance and reuses it.
     */
    protected NotificationManager getNotificationManagerService() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * Runs only above API 23. For each queued entry it removes the entry, counts the active
     * notifications other than the summary, and when there is at least one, posts or replaces the
     * summary.
     */
    private void sendStackNotificationIfNeeded() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return;
        }

        Iterator<PushNotification> iterator = mNotificationListToSendPush.iterator();
        while (iterator.hasNext()) {
            try {
                PushNotification pushNotification = iterator.next();

                RemoteNotification remoteNotification = pushNotification.getRemoteNotification();
                Notification builtNotification = pushNotification.getBuiltNotification();
                Intent pendingIntentSameGroup = pushNotification.getIntent();
                String messageNotificationRemove = pushNotification.getNotificationMessage();

                // The entry is removed before anything is built, so it is consumed even if
                // building the summary fails.
                iterator.remove();

                ArrayList<StatusBarNotification> statusBarNotifications = new ArrayList<>();

                // The summary is recognised by its id, TYPE_STACK (-1000), alone, so it is never
                // counted among the lines it lists.
                for (StatusBarNotification statusBarNotification : getNotificationManagerService().getActiveNotifications()) {
                    if (statusBarNotification.getId() == RemoteNotification.TYPE_STACK)
                        continue;

                    Timber.d("one notification " + statusBarNotifications.size());
                    statusBarNotifications.add(statusBarNotification);
                }

                // The notification just posted is normally active, so this usually holds. For
                // example, three active notifications plus the summary give a count of 3.
                if (statusBarNotifications.size() >= 1) {
                    NotificationCompat.Builder notificationBuilder = getNotificationBuilder(this);
                    notificationBuilder.setContentTitle(String.format("%s: %s", remoteNotification.getAppName(), remoteNotification.getErrorName()))
                            .setContentText(TotemApplication.Companion.getAppContext().getString(R.string.amount_new_notifications, statusBarNotifications.size()));

                    Timber.d("one notification makes it here");
                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

                    for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                        // Reads each notification's title extra; titles that are missing are
                        // skipped, not added as blank lines.
                        String text = (String) statusBarNotification.getNotification().extras.get("android.title");
                        if (text != null)
                            inboxStyle.addLine(text);
                    }

                    inboxStyle.setSummaryText(TotemApplication.Companion.getAppContext().getString(R.string.amount_new_notifications, statusBarNotifications.size()));
                    notificationBuilder.setStyle(inboxStyle);

                    if (TotemApplication.Companion.isTotemApp()) {
                        notificationBuilder
                                .setSmallIcon(R.drawable.system_icon)
                                .setColor(ContextCompat.getColor(this.getApplicationContext(),
                                        R.color.color_primary))
                                .setGroup("Totem")
                                .setContentTitle("Totem")
                                .setAutoCancel(true)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setGroupSummary(true);
                    } else {
                        notificationBuilder.setSmallIcon(R.drawable.ic_ondo_notification)
                                .setColor(ContextCompat.getColor(this.getApplicationContext(),
                                        R.color.color_primary))
                                .setGroup("Ondo")
                                .setContentTitle("Ondo")
                                .setAutoCancel(true)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setGroupSummary(true);
                    }

                    int requestID = (int) System.currentTimeMillis() / 1000;

                    // The summary reuses the intent of the entry being processed, adding that
                    // entry's message under "stack". FLAG_ONE_SHOT lets the PendingIntent fire
                    // only once.
                    pendingIntentSameGroup.putExtra("stack", messageNotificationRemove);
                    pendingIntentSameGroup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, pendingIntentSameGroup,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                    notificationBuilder.setContentIntent(pendingIntent);

                    Notification stackNotification = notificationBuilder.build();

                    // DEFAULT_ALL turns on the default sound, vibration and lights for the
                    // summary.
                    stackNotification.defaults = Notification.DEFAULT_ALL;

                    // The fixed tag and TYPE_STACK id mean each call replaces the previous summary
                    // rather than adding another.
                    getNotificationManagerService().notify("Totem", RemoteNotification.TYPE_STACK, stackNotification);
                }
            } catch (ConcurrentModificationException e) {
                // The exception is logged and the loop continues with the next hasNext check.
                Timber.d("concurrentModification on FCM message handler");
            }
        }

        return;
    }

}
