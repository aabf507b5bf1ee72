/*
 * Holds the Token list read from the tokens key, with static helpers that edit the current
 * company's entry in the stored copy. Each helper loads the CoreUser from TotemSharedPreferences,
 * reads the saved company index, changes that Token, puts it back at the same index and saves the
 * whole object. The saved index must be valid for the stored list, or get and remove throw
 * IndexOutOfBoundsException.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class CoreUser {

    @SerializedName("tokens")
    @Expose
    List<Token> subUsers;

    String token;

    public CoreUser() {
        this.subUsers = new ArrayList<>();
    }

    /**
     * This constructor leaves subUsers null; setSubUsers must run before replaceUsers or any list
     * access.
     */
    public CoreUser(String token) {
        this.token = token;
    }

    public List<Token> getSubUsers() {
        return subUsers;
    }

    public void setSubUsers(List<Token> subUsers) {
        this.subUsers = subUsers;
    }

    /**
     * Clears and refills the existing list in place, so other holders of the same list see the
     * change; newList must not be that same list, since clearing it first would leave nothing to
     * copy.
     */
    public void replaceUsers(List<Token> newList) {
        subUsers.clear();
        subUsers.addAll(newList);
    }

    /**
     * The Token is changed first, then removed and re-added at the same index, which keeps list
     * order; the whole CoreUser is then saved so the new team survives.
     */
    public static void saveCompaniesLastTeam(int lastTeam) {
        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
        Token token1 = coreUser.getSubUsers().get(TotemSharedPreferences.getPrefs().getCompanyIndex());
        token1.setLastTeamSelected(lastTeam);
        coreUser.getSubUsers().remove(TotemSharedPreferences.getPrefs().getCompanyIndex());
        coreUser.getSubUsers().add(TotemSharedPreferences.getPrefs().getCompanyIndex(), token1);
        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);
    }

    public static int getLastTeamSelected() {
        // Reads the stored CoreUser fresh on each call, using the saved company index.
        return TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().get(TotemSharedPreferences.getPrefs().getCompanyIndex()).getLastTeamSelected();
    }

    /**
     * Saves the index and id of the matching entry; with duplicate ids the last match wins, and
     * with no match nothing is saved, so the previous company stays selected.
     */
    public static void changeCompany(int companyId) {
        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
        List<Token> list = coreUser.getSubUsers();
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getCompanyId() == companyId) {
                TotemSharedPreferences.getPrefs().saveCompanyIndex(i);
                TotemSharedPreferences.getPrefs().saveCompanyId(companyId);
            }
        }

    }

    /**
     * The passed token is stored at the current company index whatever company it belongs to,
     * replacing the entry there; its notification flag is set before saving.
     */
    public static void saveCompanyNotifications(boolean newState, Token token) {
        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
        token.setHasNotifcation(newState);
        coreUser.getSubUsers().remove(TotemSharedPreferences.getPrefs().getCompanyIndex());
        coreUser.getSubUsers().add(TotemSharedPreferences.getPrefs().getCompanyIndex(), token);
        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);
    }

    /**
     * Copies the user state held in preferences into the current company's Token, then saves it
     * back.
     */
    public static void updateUserState() {
        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
        Token token = coreUser.getSubUsers().get(TotemSharedPreferences.getPrefs().getCompanyIndex());
        token.setUserState(TotemSharedPreferences.getPrefs().getUserState());
        coreUser.getSubUsers().remove(TotemSharedPreferences.getPrefs().getCompanyIndex());
        coreUser.getSubUsers().add(TotemSharedPreferences.getPrefs().getCompanyIndex(), token);
        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);
    }

    /**
     * Sets AWAITING_VERIFICATION with disabled false and approved false.
     */
    public static void setUserPending() {
        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
        Token token = coreUser.getSubUsers().get(TotemSharedPreferences.getPrefs().getCompanyIndex());
        token.setUserState(TotemSharedPreferences.UserState.AWAITING_VERIFICATION);
        token.setIsDisabled(false);
        token.setIsApproved(false);
        coreUser.getSubUsers().remove(TotemSharedPreferences.getPrefs().getCompanyIndex());
        coreUser.getSubUsers().add(TotemSharedPreferences.getPrefs().getCompanyIndex(), token);
        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);
    }

    /**
     * Sets DEACTIVATED with disabled true and approved false.
     */
    public static void setUserDeactivated() {
        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
        Token token = coreUser.getSubUsers().get(TotemSharedPreferences.getPrefs().getCompanyIndex());
        token.setUserState(TotemSharedPreferences.UserState.DEACTIVATED);
        token.setIsDisabled(true);
        token.setIsApproved(false);
        coreUser.getSubUsers().remove(TotemSharedPreferences.getPrefs().getCompanyIndex());
        coreUser.getSubUsers().add(TotemSharedPreferences.getPrefs().getCompanyIndex(), token);
        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);
    }

    /**
     * Sets VERIFIED with disabled false and approved true; the three state helpers differ only in
     * these three values.
     */
    public static void setUserApproved() {
        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
        Token token = coreUser.getSubUsers().get(TotemSharedPreferences.getPrefs().getCompanyIndex());
        token.setUserState(TotemSharedPreferences.UserState.VERIFIED);
        token.setIsDisabled(false);
        token.setIsApproved(true);
        coreUser.getSubUsers().remove(TotemSharedPreferences.getPrefs().getCompanyIndex());
        coreUser.getSubUsers().add(TotemSharedPreferences.getPrefs().getCompanyIndex(), token);
        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);
    }
}
