/*
 * Persists the app's session, account set-up progress, feature flags and UI flags in one private
 * SharedPreferences file, reached through a lazily created shared instance from getPrefs. Most
 * public getters and savers map to one fixed key and go through the private typed helpers near the
 * end, which supply fixed defaults: -1 for ints, 0 for longs, false for booleans and a per-call
 * default for strings. The core user, the profile user and the text content config are stored as
 * Gson JSON strings and parsed again on every read. The core user carries a list of sub-users, and
 * the saved company index selects one of them; the access token, user id and company id come from
 * that entry when the list is non-empty and from their own keys otherwise. Writes use apply, so
 * in-memory values change at once while the disk write happens later.
 */
package com.elnolor.totem.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.api.response.TextContentConfig;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.data.database.model.User;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import timber.log.Timber;

public class TotemSharedPreferences {

    /**
     * Returned by getAccessToken when no token is saved, so callers detect a missing token by
     * comparing against this text rather than null.
     */
    public final String DEFAULT_VALUE_PREFS_ACCESS_TOKEN = "jwt_token_is_not_present";
    /**
     * Default for the GCM token key; getTeamKey also returns this text when no team key is saved.
     */
    public final String DEFAULT_VALUE_PREFS_GCM_TOKEN = "gcm_token_is_not_present";
    /**
     * Default for string keys whose absence should read as empty, such as the company key and the
     * account set-up names.
     */
    public final String ERROR_VALUE_PREFS_STRING = "";
    /**
     * Returned by getInt for any int key that was never written, so a stored -1 reads the same as
     * an absent key.
     */
    public final int ERROR_VALUE_PREFS_INTEGER = -1;
    /**
     * Returned by getLong when a long key is absent, so an unset timestamp reads as 0.
     */
    public final long ERROR_VALUE_PREFS_LONG = 0;
    /**
     * Used as a boolean key by hasDBbeenUpgraded260 and markDBHasbeenUpgraded260; the only writer
     * here stores true.
     */
    public final String DB_UPGRADE_VESRION_2_8_0 = "db_upgrade_version_2_8_0";

    /**
     * Every key below lives in this one file, so clear wipes all of them together.
     */
    private static final String SHARED_PREFS_FILE_NAME = "totem_shared_prefs";

    private static final String KEY_PREFS_USER_ID = "user_id";
    private static final String KEY_PREFS_ACCESS_TOKEN = "access_token";
    private static final String KEY_PREFS_USER_STATE = "user_state";
    private static final String KEY_PREFS_TEAM_ID = "team_id";
    private static final String KEY_DISMISS_POPUP_TIME_STAMP = "profile_popup_timestamp";
    private static final String CURRENT_ENVIRONMENT = "environment";
    private static final String HRA_BASE_URL = "hra_base_url";
    private static final String BASE_URL = "base_url";
    private static final String HRA_WEB_URL = "hra_web_url";
    private static final String TIME_SINCE_BANNER_DISMISSED = "banner_dismissed";

    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_COMPANY_INDEX = "company_index";
    private static final String KEY_CORE_USER = "core_user";

    private static final String KEY_PREFS_GCM_TOKEN = "gcmToken";
    private static final String KEY_PREFS_COMPANY_ID = "company_id";
    private static final String KEY_PREFS_COMPANY_KEY = "company_key";
    private static final String KEY_PREFS_TEAM_KEY = "team_key";
    private static final String KEY_PREFS_TOKEN_SENT = "sentTokenToServer";
    private static final String KEY_PREFS_ACCOUNT_SET_UP_STEP_NUMBER = "account_set_up_step_number";
    private static final String KEY_PREFS_ACCOUNT_SET_UP_EMAIL = "account_set_up_email";
    private static final String KEY_PREFS_ACCOUNT_SET_UP_FIRST_NAME = "account_set_up_first_name";
    private static final String KEY_PREFS_ACCOUNT_SET_UP_LAST_NAME = "account_set_up_last_name";
    private static final String KEY_HIDE_LANGUAGES_BANNER = "languages_banner";
    private static final String KEY_HIDE_HOBBIES_BANNER = "hobbies_banner";
    private static final String KEY_HIDE_SKILLS_BANNER = "skills_banner";
    private static final String KEY_HOBBIES_FIRST_ADD = "hobbies_new";
    private static final String KEY_LANGUAGES_FIRST_ADD = "languages_new";
    private static final String KEY_SKILLS_FIRST_ADD = "skills_new";
    private static final String KEY_JOB_ROLE_FIRST_ADD = "job_role_new";
    private static final String KEY_IS_BULK_UPLOAD = "bulk_upload_user";
    private static final String ACCEPT_EXTERNAL_CONTENT = "accept_external_content_thru_share";
    private static final String SSO_PROVIDER_STATE = "sso_provider_state";
    private static final String SSO_PROVIDER_SOURCE = "sso_provider_source";
    private static final String SSO_PROVIDER_USERNAME = "sso_provider_username";
    private static final String SSO_PROVIDER_NAME = "sso_provider_name";
    private static final String DID_WIPE = "did_wipe";
    /**
     * Used as a boolean key by getSQLDeleted and setSQLDeleted; it is not compared against an app
     * version anywhere here.
     */
    private static final String WIPE_FOR_VERSION = "2.28.0";
    private static final String IS_ACC_DEACTIVATED = "is_acc_deacticfated";

