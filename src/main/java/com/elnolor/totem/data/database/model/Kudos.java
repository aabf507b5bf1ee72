/*
 * Models one kudos feed item and moves it between three forms: Gson-parsed API JSON, rows of the
 * com.orm ORM where nested objects are kept as JSON string columns, and Android Parcels. save()
 * turns the in-memory receivers, poster, likes, last comment, mentions and entities into those
 * string columns before the superclass save runs. The matching getters rebuild the objects lazily
 * from the strings, in some cases falling back to DatabaseHelper user lookups. The Parcel
 * constructor and writeToParcel must read and write fields in exactly the same order. The class
 * also builds the JSON body for sending a kudos and sends comment actions through the API services
 * held by AppSingleton, with one Gson shared through getGson.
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
import com.orm.query.Condition;
import com.orm.query.Select;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.CommentFeedKeysResponse;
import com.elnolor.totem.data.api.response.CommentResponse;
import com.elnolor.totem.data.api.response.Entities;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.base.FeedObject;
import com.elnolor.totem.data.database.model.base.FeedObjectContent.FeedContentType;
import com.elnolor.totem.data.database.model.base.FeedObjectContent.FeedObjectType;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.utils.legacy.Exclude;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;

import rx.Observable;

import timber.log.Timber;

/**
 * Parcelable model of the kudos feed object.
 *
 * This handles parsing and caching data for the kudos model.
 */
public class Kudos extends FeedObject {

	public static final String TYPE_EMPTY = "empty_state";
	/**
	 * JSON property names that makeJsonForSendingKudos writes into the request body.
	 */
	public static final String KUDOS_LABEL = "kudos";
	public static final String REASON_LABEL = "reason";
	public static final String CLIENT_LABEL = "client_id";
	public static final String RECEIVER_USER_LABEL = "receiver_user_ids";
	public static final String TEAM_LABEL = "team_id";
	public static final String VALUE_KEY = "value_key";

	/**
	 * Set once in the static block. The first three come from string resources, so the application
	 * context must already be available when this class loads.
	 */
	public static String USER_AWARDED_ACTION;
	public static String QUESTIONNAIRE_COMPLETED_ACTION;
	public static String BADGE_UNLOCKED_ACTION;
	public static String MULTIPLE_USERS_AWARDED;
	public static String ONE_USER_AWARDED;
	public static String LEADER_BOARD_TYPE_VALUE;
	public static String KUDOS_HEADER;

	@Expose
	@SerializedName("hash")
	@Column(name = "hash")
    private String hash;

    @Expose
    @SerializedName("user_id")
	@Column(name = "user_id")
    public int awarderUserId;

    /**
     * Stored form of createdTs. save and writeToParcel refresh it from createdTs when that is set.
     */
    @Column(name = "published_ts")
    private String createdTsString;

    /**
     * Not a column. getCreatedTs parses it lazily from createdTsString.
     */
    @Expose
    @SerializedName("published_ts")
    @Ignore
    public DateTime createdTs;

    /**
     * Server id, kept unique in the table. Together with clientId it forms getUniqueId.
     */
    @Expose
    @SerializedName("id")
	@Column(name = "remote_id", unique = true)
    public int remoteId;

	/**
	 * Poster profile as JSON. getPosterProfile parses it once and then sets it to null.
	 */
	@Expose
	@Column(name = "user_profile_json")
	private String userProfileJson;

	/**
	 * Receiver profiles as a JSON list. It is the first source getReceiverUserProfiles tries.
	 */
	@Expose
	@Column(name = "receivers_profile_json")
	public String receiversJson;

	/**
	 * Receiver ids as a JSON array such as "[5,9]", parsed by getReceiverIds(String).
	 */
	@Expose
	@Column(name = "receivers")
	public String receiversIdsJson;

	@Expose
	@SerializedName("receivers")
    @Ignore
	public List<Integer> receiverIds;

	@Expose
	@SerializedName("value_key")
	@Column(name = "value_key")
    private String valueKey;

	@Expose
	@SerializedName("user_profile")
	@Column(name = "user_profile")
    private User userProfile;

	/**
	 * Ids of users who liked. It is stored through likeJson and rebuilt by getLikesIDs.
	 */
	@Expose
	@SerializedName("likes")
    @Ignore
    private List<Integer> likes;

	@Expose
	@SerializedName("receivers_profile")
	@Ignore
	public List<User> receiverUserProfiles;

	/**
	 * Recomputed in save from likes against the current user id, so a value set by setIsLiked
	 * lasts only until the next save.
	 */
	@Expose
	@Column(name = "is_liked")
	public boolean isLiked;
	@Column(name = "self_has_commented")
	public boolean selfHasCommented;

