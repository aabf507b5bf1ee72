/*
 * Decides when kudos win, badge and notification popups may appear, and retries kudos and badge
 * popups when the current screen can't take one. A single instance holds a background handler
 * thread and a flag, set by callers, that marks a popup as showing. Kudos are fetched through
 * KudosUserService before display. A deferred kudos or badge popup gets a runnable that rechecks
 * shouldDisplay every 2 s on the popup thread and gives up after 35 retries. Notifications are
 * shown only to verified users and only if display is allowed at that moment.
 */
package com.elnolor.totem.unsorted;

import android.os.Handler;
import android.os.HandlerThread;

import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Notify;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserBadge;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.elnolor.totem.feature.kudos.KudosFeedListener;
import com.elnolor.totem.feature.kudos.KudosUserService;
import com.elnolor.totem.feature.questionnaire.QuestionnaireActivity;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.elnolor.totem.utils.callback.ShowPopupListener;

import java.util.ArrayList;
import java.util.List;

public class PopupManager {
    public static final String NEW_KUDOS_AWARDED = "new_kudos_awarded";
    private int mTeamId;
    /**
     * True while a popup is on screen, as reported through setIsDisplaying; shouldDisplay refuses
     * while it is set.
     */
    private boolean _showing = false;
    /**
     * Bound to the looper of the "popup_thread" HandlerThread, so each delayed retry runs there
     * and not on the main thread.
     */
    private final Handler mHandler;
    /**
     * Created eagerly when the class loads, which also starts the popup thread then.
     */
    private static final PopupManager singleton = new PopupManager();
    private List<Kudos> mPushKudos;