    private static final String IS_IN_BACKGROUND = "is_in_background";

    private static final String KEY_PREFS_TEXT_CONTENT_CONFIG = "text_content_config";

    private static final String CULTURE_TECH_ENABLED = "culture_tech_enabled";
    private static final String COVID_ENABLED = "covid_enabled";
    private static final String COVID_OPTIONAL_QUESTIONS = "covid_optional_questions";
    private static final String SUBJECT_TAGS_ENABLED = "subject_tags_enabled";
    private static final String PUBLIC_TEAMS_ENABLED = "public_teams_enabled";
    private static final String HRA_ENABLED = "hra_enabled";
    private static final String HRA_TOKEN = "hra_token";
    private static final String CHALLENGES_ENABLED = "challenges_enabled";
    private static final String HRA_HIDDEN = "hra_hidden";
    private static final String VIDEO_ENABLED = "video_enabled";
    private static final String BANNERS_ENABLED = "suggestion_banners_enabled";
    private static final String KUDOS_STREAKS_ENABLED = "kudos_streaks_enabled";
    private static final String KUDOS_GRAPH_ENABLED = "kudos_graph_enabled";
    private static final String KUDOS_VALUES_ENABLED = "kudos_values_enabled";
    private static final String CONTENT_READERSHIP_ENABLED = "content_readership";
    private static final String KEY_PREFS_APP_COLORS_DOWNLOADED = "app_colors_downloaded";

    private static final String KEY_PREFS_KUDOS_ONBOARDING_CLOSED = "kudos_onboarding_closed";
    private static final String KEY_PREFS_KUDOS_FUND_MAX = "kudos_fund_max";

    private static final String USER = "user";
    private static final String KEY_DATA_VERSION = "data_version";

    /**
     * Filled on the first getPrefs call and reused afterwards; the public constructor can still
     * build more instances, which see the same data because getSharedPreferences returns one
     * object per file name within a process.
     */
    public static TotemSharedPreferences prefs;

    /**
     * Backing store for every read and write, opened with MODE_PRIVATE so the file belongs to this
     * app only.
     */
    private final SharedPreferences mSharedPreferences;

    private static final String KEY_PREFS_FORCE_NOTIFICATIONS_REFRESH = "force_notifications_refresh";
    private static final String KEY_PREFS_LAST_TAB_BAR_INFO_REQUEST = "last_tab_bar_info_request";
    private static final String KEY_PUBLIC_TEAM_COUNT = "public_team_count";

    private static final String KEY_LAST_VISIBLE_USERID = "last_visible_userid";
    private static final String KEY_PREFS_COMPANY_DOWNLOADED = "company_downloaded";

    private static final String VIEW_ACTION_1 = "view_action1";

    /**
     * Builds the instance on the first call; the application context must already be available,
     * because the constructor reads it.
     */
    public static TotemSharedPreferences getPrefs() {

        if (prefs == null)
            prefs = new TotemSharedPreferences();

        return prefs;
    }

    public TotemSharedPreferences() {
        // Uses the application context rather than a screen's context, so this long-lived instance
        // holds no reference to any activity.
        mSharedPreferences = TotemApplication.Companion.getAppContext().getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveUser(User user) {

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(user);
        saveString(USER, json);
    }

    public User getUser() {

        // The default is an empty string when no user was saved; Gson parses an empty string to
        // null, so callers get null rather than an empty User.
        String json = getString(USER, "");
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, User.class);
    }

    public void saveLastVisibleUserId(int userId) {
        saveInt(KEY_LAST_VISIBLE_USERID, userId);
    }

    public int getLastVisibleUserId() {
        return getInt(KEY_LAST_VISIBLE_USERID);

    }

    /**
     * Removes every key in the file, including tokens, base URLs, flags and the core user;
     * afterwards getters fall back to their defaults, for example getCompanyIndex to 0 and
     * getUserState to NONE.
     */
    public void clear() {
        this.mSharedPreferences.edit().clear().apply();
    }

