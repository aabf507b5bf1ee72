/*
 * Stores and reads the app's local SQLite data through the Sugar ORM: posts, kudos, likes, badges,
 * users, teams, the company, app config, banners, notifications, dashboards, comments and
 * questionnaires. Most writes are posted as runnables to one shared Handler from AppSingleton,
 * which runs them one after another, while most reads run synchronously on the caller's thread and
 * a few go through async tasks or RxJava io observables. The static savingToDB flag is raised when
 * a write is queued and lowered inside the posted task once the write finishes. Bulk syncs hand
 * the incoming objects and the matching stored rows to DatabaseOptimizationHelper. The nested
 * Questionnaires class ties questionnaires to teams through QuestionnaireTeamLinker rows keyed by
 * remote id.
 */
package com.elnolor.totem.data.database;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.orm.SchemaGenerator;
import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;
import com.orm.SugarTransactionHelper;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.DashboardResponse;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.data.database.asynctask.GetBadgesListAsyncTask;
import com.elnolor.totem.data.database.asynctask.GetCurrentUserAsyncTask;
import com.elnolor.totem.data.database.callback.BadgeDBInterface;
import com.elnolor.totem.data.database.callback.UserDBInterface;
import com.elnolor.totem.data.database.model.ApplicationConfig;
import com.elnolor.totem.data.database.model.Badge;
import com.elnolor.totem.data.database.model.BannerGradientJson;
import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.database.model.Company;
import com.elnolor.totem.data.database.model.DashboardJson;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.KudosTeamFeedKey;
import com.elnolor.totem.data.database.model.KudosUserTeam;
import com.elnolor.totem.data.database.model.KudosUserTeamFeedKey;
import com.elnolor.totem.data.database.model.KudosValue;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.Notification;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.PostFeedBanner;
import com.elnolor.totem.data.database.model.PostTags;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserBadge;
import com.elnolor.totem.data.database.model.UserStatus;
import com.elnolor.totem.data.database.model.UserTeam;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;
import com.elnolor.totem.data.database.model.base.FeedObject;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.godcache.SessionService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.entry.SplashActivity;
import com.elnolor.totem.feature.questionnaire.model.Questionnaire;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireTeamLinker;
import com.elnolor.totem.main.dashboard.DashboardElement;
import com.elnolor.totem.utils.callback.DBCallbackInterface;
import com.elnolor.totem.utils.legacy.Converters;
import com.elnolor.totem.utils.legacy.DatabaseOptimizationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DatabaseHelper {

    /**
     * Column names used when where clauses are built by string concatenation, for example
     * "remote_id = 42".
     */
    public static String IS_UPLOADING = "is_uploading";
    public static String TYPE_LABEL = "type";
    public static String REMOTE_ID_LABEL = "remote_id";
    public static String TEAM_ID_LABEL = "team_id";
    public static String USER_ID_LABEL = "user_id";

    public static Boolean isWriting = false;
    /**
     * Raised just before a write task is posted and lowered inside that task after the write, so
     * it reads true while a save is queued or running.
     */
    public static Boolean savingToDB = false;

    /**
     * Every queued write goes to this one Handler. A Handler runs posted runnables one at a time,
     * in posting order, on its Looper's thread, so writes here never overlap, and a task posted
     * from inside another task runs only after the current one returns.
     */
    public static Handler getDBHandler() {
        return AppSingleton.getInstance().mHandler;
    }

    /**
     * Returns at once and the save happens later on the DB handler, so callers cannot assume the
     * row exists when this returns. A null post is skipped inside the task.
     */
    public static void savePost(Post post) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(post != null) {
                post.save();
                savingToDB = false;
            }
        });
    }

    /**
     * Same as savePost, except that post is not null-checked and must be non-null.
     */
    public static void savePostAndLike(Post post) {

        savingToDB = true;
        getDBHandler().post(() -> {

            post.save();
            savingToDB = false;
        });
    }

    public static void deletePost(Post post) {

        // The method reference binds post when this line runs, so a null post throws here in the
        // caller rather than in the queued task.
        getDBHandler().post(post::delete);
    }

    /**
     * The callback runs on the DB handler thread after the save, not on the caller's thread, and
     * is skipped along with the save when post is null.
     */
    public static void savePostWithCallback(Post post, DBCallbackInterface callback) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(post != null) {
                post.save();
                if(callback != null)
                    callback.dbInteractionComplete();
                savingToDB = false;
            }
        });
    }

    /**
     * Takes any FeedObjectContent, so one method serves posts and kudos; the object's own save
     * decides which table it goes to.
     */
    public static void savePostOrKudos(FeedObjectContent object) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(object != null) {

                object.save();
                savingToDB = false;
            }
        });
    }

    /**
     * Like savePostWithCallback: the callback runs on the handler thread after the save, and only
     * for a non-null object.
     */
    public static void savePostOrKudosWithCallback(FeedObjectContent object, DBCallbackInterface callback) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(object != null) {
                object.save();
                if(callback != null)
                    callback.dbInteractionComplete();
                savingToDB = false;
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread. It lists one team's posts still flagged
     * is_uploading = 1, newest published_ts first.
     */
    public static List<Post> getAllPostsToUpload(int teamId) {

        return Select.from(Post.class).where(Condition.prop("team_id").eq(teamId)).where(Condition.prop("is_uploading").eq(1)).orderBy("published_ts DESC").list();
    }

    /**
     * The scan runs on the handler, so it sees every write queued before it. Posts in Processing
     * or Starting get progress 0 and status Failed, and kudos in Uploading or Starting get Failed.
     */
    public static void setAllPostsProcessingToFailed() {

        getDBHandler().post(() -> {
            for (Post post : Select.from(Post.class).where(Condition.prop("status").eq("Processing")).or(Condition.prop("status").eq("Starting")).list()) {

                post.progressToUpload = 0;
                post.setStatus("Failed");
                // savePost posts a further task, so these saves land only after the current task
                // finishes.
                DatabaseHelper.savePost(post);
            }

            for (Kudos kudos : Select.from(Kudos.class).where(Condition.prop("status").eq("Uploading")).or(Condition.prop("status").eq("Starting")).list()) {

                kudos.setStatus("Failed");
                DatabaseHelper.saveKudos(kudos);
            }

            Timber.d("All Posts to upload are loaded from DB");
        });
    }

    /**
     * Synchronous lookup by remote id. If several rows share that id, the first one returned is
     * used; null when there are none.
     */
    public static Post getPost(int id) {

        List<Post> results = Select.from(Post.class).where(REMOTE_ID_LABEL + " = " + id).list();

        if (!results.isEmpty()) {

            return results.get(0);

        } else {

            Timber.d("Post not found in the DB");
            return null;
        }
    }

    /**
     * The lookup is also deferred to the handler, so it runs after saves of the same post that
     * were queued earlier. Only the first matching row is deleted.
     */
    public static void deleteServerPostFromDB(int id) {

        getDBHandler().post(() -> {

            Post post = Select.from(Post.class).where(REMOTE_ID_LABEL + " = " + id).first();

            if (post != null) {

                boolean result = post.delete();
                Timber.d("Post is deleted from DB - result is %b", result);
            }
        });
    }

    public static void saveKudos(Kudos kudos) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(kudos != null) {

                kudos.save();
                Timber.d("Kudos is saved on DB - id = %d", kudos.getRemoteId());
                savingToDB = false;
            }
        });
    }

    /**
     * The team feed key, the user-team feed key and the kudos are saved in that order inside one
     * Sugar transaction. Only kudos is null-checked; both keys are saved as given. The callback
     * then runs on the handler thread.
     */
    public static void saveKudosAndTeamKeyWithCallback(Kudos kudos, KudosTeamFeedKey teamFeedKey, KudosUserTeamFeedKey userTeamFeedKey, DBCallbackInterface callback) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(kudos != null) {
                List<SugarRecord> entities = new ArrayList<>();
                entities.add(teamFeedKey);
                entities.add(userTeamFeedKey);
                entities.add(kudos);
                SugarTransactionHelper.doInTransaction(() -> {
                    for(SugarRecord entity : entities)
                        entity.save();
                });

             if(callback != null)
                 callback.dbInteractionComplete();
             savingToDB = false;
            }
        });
    }

    /**
     * Same as the two-argument saveKudos below, but without its log line.
     */
    public static void saveKudosWithCallback(Kudos kudos, DBCallbackInterface callback) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(kudos != null) {
                kudos.save();

                if(callback != null)
                    callback.dbInteractionComplete();
                savingToDB = false;
            }
        });
    }

    /**
     * Overload with a callback, which runs on the handler thread before the log line.
     */
    public static void saveKudos(Kudos kudos, DBCallbackInterface callback) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(kudos != null) {
                kudos.save();

                if(callback != null)
                    callback.dbInteractionComplete();
                Timber.d("Kudos is saved on DB - id = %d", kudos.getRemoteId());
                savingToDB = false;
            }
        });
    }

    public static void deleteKudos(Kudos kudos) {

        getDBHandler().post(() -> {
            if (kudos != null) {

                kudos.delete();
            }
        });
    }

    /**
     * Unlike getPost, the found kudos passes through populateKudos before it is returned.
     */
    public static Kudos getKudos(int id) {

        List<Kudos> results = Select.from(Kudos.class).where(REMOTE_ID_LABEL + " = " + id).list();

        if (!results.isEmpty()) {

            Kudos kudos = populateKudos(results.get(0));
            Timber.d("Kudos (with likes and profiles) is loaded from DB");
            return kudos;

        } else {

            Timber.d("Kudos not found in the DB");
            return null;
        }
    }

    /**
     * Rebuilds the in-memory entities from the string form stored with the row; it changes the
     * given instance and returns that same instance.
     */
    public static Kudos populateKudos(Kudos kudos) {
        kudos.setEntities(kudos.getEntitiesStrObjects());

        return kudos;
    }

    public static void deleteServerKudosFromDB(long id) {

        getDBHandler().post(() -> {

            Kudos kudos = Select.from(Kudos.class).where(REMOTE_ID_LABEL + " = " + id).first();

            if (kudos != null) {
                // Only the first KudosUserTeam row whose kudos_id equals this kudos' remote id is
                // deleted, before the kudos itself.
                KudosUserTeam kudosUserTeam = Select.from(KudosUserTeam.class).where(Condition.prop("kudos_id").eq(kudos.getRemoteId())).first();
                if (kudosUserTeam != null)
                    kudosUserTeam.delete();

                boolean result = kudos.delete();
                Timber.d("Kudos %d is deleted from DB - result is %b", id, result);
            }
        });
    }

    public static void deleteLike(long id) {

        getDBHandler().post(() -> {

            // Matched on client_id, not remote_id.
            Like like = Select.from(Like.class).where(Condition.prop("client_id").eq(id)).first();

            if (like != null) {

                boolean result = like.delete();
                Timber.d("Like is deleted from DB - result is %b", result);
            }
        });
    }

    public static User getProfile(int id) {

        // Ids of zero or below return null without running a query.
        if (id <= 0) {
            return null;
        }

        User profile = Select.from(User.class).where(Condition.prop("user_id").eq(id)).first();

        if (profile != null) {

            try {
                // Badges are attached from UserBadge rows with the same user_id. If that lookup
                // throws, the exception is logged and the profile is returned without badges set.
                profile.setUserBadges(Select.from(UserBadge.class).where(Condition.prop("user_id").eq(id)).list());
            } catch (Exception e) {
                Timber.d("weird Samsung bug with users running 5.0 that cannot be fixed - unsure what will not happen here");
            }

        } else {
            return null;
        }

        return profile;
    }

    public static void updateUser(User user, DBCallbackInterface callback) {

        // The callback, when given, runs on the DB handler thread.
        getDBHandler().post(() -> {
            // Delete then save replaces the stored row for this user id; any exception is logged,
            // and callback is then not called.
            try {

                User userDb = Select.from(User.class).where(Condition.prop("user_id").eq(user.getUserId())).first();

                if (userDb != null) {
                    userDb.delete();
                }

                user.save();

                if (callback != null) {

                    callback.dbInteractionComplete();
                }
            } catch (Exception e) {
                Timber.d("exception user doesn't exist");
            }
        });
    }

    /**
     * Same pattern as getPost: first row with this remote id, or null.
     */
    public static Badge getBadge(int id) {

        List<Badge> results = Select.from(Badge.class).where(REMOTE_ID_LABEL + " = " + id).list();

        if (results.size() > 0) {

            return results.get(0);

        } else {

            return null;
        }
    }

    /**
     * Reading is left to GetBadgesListAsyncTask, which receives the listener; this method returns
     * before any badge is read.
     */
    public static void getAllBadges(BadgeDBInterface listener) {

        new GetBadgesListAsyncTask(listener).execute();
    }

    public static void saveAllBadges(List<Badge> badgeList) {

        getDBHandler().post(() -> {

            // The incoming list and every stored Badge row go to DatabaseOptimizationHelper with
            // its flag set to true; nothing else in this task uses the helper.
            List<DatabaseOptimizationInterface> items = (List) Select.from(Badge.class).list();
            DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(badgeList, items, true);

            Timber.d("All Badges are saved on DB");
        });
    }

    public static void saveBadge(Badge badge) {

        savingToDB = true;
        getDBHandler().post(() -> {

            if (badge != null) {

                // When a row with the same remote id exists, the helper compares the incoming
                // badge with it. Its batchedSaves and then its batchedDeletes are written, each
                // batch in its own transaction. Otherwise the badge is inserted with a plain save.
                Badge databaseResult = Select.from(Badge.class).where(Condition.prop("remote_id").eq(badge.getRemoteId())).first();

                if (databaseResult != null) {

                    DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(badge, databaseResult, true);
                    List<SugarRecord> toSave = helper.batchedSaves;
                    List<SugarRecord> toDelete = helper.batchedDeletes;
                    SugarRecord.saveInTx(toSave);
                    SugarRecord.deleteInTx(toDelete);

                } else {

                    badge.save();
                }
            }
            // Lowered even when badge is null.
            savingToDB = false;
        });
    }

    public static void savePostTags(List<PostTags> postTags) {

        savingToDB = true;
        getDBHandler().post(() -> {

            // Stored tags are read inside the task, so tags saved by tasks queued earlier are part
            // of the comparison.
            List<DatabaseOptimizationInterface> items = (List) Select.from(PostTags.class).list();
            DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(postTags, items, true);
            savingToDB = false;
        });
    }

    /**
     * Synchronous. The list is sorted in place in ascending getOrder by subtracting orders, so
     * orders 3, 1, 2 come back as 1, 2, 3.
     */
    public static List<PostTags> getPostTags() {

        List<PostTags> savedTags = Select.from(PostTags.class).list();
        Timber.d("Post Tags are loaded from DB");

        if (savedTags != null) {

            Collections.sort(savedTags, (postTags, t1) -> postTags.getOrder() - t1.getOrder());
            return savedTags;

        } else {


            return null;
        }
    }

    public static void saveKudosValues(List<KudosValue> kudosValues) {

        savingToDB = true;
        getDBHandler().post(() -> {

            List<DatabaseOptimizationInterface> items = (List) Select.from(KudosValue.class).list();
            DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(kudosValues, items, true);
            savingToDB = false;
        });
    }

    /**
     * Both branches return a list: an empty result is replaced by a new empty ArrayList.
     */
    public static List<KudosValue> getKudosValue() {

        List<KudosValue> kudosValues = Select.from(KudosValue.class).list();

        if (!kudosValues.isEmpty()) {

            return kudosValues;
        } else {

            return new ArrayList<>();
        }
    }

    public static void saveTeams(List<Team> teams) {

        savingToDB = true;
        getDBHandler().post(() -> {


            // The comparison covers every stored Team row, not only those of one company or user.
            List<DatabaseOptimizationInterface> items = (List) Select.from(Team.class).list();
            DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(teams, items, true);

            Timber.d("All Teams are saved on DB");
            savingToDB = false;
        });
    }

    /**
     * The created timestamp is stored as a string and is rebuilt into a DateTime here, only when
     * that string is present. The log line runs before the result is checked.
     */
    public static UserBadge getUserBadge(int id) {

        List<UserBadge> badge = Select.from(UserBadge.class).where(REMOTE_ID_LABEL + " = " + id).list();
        Timber.d("Badge Award is loaded from DB");

        if (!badge.isEmpty()) {

            if (badge.get(0).getCreatedTsString() != null) {

                badge.get(0).setCreatedTs(new DateTime(badge.get(0).getCreatedTsString()));
            }
            return badge.get(0);

        } else {
            return null;
        }
    }

    /**
     * Reading is left to GetCurrentUserAsyncTask; the result reaches the listener.
     */
    public static void getCurrentUser(UserDBInterface listener) {

        new GetCurrentUserAsyncTask(listener).execute();
    }

    public static void saveUserAndWait(User user, DBCallbackInterface dbci) {

        // When the user is the one stored as current in preferences, this returns at once, with no
        // save and no callback.
        if(TotemSharedPreferences.getPrefs().getUserId() == user.getUserId())
            return;

        // Ids 0 and -1 count as no user: nothing is saved, and the callback runs right away on the
        // caller's thread.
        if(user.getUserId() == 0 || user.getUserId() == -1) {
            if(dbci != null) {
                dbci.dbInteractionComplete();
                savingToDB = false;
            }
            return;
        }

        savingToDB = true;
        // This lookup runs synchronously on the caller's thread. A user not yet stored is saved in
        // one handler task; an already stored user goes through updateUser, which replaces the
        // row, with dbci wrapped so that it still fires afterwards.
        if(getUserByUserId(user.getUserId()) == null) {

            if(getUserByUserId(user.getUserId()) != null) {
                if(dbci != null)
                    dbci.dbInteractionComplete();
                savingToDB = false;
                return;
            }
            getDBHandler().post(() -> {

                // The user goes into shared preferences before the database row, and the callback
                // follows both on the handler thread.
                new TotemSharedPreferences().saveUser(user);
                user.save();
                if(dbci != null) {
                    dbci.dbInteractionComplete();
                }
                savingToDB = false;
                Timber.d("User is saved on DB - id = %d", user.getUserId());

            });

        } else {

            updateUser(user, () -> {
                if(dbci != null) {
                    dbci.dbInteractionComplete();
                }
            });
        }

    }

    /**
     * Synchronous. Loads the row whose user_id is the current id in preferences, then attaches
     * badges from UserBadge and memberships from UserTeam rows. Elapsed times are printed to
     * standard output.
     */
    public static User getCurrentUser() {
        long start = System.currentTimeMillis();
        User user = Select.from(User.class).where(Condition.prop("user_id").eq(TotemSharedPreferences.getPrefs().getUserId())).first();

        if (user != null) {

            List<UserTeam> results = Select.from(UserTeam.class).where(USER_ID_LABEL + " = " + user.getUserId()).list();
            long stop = System.currentTimeMillis();
            System.out.println("time so far get user query" + (stop - start));

            user.setUserBadges(Select.from(UserBadge.class).where(Condition.prop("user_id").eq(user.getUserId())).list());
            user.setUserTeams(results);
            user.getLanguages();
            user.getSkills();
            user.getHobbies();

            stop = System.currentTimeMillis();
            System.out.println("total time get user query" + (stop - start));

        } else {
            // With no stored row, the empty user from preferences is returned instead of null.
            return TotemSharedPreferences.getPrefs().getEmptyUser();
        }

        return user;
    }


    /**
     * dbci is called without a null check, so it must be non-null. It runs on the handler thread
     * once the whole list is saved.
     */
    public static void saveUsersAndUpdateStatuses(List<User> users, DBCallbackInterface dbci) {

        savingToDB = true;
        getDBHandler().post(() -> {

            for(User user : users) {
                int id = user.getUserId();
                UserStatus status = Select.from(UserStatus.class).where(Condition.prop("user_id").eq(id)).first();
                // An existing UserStatus row gets the user's server hash as its client hash and
                // has its dirty flag cleared before the user row is saved.
                if(status != null) {
                    status.setClientHash(user.getServerHash());
                    status.setDirty(false);
                    status.save();
                }
                user.save();
            }
            dbci.dbInteractionComplete();
            savingToDB = false;
        });
    }

    public static List<UserTeam> getUserTeamsForCurrentUser(boolean includePublicTeams) {

        // Memberships are looked up with the user id from the current company token, not the user
        // id kept in preferences.
        int userId = TotemSharedPreferences.getPrefs().getCurrentCompany().getUserId();

        List<UserTeam> results = Select.from(UserTeam.class).where(USER_ID_LABEL + " = " + userId).list();

        try {

            // With more than one result, memberships are sorted by team name ignoring case, so
            // "beta", "Alpha" become "Alpha", "beta".
            if (results != null && results.size() > 1)
                Collections.sort(results, (userTeam, t1) -> userTeam.getTeam().getName().compareToIgnoreCase(t1.getTeam().getName()));

            if (!includePublicTeams) {

                List<UserTeam> excluded = new ArrayList<>();

                for (UserTeam team : results) {
                    if (team.getTeam().isPublic()) {
                        excluded.add(team);
                    }
                }
                results.removeAll(excluded);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Reads all Team rows and keeps those whose isPublic is false.
     */
    public static List<Team> getNonPublicTeams() {

        List<Team> nonPublic = new ArrayList<>();
        for(Team team : getCompanyTeams()) {

            if(!team.isPublic())
                nonPublic.add(team);
        }

        return nonPublic;
    }

    /**
     * Reads all Team rows and keeps those whose isPublic is true.
     */
    public static List<Team> getPublicTeams() {

        List<Team> publicTeams = new ArrayList<>();
        for(Team team : getCompanyTeams()) {

            if(team.isPublic())
                publicTeams.add(team);
        }

        return publicTeams;
    }

    /**
     * Synchronous. Clears the unread post count of the current team in preferences; does nothing
     * when that team is not stored.
     */
    public static void updateUnreadPostNotifications() {
        Team team = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId());
        if (team != null) {
            team.setPostsUnread(0);
            team.save();
        }
    }

    /**
     * Same as updateUnreadPostNotifications, but clears the unread notification count.
     */
    public static void updateUnreadNotifications() {
        Team team = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId());
        if (team != null) {
            team.setNotificationsUnread(0);
            team.save();
        }
    }
    /**
     * Runs synchronously on the caller's thread. The first UserTeam row with this team id is
     * deleted, whichever user it belongs to.
     */
    public static void deleteTeamAndFallBack(int teamId) {

            UserTeam userteam = Select.from(UserTeam.class).where(TEAM_ID_LABEL + " = " + teamId).first();

            if(userteam != null)
                userteam.delete();

            List<UserTeam> teams = Select.from(UserTeam.class).where(USER_ID_LABEL + " = " + TotemSharedPreferences.getPrefs().getUserId()).list();

            // The current user's remaining memberships are sorted by team name and the first
            // becomes the current team; with no membership left, teams.get(0) throws.
            Collections.sort(teams, (team1, team2) -> team1.getTeam().getName().compareToIgnoreCase(team2.getTeam().getName()));

            TotemSharedPreferences.getPrefs().saveTeamId(teams.get(0).getTeam().getTeamId());

            // restart from the splash screen with the fallback team
            Intent intent = new Intent(TotemApplication.Companion.getAppContext(), SplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TotemApplication.Companion.getAppContext().startActivity(intent);

    }

    public static void deleteTeam(int teamId) {
        // Deletes only the Team row that matches both the current user id in preferences and this
        // team id.
        Team team = Select.from(Team.class).where(USER_ID_LABEL + " = " + TotemSharedPreferences.getPrefs().getUserId()).where(TEAM_ID_LABEL + " = " + teamId).first();

        if(team != null)
            team.delete();

    }

    public static User getUserByUserId(Integer id) {

        List<User> results = Select.from(User.class).where(USER_ID_LABEL + " = " + id).list();
        User user = null;

        // If several rows match, the last one in query order is kept.
        for (User findUser : results) {
            if (findUser.getUserId() == id) {
                user = findUser;
            }
        }

        if (user != null) {

            // A stored user with id 0 or below is not returned itself: a new placeholder User
            // carries the current company's name and logo instead.
            if (user.getUserId() > 0) {

                return user;

            } else {

                User dummyUser = new User();
                Token currentCompany = TotemSharedPreferences.getPrefs().getCurrentCompany();
                dummyUser.setName(currentCompany.getCompanyName());
                dummyUser.setImageUrl(currentCompany.getCompanyLogo());
                return dummyUser;
            }

        } else {
            return null;
        }
    }

    /**
     * Scans every stored User in memory. It keeps users whose team ids include the current team
     * from preferences and who are neither disabled nor the current user. Any exception gives an
     * empty list.
     */
    public static List<User> getAllUsers() {

        try {

            int teamId = TotemSharedPreferences.getPrefs().getTeamId();

            List<User> goodUsers = new ArrayList<>();
            List<User> allUsers = Select.from(User.class).list();

            for (User user : allUsers) {
                if (user.getTeamIds().contains(teamId)) {

                    if (!user.isDisabled() && user.getUserId() != TotemSharedPreferences.getPrefs().getUserId()) {
                        goodUsers.add(user);
                    }
                }
            }

            return goodUsers;

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same filter as getAllUsers(), but with the given team id instead of the one in preferences.
     */
    public static List<User> getAllUsers(int teamId) {

        try {

            List<User> goodUsers = new ArrayList<>();
            List<User> allUsers = Select.from(User.class).list();

            for (User user : allUsers) {
                if (user.getTeamIds().contains(teamId)) {

                    if (!user.isDisabled() && user.getUserId() != TotemSharedPreferences.getPrefs().getUserId()) {
                        goodUsers.add(user);
                    }
                }
            }

            return goodUsers;

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void saveUserTeams(List<UserTeam> userteam) {

        savingToDB = true;
        getDBHandler().post(() -> {


            // Only the current user's stored memberships are passed as the existing items, so
            // other users' rows stay out of this comparison.
            List<DatabaseOptimizationInterface> items = (List) Select.from(UserTeam.class).where(USER_ID_LABEL + " = " + TotemSharedPreferences.getPrefs().getUserId()).list();
            DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(userteam, items, true);

            Timber.d("All UserTeams are saved on DB");
            savingToDB = false;
        });
    }

    /**
     * First row with this team_id, or null.
     */
    public static Team getTeam(int id) {

        return Select.from(Team.class).where(Condition.prop("team_id").eq(id)).first();
    }

    public static List<Team> getCompanyTeams() {

        List<Team> teams = Select.from(Team.class).list();
        Timber.d("Teams are loaded from DB");

        return teams;
    }

    /**
     * Synchronous. Takes the first Company row and calls getTeams on it before returning it; null
     * when the table is empty.
     */
    public static Company getCompany() {

        List<Company> company = Select.from(Company.class).list();
        Timber.d("Company is loaded from DB");

        if (!company.isEmpty()) {

            Company c = company.get(0);
            c.getTeams();
            return c;

        } else {
            return null;
        }
    }

    public static void saveCompany(Company company, DBCallbackInterface callback) {

        savingToDB = true;
        getDBHandler().post(() -> {

            List<DatabaseOptimizationInterface> allItems = new ArrayList<>();
            // The existing items hold only Company rows, while the new list holds the company and
            // its teams.
            List<DatabaseOptimizationInterface> existingItems = new ArrayList<>(Select.from(Company.class).list());

            if(company != null) {

                // If reading the teams throws SQLiteReadOnlyDatabaseException, it is logged and
                // the sync goes on with whatever was already added.
                try {
                    allItems.add(company);

                    if (company.getTeams() != null)
                        allItems.addAll(company.getTeams());

                } catch(SQLiteReadOnlyDatabaseException r) {
                    Timber.d("not sure why this is happening but perhaps user has db in another user on phone and this can't be written to");
                }

                DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(allItems, existingItems, true);

                Timber.d("Company is saved on DB - id = %d", company.getRemoteId());
                // callback must be non-null.
                callback.dbInteractionComplete();
                savingToDB = false;
            }
        });
    }

    /**
     * First stored config, or null.
     */
    public static ApplicationConfig getApplicationConfig() {

        List<ApplicationConfig> results = Select.from(ApplicationConfig.class).list();
        Timber.d("ApplicationConfig is loaded from DB");

        if (!results.isEmpty()) {

            return results.get(0);

        } else {

            return null;
        }
    }

    public static void saveApplicationConfig(ApplicationConfig applicationConfig) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(applicationConfig != null) {

                // The config row is saved first. Then, when a banner list is present, all stored
                // PostFeedBanner rows are removed, and the list from the getter is shuffled in
                // place and saved row by row, so the stored banner order is random on each call.
                applicationConfig.save();

                if (applicationConfig.getConfigClient() != null
                        && applicationConfig.getConfigClient().getBanner() != null
                        && applicationConfig.getConfigClient().getBanner().getPostFeedBanners() != null) {

                    List<PostFeedBanner> banners = applicationConfig.getConfigClient().getBanner().getPostFeedBanners();
                    SugarRecord.deleteAll(PostFeedBanner.class);
                    Collections.shuffle(banners);
                    for (PostFeedBanner banner : banners) {
                        banner.save();
                    }
                }
                Timber.d("saveApplicationConfig is saved on DB - id = %d", applicationConfig.getRemoteId());
                savingToDB = false;
            }
        });
    }

    /**
     * Runs on the caller's thread, not on the handler. Any company id above -1, including 0,
     * replaces all BannerGradientJson rows with one row that holds the array's JSON text.
     */
    public static void saveBanners(JsonArray bannerArray) {

        savingToDB = true;
        int companyId = TotemSharedPreferences.getPrefs().getCompanyId();

        if(companyId > -1) {

            SugarRecord.deleteAll(BannerGradientJson.class);
            BannerGradientJson json = new BannerGradientJson();
            json.setCompanyId(companyId);
            json.setBannerJson(bannerArray.toString());
            json.save();
            savingToDB = false;
        }
    }

    /**
     * First stored gradient row, or null.
     */
    public static BannerGradientJson getBannerGradients() {

        return Select.from(BannerGradientJson.class).first();
    }

    public static void saveNotificationAndObjects(Notification notification) {

        savingToDB = true;
        getDBHandler().post(() -> {
            if(notification != null) {

                List<DatabaseOptimizationInterface> allItems = new ArrayList<>();
                // The existing items are what the notification reports through getExistingItems,
                // plus the stored Notification with the same remote id.
                List<DatabaseOptimizationInterface> existingItems = new ArrayList<>(notification.getExistingItems());
                DatabaseOptimizationInterface dbNotification = Select.from(Notification.class).where(Condition.prop("remote_id").eq(notification.getRemoteId())).first();
                existingItems.add(dbNotification);
                allItems.add(notification);
                // The linked post, kudos or badge joins the new items only when getCheckedPost()
                // returns null.
                if(notification.getCheckedPost() == null) {
                    allItems.add(notification.getPostOrKudosOrBadge());
                }
                // The stored-notification lookup may return null, so nulls are dropped before the
                // helper sees the list.
                Iterables.removeIf(existingItems, Predicates.<DatabaseOptimizationInterface>isNull());
                DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(allItems, existingItems, false);

                savingToDB = false;
            }
        });
    }

    public static void saveAllNotificationsAndObjects(List<Notification> notifications, int teamId) {

        savingToDB = true;
        getDBHandler().post(() -> {
            // A null or empty list lowers the flag and stops without touching the database.
            if(notifications == null || notifications.isEmpty()) {
                savingToDB = false;
                return;
            }

            List<DatabaseOptimizationInterface> existingItems = new ArrayList<>();
            Map<String, FeedObjectContent> kudosToFetch = new HashMap<>();
            Map<String, FeedObjectContent> badgeToFetch = new HashMap<>();

            // The last element's checked display time is the lower bound, so the list is expected
            // newest first. Stored notifications of this team created at or after that time, with
            // the bound passed as DateTime.toString text, become the existing items.
            Date oldestDisplayTs = notifications.get(notifications.size() - 1).getCheckedDisplayTs();
            DateTime oldestDate = new DateTime(oldestDisplayTs);
            existingItems.addAll(SugarRecord.find(Notification.class, "( created_ts >= ? ) AND ( team_id = ? )",  oldestDate.toString(), "" + teamId));
            List<DatabaseOptimizationInterface> allItems = new ArrayList<>(notifications);
            for(Notification notification : notifications) {

                if(notification != null) {
                    FeedObjectContent postOrKudos = notification.getPostOrKudosOrBadge();
                    if (postOrKudos != null) {
                        // Only KUDOS and BADGE contents are added here; any other type is skipped.
                        // The maps are keyed by the remote id as a string, so an object referenced
                        // twice gives one lookup key, though allItems still receives each
                        // reference.
                        switch (postOrKudos.getClassType()) {
                            case KUDOS:
                                allItems.add(postOrKudos);
                                kudosToFetch.put(Integer.toString(postOrKudos.getRemoteId()), postOrKudos);
                                break;
                            case BADGE:
                                allItems.add(postOrKudos);
                                badgeToFetch.put(Integer.toString(postOrKudos.getRemoteId()), postOrKudos);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // One placeholder per distinct id: three kudos ids give "?,?,?", which makes
            // "remote_id in (?,?,?)" bound to those three ids.
            String questions = TextUtils.join(",", Collections.nCopies(kudosToFetch.size(), "?"));
            existingItems.addAll(SugarRecord.findWithQuery(Kudos.class, "SELECT * FROM Kudos WHERE " + REMOTE_ID_LABEL + " in (" + questions + ")", kudosToFetch.keySet().toArray(new String[kudosToFetch.size()])));

            questions = TextUtils.join(",", Collections.nCopies(badgeToFetch.size(), "?"));
            // Badge contents are looked up in the user_badge table as UserBadge rows.
            existingItems.addAll(SugarRecord.findWithQuery(UserBadge.class, "SELECT * FROM user_badge WHERE " + REMOTE_ID_LABEL + " in (" + questions + ")", badgeToFetch.keySet().toArray(new String[badgeToFetch.size()])));

            DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(allItems, existingItems, false);

            Timber.d("All Notifications and Objects are saved on DB");
            savingToDB = false;
        });
    }

    /**
     * savingToDB is not touched by this write.
     */
    public static void setAllNotificationsAsRead(int teamId) {

        getDBHandler().post(() -> {

                List<Notification> notifications = Select.from(Notification.class).where(Condition.prop("team_id").eq(teamId)).list();
                for(Notification n : notifications) {
                    // Every notification of the team is marked read in memory only.
                    n.setRead(true);
                }

                // A second query yields separate stored instances, still unread, which serve as
                // the existing items next to the changed ones; the helper's flag is false here.
                List<DatabaseOptimizationInterface> items = (List) Select.from(Notification.class).where(Condition.prop("team_id").eq(teamId)).list();
                DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(notifications, items, false);

                Timber.d("All Notifications and Objects are saved on DB");
        });
    }

    public static List<Notification> getLocalNotifications() {

        // Synchronous. The current team's notifications, ordered by feed_key descending.
        return Select.from(Notification.class).where("team_id = " + TotemSharedPreferences.getPrefs().getTeamId()).orderBy("feed_key DESC").list();
    }

    public static String getDashboard(int parentTeamId) {

        DashboardJson dashboardJson = Select.from(DashboardJson.class).where("parent_team_id = " + parentTeamId).first();
        if(dashboardJson != null) {
            return dashboardJson.getJson();
        } else {
            // Returns an empty string, not null, when nothing is stored; getAllDashboardElements
            // checks for that.
            return "";
        }
    }

    public static List<Comment> getAllComments(FeedObject feedObject) {

        // Filters on both the type column and a column named after the class type. With string
        // form T and remote id 42, the clauses become type = 'T' and T_id = 42, oldest comment
        // first.
        return Select.from(Comment.class).
                where(TYPE_LABEL + " = '" + feedObject.getClassType() + "'").
                where(feedObject.getClassType() + "_id" + " = " + feedObject.getRemoteId()).orderBy("created_ts ASC").list();
    }

    public static List<DashboardElement> getAllDashboardElements(int parentTeamId) {

        String dashboardString = getDashboard(parentTeamId);
        List<DashboardElement> dashboardElements = new ArrayList<>();
        if(!dashboardString.equals(""))
        {
            // The DateTime adapter registered through Converters lets the cached JSON's timestamps
            // parse into the response.
            Gson gson = Converters.registerDateTime(new GsonBuilder()).create();
            Gson gson2 = new GsonBuilder().create();
            DashboardResponse response = gson.fromJson(dashboardString, DashboardResponse.class);
            boolean isCOVIDEnabled = TotemSharedPreferences.getPrefs().getIsCOVIDEnabled();
            // Sections are appended in a fixed order: COVID items only when the preference flag is
            // on, then office, events, graphs, kudos streaks and information.
            if(isCOVIDEnabled) {
                dashboardElements.addAll(DashboardElement.initCovidItems(response.getCovidStatus()));
            }
            dashboardElements.addAll(DashboardElement.initOfficeItems(response.getPinnedOffice()));
            dashboardElements.addAll(DashboardElement.initEventsItems(response.getStickies(), response.getEvents()));
            dashboardElements.addAll(DashboardElement.initGraphs(response.getGraphs(), true));
            dashboardElements.addAll(DashboardElement.initKudosSteaks(response.getKudosGraph(), response.getKudosSteak()));
            dashboardElements.addAll(DashboardElement.initInformationsLayout(response.getInformations()));
        }


        return dashboardElements;
    }

    /**
     * Any one local record counts as data. The checks stop at the first hit in this order: teams,
     * company, banner gradients, non-public memberships.
     */
    public static boolean checkDataBaseExists() {
        int teams = getCompanyTeams().size();
        if(teams > 0)
            return true;

        Company company = getCompany();
        if(company != null)
            return true;

        BannerGradientJson gradients = getBannerGradients();
        if(gradients != null)
            return true;

        int userTeams = getUserTeamsForCurrentUser(false).size();
        if(userTeams > 0)
            return true;

        return false;
    }

    /**
     * Order: Fresco is re-initialised, the Sugar context is stopped, preferences are cleared, the
     * session user is reset to an empty User, tables are dropped, and then Sugar is restarted and
     * the schema recreated. The database work uses the application context, not ctx.
     */
    public static void deleteAllData(Context ctx) {

        Fresco.initialize(ctx); //re-initialize the PHOTOS

        //context
        SugarContext.terminate();

        //preferences
        TotemSharedPreferences.getPrefs().clear();

        SessionService.setCurrentUser(new User());

        //databases
        SchemaGenerator schemaGenerator = new SchemaGenerator(TotemApplication.Companion.getAppContext());
        schemaGenerator.deleteTables(new SugarDb(TotemApplication.Companion.getAppContext()).getDB());
        SugarContext.terminate();
        SugarContext.init(TotemApplication.Companion.getAppContext());
        schemaGenerator.createDatabase(new SugarDb(TotemApplication.Companion.getAppContext()).getDB());
    }

    /**
     * Same reset as deleteAllData, but it leaves preferences and the session user alone and uses
     * the given context throughout.
     */
    public static void flushDataBase(Context context) {
        Fresco.initialize(context); //re-initialize the PHOTOS
        SugarContext.terminate();
        SchemaGenerator schemaGenerator = new SchemaGenerator(context);
        schemaGenerator.deleteTables(new SugarDb(context).getDB());
        SugarContext.init(context);
        schemaGenerator.createDatabase(new SugarDb(context).getDB());
    }

    public static class Questionnaires {
        /**
         * The stored copy with the same remote id, possibly null, goes to the helper with the
         * incoming questionnaire, flag true. questionnaire must be non-null, since its remote id
         * is read inside the task.
         */
        public static void save(Questionnaire questionnaire) {
            savingToDB = true;
            getDBHandler().post(() -> {

                Questionnaire databaseResult = Select.from(Questionnaire.class).where(Condition.prop("remote_id").eq(questionnaire.getRemoteId())).first();
                DatabaseOptimizationHelper helper = new DatabaseOptimizationHelper(questionnaire, databaseResult, true);
                Timber.d("User QuestionnaireFlow saved on DB");
                savingToDB = false;
            });
        }

        /**
         * Synchronous. Rebuilds the activation date from its stored string and deserializes the
         * content before returning.
         */
        public static Questionnaire getById(int id) {
            Questionnaire databaseResult = Select.from(Questionnaire.class).where(Condition.prop("remote_id").eq(id)).first();
            if(databaseResult == null)
                return null;
            databaseResult.setActivatedDateTime(new DateTime(databaseResult.getActivatedTsString()));
            databaseResult.deserializeQuestionnaire();
            return databaseResult;
        }

        /**
         * Returns the last user_profile row in query order, or null when there is none.
         */
        public static Questionnaire getUserProfileType() {
            List<Questionnaire> valid = Select.from(Questionnaire.class).where(Condition.prop("type").eq("user_profile")).list();
            if(valid.size() > 0)
                return valid.get(valid.size() - 1);
            return null;
        }

        public static void saveAll(List<Questionnaire> questionnaires, int teamId) {
            savingToDB = true;
            getDBHandler().post(() -> {
                // This snapshot of all stored questionnaires is taken before deleteForTeam runs.
                // deleteForTeam posts its own task, which runs only after this one returns, so
                // savingToDB is lowered before the saves below happen.
                List<Questionnaire> existingQuestionnairesForTeams = Select.from(Questionnaire.class).list();
                deleteForTeam(teamId, () -> {
                    for(Questionnaire questionnaire : questionnaires) {
                        for(Questionnaire existingQ : existingQuestionnairesForTeams) {
                            // A stored copy with the same remote id passes its flow, step and
                            // completed state to the incoming questionnaire, so local progress
                            // survives the refresh.
                            if(existingQ.getRemoteId() == questionnaire.getRemoteId()) {
                                existingQ.deserializeQuestionnaire();
                                questionnaire.setQuestionnaireFlow(existingQ.getQuestionnaireFlow());
                                questionnaire.setStep(existingQ.getStep());
                                questionnaire.setCompleted(existingQ.isCompleted());
                            }
                        }
                        questionnaire.save();
                    }

                    // Links are written only after every questionnaire is saved, one link per
                    // questionnaire for this team.
                    for(Questionnaire questionnaire : questionnaires) {
                        QuestionnaireTeamLinker linker = new QuestionnaireTeamLinker(teamId, questionnaire.getRemoteId());
                        linker.save();
                    }
                });

                savingToDB = false;
            });
        }

        /**
         * Link rows are removed before questionnaire rows; the callback, when given, runs on the
         * handler thread.
         */
        public static void delete(int remoteId, DBCallbackInterface dbci) {
            getDBHandler().post(() -> {
                
                SugarRecord.deleteAll(QuestionnaireTeamLinker.class, "remote_id = ?", String.valueOf(remoteId));
                SugarRecord.deleteAll(Questionnaire.class, "remote_id = ?", String.valueOf(remoteId));
                if(dbci != null)
                    dbci.dbInteractionComplete();
            });
        }

        public static void deleteForTeam(int teamId, DBCallbackInterface dbci) {
            getDBHandler().post(() -> {

                String query =  "" +
                        "SELECT Q.* from Questionnaire Q " +
                        "INNER JOIN QUESTIONNAIRE_TEAM_LINKER QT ON QT.remote_id = Q.remote_id " +
                        "where QT.team_id = ?";

                // Each questionnaire linked to this team is deleted, even if it is also linked to
                // another team, whose link row then stays.
                List<Questionnaire> forTeams =  SugarRecord.findWithQuery(Questionnaire.class, query, String.valueOf(teamId));
                for(Questionnaire q : forTeams) {
                    q.delete();
                }

                SugarRecord.deleteAll(QuestionnaireTeamLinker.class, "team_id = ?", String.valueOf(teamId));
                // dbci is called without a null check, so it must be non-null.
                dbci.dbInteractionComplete();
            });
        }

        public static Observable<Boolean> hasRecurring(int teamId) {
            // Observable.defer postpones the query until subscription, so it runs on the io
            // scheduler chosen by subscribeOn.
            return Observable.defer(() -> Observable.just(hasRecurringQuestionnaireDb(teamId))).subscribeOn(Schedulers.io());
        }

        /**
         * Runs on whichever thread calls it. It is true when at least one questionnaire of type
         * "questionnaire" is linked to the team.
         */
        private static boolean hasRecurringQuestionnaireDb(int teamId) {

            String query =  "" +
                    "SELECT Q.ID from Questionnaire Q " +
                    "INNER JOIN QUESTIONNAIRE_TEAM_LINKER QT ON QT.remote_id = Q.remote_id " +
                    "where Q.type = ? " +
                    "AND QT.team_id = ?";

            return SugarRecord.findWithQuery(Questionnaire.class, query, "questionnaire", String.valueOf(teamId)).size() > 0;
        }

        /**
         * Synchronous. Returns one questionnaire of the team not yet completed; with no ORDER BY,
         * SQLite decides which matching row comes first. null when there is none.
         */
        public static Questionnaire getNextByTeamId(int teamId) {
            String query =  "" +
                    "SELECT Q.* from Questionnaire Q " +
                    "INNER JOIN QUESTIONNAIRE_TEAM_LINKER QT ON QT.remote_id = Q.remote_id " +
                    "WHERE QT.team_id = ? " +
                    "AND Q.is_completed = 0 " +
                    "LIMIT 1";

            List<Questionnaire> forTeams =  SugarRecord.findWithQuery(Questionnaire.class, query, String.valueOf(teamId));
            if(forTeams.size() > 0) {
                return forTeams.get(0);
            }
            return null;
        }

        public static Observable<Questionnaire> getByIdRx(int questionnaireId) {
            // As with hasRecurring, the query is deferred so it runs on the io scheduler.
            return Observable.defer(() -> Observable.just(getById(questionnaireId))).subscribeOn(Schedulers.io());
        }
    }
}