	@Expose
	@SerializedName("reason")
	@Column(name= "reason")
	public String reason;

	@Expose
	@Column(name = "status")
    private String status;

	/**
	 * No column of its own. getComments fills it from commentJson when it is empty.
	 */
	@Expose
	@SerializedName("comments")
	public List<Comment> comments;

	@Expose
	@SerializedName("kudos_type")
	@Column(name = "type")
	public String type;

	@Expose
	@SerializedName("team_id")
	@Column(name = "team_id")
    private int teamId;

	@Expose
	@SerializedName("user_badge")
	@Ignore
	public UserBadge userBadge;

	/**
	 * Source for the lazy parse in getUserBadge.
	 */
	@Expose
	@Column(name = "user_badge_json")
	private String userBadgeJson;

	@Expose
	@SerializedName("user_badge_id")
	@Column(name = "user_badge_id")
	public int badgeAwardId;

	@Expose
	@SerializedName("badge_id")
	@Column(name = "badge_id")
	public int badgeId;

	@Expose
	@SerializedName("like_message")
	@Column(name = "like_message")
	public String likeMessage;

	@Expose
	@SerializedName("comment_message")
	@Column(name = "comment_message")
	private String commentMessage;

	@Expose
	@SerializedName("comment_message_for_commenter")
	@Column(name = "comment_message_for_commenter")
	private String commentMessageForCommenter;

	@Expose
	@SerializedName("comment_image_url")
	@Column(name = "comment_image_url")
	private String commentImageUrl;

	@Expose
	@Column(name = "leaderboard_value")
	private int leaderBoardValue;

	@Expose
	@SerializedName("link_preview")
	LinkPreview linkPreview;

	/**
	 * Unique column. A kudos created on the device has it before the server assigns remoteId.
	 */
	@Expose
	@SerializedName("client_id")
	@Column(name = "client_id", unique = true)
	private String clientId;

	/**
	 * getOldPostOrKudos looks up the stored row by this key. Local, placeholder and upload items
	 * get fixed or derived keys from the setters below.
	 */
	@Expose
	@SerializedName("feed_key")
	@Column(name = "feed_key")
	private String feedKey;

	@Expose
	@SerializedName("mentions")
	@Ignore
	List<UserMention> mentions;

	@Expose
	@SerializedName("entities")
	@Ignore
	private Entities entities;

	/**
	 * Likes as text such as "[3,17]", turned back into integers by getLikesIDs.
	 */
	@Expose
	@Column(name = "like_json")
	private String likeJson;

	@Expose
	@Column(name = "comment_json")
	private String commentJson;

	@Expose
	@SerializedName("kudos_value_image_url")
	@Column(name = "kudos_value_image_url")
	private String kudosValueImageUrl;

	@Expose
	@SerializedName("kudos_value_title")
	@Column(name = "kudos_value_title")
	private String kudosValueTitle;

	@Expose
	@SerializedName("last_comment")
	@Column(name = "last_comment")
	public Comment lastComment;

	@Expose
	@Column(name = "last_comment_json")
	private String lastCommentJson;

	@Expose
	@SerializedName("comment_count")
	@Column(name = "comment_count")
	public int commentCount;

	@Expose
	@SerializedName("value_id")
	@Column(name = "value_id")
    private int kudosValueId;

	/**
	 * Mentions as JSON. getMentions reparses it on every call while it is non-null.
	 */
	@Column(name = "mentions_json")
	private String mentionsJson;

	/**
	 * Entities as JSON, written in save and read back by getEntitiesStrObjects.
	 */
	@Column(name = "entities")
	private String entitiesStr;

	/**
	 * Built on first use by getGson with the Exclude strategy applied to both serialization and
	 * deserialization.
	 */
	public static Gson gson;

	static {
		// Localized action texts are resolved through the application companion's context.
		TotemApplication.Companion companion = TotemApplication.Companion;
		USER_AWARDED_ACTION = companion.getAppContext().getString(R.string.awarded_kudos_to);
		QUESTIONNAIRE_COMPLETED_ACTION = companion.getAppContext().getString(R.string.completed_a_questionnaire);
		BADGE_UNLOCKED_ACTION = companion.getAppContext().getString(R.string.unlocked_a_badge);
		MULTIPLE_USERS_AWARDED = "multiple";
		ONE_USER_AWARDED = "single";
		LEADER_BOARD_TYPE_VALUE = "leaderboard";
		KUDOS_HEADER = "kudos_header";
	}

	/**
	 * Lists start empty rather than null, so appendLike, removeUserLike and getComments can run at
	 * once. The type stays "unknown" until a caller or the server sets it.
	 */
	public Kudos() {
		likes = new ArrayList<Integer>();
		comments = new ArrayList<Comment>();
		receiverUserProfiles = new ArrayList<>();
		this.setType("unknown");
	}

