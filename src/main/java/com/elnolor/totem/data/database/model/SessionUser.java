/*
 * Holds the session payload as one Sugar ORM record that Gson fills from the response JSON. Only
 * config, company, user, post tags, public teams and their count are mapped to columns. Fields
 * marked @Ignore exist only in memory, so a session loaded back from the database has them null.
 * Getters return the stored references as they are, and setters assign what they are given without
 * copying, so later changes to a caller's list show through.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.List;

public class SessionUser extends SugarRecord
{
    @Expose
    @SerializedName("data_version")
    @Ignore
    Integer dataVersion;

	@Expose
	@SerializedName("app_config")
    @Column(name = "app_config")
    ApplicationConfig config;

	@Expose
	@SerializedName("badges")
	@Ignore
	List<Badge> badges;

	@Expose
	@SerializedName("company")
    @Column(name = "company")
	Company company;

    @Expose
    @SerializedName("kudos_values")
    @Ignore
    List<KudosValue> kudosValues;

    /**
     * Only in memory, unlike publicTeams below, which has a column of its own.
     */
    @Expose
    @SerializedName("teams")
    @Ignore
    List<Team> teams;

    @Expose
    @SerializedName("notify")
    @Ignore
    List<Notify> notifies;

    @Expose
    @SerializedName("user_teams")
    @Ignore
    List<UserTeam> userTeams;

    @Expose
    @SerializedName("user")
    @Column(name = "user")
    User user;

    @Expose
    @SerializedName("latest_kudos")
    @Ignore
    List<Kudos> latestKudos;

	@Expose
	@SerializedName("subject_tags")
    @Column(name = "tags")
    List<PostTags> postTags;

    @Expose
    @SerializedName("public_teams")
    @Column(name = "public_teams")
    List<Team> publicTeams;

    @Expose
    @SerializedName("public_team_count")
    @Column(name = "public_team_count")
    int publicTeamCount;

    public Integer getDataVersion()
    {
        return dataVersion;
    }

    public ApplicationConfig getConfig()
    {
        return config;
    }

	public List<Badge> getBadges()
	{
		return badges;
	}

	public Company getCompany()
	{
		return company;
	}

    public List<KudosValue> getKudosValues()
    {
        return kudosValues;
    }

    public List<Team> getTeams()
    {
        return teams;
    }

    public List<Notify> getNotifies()
    {
        return notifies;
    }

    public List<UserTeam> getUserTeams()
    {
        return userTeams;
    }

    public User getUser()
    {
        return user;
    }

    public List<Kudos> getLatestKudos()
    {
        return latestKudos;
    }

    public List<PostTags> getPostTags()
    {
        return postTags;
    }

    public List<Team> getPublicTeams()
    {
        return publicTeams;
    }

    public int getPublicTeamCount()
    {
        return publicTeamCount;
    }

    public void setDataVersion(Integer dataVersion)
    {
        this.dataVersion = dataVersion;
    }

    public void setConfig(ApplicationConfig config)
    {
        this.config = config;
    }

    public void setBadges(List<Badge> badges)
    {
        this.badges = badges;
    }

    public void setCompany(Company company)
    {
        this.company = company;
    }

    public void setKudosValues(List<KudosValue> kudosValues)
    {
        this.kudosValues = kudosValues;
    }

    public void setTeams(List<Team> teams)
    {
        this.teams = teams;
    }

    public void setNotifies(List<Notify> notifies)
    {
        this.notifies = notifies;
    }

    public void setUserTeams(List<UserTeam> userTeams)
    {
        this.userTeams = userTeams;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public void setLatestKudos(List<Kudos> latestKudos)
    {
        this.latestKudos = latestKudos;
    }

    public void setPublicTeams(List<Team> publicTeams)
    {
        this.publicTeams = publicTeams;
    }

    public void setPublicTeamCount(int publicTeamCount)
    {
        this.publicTeamCount = publicTeamCount;
    }
}