    /**
     * Prefers the token of the sub-user picked by the company index; any exception while reading
     * it, such as an index past the end of the list, is printed and the token saved under its own
     * key is returned instead, or the not-present default when none was saved.
     */
    public String getAccessToken() {
        // getCoreUser parses the stored JSON on each call, so the sub-user path parses it twice.
        if (getCoreUser().getSubUsers().size() > 0) {
            try {
                return getCoreUser().getSubUsers().get(getPrefs().getCompanyIndex()).getToken();
            } catch (Exception e) {
                e.printStackTrace();
                return getString(KEY_PREFS_ACCESS_TOKEN, DEFAULT_VALUE_PREFS_ACCESS_TOKEN);
            }
        } else {
            return getString(KEY_PREFS_ACCESS_TOKEN, DEFAULT_VALUE_PREFS_ACCESS_TOKEN);
        }
    }

    public void saveAccessToken(String accessToken) {
        // Writes only the standalone key; while sub-users exist getAccessToken reads this key only
        // when reading the sub-user entry fails.
        saveString(KEY_PREFS_ACCESS_TOKEN, accessToken);
    }

    /* -------------------------------- Core user Start-----------------------------------------------------*/
    public void saveCoreUser(CoreUser coreUser) {
        // Plain Gson with every field, unlike saveUser, so getCoreUser must read it back with the
        // same plain setup.
        Gson gson = new Gson();
        String json = gson.toJson(coreUser);
        saveString(KEY_CORE_USER, json);
    }

    public void saveCompanyIndex(int companyIndex) {
        saveInt(KEY_COMPANY_INDEX, companyIndex);
    }

    /**
     * Maps the never-saved case to the first sub-user: an absent key reads as -1 and becomes 0,
     * while a saved 2 returns 2. A saved -1 also becomes 0.
     */
    public int getCompanyIndex() {
        if (getInt(KEY_COMPANY_INDEX) == -1) {
            return 0;
        } else {
            return getInt(KEY_COMPANY_INDEX);
        }
    }

    /**
     * Never returns null: an absent key gives an empty string, Gson parses that to null, and a
     * fresh CoreUser is returned in its place. Changes made to the returned object are stored only
     * when it is passed back to saveCoreUser.
     */
    public CoreUser getCoreUser() {
        Gson gson = new Gson();
        String json = getString(KEY_CORE_USER, "");
        CoreUser coreUser = gson.fromJson(json, CoreUser.class);
        if (coreUser != null) {
            return coreUser;
        }
        return new CoreUser();
    }

    /**
     * Returns the sub-user entry at the company index, or a fresh Token when the list is empty or
     * that entry is null; unlike getAccessToken there is no catch here, so an index beyond the
     * list throws IndexOutOfBoundsException.
     */
    public Token getCurrentCompany() {
        if (getPrefs().getCoreUser().getSubUsers().size() > 0) {
            Token current = getPrefs().getCoreUser().getSubUsers().get(getPrefs().getCompanyIndex());
            if (current != null) {
                return current;
            }
        }
        return new Token();
    }

    /* -------------------------------- Core user End-----------------------------------------------------*/

    public void deleteAccessToken() {
        // Removes only the standalone token key; tokens held inside the core user's sub-users stay
        // in place.
        deleteString(KEY_PREFS_ACCESS_TOKEN);
    }

    /* -------------------------------- Data Version Start-----------------------------------------------------*/

    public int getDataVersion() {
        // Returns -1 when no data version was ever saved.
        return getInt(KEY_DATA_VERSION);
    }

    public void saveDataVersion(Integer dataVersion) {
        // The Integer is unboxed when passed to saveInt, so a null argument throws
        // NullPointerException.
        saveInt(KEY_DATA_VERSION, dataVersion);
    }

    /* -------------------------------- Data Version End-----------------------------------------------------*/

    public int getUserId() {
        // With sub-users present the id comes from the entry at the company index; otherwise it is
        // the saved user id, or -1 when none was saved.
        if (getCoreUser().getSubUsers().size() > 0) {
            if (getCoreUser().getSubUsers().size() > 0) {
                return getCoreUser().getSubUsers().get(getPrefs().getCompanyIndex()).getUserId();
            }

        } else {
            return getInt(KEY_PREFS_USER_ID);

        }
        return getInt(KEY_PREFS_USER_ID);
    }

    public void saveUserId(int userId) {
        saveInt(KEY_PREFS_USER_ID, userId);
        // Timber formats the id into the message; with no Timber tree planted this logs nothing.
        Timber.d("User ID saved on shared preferences - value = %d", userId);
    }

