/*
 * Holds one user's profile as a table row, as a Gson-mapped object from the server and as a
 * Parcelable passed between Android components. Lists that the table can't hold (team ids,
 * hobbies, skills, languages) are marked to be skipped by the ORM and mirrored in JSON string
 * columns. save() turns those lists into JSON before writing the row, and the list getters parse
 * the JSON back when it is read. Badges are kept in memory and saved as their own rows by save().
 * The parcel carries a subset of the fields, and each list travels as its JSON column.
 * calculateProfileCompletion turns eight profile fields into a completion percentage.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.NotNull;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireFlow;
import com.elnolor.totem.utils.legacy.Exclude;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Class representing data about basic User information that we store locally.
 *
 */
public class User extends DatabaseOptimizationInterface implements Parcelable {
    public static final String EMPTY_SKILLS_MY_USER = "Let us know what you can do";
    public static final String EMPTY_HOBBY_MY_USER = "What do you do after work?";
    public static final String EMPTY_LANGUAGE_MY_USER = "Add your language(s)";

    public static final String EMPTY_SKILLS_OTHER_USER = "No skills here yet";
    public static final String EMPTY_HOBBY_OTHER_USER = "No hobbies here yet";
    public static final String EMPTY_LANGUAGE_OTHER_USER = "None selected";


    /**
     * Shared by every User and created lazily on the first getGson call, so read it through
     * getGson rather than directly.
     */
    public static Gson gson;

    /**
     * Builds the instance once, with the same Exclude strategy for both reading and writing. Every
     * list/JSON conversion in this class then uses this one configuration.
     */
    public static Gson getGson() {
        if (gson == null) {
            Exclude exclude = new Exclude();
            gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(exclude)
                    .addSerializationExclusionStrategy(exclude)
                    .create();
        }
        return gson;
    }

    /**
     * Delegates to the private Parcel constructor, which must read values in exactly the order
     * writeToParcel writes them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        public User createFromParcel(Parcel par) {
            return new User(par);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Column(name = "username")
    @Expose
    @SerializedName("username")
    String username;

    @Column(name = "position")
    @Expose
    @SerializedName("position")
    String position;

    @Column(name = "name")
    @Expose
    @SerializedName("name")
    String name;

    @Column(name = "image_url")
    @Expose
    @SerializedName("image_url")
    String imageUrl;

    /**
     * Unique column, and the base of getUniqueId. The server sends it under the JSON key "id".
     */
    @Column(name = "user_id", unique = true)
    @Expose
    @SerializedName("id")  // user_id from the server
    int userId;

    @Column(name = "hra_token")
    @Expose
    public String hraToken;

    @Setter
    @Getter
    @Column(name = "hra_progress")
    @Expose
    public int hraProgress;

    /**
     * Not stored in the user row. save() saves each badge as its own row, and while this list is
     * non-null getBadgesReceivedTotal reports its size instead of the stored counter.
     */
    @Setter
    @Getter
    @Expose
    @Ignore
    @SerializedName("badges")
    List<UserBadge> userBadges;

    public void setTeamIds(List<Integer> teamIds) {
        this.teamIds = teamIds;
    }

    /**
     * Parses teamIdsJson only when the in-memory list is empty, then clears the JSON so the parse
     * happens once. For example, with an empty list and teamIdsJson "[3,7]", the call returns
     * [3,7] and leaves teamIdsJson null. A non-empty list always wins over the JSON.
     */
    public List<Integer> getTeamIds() {
        if (teamIds == null) {
            teamIds = new ArrayList<>();
        }

        if (teamIds.isEmpty() && this.teamIdsJson != null) {
            java.lang.reflect.Type type = new TypeToken<List<Integer>>() {}.getType();
            this.teamIds = getGson().fromJson(this.teamIdsJson, type);
            // After this point the JSON exists only as the list. save() writes it back from
            // teamIds whenever teamIds is non-null.
            this.teamIdsJson = null;

        }
        return teamIds;
    }

    /**
     * Getter for json.
     */
    public String getTeamIdsJson() {
        return teamIdsJson;
    }

    /**
     * Setter for json.
     */
    public void setTeamIdsJson(String teamIdsJson) {
        this.teamIdsJson = teamIdsJson;
    }




