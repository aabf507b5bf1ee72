/*
 * Company record from the server, holding its key, name, id, location, image and teams, stored
 * through the ORM. The team list is held in memory and written as JSON into teamsJson on save,
 * then decoded again by getTeams when read back. Single sign-on details come only from server
 * JSON, since the sso field is ignored by the ORM.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.elnolor.totem.data.api.response.SSOProviderInfo;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;
import com.elnolor.totem.utils.legacy.Exclude;

import java.lang.reflect.Type;
import java.util.List;

public class Company extends DatabaseOptimizationInterface {

	@Expose
	@SerializedName("key")
	@Column(name = "key")
	String key;

	@SerializedName("name")
	@Expose
	@Column(name = "name")
	String name;

	@Expose
	@SerializedName("id")
	@Column(name = "remote_id", unique = true)
	int id;

	@Expose
	@SerializedName("teams")
	@Ignore
	List<Team> teams;

	@Expose
	@SerializedName("teams_json")
	@Column(name = "teams_json")
	String teamsJson;

	@Expose
	@SerializedName("location")
	@Column(name = "location")
	String location;

	@Expose
	@SerializedName("image_url")
	@Column(name = "image_url")
	String imageUrl;

	@Expose
	@SerializedName("sso")
	@Ignore
	SSOProviderInfo sso;

	public static Gson gson;

	/**
	 * Built once with the Exclude strategy in both directions; save and getTeams share it.
	 */
	public static Gson getGson() {
		if (gson == null) {
			Exclude exclude = new Exclude();
			gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
		}
		return gson;
	}

	/**
	 * sso is not a stored column, so a company read back from the database reports false here.
	 */
	public boolean requiresSingleSignOn() {
		return sso != null;
	}

	@Override
	public long save() {
		if (teams != null) {
			teamsJson = getGson().toJson(teams);
		}
		return super.save();
	}

	/**
	 * Server id followed by the class name, e.g. id 7 gives "7Company".
	 */
	@Override
	public String getUniqueId() {
		return getRemoteId() + this.getClass().getSimpleName();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public int getRemoteId() {
		return id;
	}

	public void setRemoteId(int companyId) {
		this.id = companyId;
	}

	/**
	 * Decodes teamsJson on first use and caches the list; when teamsJson is null Gson yields null,
	 * so teams stays null and decoding is tried again on each call.
	 */
	public List<Team> getTeams() {
		if (teams != null)
			return teams;
		else {
			Type type = new TypeToken<List<Team>>() {
			}.getType();
			teams = (getGson().fromJson(teamsJson, type));
		}

		return teams;
	}

	public void setTeams(List<Team> teams) {
		this.teams = teams;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public SSOProviderInfo getSSOProviderInfo() {
		return sso;
	}
}