    private PopupManager () {
        HandlerThread mHandlerThread = new HandlerThread("popup_thread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public static PopupManager getInstance() {
        return singleton;
    }

    public List<Kudos> getmPushKudos() {return mPushKudos;}

    public void setmPushKudos(List<Kudos> kudos) {mPushKudos = kudos;}

    /**
     * Retry loop for one notification: it shows the notification once shouldDisplay allows,
     * otherwise rechecks every 2 s for up to 35 retries (35 × 2000 ms = 70 s), then stops.
     */
    public class NotifyRunnable implements Runnable {

        private int timesNotifyRun;
        private final ShowPopupListener<Notify> listener;
        private final Notify notify;

        /**
         * The constructor runs the first check at once on the caller's thread; later checks run on
         * the popup thread.
         */
        public NotifyRunnable(ShowPopupListener<Notify> listener, Notify notify) {
            this.listener = listener;
            this.notify = notify;
            run();
        }

        @Override
        public void run() {
            if (shouldDisplay()) {
                List <Notify> notifyList = new ArrayList<>();
                notifyList.add(notify);
                listener.showPopup(notifyList);
                stopNotify();

            } else if (timesNotifyRun < 35) {
                startNotify();
                timesNotifyRun++; // Add 1 to the number of times the loop has run

            } else {
               stopNotify();
            }        }

        /**
         * Resets the counter and removes any pending post of this runnable, which ends the loop.
         */
        public void stopNotify(){
            timesNotifyRun = 0;
            mHandler.removeCallbacks(this);
        }

        public void startNotify() {
            mHandler.postDelayed(this, 2000);
        }
    }

    /**
     * Same retry loop for a kudos win; when allowed, it calls showKudosWinPopup again, so kudos
     * are fetched again rather than reused.
     */
    public class KudosRunnable implements Runnable {

        private int timesKudosRun;
        private final ShowPopupListener<Kudos> listener;
        private final int mTeamId;

        public KudosRunnable(ShowPopupListener<Kudos> listener, int teamId) {
            this.listener = listener;
            this.mTeamId = teamId;
            run();
        }

        @Override
        public void run() {
            if (shouldDisplay()){
                showKudosWinPopup(listener,  mTeamId);
                stopKudos();

            } else if (timesKudosRun < 35) {
                startKudos();
                timesKudosRun ++;

            } else {
                stopKudos();
            }
        }

        public void stopKudos() {
            timesKudosRun= 0;
            mHandler.removeCallbacks(this);
        }

        public void startKudos() {
            mHandler.postDelayed(this, 2000);
        }
    }


    /**
     * Same retry loop for one badge, shown as a one-item list.
     */
    public class BadgeRunnable implements Runnable {

        private int timesBadgeRun;
        private final ShowPopupListener<UserBadge> listener;
        private final UserBadge badgeToShow;
        private int mTeamId;

        public BadgeRunnable(ShowPopupListener<UserBadge> listener, UserBadge badgeToShow) {
            this.listener = listener;
            this.badgeToShow = badgeToShow;
            run();
        }

        @Override
        public void run() {
            if (shouldDisplay()){
                List<UserBadge> badgeList = new ArrayList<>();
                badgeList.add(badgeToShow);
                listener.showPopup(badgeList);

                stopBadgePolling();

            } else if (timesBadgeRun < 35) {
                startBadgePolling();
                timesBadgeRun ++;

            } else {
                stopBadgePolling();
            }
        }

        public void stopBadgePolling(){
            timesBadgeRun= 0;
            mHandler.removeCallbacks(this);
        }

        public void startBadgePolling() {
            mHandler.postDelayed(this, 2000);
        }
    }

    /**
     * A popup may show only if the current activity is not the create-post, kudos award or
     * questionnaire screen, no popup is marked as showing, and mTeamId equals the team ID in
     * preferences.
     */
    private boolean shouldDisplay() {
        boolean isBlockingScreen = TotemApplication.Companion
                .getInstance()
                .getCurrentActivity() == CreatePostActivity.class;

        if (!isBlockingScreen) {
            isBlockingScreen = TotemApplication.Companion
                    .getInstance()
                    .getCurrentActivity() == KudosAwardActivity.class;
        }
        if (!isBlockingScreen) {
            isBlockingScreen = TotemApplication.Companion
                    .getInstance()
                    .getCurrentActivity() == QuestionnaireActivity.class;
        }

        // mTeamId is set only by showKudosWinPopup, so badge and notification checks compare
        // against the team of the last kudos request.
        return !isBlockingScreen &&
                !_showing && mTeamId == TotemSharedPreferences.getPrefs().getTeamId();}

    public void setIsDisplaying(boolean displaying) {
        _showing = displaying;
    }

    /**
     * Records the team, then asks KudosUserService for newer kudos for the win screen, with the
     * current user as sender; the result arrives in kudosHasReceivedTopFeed.
     */
    public void showKudosWinPopup(ShowPopupListener<Kudos> listener, int teamId) {
        mTeamId = teamId;
        User currentUser = DatabaseHelper.getCurrentUser();
        int senderID = currentUser.getUserId();

        KudosUserService kudosUserService = new KudosUserService(new KudosFeedListener() {
            @Override
            public void kudosHasReceivedTopFeed(List<Kudos> posts) {
                // A non-empty list is shown at once when allowed; otherwise a KudosRunnable
                // retries by fetching again. An empty list reports an error to the listener.
                if (!posts.isEmpty()) {
                    if (shouldDisplay()) {
                        listener.showPopup(posts);
                    } else {
                        new KudosRunnable(listener,  teamId);
                    }
                } else {
                    listener.hasReceivedError();
                }
            }
        }, teamId, senderID, TotemApplication.Companion.getAppContext());

        kudosUserService.getNewerKudosForWinScreen();
    }

    /**
     * Shows the badge now if allowed; otherwise starts a BadgeRunnable to retry.
     */
    public void showBadgePopup(ShowPopupListener<UserBadge> listener, UserBadge badgeToShow) {
        if (shouldDisplay()) {
            List<UserBadge> badgeList = new ArrayList<>();
            badgeList.add(badgeToShow);
            listener.showPopup(badgeList);
        } else {
            new BadgeRunnable(listener, badgeToShow);
        }
    }

    public void getNotifyPopups(ShowPopupListener<Notify> listener, List<Notify> notifyList) {
        // Don't do anything until the user is verified
        if (TotemSharedPreferences.getPrefs().getUserState() != TotemSharedPreferences.UserState.VERIFIED) {
            return;
        }

        // No retry is scheduled here: when shouldDisplay is false, the list is not shown.
        if (shouldDisplay()) {
           listener.showPopup(notifyList);
        }
    }

}