    /**
     * Skipped by the ORM. Its stored form is teamIdsJson below, which save() fills and getTeamIds
     * reads.
     */
    @Expose
    @SerializedName("team_ids")
    @Ignore
    public List<Integer> teamIds;

    @Expose
    @Column(name = "team_ids_json")
    public String teamIdsJson;  // teamIds stored as json

    @Setter
    @Expose
    @SerializedName("user_teams")
    @Ignore
    @NotNull
    List<UserTeam> userTeams;

    /**
     * When the field is null, returns a fresh empty list that is not kept in the field, so adding
     * to it changes nothing. With two or more entries, sorts the stored list in place by team
     * name. If the sort throws (for example, on a missing team), the exception is printed and the
     * list is still returned.
     */
    public List<UserTeam> getUserTeams() {
        if (userTeams == null) {
            return new ArrayList<>();
        }

        if (userTeams.size() > 1) {
            try {

                // Sorting ignores case, so "alpha" sorts before "Beta".
                Collections.sort(userTeams, (lhs, rhs) -> {
                    return lhs.getTeam().getName().compareToIgnoreCase(rhs.getTeam().getName());
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return userTeams;
    }

    @Column(name = "disabled")
    @Expose
    @SerializedName("disabled")
    boolean disabled;

    @Column(name = "server_hash")
    @Expose
    @SerializedName("hash")
    @Getter
    @Setter
    String serverHash;

    @Getter
    @Setter
    @Expose
    @Ignore
    @SerializedName("user_questionnaire")
    QuestionnaireFlow userQuestionnaireFlow;

    /**
     * The three lists below are skipped by the ORM and stored as hobbiesJson, skillsJson and
     * languagesJson. Their getters re-parse the JSON whenever it is non-null. A list passed to a
     * setter is therefore only returned once save() has rewritten the JSON, or while the JSON is
     * null.
     */
    @Ignore
    @Expose
    @SerializedName("hobbies")
    public List<String> hobbies;

    @Ignore
    @Expose
    @SerializedName("skills")
    public List<String> skills;

    @Ignore
    @Expose
    @SerializedName("languages")
    public List<String> languages;

    @Expose
    @Column(name="hobbies")
    public String hobbiesJson;

    @Expose
    @Column(name="skills")
    public String skillsJson;

    @Expose
    @Column(name="languages")
    public String languagesJson;

    @Column(name = "biography")
    @Expose
    @SerializedName("bio")
    @Getter
    @Setter
    String biography;

    @Expose
    @Column(name = "email")
    @SerializedName("email")
    @Setter
    @Getter
    public String email;

    @Column(name = "started_on")
    @Expose
    @SerializedName("started_on")
    @Getter
    private String startedOnString;

    @Column(name = "kudos_awarded")
    @Expose
    @SerializedName("kudos_awarded")
    int awardedKudos;


    @Column(name = "kudos_received")
    @Expose
    @SerializedName("kudos_received")
    int receivedKudos;

    @Column(name = "badge_total")
    @Expose
    @SerializedName("badge_total")
    int badgesReceivedTotal;

    @Column(name = "post_total")
    @Expose
    @SerializedName("post_total")
    int postsMadeTotal;

    @Column(name = "likes_received_count")
    @Expose
    @SerializedName("likes_received_count")
    @Getter
    @Setter
    int likesReceivedCount;

    @Column(name = "kudos_total")
    @Expose
    @SerializedName("kudos_total")
    int kudosReceivedTotal;

    public int getAwardedKudos() {
        return awardedKudos;
    }

    public void setAwardedKudos(int awardedKudos) {
        this.awardedKudos = awardedKudos;
    }

    public int getReceivedKudos() {
        return receivedKudos;
    }

    public void setReceivedKudos(int receivedKudos) {
        this.receivedKudos = receivedKudos;
    }

    public int getKudosReceivedTotal() {
        return kudosReceivedTotal;
    }

    public void setKudosReceivedTotal(int kudosReceivedTotal) {
        this.kudosReceivedTotal = kudosReceivedTotal;
    }

    /**
     * Kept in memory only and never written to the table.
     */
    @Ignore
    @Getter
    @Expose
    public boolean isSelected;

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Starts with an empty, non-null list, so save() still resolves team ids through getTeamIds
     * and userTeams.
     */
    public User() {
        this.teamIds = new ArrayList<>();
    }

    /**
     * The order is: badges are saved first, then team ids are resolved, then every non-null list
     * is turned into its JSON column, and only then is the row itself written.
     */
    @Override
    public long save() {
        if (userBadges != null) {
            for (UserBadge userBadge : userBadges) {
                userBadge.save();
            }
        }

        // Only when teamIds is null is getTeamIds skipped, since that getter would replace null
        // with an empty list. When teamIds is non-null, getTeamIds may first fill it from
        // teamIdsJson.
        List<Integer> localTeamIds = this.teamIds == null ? null : getTeamIds();


        // Falls back to the ids inside userTeams when no team ids are known. For example, with
        // empty teamIds, null teamIdsJson and teams 4 and 9, both teamIds and localTeamIds become
        // [4,9].
        if (this.userTeams != null) {
            if (localTeamIds == null || localTeamIds.size() == 0) {
                if (userTeams.size() > 0) {
                    List<Integer> ids = new ArrayList<>();
                    for (UserTeam ut : userTeams) {
                        ids.add(ut.getTeamId());
                    }
                    this.teamIds = ids;
                    localTeamIds = ids;
                }
            }
        }
        // An empty list is still written, as "[]". A null list leaves the column as it was.
        if (localTeamIds != null) {
            teamIdsJson = getGson().toJson(localTeamIds);
        }

        // A null list keeps the earlier JSON column value instead of clearing it.
        if (languages != null) {
            languagesJson = getGson().toJson(languages);
        }
        if (skills != null) {
            skillsJson = getGson().toJson(skills);
        }

        if (hobbies != null) {
            hobbiesJson = getGson().toJson(hobbies);
        }


        return super.save();
    }

    @Override
    public String getUniqueId() {
        // Builds a key from the id and class name, so user id 42 gives "42User".
        return this.getUserId() + this.getClass().getSimpleName();
    }

    /**
     * Returns "" instead of null when no start date is stored.
     */
    public String getStartedOnString() {
        String startDate = "";
        if (startedOnString != null)
            startDate = startedOnString;
        return startDate;
    }

    public void setStartedOnString(String startedOn) {
        this.startedOnString = startedOn;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setHraToken(String hraToken) {
        this.hraToken = hraToken;
    }

    public String getHraToken() {
        return this.hraToken;
    }

    public void setHraProgress(int hraProgress) {
        this.hraProgress = hraProgress;
    }

    public int getHraProgress() {
        return this.hraProgress;
    }

    public String getServerHash() {
        return serverHash;
    }

    /**
     * Returns the text before the first space, so "Ana Maria Lopez" gives "Ana". A name that
     * starts with a space gives "", because split puts an empty string first.
     */
    public String getFirstName() {
        if (name != null && !name.isEmpty()) {
            String[] splitName = this.name.split(" ");
            return splitName[0];
        } else {
            return "";
        }
    }

    public int getPostsMadeTotal() {
        return postsMadeTotal;
    }

    public void setPostsMadeTotal(int postsMadeTotal) {
        this.postsMadeTotal = postsMadeTotal;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * A non-null badge list takes priority even when it is empty: an empty list returns 0 whatever
     * the stored total is.
     */
    public int getBadgesReceivedTotal() {
        if (getUserBadges() != null) {
            return getUserBadges().size();
        } else {
            return badgesReceivedTotal;
        }
    }

    public void setBadgesReceivedTotal(int badgesReceivedTotal) {
        this.badgesReceivedTotal = badgesReceivedTotal;
    }

    /**
     * Since getUserTeams never returns null and sorts by team name, this returns the
     * alphabetically first team, or null when there are none.
     */
    public UserTeam getFirstUserTeam() {
        List<UserTeam> userTeams = getUserTeams();
        if (userTeams != null && !userTeams.isEmpty()) {
            return userTeams.get(0);
        } else {
            return null;
        }
    }

    /**
     * Matches the team id saved in shared preferences against the user's teams. Returns that team,
     * or null when none of them matches.
     */
    public Team getTeamByCurrentTeamId() {
        int currentTeamId = TotemSharedPreferences.getPrefs().getTeamId();
        List<UserTeam> userTeams = getUserTeams();

        if (userTeams == null) {
            return DatabaseHelper.getTeam(currentTeamId);
        }

        for (UserTeam ut : userTeams) {
            if (ut.getTeamId() == currentTeamId) {
                return ut.getTeam();
            }
        }
        return null;
    }

    /**
     * Always reparses skillsJson when it is present, so each call returns a new list and replaces
     * whatever was in the field.
     */
    public List<String> getSkills() {
        if (skills == null) {
            skills = new ArrayList<>();
        }

        if (skillsJson != null) {
            java.lang.reflect.Type type = new TypeToken<List<String>>() {}.getType();
            skills =  getGson().fromJson(skillsJson, type);
        }
        return skills;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public List<String> getHobbies() {
        if (hobbies == null) {
            hobbies = new ArrayList<>();
        }
        if (hobbiesJson != null) {
            java.lang.reflect.Type type = new TypeToken<List<String>>() {}.getType();
            hobbies = getGson().fromJson(hobbiesJson, type);
        }
        return hobbies;
    }

    public void setHobbies(List<String> hobbies) {
        this.hobbies = hobbies;
    }

    public List<String> getLanguages() {
        if (languages == null) {
            languages = new ArrayList<>();
        }
        if (languagesJson != null) {
            java.lang.reflect.Type type = new TypeToken<List<String>>() {}.getType();
            languages = getGson().fromJson(languagesJson, type);
        }
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    /**
     * Each of eight fields counts as one eighth. The image counts only when it is set and its URL
     * doesn't contain "default_profile". The start date counts when it is non-null, even if empty.
     * Calling the list getters here also replaces the in-memory lists with their parsed JSON.
     */
    public int calculateProfileCompletion() {
        float totalSize = 8;
        float completeSize = 0f;

        if (imageUrl != null && !imageUrl.contains("default_profile")) {
            completeSize++;
        }

        if (name != null && !name.isEmpty()) {
            completeSize++;
        }

        if (position != null && !position.isEmpty()) {
            completeSize++;
        }

        if (biography != null && !biography.isEmpty()) {
            completeSize++;
        }

        if (startedOnString != null) {
            completeSize++;
        }

        if (!getSkills().isEmpty()) {
            completeSize++;
        }

        if (!getLanguages().isEmpty()) {
            completeSize++;
        }

        if (!getHobbies().isEmpty()) {
            completeSize++;
        }

        if (completeSize != 0) {
            // For example, 5 of 8 complete gives 62.5, which Math.round turns into 63. All 8 gives
            // 100.
            return Math.round((completeSize / totalSize) * 100);  // rounded to nearest integer percent
        }
        return 0;
    }

    public QuestionnaireFlow getUserQuestionnaireFlow() {
        return userQuestionnaireFlow;
    }

    public void setUserQuestionnaireFlow(QuestionnaireFlow userQuestionnaireFlow) {
        this.userQuestionnaireFlow = userQuestionnaireFlow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the private Parcel constructor. Lists go only as their JSON columns, so
     * a list set since the last save or parse is not carried. Username, email, teams, badges and
     * hraToken are not written at all.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(name);
        dest.writeInt(userId);
        dest.writeString(biography);
        dest.writeString(position);
        dest.writeString(startedOnString);
        dest.writeString(hobbiesJson);
        dest.writeString(skillsJson);
        dest.writeString(languagesJson);
        dest.writeInt(awardedKudos);
        dest.writeInt(receivedKudos);
        dest.writeInt(badgesReceivedTotal);
        dest.writeInt(postsMadeTotal);
        dest.writeInt(hraProgress);
    }

    /**
     * Reads in the same order as writeToParcel. Each list starts empty and is then parsed from the
     * JSON string just read, so a null JSON leaves it as an empty list. Fields that are not in the
     * parcel keep their default values.
     */
    private User(Parcel in) {
        imageUrl = in.readString();
        name = in.readString();
        userId = in.readInt();
        biography = in.readString();
        position = in.readString();
        startedOnString = in.readString();
        hobbies = new ArrayList<>();
        skills = new ArrayList<>();
        languages = new ArrayList<>();
        hobbiesJson = in.readString();
        hobbies = getHobbies();
        skillsJson = in.readString();
        skills = getSkills();
        languagesJson = in.readString();
        languages = getLanguages();
        awardedKudos = in.readInt();
        receivedKudos = in.readInt();
        badgesReceivedTotal = in.readInt();
        postsMadeTotal = in.readInt();
        hraProgress = in.readInt();
    }
}