    /**
     * Converts the stored ordinal back to the enum: an absent key reads as -1 and maps to NONE,
     * and a stored 2 maps to VERIFIED.
     */
    public UserState getUserState() {

        int userStateOrdinal = getInt(KEY_PREFS_USER_STATE);
        if (userStateOrdinal == -1) return UserState.NONE;

        // Stored numbers keep their meaning only while the enum order stays fixed; an ordinal
        // beyond the constants throws ArrayIndexOutOfBoundsException.
        return UserState.values()[userStateOrdinal];
    }

    public void saveUserState(UserState userState) {

        // Stores the position in the enum rather than the name, so DEACTIVATED is saved as 3.
        int userStateOrdinal = userState.ordinal();
        saveInt(KEY_PREFS_USER_STATE, userStateOrdinal);
        Timber.d("User state ordinal saved on shared preferences - value = %d", userStateOrdinal);
    }

    public int getTeamId() {
        return getInt(KEY_PREFS_TEAM_ID);
    }

    /**
     * Besides writing the key, this forwards the team id to CoreUser.saveCompaniesLastTeam when
     * the core user has sub-users; the key write is queued first.
     */
    public void saveTeamId(int teamId) {
        saveInt(KEY_PREFS_TEAM_ID, teamId);
        if (!getPrefs().getCoreUser().getSubUsers().isEmpty()) {
            CoreUser.saveCompaniesLastTeam(teamId);
        }

        Timber.d("Team ID saved on shared preferences - value = %d", teamId);
    }

    public boolean getFirstLaunch() {
        return getBoolean(KEY_FIRST_LAUNCH);
    }

    public void saveFirstLaunch(boolean firstLaunch) {
        saveBoolean(KEY_FIRST_LAUNCH, firstLaunch);
    }

    public boolean getHideLanguagesBanner() {
        return getBoolean(KEY_HIDE_LANGUAGES_BANNER);
    }

    /**
     * Can only store true, so once set the banner stays hidden until clear removes the key; the
     * hobbies and skills banner setters below work the same way.
     */
    public void saveHideLanguagesBanner() {
        saveBoolean(KEY_HIDE_LANGUAGES_BANNER, true);
    }

    public boolean getHideHobbiesBanner() {
        return getBoolean(KEY_HIDE_HOBBIES_BANNER);
    }

    public void saveHideHobbiesBanner() {
        saveBoolean(KEY_HIDE_HOBBIES_BANNER, true);
    }

    public boolean getHideSkillsBanner() {
        return getBoolean(KEY_HIDE_SKILLS_BANNER);
    }

    public void saveHideSkillsBanner() {
        saveBoolean(KEY_HIDE_SKILLS_BANNER, true);
    }

    /**
     * False until saveLanguagesFirstAdd runs, because absent booleans read as false; the other
     * first-add flags below follow the same pattern.
     */
    public boolean getLanguagesFirstAdd() {
        return getBoolean(KEY_LANGUAGES_FIRST_ADD);
    }

    public void saveLanguagesFirstAdd() {
        saveBoolean(KEY_LANGUAGES_FIRST_ADD, true);
    }

    public boolean getSkillsFirstAdd() {
        return getBoolean(KEY_SKILLS_FIRST_ADD);
    }

    public void saveSkillsFirstAdd() {
        saveBoolean(KEY_SKILLS_FIRST_ADD, true);
    }

    public boolean getHobbiesFirstAdd() {
        return getBoolean(KEY_HOBBIES_FIRST_ADD);
    }

    public void saveHobbiesFirstAdd() {
        saveBoolean(KEY_HOBBIES_FIRST_ADD, true);
    }

    public boolean getJobRoleFirstAdd() {
        return getBoolean(KEY_JOB_ROLE_FIRST_ADD);
    }

    public void saveJobRoleFirstAdd() {
        saveBoolean(KEY_JOB_ROLE_FIRST_ADD, true);
    }

    /**
     * Same source choice as getUserId: the company id of the selected sub-user when any exist,
     * otherwise the saved company id, or -1 when none was saved.
     */
    public int getCompanyId() {
        if (getCoreUser() != null) {
            if (getCoreUser().getSubUsers().size() > 0) {
                return getCoreUser().getSubUsers().get(getPrefs().getCompanyIndex()).getCompanyId();
            } else {
                return getInt(KEY_PREFS_COMPANY_ID);
            }
        } else {
            return getInt(KEY_PREFS_COMPANY_ID);
        }
    }

    public String getCompanyKey() {
        // Lower-cases the stored key on every read, so a saved "ABC" comes back as "abc"; with
        // nothing saved the empty default stays empty. toLowerCase uses the device's default
        // locale.
        return getString(KEY_PREFS_COMPANY_KEY, ERROR_VALUE_PREFS_STRING).toLowerCase();
    }

