/*
 * Turns app actions into named analytics events with string properties and sends them to Mixpanel
 * through one static client supplied by initialiseForMixPanel. Every public event method builds a
 * property map (or none) and funnels through one of the two private logEvent overloads. Those
 * overloads silently drop the event while the client is null, so calls made before initialisation
 * are lost rather than queued. setCustomDimension also tags crash reports and registers super
 * properties, and onDestroySession flushes pending events.
 */
package com.elnolor.totem.app;

import android.annotation.SuppressLint;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.base.FeedObject;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.questionnaire.model.Questionnaire;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends tracked events to Mixpanel, once it has been initialised.
 */
public class EventsHelper {

    /**
     * Crash keys are set unconditionally, but the Mixpanel super properties are registered only
     * once a client exists. Calling this before initialiseForMixPanel therefore tags crashes but
     * not analytics. Once registered, super properties are attached to every later tracked event.
     */
    public static void setCustomDimension(String companyName, String displayTeam) {
        FirebaseCrashlytics.getInstance().setCustomKey("company_name",companyName);
        FirebaseCrashlytics.getInstance().setCustomKey("team_name",displayTeam);

        String environment = TotemSharedPreferences.getPrefs().getBaseUrl()
                .replace("https://","")
                .replace("/","");
        if (mMixPanelApi != null) {
            JSONObject props = new JSONObject();
            try {
                props.put("company_name", companyName);
                props.put("environment",environment);
                props.put("team_name", displayTeam);
                mMixPanelApi.registerSuperProperties(props);
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * signUpFail maps each constant to a lowercase area string.
     */
    public enum SignupFailReason {
        COMPANYCODE, EMAIL, NAME, PASSWORD, UNKNOWN
    }

    /**
     * Static so that every helper shares one client. It stays null until initialiseForMixPanel
     * runs, and the lint suppression covers holding it in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static MixpanelAPI mMixPanelApi;

    /**
     * flush sends queued events now instead of waiting for the library's own batching. It does
     * nothing before initialisation.
     */
    public static void onDestroySession() {
        if (mMixPanelApi != null) {
            mMixPanelApi.flush();
        }
    }

    /**
     * Calling this again replaces the client, and passing null turns every event method into a
     * no-op.
     */
    public static void initialiseForMixPanel(MixpanelAPI mixPanelApi) {
        mMixPanelApi = mixPanelApi;
    }

    /**
     * modalType is normalised through modalTypeFor before sending, so questionnaire modals are
     * reported as recurring_questionnaire.
     */
    public static void modalButtonPressed(String buttonText, String modalType) {
        Map<String, String> params = new HashMap<>();
        params.put("buttonText", buttonText);
        params.put("modalType", modalTypeFor(modalType));
        logEvent("modalButtonPressed", params);
    }

    /**
     * Null and any value other than questionnaire pass through unchanged. Putting the literal
     * first in equals avoids a NullPointerException on null.
     */
    public static String modalTypeFor(String modalType) {
        if ("questionnaire".equals(modalType))
            return "recurring_questionnaire";
        else
            return modalType;
    }

    /**
     * Applies the same null guard as the overload below, for events that carry no properties.
     */
    private static void logEvent(String description) {
        if (mMixPanelApi != null) {
            mMixPanelApi.track(description);
        }
    }

    /**
     * Logs an event with parameters.
     * description is the name of the event.
     */
    private static void logEvent(String description, Map<String, String> params) {
        if (mMixPanelApi != null) {
            // The copy is needed because trackMap takes a Map<String, Object>, and Java generics
            // do not allow a Map<String, String> to be passed as one. It also leaves the caller's
            // map untouched.
            Map<String, Object> mapCopy = new HashMap<>(params);
            mMixPanelApi.trackMap(description, mapCopy);
        }
    }
    /**
     * Parameterless events like this carry only the super properties registered by
     * setCustomDimension.
     */
    public static void officesTimesViewed() {
        logEvent("viewOfficeTimes");
    }

    public static void officesViewed() {
        logEvent("viewOffices");
    }

    public static void officePinned() {
        logEvent("officePinned");
    }

    public static void enteredInfoCenter() {
        logEvent("viewInfoCentre");
    }

    public static void updatedInfoCenter() {
        logEvent("updateInfoCentre");
    }

    public static void firstOpenedApp() {
        logEvent("signUp_FirstOpened");
    }

    public static void startSignupProcess() {
        logEvent("signUp_StartSignUp");
    }

    public static void enteredCompanyCode() {
        logEvent("signUp_EnteredCompanyCode");
    }

    public static void joinTeam() {
        logEvent("signUp_JoinedTeam");
    }

    public static void enteredEmail() {
        logEvent("signUp_EnteredEmail");
    }

    public static void enteredName() {
        logEvent("signUp_EnteredName");
    }

    public static void enteredPassword() {
        logEvent("signUp_EnteredPassword");
    }

    public static void goToWebsite() {
        logEvent("goToWebsite");
    }

    /**
     * Each enum constant maps to exactly one area string, so area is never null for a non-null
     * reason. A null reason makes the switch throw a NullPointerException before anything is
     * logged.
     */
    public static void signUpFail(SignupFailReason signupFailReason) {
        String area = null;
        switch (signupFailReason) {
            case EMAIL:
                area = "email";
                break;
            case NAME:
                area = "name";
                break;
            case PASSWORD:
                area = "password";
                break;
            case COMPANYCODE:
                area = "companycode";
                break;
            case UNKNOWN:
                area = "unknown";
        }
        Map<String ,String> params = new HashMap<>();
        params.put("area", area);
        logEvent("signUpFail", params);
    }

    /**
     * Feed types outside the listed cases leave postType null, and then nothing is logged. On this
     * path fromKudosWin is always false, while likeKudos sends the caller's flag. posterID comes
     * from the like's user id.
     */
    public static void likePostOrKudos(FeedObject object, Like like) {
        String postType = null;
        switch (object.getFeedType()) {
            case text:
                postType = "text";
                break;
            case image:
                postType = "photo";
                break;
            case video:
                postType = "video";
                break;
            case award_single:
            case award_multi:
                postType = "kudos";
                break;
            case article:
                postType = "news";
                break;
            case badge:
                postType = "badge";
                break;
        }

        Map<String, String> params = new HashMap<>();
        if (postType != null) {
            params.put("postType", postType);
            params.put("posterID", String.valueOf(like.getUserId()));
            params.put("fromKudosWin", Boolean.toString(false));

            logEvent("likePost", params);
        }
    }

    public static void likeKudos(Kudos kudos, Like like, boolean fromKudosWin) {
        String postType;
        // Compares the kudos type string with the badge constant's name, so only a type equal to
        // badge is reported as a badge. Any other string counts as kudos. getType() must not
        // return null here.
        if (kudos.getType().equals(FeedObjectContent.FeedContentType.badge.toString())) {
            postType = "badge";
        } else {
            postType = "kudos";
        }

        Map<String, String> params = new HashMap<>();
        params.put("postType", postType);
        params.put("posterID", String.valueOf(like.getUserId()));
        params.put("fromKudosWin", Boolean.toString(fromKudosWin));

        logEvent("likePost", params);
    }

    public static void linkPreviewCanceled() {
        logEvent("cancelLinkPreview");
    }

    /**
     * Unlike likePostOrKudos, feed types other than text, image and video are still logged, with a
     * null postType in the map.
     */
    public static void postToNewsFeed(Post post, String comeFrom) {
        String postType = null;
        switch (post.getFeedType()) {
            case text:
                postType = "text";
                break;
            case image:
                postType = "photo";
                break;
            case video:
                postType = "video";
                break;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("postType", postType);

        // For image posts, imageCount is the size of the image list, so three photos give 3. Every
        // other type reports 0 without calling getImages().
        if (post.getFeedType() == FeedObjectContent.FeedContentType.image) {
            params.put("imageCount", "" + post.getImages().size());
        } else {
            params.put("imageCount", "0");
        }

        // post.getTags() must be non-null. The tag name is read only when a post tag is set;
        // otherwise tag is no and tagName is unspecified.
        if (post.getTags().getPostTags() != null) {
            params.put("tag", "yes");
            params.put("tagName", post.getTags().getPostTags().getName());
        } else {
            params.put("tag", "no");
            params.put("tagName", "unspecified");
        }
        params.put("comeFrom", comeFrom);

        logEvent("post", params);
    }

    public static void tagAdded(String tagName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        logEvent("tagAdded", params);
    }

    public static void tagChanged(String tagName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        logEvent("tagChange", params);
    }

    public static void tagRemoved(String tagName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        logEvent("tagRemove", params);
    }

    public static void editPostStart(String postType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postType", postType);
        logEvent("editPostStart", params);
    }

    public static void editPostCompleted(String postType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postType", postType);
        logEvent("editPostComplete", params);
    }

    public static void editKudosStart(String postType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postType", postType);
        logEvent("editKudosStart", params);
    }

    public static void editKudosCompleted(String postType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postType", postType);
        logEvent("editKudosComplete", params);
    }

    public static void editCommentStart() {
        logEvent("editCommentStart");
    }

    public static void editCommentComplete() {
        logEvent("editCommentComplete");
    }

    public static void likeComment() {
        logEvent("comment_liked");
    }

    public static void unlikeComment() {
        logEvent("comment_unliked");
    }

    /**
     * All values are sent as strings. For example, two recipients with no value give recipients=2
     * and hasValue=false, with whatever valueName the caller passes.
     */
    public static void giveKudos(int recipients, String comeFrom, boolean hasValue, String valueName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("recipients", Integer.toString(recipients));
        params.put("hasValue", Boolean.toString(hasValue));
        params.put("valueName", valueName);
        params.put("comeFrom", comeFrom);
        logEvent("giveKudos", params);
    }

    public static void unlockBadge(int badgeId) {
        Map<String, String> params = new HashMap<>();
        params.put("badgeID", Integer.toString(badgeId));
        logEvent("unlockBadge", params);
    }

    public static void viewBadge(int badgeId, boolean unlocked) {
        HashMap<String, String> params = new HashMap<>();
        params.put("badgeID", Integer.toString(badgeId));
        params.put("unlocked", Boolean.toString(unlocked));
        logEvent("viewBadge", params);
    }

    /**
     * A null type is reported as undefined, so the notificationType property is always present.
     */
    public static void notificationTapped(String type) {
        HashMap<String, String> params = new HashMap<>();
        if (type != null) {
            params.put("notificationType", type);
        } else {
            params.put("notificationType", "undefined");
        }
        logEvent("notificationTapped", params);
    }

    public static void login() {
        logEvent("login");
    }

    public static void loginFail() {
        logEvent("loginFail");
    }

    public static void forgotPasswordEnteredEmail() {
        logEvent("forgotPassword_EnteredEmail");
    }

    /**
     * posterID is the current user's id from DatabaseHelper, so getCurrentUser() must return a
     * user when this is called.
     */
    public static void comment(String type, boolean fromKudosWin) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postType", type);
        params.put("posterID", Integer.toString(DatabaseHelper.getCurrentUser().getUserId()));
        params.put("fromKudosWin", Boolean.toString(fromKudosWin));
        logEvent("comment", params);
    }

    public static void viewProfile(String type, String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("profileLocation", type);
        params.put("from", from);
        logEvent("viewProfile", params);
    }

    public static void stickiesTapped() {
        logEvent("stickiesTapped");
    }

    public static void tripAdvisorTapped() {
        logEvent("tripAdvisorTapped");
    }

    public static void eventsTapped() {
        logEvent("eventsTapped");
    }

    public static void viewLeaderBoard() {
        logEvent("viewLeaderboard");
    }

    /**
     * Shares its properties with questionnaireFinished and questionnaireClosed through
     * buildQuestionnaireEvent, so the three events describe a questionnaire the same way.
     */
    public static void questionnaireStarted(Questionnaire questionnaire) {
        logEvent("questionnaireStarted", buildQuestionnaireEvent(questionnaire));
    }

    /**
     * Recurring questionnaires count as all-team even when isAllTeams is false. For news_feed
     * questionnaires, questionnaireType is recurring or cms; any other type gives userProfile, and
     * getType() must be non-null. questionnaireId is added only for positive remote ids, so a
     * recurring news_feed questionnaire with remote id 0 yields teamType=all and
     * questionnaireType=recurring with no id.
     */
    private static HashMap<String,String> buildQuestionnaireEvent(Questionnaire questionnaire) {
        HashMap<String, String> params = new HashMap<>();
        int remoteId = questionnaire.getRemoteId();
        boolean allTeams = questionnaire.isAllTeams() || questionnaire.isRecurring();
        if (allTeams) {
            params.put("teamType", "all");
        } else {
            params.put("teamType", "single");
        }

        if (questionnaire.getType().equals("news_feed")) {
            params.put("questionnaireType", (questionnaire.isRecurring())? "recurring":"cms");
        } else {
            params.put("questionnaireType", "userProfile");
        }

        if (remoteId > 0) {
            params.put("questionnaireId", String.valueOf(remoteId));
        }

        return params;
    }

    public static void questionnaireFinished(Questionnaire questionnaire) {
        logEvent("questionnaireFinished", buildQuestionnaireEvent(questionnaire));
    }

    public static void questionnaireClosed(Questionnaire questionnaire) {
        logEvent("questionnaireClosed", buildQuestionnaireEvent(questionnaire));
    }

    public static void mention(String type, String mentionType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postType", type);
        params.put("mentionType", mentionType);
        logEvent("mention", params);
    }

    public static void biographyUpdatedOrCreated(String editType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("editType", editType);
        logEvent("addBiography", params);
    }

    /**
     * Delegates with isList set to null, which leaves listType to the method-name rule in the
     * four-argument overload.
     */
    public static void profileUpdate(String method, String editType, String profileLocation) {
        profileUpdate(method, editType, profileLocation, null);
    }

    /**
     * Basic profile update event
     * @param method the name of the event to log
     * @param editType the type of update
     * @param profileLocation the profile location
     * @param isList if this event uses a multiselect list or not
     */
    public static void profileUpdate(String method, String editType, String profileLocation, Boolean isList) {
        HashMap<String, String> params = new HashMap<>();
        params.put("editType", editType);
        params.put("profileLocation", profileLocation);
        // An explicit flag wins: true gives list and false gives manual. With null, only skillAdd,
        // hobbyAdd, jobRoleAdd and languageAdd get manual, and any other method sends no listType
        // key. method must be non-null on that branch.
        if (isList != null) {
            if (isList) {
                params.put("listType", "list");
            } else {
                params.put("listType", "manual");
            }
        }
        else {
            if (method.equals("skillAdd") ||
                method.equals("hobbyAdd") ||
                method.equals("jobRoleAdd") ||
                    method.equals("languageAdd")){
                params.put("listType", "manual");
            }
        }
        logEvent(method, params);
    }

    /**
     * Logs under the languageAdd event name, the same name that profileUpdate may be given, but
     * takes listType verbatim from the caller.
     */
    public static void updateLanguages(String editType, String profileLocation, String listType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("editType", editType);
        params.put("profileLocation", profileLocation);
        params.put("listType", listType);
        logEvent("languageAdd", params);
    }

    /**
     * The link type is sent under the notificationType key, the same key that notificationTapped
     * uses.
     */
    public static void tapInternal(String linkType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("notificationType", linkType);
        logEvent("tapInternal", params);
    }

    public static void viewNews(int postId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postId", Integer.toString(postId));
        logEvent("viewNews", params);
    }

    public static void deletePost(String postType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postType", postType);
        logEvent("deletePost", params);
    }

    /**
     * reason is sent exactly as given, including null.
     */
    public static void hasBeenSignedOut(String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", reason);
        logEvent("signOut", params);
    }

    public static void linkPreview() {
        logEvent("linkPreview");
    }

    public static void awardKudos(String comeFrom) {
        HashMap<String, String> params = new HashMap<>();
        params.put("comeFrom", comeFrom);
        logEvent("awardKudosButton", params);
    }

    public static void cancelVideo() {
        logEvent("cancelVideo");
    }

    public static void retryVideoUpload(int count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("count", Integer.toString(count));
        logEvent("retryVideoUpload", params);
    }

    public static void videoLength(int seconds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("seconds", Integer.toString(seconds));
        logEvent("videoLength", params);
    }

    public static void galleryAccessBannerIsSeen() {
        logEvent("galleryAccessBanner");
    }

    /**
     * index is sent as contentNumber and action as mediaType.
     */
    public static void chooseMediaFromBanner(String action, int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentNumber", Integer.toString(index));
        params.put("mediaType", action);
        logEvent("chooseMediaFromBanner", params);
    }

    public static void newPostButton() {
        logEvent("newPostButton");
    }

    public static void videoRejectedFromGallery() {
        logEvent("videoRejectedFromGallery");
    }

    public static void tapSearch() {
        logEvent("tapSearch");
    }

    /**
     * Tracked under the name winScreenShow rather than the method's own name.
     */
    public static void showKudosWin() {
        logEvent("winScreenShow");
    }
}