	/**
	 * Reads fields in the order writeToParcel wrote them, so any change in one method must be made
	 * in the other.
	 */
	private Kudos(Parcel in) {
		hash = in.readString();
		awarderUserId = in.readInt();
		createdTsString = in.readString();

		// Only strings longer than 3 characters are parsed. Anything shorter leaves createdTs
		// null.
		if (createdTsString != null && createdTsString.length() > 3) {
			createdTs = new DateTime(createdTsString);
		}
		remoteId = in.readInt();

		userProfileJson = in.readString();
		receiversJson = in.readString();
		receiversIdsJson = in.readString();

		// Rebuilds the poster and receivers from the JSON just read. The receiver list built here
		// is later replaced by the parceled list.
		getPosterProfile();
		receiverUserProfiles = new ArrayList<>();
		getReceiverUserProfiles();
		receiverIds = getReceiverIds(receiversIdsJson);

        valueKey = in.readString();
        // Class loaders let the typed lists be rebuilt from the parcel.
        likes = in.readArrayList(Integer.class.getClassLoader());
		receiverUserProfiles = in.readArrayList(User.class.getClassLoader());
        isLiked = in.readByte() != 0;
		selfHasCommented = in.readByte() != 0;
		reason = in.readString();
		status = in.readString();
		comments = new ArrayList<>();
		// Replaces the empty list created just above with the parceled list.
		comments = in.readArrayList(Comment.class.getClassLoader());
		type = in.readString();
		teamId = in.readInt();
		// Pairs with writeValue(getUserBadge()) in writeToParcel.
		userBadge = (UserBadge) in.readValue(UserBadge.class.getClassLoader());
		badgeAwardId = in.readInt();
		likeMessage = in.readString();
		commentMessage = in.readString();
		commentMessageForCommenter = in.readString();
		commentImageUrl = in.readString();
		leaderBoardValue = in.readInt();
		clientId = in.readString();
		feedKey = in.readString();
		kudosValueImageUrl = in.readString();
		kudosValueTitle = in.readString();
		lastComment = in.readParcelable(Comment.class.getClassLoader());
		commentCount = in.readInt();
		kudosValueId = in.readInt();
		mentionsJson = in.readString();
		// getEntities builds entities from mentionsJson through getMentions.
		entities = getEntities();
	}

	/**
	 * Creates the shared instance only when gson is null. Otherwise the existing one is returned.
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

	@Override
	public String getUniqueId() {
		// Example: remoteId 42 and clientId "abc" give "42,abc". A kudos not yet sent has remoteId
		// 0 and gives "0,abc".
		return getRemoteId() + "," + getClientId();
	}

	/**
	 * Writes each non-null in-memory object into its JSON column, then saves. On a
	 * ConcurrentModificationException it logs and returns -1 without calling super.save.
	 */
	@Override
	public long save(){
		try {
			if ( createdTs != null) {
				createdTsString = createdTs.toString();
			}

			if (entities != null) {
				entitiesStr = getGson().toJson(entities);
			}
			if (receiverUserProfiles != null) {
				// getReceiverUserProfiles may first parse JSON or look users up in the database
				// before the list is serialized.
				receiversJson = getGson().toJson(getReceiverUserProfiles());
			}

			if (userProfile != null) {
				userProfileJson = getGson().toJson(getPosterProfile());
			}

			if (likes != null) {
				likeJson = getGson().toJson(likes);
			}

			if (lastComment != null) {
				lastCommentJson = getGson().toJson(lastComment);
			}

			if (receiverIds != null) {
				receiversIdsJson = getGson().toJson(receiverIds);
			}

			if (mentions != null) {
				mentionsJson = getGson().toJson(mentions);
			}

			// isLikedInList loops over likes, so likes must be non-null at this point.
			isLiked = isLikedInList(likes);

			return super.save();
		} catch (ConcurrentModificationException e) {
			Timber.d(e, "concurrent modification exception on Kudos");
			return -1;
		}
	}

	public String getUserBadgeJson() {
		return userBadgeJson;
	}

	public void setUserBadgeJson(String userBadgeJson) {
		this.userBadgeJson = userBadgeJson;
	}

	public String getReceiversIdsJson() {
		return receiversIdsJson;
	}

	public void setReceiversIdsJson(String receiversIdsJson) {
		this.receiversIdsJson = receiversIdsJson;
	}

	public String getCreatedTsString() {
		return createdTsString;
	}

	public void setLeaderBoardPlaceholder() {
		// The placeholder is recognized only through its type value.
		setType(LEADER_BOARD_TYPE_VALUE);
	}