    public void saveCompanyKey(String companyKey) {
        saveString(KEY_PREFS_COMPANY_KEY, companyKey);
        Timber.d("Company key saved on shared preferences - value = %s", companyKey);
    }

    public String getTeamKey() {
        return getString(KEY_PREFS_TEAM_KEY, DEFAULT_VALUE_PREFS_GCM_TOKEN);
    }

    /**
     * A stored base URL always wins; only when none is saved does the default depend on which app
     * TotemApplication reports.
     */
    public String getBaseUrl() {
        if (TotemApplication.Companion.isTotemApp()) {
            return getString(BASE_URL, "https://api.alpha-app.example/");
        }
        return getString(BASE_URL, "https://api.beta-app.example/");

    }

    public void saveBaseUrl(String url) {
        saveString(BASE_URL, url);
    }

    public String getCurrentEnvironment() {
        // Falls back to "Development" when no environment has been saved.
        return getString(CURRENT_ENVIRONMENT, "Development");
    }

    public void saveCurrentEnvironment(String env) {
        saveString(CURRENT_ENVIRONMENT, env);
    }

    public String getHRAWebUrl() {
        return getString(HRA_WEB_URL, "https://hra-static.beta-app.example/index.html");
    }

    public void saveHRAWebURL(String url) {
        saveString(HRA_WEB_URL, url);
    }

    public String getHraBaseUrl() {
        return getString(HRA_BASE_URL, "hra.beta-app.example");
    }

    public void saveHraBaseUrl(String url) {
        saveString(HRA_BASE_URL, url);
    }

    public void saveTeamKey(String teamKey) {
        saveString(KEY_PREFS_TEAM_KEY, teamKey);
        Timber.d("Team key saved on shared preferences - value = %s", teamKey);
    }

    /**
     * With no dismissal time stored, the default is computed fresh on each call as now minus seven
     * days, that is 604,800,000 ms, turned into a Joda DateTime string.
     */
    public String getTimeSinceBannerDismissed() {
        return getString(TIME_SINCE_BANNER_DISMISSED, new DateTime(System.currentTimeMillis() -
                TimeUnit.DAYS.toMillis(7)).toString());
    }

    public void saveCompanyId(int companyId) {
        saveInt(KEY_PREFS_COMPANY_ID, companyId);
        Timber.d("Company ID saved on shared preferences - value = %d", companyId);
    }

    /**
     * False until saveGCMTokenIsSentToServer(true) runs, and false again after clear.
     */
    public boolean getGCMTokenIsSentToServer() {
        return getBoolean(KEY_PREFS_TOKEN_SENT);
    }

    public void saveGCMTokenIsSentToServer(boolean tokenIsSentToServer) {
        saveBoolean(KEY_PREFS_TOKEN_SENT, tokenIsSentToServer);
        Timber.d("Token sent to server saved on shared preferences - value = %b", tokenIsSentToServer);
    }

    /**
     * Returns the not-present text rather than null when no token was saved or after
     * deleteGCMToken.
     */
    public String getGCMToken() {

        return getString(KEY_PREFS_GCM_TOKEN, DEFAULT_VALUE_PREFS_GCM_TOKEN);
    }

    public void saveGCMToken(String deviceSpecificToken) {
        saveString(KEY_PREFS_GCM_TOKEN, deviceSpecificToken);
    }

    public void deleteGCMToken() {
        deleteString(KEY_PREFS_GCM_TOKEN);
    }

    /**
     * -1 means no set-up step has been recorded yet.
     */
    public int getAccountSetUpStepNumber() {
        return getInt(KEY_PREFS_ACCOUNT_SET_UP_STEP_NUMBER);
    }

    public void saveAccountSetUpStepNumber(int currentStep) {
        saveInt(KEY_PREFS_ACCOUNT_SET_UP_STEP_NUMBER, currentStep);
        Timber.d("Current step on account set up flow saved on shared preferences - value = %d", currentStep);
    }

    public void saveIsFromBulkInvite(boolean isFromBulkInvite) {
        saveBoolean(KEY_IS_BULK_UPLOAD, isFromBulkInvite);
    }

    /**
     * Boxed from the primitive helper, so the result is never null; an absent key reads as false.
     */
    public Boolean getIsFromBulkInvite() {
        return getBoolean(KEY_IS_BULK_UPLOAD);
    }

    public String getAccountSetUpEmail() {
        return getString(KEY_PREFS_ACCOUNT_SET_UP_EMAIL, ERROR_VALUE_PREFS_STRING);
    }

    public void saveAccountSetUpEmail(String email) {
        saveString(KEY_PREFS_ACCOUNT_SET_UP_EMAIL, email);
    }

