/*
 * Models a team as sent in the JSON and stored through the ORM, keyed by a unique team_id column.
 * Two nullable Boolean flags read as true when absent, and two unread counters combine into
 * hasNotifications. The selected flag is in-memory UI state: it is neither persisted nor exposed
 * to Gson. getUniqueId builds its key from the team id and the runtime class name.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;

public class Team extends DatabaseOptimizationInterface
{
	@Expose
	@SerializedName("id")
	@Column(name = "team_id", unique = true)
	int teamId;

	@Expose
	@SerializedName("name")
	@Column(name = "name")
	String name;

	@Expose
	@SerializedName("key")
    @Column(name = "team_key")
	String key;

	@Expose
	@SerializedName("image_url")
	@Column(name = "image_url")
    private String imageUrl;

	/**
	 * A boxed Boolean, so a missing JSON value stays null; isSubscribable then reads null as true.
	 */
	@Expose
	@SerializedName("subscribable")
    @Column(name = "subscribable")
	Boolean subscribable;

	@Expose
	@SerializedName("viewable")
    @Column(name = "viewable")
	Boolean viewable;

	@Expose
	@SerializedName("description")
    @Column(name = "description")
	private String description;

	@Expose
	@SerializedName("public")
	@Column(name = "public")
	private boolean isPublic;

	@Expose
	@SerializedName("user_count")
	@Column(name = "users_count")
	private int usersCount;

	@Expose
	@SerializedName("notifications_unread")
	@Column(name = "notifications_unread")
	private int notificationsUnread;

	@Expose
	@SerializedName("posts_unread")
	@Column(name = "posts_unread")
	private int postsUnread;

	@Expose
	@SerializedName("kudos_fund")
	@Column(name = "kudos_fund")
	private int kudosFund;

	@Ignore
	boolean selected;

    @Override
    public String getUniqueId()
    {
        // Concatenates the id with the runtime simple class name, so team 42 gives "42Team". A
        // subclass would produce a different suffix.
        return getTeamId() + getClass().getSimpleName();
    }


	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setTeamId(int teamId)
	{
		this.teamId = teamId;
	}

	public int getTeamId()
	{
		return teamId;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public Boolean isSubscribable()
	{
		// Null counts as subscribable, but an explicit false stays false. For example, JSON
		// without the key yields true.
		return subscribable != null ? subscribable : true;
	}

	public void setSubscribable(Boolean subscribable)
	{
		this.subscribable = subscribable;
	}

	public Boolean isViewable()
	{
		// Same rule as isSubscribable: an absent viewable value reads as true.
		return viewable != null ? viewable : true;
	}

	public void setViewable(Boolean viewable)
	{
		this.viewable = viewable;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean isPublic()
	{
		return isPublic;
	}

	public void setPublic(boolean aPublic)
	{
		isPublic = aPublic;
	}

	public int getUsersCount()
	{
		return usersCount;
	}

	public Boolean hasNotifications()
	{
		// True when either counter is positive, so 0 notifications and 3 posts gives true. Both
		// zero or below gives false, and the boxed result is never null.
		return notificationsUnread > 0 || postsUnread > 0;
	}

	public void setUsersCount(int usersCount)
    {
        this.usersCount = usersCount;
    }

	public int getNotificationsUnread()
	{
		return notificationsUnread;
	}

	public void setNotificationsUnread(int notificationsUnread)
	{
		this.notificationsUnread = notificationsUnread;
	}

	public int getPostsUnread()
	{
		return postsUnread;
	}

	public void setPostsUnread(int postsUnread)
	{
		this.postsUnread = postsUnread;
	}

	public int getKudosFund()
	{
		return kudosFund;
	}

	public void setKudosFund(int kudosFund)
	{
		this.kudosFund = kudosFund;
	}
}
