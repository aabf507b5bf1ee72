/*
 * Comment model for feed posts and kudos, mapped both to server JSON through Gson annotations and
 * to a database table through ORM column annotations. Structured values (creation time, entities,
 * image sizes, poster profile) live in ignored fields in memory and are flattened to string
 * columns by save, then rebuilt lazily by their getters on first access. init prepares a comment
 * written on this device, and the two makeJson methods build request bodies for sending and
 * editing it. The same state also travels between Android components through the Parcelable pair
 * writeToParcel and the Parcel constructor.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.data.api.response.Entities;
import com.elnolor.totem.data.api.response.Images;
import com.elnolor.totem.data.api.response.ResizedImages;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.utils.legacy.Exclude;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

public class Comment extends FeedObjectContent {
	public static final String CLIENT_ID_LABEL = "client_id",
			MESSSAGE_LABEL = "message",
			IMAGE_URL_LABEL = "image_url";

	public static Boolean isEdited = false;


	/**
	 * Orders comments by creation time, oldest first; getCreatedTs parses the stored string when
	 * needed, so comments loaded from the database can be sorted without setting createdTs first.
	 */
	public static class CommentSort implements Comparator<Comment> {

		@Override
		public int compare(Comment o1, Comment o2) {

			return o1.getCreatedTs().compareTo(o2.getCreatedTs());
		}

	}

	public static int beforeCount;
	public static int afterCount;

	/**
	 * Type marker that init gives to comments created on this device, before the server has
	 * returned them.
	 */
	public static final String TYPE_LOCAL_TO_DELETE = "local";
	public static final String TYPE_PLACEHOLDER = "placeholder";

	public static final Parcelable.Creator<Comment> CREATOR
			= new Parcelable.Creator<Comment>() {
		public Comment createFromParcel(Parcel in) {
			return new Comment(in);
		}

		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	// SerializedNames represent the keys returned by the JSON from the server.
	// When an object with that key is received, the value is assigned to the field
	@Expose
	@SerializedName("created_ts")
	@Ignore
	private DateTime createdTs;

	//createdTs needs to be stored as a String for the ORM to persist into the database
	@Column(name = "created_ts")
	private String createdTsString;

	@Expose
	@SerializedName("disabled")
	@Column(name = "disabled")
	private boolean disabled;

	//remoteId represents the ID the comment has on the server, distinct from the local ID
	@Expose
	@SerializedName("id")
	@Column(name = "remote_id", unique = true)
	private int remoteId;

	@Expose
	@SerializedName("message")
	@Column(name = "message")
	private String message;

	@Expose
	@SerializedName("post_id")
	@Column(name = "post_id")
	private int postId;

	@Expose
	@SerializedName("kudos_id")
	@Column(name = "kudos_id")
	private int kudosId;


	@Expose
	@SerializedName("entities")
	@Ignore
	private Entities entities;

	@Expose
	@SerializedName("type")
	@Column(name = "type")
	private String type;

	@Expose
	@SerializedName("user_id")
	@Column(name = "user_id")
	private int userId;

	@Expose
	@SerializedName("user_profile")
	@Ignore
	private User userProfile;

	@Expose
	@SerializedName("profile_json")
	@Column(name = "profile_json")
	private String profileJson;

	@Expose
	@Column(name = "user_profile_json")
	private String userProfileJson;

	@SerializedName("isLiked")
	@Ignore
	private Boolean isLiked;


	@Expose
	@SerializedName("likes")
	@Ignore
	private List<Integer> likes;


	//entities will be stored as a string in the database
	@Expose
	@Column(name = "entities")
	private String entitiesStr;

	@Expose
	@SerializedName("client_id")
	@Column(name = "client_id", unique = true)
	public String clientId;

	@Expose
	@SerializedName("status")
	@Column(name = "status")
	private String status;

	@SerializedName("feed_key")
	@Expose
	@Ignore
	private String feedKey;

	@Expose
	@SerializedName("image_url")
	@Column(name = "image_url")
	private String imageUrl;

	@Expose
	@SerializedName("image_sizes_json")
	@Column(name = "image_sizes_json")
	private String resizedImagesJson;

	@Expose
	@SerializedName("aspect_ratio")
	@Column(name = "aspect_ratio")
	private Float aspectRatio;

	@Expose
	@SerializedName("image_sizes")
	@Ignore
	private ResizedImages resizedImages;

	@Expose
	@SerializedName("image")
	@Ignore
	private Images image;

	@Expose
	@SerializedName("mentions")
	@Ignore
	private List<UserMention> mentions;

	private Boolean isOlderLoadButton;
	public static final String UPLOADING_STATUS = "Uploaded";
	public static final String PUBLISHED_STATUS = "Published";
	public static final String FAILED_STATUS = "Failed";

	/**
	 * Used for synthetic rows such as placeholders; unlike the no-argument constructor it leaves
	 * likes unset (null).
	 */
	public Comment(String type) {
		this.type = type;
	}

	public static Gson gson;

	/**
	 * Builds the shared Gson once and reuses it; the Exclude strategy applies both when writing
	 * and when reading, so save and the lazy getters in this class all serialize with the same
	 * rules.
	 */
	public static Gson getGson() {
		if (gson == null) {
			Exclude exclude = new Exclude();
			gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
		}

		return gson;
	}

	/**
	 * likes must be created before getIsLiked runs, because that method searches the list for the
	 * current user's id.
	 */
	public Comment() {
		super();
		likes = new ArrayList<>();
		isLiked = getIsLiked();
	}

	/**
	 * Combines server id, client id and class name, e.g. remoteId 42 and clientId "abc" give
	 * "42,abcComment"; a comment not yet on the server has remoteId 0, so its client id keeps the
	 * key distinct.
	 */
	@Override
	public String getUniqueId() {
		return getRemoteId() + "," + getClientId() + this.getClass().getSimpleName();
	}

	/**
	 * Fields marked Ignore are not stored by the ORM, so each one is copied into its string column
	 * before the row is written; a null object leaves the previous column value as it was. The
	 * profile goes to profileJson, the column getUserProfile reads, not userProfileJson.
	 */
	@Override
	public long save() {
		if (createdTs != null) {
			createdTsString = createdTs.toString();
		}

		if (entities != null) {
			entitiesStr = getGson().toJson(entities);
		}

		if (resizedImages != null) {
			resizedImagesJson = getGson().toJson(resizedImages);
		}

		if (userProfile != null) {
			profileJson = getGson().toJson(userProfile);
		}

		return super.save();
	}

	public void setAsPlaceholder() {
		this.type = TYPE_PLACEHOLDER;
	}

	/**
	 * type must be non-null here; getFeedType, by contrast, checks for a null type.
	 */
	public boolean isPlaceholder() {
		return type.equals(TYPE_PLACEHOLDER);
	}

	/**
	 * Parses the stored time string on first access and caches the result in createdTs.
	 */
	public DateTime getCreatedTs() {
		if (createdTs == null) {
			createdTs = new DateTime(getCreatedTsString());
		}
		return createdTs;
	}

	public void setCreatedTs(DateTime createdTs) {
		this.createdTs = createdTs;
	}

	public List<Integer> getLikes() {
		return likes;
	}

	public void addLike(Integer userId) {
		likes.add(userId);
	}

	/**
	 * True when the current user's id from shared preferences is in likes; the isLiked field is
	 * not consulted.
	 */
	public Boolean getIsLiked() {
		return likes.contains(TotemSharedPreferences.getPrefs().getUserId());
	}

	public void setIsLiked(Boolean isLiked) {
		this.isLiked = isLiked;

	}

	public String getFeedKey() {
		return feedKey;
	}

	public void setFeedKey(String feedKey) {
		this.feedKey = feedKey;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Images getImage() {
		return image;
	}

	public void setImage(Images image) {
		this.image = image;
	}

	/**
	 * Parses the image sizes column once and caches it; a null column leaves the result null.
	 */
	public ResizedImages getResizedImages() {
		if (resizedImages == null && resizedImagesJson != null) {
			resizedImages = getGson().fromJson(resizedImagesJson, ResizedImages.class);
		}
		return resizedImages;
	}

	public void setResizedImages(ResizedImages resizedImages) {
		this.resizedImages = resizedImages;
	}

	public Float getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(Float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public String getCreatedTsString() {
		return createdTsString;
	}

	public void setCreatedTsString(String createdTsString) {
		this.createdTsString = createdTsString;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	@Override
	public int getRemoteId() {
		return remoteId;
	}

	public void setRemoteId(int remoteId) {
		this.remoteId = remoteId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getPostId() {
		return postId;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}


	/**
	 * Resolution order: an unparsed userProfileJson is decoded and then cleared so it is not
	 * parsed again; a cached profile is returned as is; a non-zero userId is looked up in the
	 * database; otherwise the comment is shown as posted by the current company, with its name and
	 * logo. The result is cached in userProfile, so later calls take the second branch.
	 */
	public User getPosterProfile() {
		if (userProfile == null && userProfileJson != null) {
			Type type = new TypeToken<User>() {
			}.getType();
			userProfile = (getGson().fromJson(userProfileJson, type));

			userProfileJson = null;

		} else if (userProfile != null) {
			return userProfile;

		} else if (userId != 0) {
			userProfile = DatabaseHelper.getProfile(userId);

		} else {
			User user = new User();
			user.setName(TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyName());
			user.setImageUrl(TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyLogo());
			userProfile = user;
		}


		return userProfile;
	}

	public void setPosterProfile(User userProfile) {
		this.userProfile = userProfile;
	}

	public int getKudosId() {
		return kudosId;
	}

	public void setKudosId(int kudosId) {
		this.kudosId = kudosId;
	}

	/**
	 * Load-more markers win over content; after that imageUrl is checked before image sizes and
	 * image, so a comment with both an imageUrl and an image counts as gif_comment. Calling
	 * getResizedImages here also fills the resizedImages cache from its column.
	 */
	@Override
	public FeedContentType getFeedType() {
		if (type != null) {
			if (type.equals(FeedContentType.load_older_comment.toString())) {
				return FeedContentType.load_older_comment;
			} else if (type.equals(FeedContentType.load_newer_comment.toString())) {
				return FeedContentType.load_newer_comment;
			}
		}
		if (imageUrl != null) {
			return FeedContentType.gif_comment;

		} else if (getResizedImages() != null) {
			return FeedContentType.image_comment;

		} else if (image != null) {
			return FeedContentType.image_comment;

		} else {
			return FeedContentType.comment;
		}
	}


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Reads profileJson, the column save writes; Gson returns null for a null string, so the
	 * result then stays null and parsing is retried on the next call.
	 */
	public User getUserProfile() {
		if (userProfile == null) {
			userProfile = getGson().fromJson(profileJson, User.class);
		}
		return userProfile;

	}

	public void setUserProfile(User userProfile) {
		this.userProfile = userProfile;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * Prefers entities parsed from the stored column; only when that is absent does it wrap the
	 * mentions from the server JSON in a new Entities. The result is cached, so later changes to
	 * entitiesStr or mentions are not seen.
	 */
	public Entities getEntities() {
		if (entities == null && entitiesStr != null)
			entities = getGson().fromJson(entitiesStr, Entities.class);
		if (entities == null && mentions != null)
			entities = new Entities(mentions, null);
		return this.entities;
	}

	public void setEntities(Entities entities) {
		this.entities = entities;
	}

	public String getEntitiesStr() {
		return entitiesStr;
	}

	public void setEntitiesStr(String entitiesStr) {
		this.entitiesStr = entitiesStr;
	}

	/**
	 * Unlike getEntitiesStr, regenerates the string from the current entities and overwrites the
	 * stored column value before returning it.
	 */
	public String getEntitiesStrObject() {
		entitiesStr = getGson().toJson(this.entities);

		return entitiesStr;
	}

	/**
	 * Sets up a comment written on this device before it is sent: remoteId is the parent's id and
	 * goes into postId for a post and into kudosId for any other parent type. The author is the
	 * current database user, and the type marks the row as local.
	 */
	public void init(String message, FeedObjectContent.FeedObjectType feedObjectType, int remoteId, Entities entities,
	                 Boolean isLiked, List<Integer> likeIds, String imageUrl, Images image) {
		this.createdTs = new DateTime();
		this.disabled = false;
		this.message = message;

		if (feedObjectType.equals(FeedObjectType.POST)) {
			this.postId = remoteId;
		} else {
			this.kudosId = remoteId;
		}
		this.userId = DatabaseHelper.getCurrentUser().getUserId();
		this.type = TYPE_LOCAL_TO_DELETE;
		userProfile = DatabaseHelper.getCurrentUser();
		this.entities = entities;
		// Called for its side effect: if entities is null it is filled from entitiesStr or
		// mentions when either is set.
		getEntities();

		// The current time as a string becomes the client id, which getUniqueId and the send JSON
		// both carry.
		clientId = DateTime.now().toString();

		this.imageUrl = imageUrl;
		this.image = image;
	}

	/**
	 * Only non-null fields are added, and entities only when there is at least one mention. Any
	 * exception inside is logged and swallowed, so the caller may get a partly filled or empty
	 * object.
	 */
	public JsonObject makeJsonForSendingComment() {

		JsonObject json = new JsonObject();
		try {
			if (getMessage() != null)
				json.addProperty(MESSSAGE_LABEL, getMessage());

			if (getClientId() != null)
				json.addProperty(CLIENT_ID_LABEL, getClientId());

			if (getEntities() != null && getEntities().getMentions()!=null && !getEntities().getMentions().isEmpty()) {
				json.add("entities", new Gson().toJsonTree(getEntities().getJSONEntities()));
			}

			if (getImage() != null) {
				json.add("image", Images.singleImageToJsonForSending(getImage()));
			}

			if (imageUrl != null)
				json.addProperty(IMAGE_URL_LABEL, imageUrl);

		} catch (Exception e) {
			FLog.v("ContentValues", "Potentially comment deleted short term solution");

		}
		return json;
	}

	/**
	 * Unlike the send variant, message is always added, and image_url is sent as an explicit JSON
	 * null when there is no image URL. Entities are added only when there are mentions and
	 * shouldSerialize agrees, and one mention event is then reported.
	 */
	public JsonObject makeJsonForEditingComment() {

		JsonObject json = new JsonObject();
		try {
			json.addProperty(MESSSAGE_LABEL, getMessage());

			if (getEntities() != null && getEntities().getMentions() != null && getEntities().getMentions().size() > 0 && getEntities().shouldSerialize())
				if (getEntities() != null && getEntities().getMentions() != null && getEntities().getMentions().size() > 0) {
					json.add("entities", new Gson().toJsonTree(getEntities().getJSONEntities()));
					if (getEntities() != null && getEntities().getMentions() != null && getEntities().getMentions().size() > 0) {
						// a mention without a user id refers to a team
						String mentionType = "individual";
						// The first mention with userId 0 switches the type to team and stops the
						// scan; e.g. mentions with user ids 5 and 0 report team, ids 5 and 8
						// report individual.
						for (UserMention mention : getEntities().getMentions()) {
							if (mention.getUserId() == 0) {
								mentionType = "team";
								break;
							}
						}
						EventsHelper.mention("post", mentionType);
					}
				}


			if (imageUrl != null)
				json.addProperty(IMAGE_URL_LABEL, imageUrl);
			else
				json.add(IMAGE_URL_LABEL, null);

		} catch (Exception e) {
			FLog.v("ContentValues", "Potentially comment deleted short term solution");

		}
		return json;
	}

	/**
	 * Never returns null; a missing status becomes the empty string, so callers can compare it
	 * with the status constants directly.
	 */
	public String getStatus() {
		if (status == null)
			return "";
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public FeedObjectType getClassType() {
		return FeedObjectType.COMMENT;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here must match the read order in the Parcel constructor exactly. createdTs
	 * is flattened first so the latest time is sent, and the profile and entities go through their
	 * lazy getters so stored JSON is decoded before writing. Likes, aspect ratio, feed key, image
	 * and mentions are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (createdTs != null) {
			createdTsString = createdTs.toString();
		}

		dest.writeString(createdTsString);
		dest.writeByte((byte) (disabled ? 1 : 0));
		dest.writeInt(remoteId);
		dest.writeString(message);
		dest.writeInt(postId);
		dest.writeInt(kudosId);
		dest.writeString(type);
		dest.writeInt(userId);
		dest.writeString(clientId);
		dest.writeParcelable(getUserProfile(), flags);
		dest.writeParcelable(getEntities(), flags);
		dest.writeString(status);
		dest.writeString(imageUrl);
		dest.writeString(resizedImagesJson);
	}

	/**
	 * Reads fields in the same order writeToParcel writes them; reordering either side shifts
	 * every later value.
	 */
	private Comment(Parcel in) {
		createdTsString = in.readString();
		// Only strings longer than three characters are parsed here; otherwise createdTs stays
		// null and getCreatedTs works from createdTsString later.
		if (createdTsString != null && createdTsString.length() > 3)
			createdTs = new DateTime(createdTsString);
		disabled = in.readByte() != 0;
		remoteId = in.readInt();
		message = in.readString();
		postId = in.readInt();
		kudosId = in.readInt();
		type = in.readString();
		userId = in.readInt();
		clientId = in.readString();
		// Likes are not parcelled, so the copy starts with an empty list.
		likes = new ArrayList<>();
		userProfile = in.readParcelable(User.class.getClassLoader());
		// Rebuilds the profile column from the received profile so getUserProfile and a later save
		// see it.
		profileJson = getGson().toJson(userProfile);
		entities = in.readParcelable(Entities.class.getClassLoader());
		status = in.readString();
		imageUrl = in.readString();
		resizedImagesJson = in.readString();
		if (resizedImagesJson != null) {
			resizedImages = getGson().fromJson(resizedImagesJson, ResizedImages.class);
		}

	}

}