    public String getAccountSetUpFirstName() {
        return getString(KEY_PREFS_ACCOUNT_SET_UP_FIRST_NAME, ERROR_VALUE_PREFS_STRING);
    }

    public void saveAccountSetUpFirstName(String firstName) {
        saveString(KEY_PREFS_ACCOUNT_SET_UP_FIRST_NAME, firstName);
    }

    public String getAccountSetUpLastName() {
        return getString(KEY_PREFS_ACCOUNT_SET_UP_LAST_NAME, ERROR_VALUE_PREFS_STRING);
    }

    public void saveAccountSetUpLastName(String lastName) {
        saveString(KEY_PREFS_ACCOUNT_SET_UP_LAST_NAME, lastName);
    }

    public void saveProfilePopupTimeStamp(String timeStamp) {
        saveString(KEY_DISMISS_POPUP_TIME_STAMP, timeStamp);
    }

    public String getProfilePopupTimeStamp() {
        return getString(KEY_DISMISS_POPUP_TIME_STAMP, "");
    }

    /**
     * Builds a placeholder User from the set-up data, not from the stored user JSON: the id from
     * getUserId, and a name made of the set-up first and last names joined by a space and trimmed.
     * A first name "A" with no last name gives "A"; with neither saved the name is empty.
     */
    public User getEmptyUser() {
        User user = new User();
        user.setUserId(getUserId());
        user.setName((getAccountSetUpFirstName() + " " + getAccountSetUpLastName()).trim());
        user.setPosition("");
        user.setImageUrl("");
        return user;
    }

    /**
     * Returns null when nothing was saved, so callers must check; otherwise it parses the stored
     * JSON with a plain Gson on each call.
     */
    public TextContentConfig getTextContent() {
        String json = getString(KEY_PREFS_TEXT_CONTENT_CONFIG, "");
        if (json.equals("")) return null;

        Gson gson = new Gson();
        return gson.fromJson(json, TextContentConfig.class);
    }



    public boolean getBackgroundState(){
        return getBoolean(IS_IN_BACKGROUND);
    }

    /**
     * The Boolean is unboxed for saveBoolean, so passing null throws NullPointerException; the
     * same holds for setDidWipe, setSQLDeleted and setIsAccDeactivated.
     */
    public void saveBackgroundState(Boolean state){
      saveBoolean(IS_IN_BACKGROUND, state);
    }


    public void saveTextContent(TextContentConfig textContentConfig) {
        Gson gson = new Gson();
        String json = gson.toJson(textContentConfig);
        saveString(KEY_PREFS_TEXT_CONTENT_CONFIG, json);
        // Logs the full serialised config at debug level on every save.
        Timber.d("Text content config saved on shared preferences - value = %s", json);
    }

    public void saveIsCultureTechEnabled(boolean isEnabled) {
        saveBoolean(CULTURE_TECH_ENABLED, isEnabled);
    }

    public void saveIsCOVIDEnabled(boolean isEnabled) {
        saveBoolean(COVID_ENABLED, isEnabled);
    }

    public void saveIsCOVIDOptionalQuestionsEnabled(boolean isEnabled) {
        saveBoolean(COVID_OPTIONAL_QUESTIONS, isEnabled);
    }

    public void saveIsSubjectTagsEnabled(boolean isEnabled) {
        saveBoolean(SUBJECT_TAGS_ENABLED, isEnabled);
    }

    public void saveIsPublicTeamsEnabled(boolean isEnabled) {
        saveBoolean(PUBLIC_TEAMS_ENABLED, isEnabled);
    }

    public void saveIsHRAEnabled(boolean isEnabled) {
        saveBoolean(HRA_ENABLED, isEnabled);
    }

    public void saveIsHRAHidden(boolean isHidden) {
        saveBoolean(HRA_HIDDEN, isHidden);
    }

    public void saveHRAToken(String hraToken) {
        saveString(HRA_TOKEN, hraToken);
    }

    /**
     * The default is a readable sentence, not null, so a missing token can only be detected by
     * comparing against that text.
     */
    public String getHRAToken() {
        return getString(HRA_TOKEN, "HRA Token not present");
    }

    public void saveIsChallengesEnabled(boolean isEnabled) {
        saveBoolean(CHALLENGES_ENABLED, isEnabled);
    }

    public boolean getIsChallengesEnabled() {
        return getBoolean(CHALLENGES_ENABLED);
    }

    public void saveIsVideoEnabled(boolean isEnabled) {
        saveBoolean(VIDEO_ENABLED, isEnabled);
    }

    public void saveIsBannersEnabled(boolean isEnabled) {
        saveBoolean(BANNERS_ENABLED, isEnabled);
    }

