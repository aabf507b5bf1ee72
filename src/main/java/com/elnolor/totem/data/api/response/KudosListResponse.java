/*
 * Parses a page of kudos together with the users they involve. getKudosList links the two and
 * writes both to the local database: first the users through saveUsers, then each kudos after
 * deleting any stored copy with the same remote id. The returned list is in the reverse of the
 * received order, and every call repeats all of these writes.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KudosListResponse {
    @Expose
    @SerializedName("feed_items")
    List<Kudos> kudosList;
    @SerializedName("user_items")
    @Expose
    List<User> userList;

    /**
     * Gets a list of kudos
     *
     * @return The list of kudos
     */

    public List<Kudos> getKudosList() {

        // The local variable shadows the field of the same name, but both refer to the same list.
        List<User> userList = getUserList();
        List<Kudos> list = new ArrayList<>();
        saveUsers();
        // For each kudos, every user is scanned: a matching userId sets the author profile, and
        // membership in the receiver ids adds the user to the receivers.
        for (Kudos k : kudosList) {
            ArrayList<User> users = new ArrayList<>();
            for (User u : userList) {
                if (k.getUserId() == u.getUserId()) {
                    k.setUserProfile(u);
                }
                if (k.getReceiverIds().contains(u.getUserId())) {
                    users.add(u);
                }
            }
            k.setReceiverUsersProfiles(users);
            // Replaces any stored kudos with the same remoteId instead of keeping both copies.
            Kudos prevKudos = DatabaseHelper.getKudos(k.remoteId);
            if (prevKudos != null) {
                prevKudos.delete();
            }
            k.save();
            list.add(k);
        }
        // Reverses the received order, so the last feed item comes first.
        Collections.reverse(list);
        return list;
    }

    private List<User> getUserList() {
        return userList;
    }



    /**
     * An already stored user is updated unless it is the signed-in user. A user not yet stored, or
     * the signed-in user even when stored, goes through saveUserAndWait. For example, with
     * signed-in user 9, stored user 5 is updated and user 9 is saved.
     */
    public void saveUsers(){
        for (User u: userList) {
            User user = DatabaseHelper.getUserByUserId(u.getUserId());
            if (user != null && user.getUserId() != TotemSharedPreferences.getPrefs().getUserId()) {
                DatabaseHelper.updateUser(u, null);
            } else {
                DatabaseHelper.saveUserAndWait(u, null);
            }
        }
    }
}