	public boolean isLeaderBoardPlaceholder() {
		// type must be non-null, as it is after the default constructor.
		return type.equals(LEADER_BOARD_TYPE_VALUE);
	}

	@Override
	public int getUserId() {
		return awarderUserId;
	}

	public void setAwarderUserId(int id) {
		awarderUserId = id;
	}

	public DateTime getCreatedTs() {
		if (createdTs == null) {
			// Parses the stored string on first call and caches the result in createdTs.
			createdTs = new DateTime(this.getCreatedTsString());
		}
		return createdTs;
	}

	public void setCreatedTs(DateTime createdTs) {
		this.createdTs = createdTs;
	}

	@Override
	public int getRemoteId() {
		return remoteId;
	}

	public void setRemoteId(int remoteId) {
		this.remoteId = remoteId;
	}

	public List<Integer> getKudosLikes() {
		// likeJson is parsed only while likes is empty, so ids added in memory are not mixed with
		// the stored ones.
		if (likes.isEmpty() && likeJson != null) {
			likes = getLikesIDs(likeJson);
		}
		return likes;
	}

	/**
	 * Returns true at the first id equal to the stored user id. An empty list gives false.
	 */
	public boolean isLikedInList(List<Integer> userIds) {
		TotemSharedPreferences prefs = new TotemSharedPreferences();

		for (Integer id : userIds) {
			if (id == prefs.getUserId()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setIsLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public void appendLike(Integer like) {
		// Adds even when the id is already present. Use addLike(Integer) to skip duplicates.
		likes.add(like);
	}

	public void removeUserLike(Integer like) {
		// An Integer argument removes the first matching element, not the element at that index.
		likes.remove(like);
	}

	@Override
	public boolean isLiked() {
		return isLiked;
	}

	public boolean currentUserLiked() {
		// Checks the live likes list, unlike the isLiked flag that save sets.
		TotemSharedPreferences prefs = TotemSharedPreferences.getPrefs();
		return likes.contains(prefs.getUserId());
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setReceiverUsersProfiles(List<User> receiverUserProfiles) {
		this.receiverUserProfiles = receiverUserProfiles;
	}

	/**
	 * Skips a user already in the list according to User.equals.
	 */
	public void addUserProfile(User user) {
		if (!receiverUserProfiles.contains(user)) {
			receiverUserProfiles.add(user);
		}
	}

	/**
	 * Tries four sources in order. First, if the list is empty and receiversJson exists, it parses
	 * that. Second, if ids are known and the list is empty, it looks each id up in the database.
	 * Third, a non-empty list is returned as it is. Fourth, it parses receiversIdsJson and
	 * recurses. Example: with only "[5,9]" stored, the fourth branch sets receiverIds to [5,9],
	 * and the recursive call takes the second branch and does two lookups.
	 */
	public List<User> getReceiverUserProfiles() {
		if (checkReceivers().isEmpty() && receiversJson != null) {
			Type listType = new TypeToken<List<User>>(){}.getType();
			receiverUserProfiles = getGson().fromJson(receiversJson, listType);
		} else if (receiverIds != null && receiverUserProfiles.isEmpty()) {
			receiverUserProfiles = new ArrayList<>();
			for (Integer id : receiverIds) {
				// The lookup result is added as is, so the list can hold whatever the helper
				// returns for an unknown id.
				User receiver = DatabaseHelper.getUserByUserId(id);
				receiverUserProfiles.add(receiver);
			}
		} else if (!receiverUserProfiles.isEmpty()) {
			return receiverUserProfiles;
		} else if (receiversIdsJson != null && checkReceivers().isEmpty()) {
			Type listType = new TypeToken<List<Integer>>(){}.getType();
			receiverIds = getGson().fromJson(receiversIdsJson, listType);
			if (receiverIds != null) {
				return getReceiverUserProfiles();
			}
		}
		return receiverUserProfiles;
	}

	/**
	 * Replaces a null list with an empty one so the isEmpty checks above can run.
	 */
	private List<User> checkReceivers() {
		if (receiverUserProfiles == null) {
			receiverUserProfiles = new ArrayList<>();
		}
		return receiverUserProfiles;
	}

	/**
	 * Parses userProfileJson once and clears it. Otherwise it looks the poster up by
	 * awarderUserId, but only for ids above 0. With neither source it returns null.
	 */
	public User getPosterProfile() {
		if (userProfile == null && userProfileJson != null) {
			Type userType = new TypeToken<User>() {}.getType();
			userProfile = getGson().fromJson(userProfileJson, userType);
			userProfileJson = null;
		} else if (userProfile == null) {
			if (awarderUserId > 0) {
				userProfile = DatabaseHelper.getUserByUserId(awarderUserId);
			}
		}

		return userProfile;
	}

	/**
	 * Strips the brackets, turns runs of non-digits into ";" and splits, adding the parsed ids to
	 * the existing likes list. Example: "[3, 17]" becomes "3, 17", then "3;17", then [3,17]. The
	 * input "[]" adds nothing.
	 */
	public List<Integer> getLikesIDs(String likesJson) {
		if (!likesJson.equals("[]")) {
			String[] idStrings = likesJson.substring(1, likesJson.length() - 1).replaceAll("[^0-9]+", ";").split(";");
			for (String id : idStrings) {
				likes.add(Integer.parseInt(id));
			}
		}
		return likes;
	}

	public String getReceiversJson() {
		return receiversJson;
	}

	public void setReceiversJson(String receiversJson) {
		this.receiversJson = receiversJson;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * For award types, or while uploading, it picks award_multi when there is more than one
	 * receiver and award_single otherwise. Next, a badge that resolves gives badge. Any other type
	 * must be the name of a FeedContentType constant for valueOf.
	 */
	@Override
	public FeedContentType getFeedType() {
		if (getType().equals(FeedContentType.award_multi.toString()) || getType().equals(FeedContentType.award_single.toString()) || isUploading()) {
			if (getReceiverUserProfiles().size() > 1) {
				return FeedContentType.award_multi;
			} else {
				return FeedContentType.award_single;
			}
		} else if (getUserBadge() != null){
			return FeedContentType.badge;
		}
		return FeedContentType.valueOf(getType());
	}

	public UserBadge getUserBadge() {
		if (userBadge == null) {
			// Gson returns null for a null string, so while userBadgeJson is null the parse is
			// retried on every call.
			userBadge = getGson().fromJson(userBadgeJson, UserBadge.class);
		}
		return userBadge;
	}

	public void setUserBadge(UserBadge userBadge) {
		this.userBadge = userBadge;
	}

	public int getUserBadgeId() {
		return badgeAwardId;
	}

	public void setBadgeAwardId(int badgeAwardId) {
		this.badgeAwardId = badgeAwardId;
	}

	public int getBadgeId() {
		return badgeId;
	}

	public void setBadgeId(int badgeId) {
		this.badgeId = badgeId;
	}

	public String getLikeMessage() {
		return likeMessage;
	}

	public void setLikeMessage(String likeMessage) {
		this.likeMessage = likeMessage;
	}

	@Override
	public List<Comment> getComments() {
		// Parses commentJson once and then drops it, so later calls return the cached list.
		if (comments.isEmpty() && commentJson != null) {
			Type listType = new TypeToken<List<Comment>>(){}.getType();
			comments = getGson().fromJson(commentJson, listType);
			commentJson = null;
		}
		return comments;
	}

	@Override
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public Comment getLastComment() {
		if (lastComment == null) {
			// Same lazy parse as getComments. lastCommentJson is cleared after use.
			if (lastCommentJson != null) {
				Type commentType = new TypeToken<Comment>(){}.getType();
				lastComment = getGson().fromJson(lastCommentJson, commentType);
				lastCommentJson = null;
			}
		}
		return lastComment;
	}

	public void setLastComment(Comment lastComment) {
		this.lastComment = lastComment;
	}

	@Override
	public int getCommentCount() {
		return commentCount;
	}

	@Override
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getCommentMessage() {
		return commentMessage;
	}

	public void setCommentMessage(String commentMessage) {
		this.commentMessage = commentMessage;
	}

	public String getCommentImageUrl() {
		return commentImageUrl;
	}

	public void setCommentImageUrl(String commentImageUrl) {
		this.commentImageUrl = commentImageUrl;
	}

	@Override
	public String getLocalizedString() {
		// Only three types have localized texts. Every other type, including the award types, gets
		// "".
		if (type.equals(FeedContentType.user_awarded.toString())) {
			return USER_AWARDED_ACTION;
		} else if (type.equals(FeedContentType.badge.toString())) {
			return BADGE_UNLOCKED_ACTION;
		} else if (type.equals(FeedContentType.questionnaire_completed.toString())) {
			return QUESTIONNAIRE_COMPLETED_ACTION;
		}

		return "";
	}

	@Override
	public List<Integer> getLikes() {
		return likes;
	}

	public void setLikes(ArrayList<Integer> likes) {
		this.likes = likes;
	}

	public List<Integer> getLikesIDs() {
		// Same lazy rule as getKudosLikes.
		if (likeJson != null && likes.isEmpty()) {
			likes = getLikesIDs(likeJson);
		}
		return likes;
	}

	@Override
	public FeedContentType getTypeForBackend() {
		// type must name a FeedContentType constant for valueOf.
		return FeedContentType.valueOf(type);
	}

	public String getIsSingleOrMultipleAwarded() {
		// Resolving receivers here can trigger the JSON parse or database lookups in
		// getReceiverUserProfiles.
		if (getReceiverUserProfiles().size() > 1) {
			return MULTIPLE_USERS_AWARDED;
		} else {
			return ONE_USER_AWARDED;
		}
	}

	/**
	 * Returns true only when the id was added. A null list or an existing id gives false.
	 */
	public boolean addLike(Integer userId) {
		if (likes != null && !likes.contains(userId)) {
			likes.add(userId);
			return true;
		}
		return false;
	}

	/**
	 * Removes the current user's id and returns how many likes remain. It returns right after the
	 * removal, so the loop never continues over the list it just changed. Example: likes [4,7]
	 * with current user 7 becomes [4] and returns 1.
	 */
	@Override
	public int removeUserLike() {
		for (Integer userId : getKudosLikes()) {
			if (userId == DatabaseHelper.getCurrentUser().getUserId()) {
				likes.remove(userId);
				return likes.size();
			}
		}
		return likes.size();
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public Entities getEntities() {
		if (entities == null) {
			// With no mentions stored, this builds an Entities from whatever getMentions returns,
			// which may be null.
			entities = new Entities(getMentions(), null);
		}
		return entities;
	}

	public void setEntities(Entities entities) {
		this.entities = entities;
	}

	/**
	 * Rebuilds every JSON-backed field at once and overwrites the in-memory values, then returns
	 * the entities parsed from entitiesStr. likes is reset first because getLikesIDs adds to the
	 * existing list.
	 */
	public Entities getEntitiesStrObjects() {
		Entities entities = getGson().fromJson(entitiesStr, Entities.class);
		Type userListType = new TypeToken<List<User>>(){}.getType();
		Type commentListType = new TypeToken<List<Comment>>(){}.getType();
		Type commentType = new TypeToken<Comment>(){}.getType();
		Type mentionListType = new TypeToken<List<UserMention>>(){}.getType();
		lastComment = getGson().fromJson(lastCommentJson, commentType);
		comments = getGson().fromJson(commentJson, commentListType);
		userBadge = getGson().fromJson(userBadgeJson, UserBadge.class);
		likes = new ArrayList<>();
		if (likeJson != null) {
			likes = getLikesIDs(likeJson);
		}
		receiverUserProfiles = getGson().fromJson(receiversJson, userListType);
		receiverIds = getReceiverIds(receiversIdsJson);
		mentions = getGson().fromJson(mentionsJson, mentionListType);

		return entities;
	}

	public String getEntitiesStr() {
		return entitiesStr;
	}

	public void setEntitiesStr(String entitiesStr) {
		this.entitiesStr = entitiesStr;
	}

	public List<UserMention> getMentions() {
		// Reparses on every call while the JSON is present, replacing any in-memory mentions.
		if (mentionsJson != null) {
			Type listType = new TypeToken<List<UserMention>>(){}.getType();
			mentions = getGson().fromJson(mentionsJson, listType);
		}
		return mentions;
	}

	public String getValueKey() {
		return valueKey;
	}

	public void setValueKey(String valueKey) {
		this.valueKey = valueKey;
	}

	@Override
	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public String getCommentMessageForCommenter() {
		return commentMessageForCommenter;
	}

	public void setCommentMessageForCommenter(String commentMessageForCommenter) {
		this.commentMessageForCommenter = commentMessageForCommenter;
	}

	public int getLeaderBoardValue() {
		return leaderBoardValue;
	}

	public void setLeaderBoardValue(int leaderBoardValue) {
		this.leaderBoardValue = leaderBoardValue;
	}

	public List<Integer> getReceiverIds() {
		// A null field is parsed again on each call, and the result is not cached.
		if (receiverIds != null) {
			return receiverIds;
		}
		return getReceiverIds(receiversIdsJson);
	}

	/**
	 * Same digit-splitting as getLikesIDs. Example: "[5, 9]" becomes "5;9", then [5,9]. A null
	 * input gives a new empty list.
	 */
	public List<Integer> getReceiverIds(String receiverIdsJson) {
		if (receiverIdsJson == null) {
			return new ArrayList<>();
		}
		List<Integer> ids = new ArrayList<>();
		String receivers = receiverIdsJson.substring(1, receiverIdsJson.length() - 1);
		String[] idStrings = receivers.replaceAll("[^0-9]+", ";").split(";");
		for (String id : idStrings) {
			// an empty list "[]" leaves a single empty token
			if (!id.isEmpty()) {
				ids.add(Integer.parseInt(id));
			}
		}

		return ids;
	}

	/**
	 * Builds the request body. receiver_user_ids comes from the receiver profiles, skipping null
	 * users. team_id is added only when nonzero and kudos is always 1. reason, client_id and
	 * value_key are added only when set. Example: receivers 5 and 9, team 3 and reason "x" give
	 * {"receiver_user_ids":[5,9],"team_id":3,"kudos":1,"reason":"x"}. Any exception is logged and
	 * the partly filled object is returned.
	 */
	public JsonObject makeJsonForSendingKudos() {
		JsonObject jsonObject = new JsonObject();
		try {
			if (getReceiverUserProfiles() != null) {
				Gson gson = new Gson();
				List<Integer> receiverIds = new ArrayList<>();
				for (User user : getReceiverUserProfiles()) {
					if (user != null) {
						receiverIds.add(user.getUserId());
					}
				}
				jsonObject.add(RECEIVER_USER_LABEL, gson.toJsonTree(receiverIds, new TypeToken<List<Integer>>() {
				}.getType()));
			}
			if (getTeamId() != 0) {
				jsonObject.addProperty(TEAM_LABEL, getTeamId());
			}

			jsonObject.addProperty(KUDOS_LABEL, 1);

			if (getReason() != null) {
				jsonObject.addProperty(REASON_LABEL, getReason());
			}

			if (getClientId() != null) {
				jsonObject.addProperty(CLIENT_LABEL, getClientId());
			}

			if (getValueKey() != null) {
				jsonObject.addProperty(VALUE_KEY, getValueKey());
			}

			// Entities are sent only when there is at least one mention, and the mention analytics
			// event fires only in that case.
			if (getEntities() != null && getEntities().getMentions() != null && !getEntities().getMentions().isEmpty()) {
				jsonObject.add("entities", new Gson().toJsonTree(getEntities().getJSONEntities()));
				String type = "individual";
				for (UserMention mention : getEntities().getMentions()) {
					// A mention with user id 0 marks the whole event as a team mention.
					if (mention.getUserId() == 0) {
						type = "team";
						break;
					}
				}
				EventsHelper.mention("kudos", type);
			}
		} catch (Exception e) {
			FLog.v("ContentValues", "Potentially kudos deleted short term solution");
		}

		return jsonObject;
	}

	@Override
	public String getFeedKey() {
		return feedKey;
	}

	public void setFeedKey(String feedKey) {
		this.feedKey = feedKey;
	}

	/**
	 * Uses the timestamp string plus "LOCAL", and falls back to type plus "LOCAL". When both are
	 * null the key is left as it was.
	 */
	public void generateLocalFeedKey() {
		if (createdTsString != null) {
			feedKey = createdTsString + "LOCAL";
		} else if (type != null) {
			feedKey = type + "LOCAL";
		}
	}

	public boolean isSelfHasCommented() {
		return selfHasCommented;
	}

	@Override
	public void setSelfHasCommented(boolean selfHasCommented) {
		this.selfHasCommented = selfHasCommented;
	}

	@Override
	public boolean delete() {
		return super.delete();
	}

	public void setFeedKkeyForPlaceholder() {
		this.feedKey = "placeholder_key";
	}

	public void setFeedKkeyForUpload() {
		this.feedKey = "upload_key";
	}

	public String getStatus() {
		// A null status is returned as "" so callers can compare without null checks.
		if (status == null) {
			return "";
		}
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getKudosValueId() {
		return kudosValueId;
	}

	public void setKudosValueId(int kudosValueId) {
		this.kudosValueId = kudosValueId;
	}

	public void setUserProfile(User user) {
		this.userProfile = user;
	}

	public String getKudosValueImageUrl() {
		return kudosValueImageUrl;
	}

	public void setKudosValueImageUrl(String kudosValueImageUrl) {
		this.kudosValueImageUrl = kudosValueImageUrl;
	}

	@Override
	public Tags getTags() {
		return new Tags();
	}

	public String getKudosValueTitle() {
		return kudosValueTitle;
	}

	public void setKudosValueTitle(String kudosValueTitle) {
		this.kudosValueTitle = kudosValueTitle;
	}

	public String getLikeJson() {
		return likeJson;
	}

	public void setLikeJson(String likeJson) {
		this.likeJson = likeJson;
	}

	public String getCommentJson() {
		return commentJson;
	}

	public void setCommentJson(String commentJson) {
		this.commentJson = commentJson;
	}

	public Kudos getThis() {
		return this;
	}

	public String getHash() {
		// A null hash is returned as "".
		if (hash == null) {
			return "";
		}
		return hash;
	}

	@Override
	public FeedObject getOldPostOrKudos() {
		// Looks up the stored kudos with the same feed_key, taking the first match.
		return Select.from(Kudos.class)
				.where(Condition.prop("feed_key").eq(getFeedKey()))
				.first();
	}

	@Override
	public FeedObjectType getClassType() {
		return FeedObjectType.KUDOS;
	}

	@Override
	public Observable<CommentFeedKeysResponse> getCommentsFeedKeys(FeedObject feedObject, String direction, String nextPageKey, int limit) {
		// Uses the team and remote id of feedObject, not of this kudos.
		return AppSingleton.getInstance().mRxService.getKudosCommentsByFeedKey(feedObject.getTeamId(), feedObject.getRemoteId(), direction, limit, nextPageKey);
	}

	@Override
	public void checkEntityOnDb(boolean onDb) {
		// Deletes the stored kudos with this remote id only when onDb is true.
		if (onDb) {
			DatabaseHelper.deleteServerKudosFromDB(getRemoteId());
		}
	}

	@Override
	public Call<CommentResponse> sendCommentApi(Comment comment) {
		// Posting a comment targets this kudos by remoteId. Edit, like and unlike below target the
		// comment's own remote id.
		return AppSingleton.getInstance().mOldAPIService.commentKudos(remoteId, OldRestClient.getBodyFromJson(comment.makeJsonForSendingComment()));
	}

	@Override
	public Call<CommentResponse> sendEditCommentApi(Comment comment) {
		return AppSingleton.getInstance().mOldAPIService.editCommentPost(comment.getRemoteId(), OldRestClient.getBodyFromJson(comment.makeJsonForEditingComment()));
	}

	@Override
	public Call<CommentResponse> sendLikeCommentApi(Comment comment) {
		// Like and unlike both send the body built by makeJsonForSendingComment.
		return AppSingleton.getInstance().mOldAPIService.likeComment(comment.getRemoteId(), OldRestClient.getBodyFromJson(comment.makeJsonForSendingComment()));
	}

	@Override
	public Call<CommentResponse> sendUnlikeCommentApi(Comment comment) {
		return AppSingleton.getInstance().mOldAPIService.unLikeComment(comment.getRemoteId(), OldRestClient.getBodyFromJson(comment.makeJsonForSendingComment()));
	}

	/**
	 * Used by Android to rebuild a Kudos through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<Kudos> CREATOR = new Parcelable.Creator<Kudos>() {
		@Override
		public Kudos createFromParcel(Parcel in) {
			return new Kudos(in);
		}

		@Override
		public Kudos[] newArray(int i) {
			return new Kudos[i];
		}
	};

	/**
	 * Always returns false. Likes on a kudos are tracked as user ids through addLike(Integer).
	 */
	@Override
	public boolean addLike(Like like) {
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Besides writing, this refreshes createdTsString and the three profile and id JSON fields on
	 * this object. The write order must match the Parcel constructor's read order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(hash);
		parcel.writeInt(awarderUserId);
		if (createdTs != null) {
			createdTsString = createdTs.toString();
		}
		parcel.writeString(createdTsString);
		parcel.writeInt(remoteId);
		// Gson writes the text "null" for a null profile, which the Parcel constructor then passes
		// to getPosterProfile.
		userProfileJson = getGson().toJson(userProfile);
		parcel.writeString(userProfileJson);
		receiversJson = getGson().toJson(receiverUserProfiles);
		parcel.writeString(receiversJson);
		receiversIdsJson = getGson().toJson(receiverIds);
		parcel.writeString(receiversIdsJson);
		parcel.writeString(valueKey);
		parcel.writeList(likes);
		parcel.writeList(receiverUserProfiles);
		parcel.writeByte((byte) (isLiked ? 1 : 0));
		parcel.writeByte((byte) (selfHasCommented ? 1 : 0));
		parcel.writeString(reason);
		parcel.writeString(status);
		parcel.writeList(comments);
		parcel.writeString(type);
		parcel.writeInt(teamId);
		// getUserBadge may parse userBadgeJson first, so a stored badge is parceled even if it was
		// never read.
		parcel.writeValue(getUserBadge());
		parcel.writeInt(badgeAwardId);
		parcel.writeString(likeMessage);
		parcel.writeString(commentMessage);
		parcel.writeString(commentMessageForCommenter);
		parcel.writeString(commentImageUrl);
		parcel.writeInt(leaderBoardValue);
		parcel.writeString(clientId);
		parcel.writeString(feedKey);
		parcel.writeString(kudosValueImageUrl);
		parcel.writeString(kudosValueTitle);
		parcel.writeParcelable(lastComment, i);
		parcel.writeInt(commentCount);
		parcel.writeInt(kudosValueId);
		parcel.writeString(mentionsJson);
	}
}