    public void saveIsKudosStreaksEnabled(boolean isEnabled) {
        saveBoolean(KUDOS_STREAKS_ENABLED, isEnabled);
    }

    public void saveIsKudosGraphEnabled(boolean isEnabled) {
        saveBoolean(KUDOS_GRAPH_ENABLED, isEnabled);
    }

    public void saveIsKudosValuesEnabled(boolean isEnabled) {
        saveBoolean(KUDOS_VALUES_ENABLED, isEnabled);
    }

    public void saveIsContentReadershipEnabled(boolean isEnabled) {
        saveBoolean(CONTENT_READERSHIP_ENABLED, isEnabled);
    }

    public boolean getIsCOVIDEnabled() {
        return getBoolean(COVID_ENABLED);
    }

    public boolean getIsCOVIDOptionalQuestionsEnabled() {
        return getBoolean(COVID_OPTIONAL_QUESTIONS);
    }

    public boolean getIsSubjectTagsEnabled() {
        return getBoolean(SUBJECT_TAGS_ENABLED);
    }

    public boolean getIsPublicTeamsEnabled() {
        return getBoolean(PUBLIC_TEAMS_ENABLED);
    }

    public boolean getIsHRAEnabled() {
        return getBoolean(HRA_ENABLED);
    }

    public boolean getIsHRAHidden() {
        return getBoolean(HRA_HIDDEN);
    }

    public boolean getIsContentReadershipEnabled() {
        return getBoolean(CONTENT_READERSHIP_ENABLED);
    }

    public boolean getIsVideoEnabled() {
        return getBoolean(VIDEO_ENABLED);
    }

    public boolean getIsBannersEnabled() {
        return getBoolean(BANNERS_ENABLED);
    }

    public boolean getIsKudosStreaksEnabled() {
        return getBoolean(KUDOS_STREAKS_ENABLED);
    }

    public boolean getIsKudosGraphEnabled() {
        return getBoolean(KUDOS_GRAPH_ENABLED);
    }

    public boolean getIsKudosValuesEnabled() {
        return getBoolean(KUDOS_VALUES_ENABLED);
    }

    /**
     * The caller supplies the key, so colour keys share the file with every constant key here;
     * returns null when the key is absent.
     */
    public String getColor(String key) {
        return getString(key, null);
    }

    public void saveColor(String key, String val) {
        saveString(key, val);
    }


    public boolean isKudosOnBoardingClosed() {
        return getBoolean(KEY_PREFS_KUDOS_ONBOARDING_CLOSED);
    }

    public void savePublicTeamCount (int count) {
        saveInt(KEY_PUBLIC_TEAM_COUNT, count);
    }

    public int getPublicTeamCount() {
        return getInt(KEY_PUBLIC_TEAM_COUNT);
    }

    public void saveKudosOnBoardingClosed(boolean isClosed) {
        saveBoolean(KEY_PREFS_KUDOS_ONBOARDING_CLOSED, isClosed);
        Timber.d("Kudos is closed -  saved on shared preferences - value = %b", isClosed);
    }

    public int getKudosFundMax() {
        return getInt(KEY_PREFS_KUDOS_FUND_MAX);
    }

    public void saveKudosFundMax(int kudosFundMax) {
        saveInt(KEY_PREFS_KUDOS_FUND_MAX, kudosFundMax);
        Timber.d("Kudos fund max saved on shared preferences - value = %d", kudosFundMax);
    }

    public boolean areAppColorsDownloaded() {
        return getBoolean(KEY_PREFS_APP_COLORS_DOWNLOADED);
    }

    public void saveAppColorsAreDownloaded(boolean areDownloaded) {
        saveBoolean(KEY_PREFS_APP_COLORS_DOWNLOADED, areDownloaded);
        Timber.d("App colors are downloaded -  saved on shared preferences - value = %b", areDownloaded);
    }

    public void saveCompanyIsDownloaded(boolean isDownloaded) {
        saveBoolean(KEY_PREFS_COMPANY_DOWNLOADED, isDownloaded);
        Timber.d("Company is downloaded -  saved on shared preferences - value = %b", isDownloaded);
    }


    /**
     * Returns 0 when no request was recorded, so the time elapsed since it equals the current
     * epoch time in milliseconds.
     */
    public long getLastTabBarInfoRequestTS() {
        return getLong(KEY_PREFS_LAST_TAB_BAR_INFO_REQUEST);
    }

    public void saveLastTabBarInfoRequestTS(long timeStamp) {
        saveLong(KEY_PREFS_LAST_TAB_BAR_INFO_REQUEST, timeStamp);
        // The message does not include the stored timestamp.
        Timber.d("Last tab bar info request TS saved on shared preferences - now");
    }

