/*
 * Holds in-memory caches of the current company, the current user and the full user list. Each is
 * loaded from the database on first request and then reused; a null load leaves the field null, so
 * the next call queries again. Team lookups filter the cached user list in memory.
 */
package com.elnolor.totem.data.godcache;

import com.orm.query.Select;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Company;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.utils.callback.DBCallbackInterface;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SessionService {
    private static List<User> users;
    private static Company currentCompany;
    private static User currentUser;

    public static Company getCurrentCompany() {
        if (currentCompany == null) {
            currentCompany = DatabaseHelper.getCompany();
        }
        return currentCompany;
    }

    public static User getCurrentUser() {
        if (currentUser == null) {
            currentUser = DatabaseHelper.getCurrentUser();
            Timber.d("Get current user not using asynctask");
        }

        return currentUser;
    }

    /**
     * A null user is ignored, and the existing current user, which may itself be null, is
     * returned.
     */
    public static User setCurrentUser(User user) {
        if (user != null) {
            currentUser = user;
        }

        return currentUser;
    }

    /**
     * Runs the callback synchronously before returning; a null callback throws
     * NullPointerException after the user has already been set.
     */
    public static User setCurrentUserAndWait(User user, DBCallbackInterface callback) {

        if (user != null) {
            currentUser = user;
        }

        // Callback to the calling code
        callback.dbInteractionComplete();

        return currentUser;
    }

    public static List<User> getUsers() {
        if (users == null) {
            // The list is loaded once and nothing in this class clears it, so later changes to the
            // User table are not seen through it.
            users = Select.from(User.class).list();
        }
        return users;
    }

    public static List<User> getUsersForTeamId(int teamId) {

        List<User> allUsers = getUsers();
        List<User> teamUsers = new ArrayList<>();

        for (User user : allUsers) {
            List<Integer> teamIds = user.getTeamIds();
            // contains boxes teamId to an Integer and matches by value; for example, teamId 7
            // matches a user whose ids are [3, 7]. Users with null team ids are skipped.
            if (teamIds != null && teamIds.contains(teamId)) {
                teamUsers.add(user);
            }
        }

        return teamUsers;
    }

    public static List<User> getUsersForCurrentTeam() {
        int teamId = TotemSharedPreferences.getPrefs().getTeamId();
        return getUsersForTeamId(teamId);
    }
}