    public void saveViewAction1(String actionName) {
        saveString(VIEW_ACTION_1, actionName);
    }

    public void saveForceNotificationsRefresh(boolean shouldRefresh) {
        saveBoolean(KEY_PREFS_FORCE_NOTIFICATIONS_REFRESH, shouldRefresh);
        Timber.d("Force notifications refresh -  saved on shared preferences - value = %b", shouldRefresh);
    }

    /**
     * False until markDBHasbeenUpgraded260 runs, since it reads the DB_UPGRADE_VESRION_2_8_0 flag
     * with the false default.
     */
    public boolean hasDBbeenUpgraded260() {
        return getBoolean(DB_UPGRADE_VESRION_2_8_0);
    }

    public void markDBHasbeenUpgraded260() {
        saveBoolean(DB_UPGRADE_VESRION_2_8_0, true);
    }


    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a read
     * right after sees the new value, but a process kill before the write can lose it.
     */
    private void saveString(String key, String value) {
        this.mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * remove drops the key whatever its stored type; a later getString then returns the caller's
     * default.
     */
    private void deleteString(String key) {
        this.mSharedPreferences.edit().remove(key).apply();
    }

    private String getString(String key, String defaultValue) {
        return this.mSharedPreferences.getString(key, defaultValue);
    }

    private void saveInt(String key, int value) {
        this.mSharedPreferences.edit().putInt(key, value).apply();
    }

    private int getInt(String key) {
        // Every int read shares the -1 default, so callers treat -1 as not set.
        return this.mSharedPreferences.getInt(key, ERROR_VALUE_PREFS_INTEGER);
    }

    private void saveBoolean(String key, boolean value) {
        this.mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    private boolean getBoolean(String key) {
        // Absent booleans read as false, so each flag read here starts out false until saved.
        return this.mSharedPreferences.getBoolean(key, false);
    }

    private void saveLong(String key, long value) {
        this.mSharedPreferences.edit().putLong(key, value).apply();
    }

    private long getLong(String key) {
        // Absent longs read as 0.
        return this.mSharedPreferences.getLong(key, ERROR_VALUE_PREFS_LONG);
    }

    public void saveIsShareable(boolean isShareable) {
        // Writes through the editor directly instead of saveBoolean; the put and apply are the
        // same.
        this.mSharedPreferences.edit().putBoolean(ACCEPT_EXTERNAL_CONTENT, isShareable).apply();
    }

    public boolean getIsShareable() {
        return getBoolean(ACCEPT_EXTERNAL_CONTENT);
    }

    public void saveSSOState(String state, String source, String username, String name) {
        // All four values go into one editor and one apply, so they are committed together; a null
        // value given to putString removes that key.
        this.mSharedPreferences.edit().putString(SSO_PROVIDER_STATE, state).putString(SSO_PROVIDER_SOURCE, source).putString(SSO_PROVIDER_USERNAME, username).putString(SSO_PROVIDER_NAME, name).apply();
    }

    public String getSSOProviderState() {
        // Each SSO getter returns an empty string when its key is absent, for example after clear.
        return this.mSharedPreferences.getString(SSO_PROVIDER_STATE, "");
    }

    public String getSSOProviderSource() {
        return this.mSharedPreferences.getString(SSO_PROVIDER_SOURCE, "");
    }

    public String getSSOProviderUsername() {
        return this.mSharedPreferences.getString(SSO_PROVIDER_USERNAME, "");
    }

    public String getSSOProviderName() {
        return this.mSharedPreferences.getString(SSO_PROVIDER_NAME, "");
    }

    public Boolean getDidWipe() {
        return getBoolean(DID_WIPE);
    }

    public void setDidWipe(Boolean didWipe) {
        saveBoolean(DID_WIPE, didWipe);
    }

    public Boolean getSQLDeleted() {
        return getBoolean(WIPE_FOR_VERSION);
    }

    public void setSQLDeleted(Boolean deleted) {
        saveBoolean(WIPE_FOR_VERSION, deleted);
    }

    public Boolean getIsAccDeactivated() {
        return getBoolean(IS_ACC_DEACTIVATED);
    }

    public void setIsAccDeactivated(Boolean isAccDeactivated) {
        saveBoolean(IS_ACC_DEACTIVATED, isAccDeactivated);
    }

    /**
     * Saved by ordinal through saveUserState, so NONE is both ordinal 0 and the value returned for
     * an absent key; new constants must go after DEACTIVATED so already-stored numbers keep naming
     * the same state.
     */
    public enum UserState {
        NONE,
        AWAITING_VERIFICATION,
        VERIFIED,
        DEACTIVATED
    }
}
