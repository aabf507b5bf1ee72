/*
 * Persists a news-feed post in a local ORM table and maps it to and from the server's JSON and
 * Android parcels. Fields that the table cannot hold directly are kept twice: as live objects,
 * filled by Gson from API responses, and as JSON string columns. `save()` turns the live objects
 * into JSON strings before writing the row. The getters rebuild the objects lazily from those
 * strings when a post is loaded from the database or a parcel. `getFeedType()` and
 * `getTypeForBackend()` pick the display or upload content type from whichever media, text,
 * challenge and info-post fields are set.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.CommentFeedKeysResponse;
import com.elnolor.totem.data.api.response.CommentResponse;
import com.elnolor.totem.data.api.response.Entities;
import com.elnolor.totem.data.api.response.Images;
import com.elnolor.totem.data.api.response.PostListInfoPostItemDataModel;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.base.FeedObject;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.challenges.data.response.challenge.PostChallengeDetailsDataModel;
import com.elnolor.totem.utils.legacy.Exclude;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

import rx.Observable;

import timber.log.Timber;

/**
 * DB Model for a Post on the News Feed and all it's sub contents
 */
public class Post extends FeedObject {

	/**
	 * Stored in the `come_from` column; it has no Gson annotations, so API parsing never fills it.
	 */
	@Column(name = "come_from")
	public String creationSource;

	/**
	 * Shared by every Post and built on first use by `getGson()`; read it through that method,
	 * because the field starts out null.
	 */
	public static Gson gson;

	@Expose
	@Column(name = "aspect_ratio")
	@SerializedName("aspect_ratio")
	private float aspectRatio;

	/**
	 * Not a table column; `save()` and `writeToParcel` copy its string form into
	 * `publishedOnString`, and `getPublishedOn()` parses that string back.
	 */
	@Expose
	@SerializedName("published_ts")
	@Ignore
	private DateTime publishedOn;

	@Column(name = "published_ts")
	private String publishedOnString;

	@Column(name = "has_changes")
	private boolean hasChanges = false;

	/**
	 * Server id, unique in the table; `getUniqueId`, the comment APIs and `checkEntityOnDb` all
	 * key on it.
	 */
	@Expose
	@SerializedName("id")
	@Column(name = "remote_id", unique=true)
	private int remoteId;

	@Expose
	@SerializedName("hash")
	@Column(name = "hash")
	private String hash;

	@Expose
	@Column(name = "user_id")
	@SerializedName("user_id")
	private int userId;

	@Expose
	@SerializedName("user_profile")
	@Column(name = "user_profile")
	private User userProfile;

	@Expose
	@Column(name = "user_profile_json")
	private String userProfileJson;

	/**
	 * Recomputed in `save()` from the likes list and the current user's id, so any value set
	 * before saving is overwritten when likes is non-null.
	 */
	@Expose
	@Column(name = "is_liked")
	private boolean isLiked;

	/**
	 * Not stored as a column; `save()` writes it to `likeJson`, and `getPostLikes`/`getLikesIDs`
	 * parse it back when the list is empty.
	 */
	@Expose
	@SerializedName("likes")
	@Ignore
	private List<Integer> likes;

	@Expose
	@SerializedName("html_content")
	@Column(name = "html_content")
	private String htmlContent;

	@Expose
	@SerializedName("image_url")
	@Column(name = "image_url")
	private String imageUrl;

	@Expose
	@SerializedName("image_uri")
	@Column(name = "image_uri")
	private String imageUri;

	@Expose
	@SerializedName("video_url")
	@Column(name = "video_url")
	private String videoUrl;

	@Expose
	@Column(name = "output_video_url")
	private String outputVideoUrl;

	@Expose
	@Column(name = "video_uri")
	private String videoUri;

	@Expose
	@SerializedName("team_id")
	@Column(name = "team_id")
	private int teamId;

	@Expose
	@SerializedName("text_content")
	@Column(name = "text_content")
	private String textContent;

	@Expose
	@SerializedName("title")
	@Column(name = "title")
	private String title;

	@Expose
	@SerializedName("news_type")
	@Column(name = "type")
	private String type;

	@Expose
	@SerializedName("feed_key")
	@Column(name = "feed_key")
	private String feedKey;

	/**
	 * Held in the table as `commentJson`; `getComments()` parses that string only while this list
	 * is empty.
	 */
	@Expose
	@SerializedName("comments")
	@Ignore
	private List<Comment> comments;

	/**
	 * Local creation id, unique in the table and read from the API's `creation_id` key.
	 */
	@Expose
	@Column(name = "client_id", unique=true)
	@SerializedName("creation_id")
	private String clientId;

	@Expose
	@SerializedName("status")
	@Column(name = "status")
	private String status;

	@Expose
	@SerializedName("filename")
	@Column(name = "filename")
	private String fileName;

	@Expose
	@SerializedName("file_size")
	@Column(name = "file_size")
	private int fileSize;

	@Expose
	@SerializedName("file_url")
	@Column(name = "file_url")
	private String fileUrl;

	@Expose
	@Column(name = "progress_to_upload")
	public int progressToUpload;

	@Expose
	@SerializedName("upload_attempts")
	@Column(name = "upload_attempts")
	public int uploadAttempts;

	@Expose
	@SerializedName("comment_count")
	@Column(name = "comment_count")
	public int commentCount;

	@Expose
	@SerializedName("views_unique_count")
	@Column(name = "views_unique_count")
	private int uniqueViewCount;

	/**
	 * JSON copy of `lastComment` written by `save()` and `writeToParcel`; `getLastComment()`
	 * parses it when the object is null.
	 */
	@Expose
	@Column(name = "last_comment_json")
	private String lastCommentJson;

	@Expose
	@SerializedName("last_comment")
	@Column(name = "last_comment")
	public Comment lastComment;

	/**
	 * Written by `save()` and `writeToParcel` from `entities`, but nothing in this class parses it
	 * back: `getEntities()` rebuilds from mentions and the link preview.
	 */
	@Column(name = "entitiesStr")
	private String entitiesJson;

	@Column(name = "tags_json")
	private String tagsJson;

	@Expose
	@SerializedName("tags")
	@Column(name = "tags")
	public Tags tags;

	@Column(name = "mentions_json")
	private String mentionsJson;

	@Column(name = "link_preview_json")
	private String linkPreviewJson;

	@Expose
	@SerializedName("link_preview")
	@Column(name = "link_preview")
	LinkPreview linkPreview;

	@Expose
	@SerializedName("mentions")
	@Ignore
	List<UserMention> mentions;

	@Expose
	@Column(name = "entities")
	private Entities entities;

	@Expose
	@Column(name = "images_json")
	private String imagesJson;

	@Expose
	@Column(name = "like_json")
	private String likeJson;

	@Expose
	@Column(name = "comment_json")
	private String commentJson;

	/**
	 * API-only data, never stored; `save()` copies its title, pillar fields and link URL into the
	 * stored columns.
	 */
	@Expose
	@Ignore
	@SerializedName("info_post")
	private PostListInfoPostItemDataModel infoPostData;

	/**
	 * Not a column; persisted as `imagesJson`, which `getImages()` parses when this list is empty.
	 */
	@Expose
	@SerializedName("images")
	@Ignore
	private ArrayList<Images> images;

	/**
	 * Has no column or Gson annotation; it travels only through the parcel.
	 */
	private float hraProgress;

	@Expose
	@SerializedName("challenge_id")
	@Column(name = "challenge_id")
	private long challengeId;

	/**
	 * API-only challenge details; `save()` copies the name and pillar values into `title`,
	 * `pillarName` and `pillarColor` so they survive a reload.
	 */
	@Expose
	@SerializedName("challenge")
	@Ignore
	private PostChallengeDetailsDataModel challengeData;

	@Expose
	@SerializedName("info_post_id")
	@Column(name = "info_post_id")
	private long infoPostId;

	/**
	 * Filled by `save()` from challenge or info-post data; it is the fallback when neither of
	 * those objects is loaded.
	 */
	@Column(name = "pillar_name")
	private String pillarName;

	@Column(name = "pillar_colour")
	private String pillarColor;

	@Column(name = "link_url")
	private String linkUrl;

	public static final String NEW_POST_TEXT_LABEL = "text_content";
	public static final String NEW_POST_CLIENT_ID_LABEL = "client_id";
	public static final String NEWS_ARTICLE_PUBLISHED = "news_article_published";

	/**
	 * The three lists start empty rather than null, because the lazy getters use `isEmpty()` to
	 * decide when to parse the stored JSON.
	 */
	public Post() {
		likes = new ArrayList<>();
		comments = new ArrayList<>();
		images = new ArrayList<>();
	}

	/**
	 * Built once on first call and then reused, with the same `Exclude` strategy applied when both
	 * reading and writing.
	 */
	public static Gson getGson() {
		if (gson == null) {
			final Exclude exlude = new Exclude();
			gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exlude)
					.addSerializationExclusionStrategy(exlude)
					.create();

		}

		return gson;
	}

	@Override
	public int getUniqueViewCount() {
		return uniqueViewCount;
	}

	public void setUniqueViewCount(int uniqueViewCount) {
		this.uniqueViewCount = uniqueViewCount;
	}

	@Override
	public FeedObjectContent.FeedObjectType getClassType() {
		return FeedObjectContent.FeedObjectType.POST;
	}

	public String getImageUri() {
		return imageUri;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	/**
	 * Rebuilds the image list from `imagesJson` only while the list is empty and the JSON is
	 * neither null nor "[]"; after that the cached list is returned.
	 */
	public ArrayList<Images> getImages() {
		if (images == null) {
			images = new ArrayList<>();
		}

		if (images.isEmpty() && imagesJson != null && !imagesJson.equals("[]")) {
			try {
				final JSONArray jsonArray = new JSONArray(imagesJson);
				for (int x = 0; x < jsonArray.length(); x++) {
					final JSONObject jsonObject = jsonArray.getJSONObject(x);
					// The URL is taken from `image_url`, or else from `filename`, or stays an
					// empty string when the object has neither key.
					String url = "";
					if (jsonObject.has("image_url")) {
						url = jsonObject.getString("image_url");
					} else if(jsonObject.has("filename")) {
						url = jsonObject.getString("filename");
					}

					// A null aspect_ratio defaults to 1
					float aspectRatio = 1;
					boolean isNull = false;
					if (jsonObject.has("aspect_ratio")) {
						if (jsonObject.getString("aspect_ratio").equals("null")) {
							isNull = true;
						} else {
							aspectRatio = (float) jsonObject.getDouble("aspect_ratio");
						}
					}

					// APIs without a order will have a default value NULL = 0
					int order = 0;
					if (jsonObject.has("order")) {
						if (jsonObject.getString("order").equals("null")) {
							isNull = true;
						} else {
							order = jsonObject.getInt("order");
						}
					}

					// If either aspect_ratio or order is the literal "null", the defaulted
					// aspectRatio is used. Otherwise the parsed or defaulted aspectRatio is used.
					final Images imageObject = (isNull) ? new Images(null, url, aspectRatio, order)
							: new Images(null, url, aspectRatio, order);

					images.add(imageObject);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Sorts ascending by order. Example: entries with order 2 then 1 come back as order 1
			// then 2, and entries with no order key (0) come first.
			Collections.sort(images, (p1, p2) -> p1.getOrder().compareTo(p2.getOrder()));
		}

		return images;
	}

	public void setImages(ArrayList<Images> images) {
		this.images = images;
	}

	public ArrayList<Images> getImagesForCarousel() {
		// Parses `imageUrl` as a JSON array of image objects, only while `images` is empty; it
		// expects `images` to be non-null, as the constructors leave it.
		if (images.isEmpty() && imageUrl != null && !imageUrl.equals("[]")) {
            try {
                final JSONArray jsonArray = new JSONArray(imageUrl);
                for (int x = 0; x < jsonArray.length(); x++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(x);
                    String url = "";
	                if (jsonObject.has("image_url")) {
		                url = jsonObject.getString("image_url");
	                } else if(jsonObject.has("filename")) {
		                url = jsonObject.getString("filename");
	                }

                    // Both `aspect_ratio` and `order` must be present and numeric here: a missing
                    // key throws, is caught below, and stops the loop with the partial list.
                    final Images imageObject = new Images(null, url, (float) jsonObject.getDouble("aspect_ratio"),
	                        jsonObject.getInt("order"));

                    images.add(imageObject);
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

		return images;
	}

	/**
	 * Exactly one of this method and `hasURLTextPreview` is true whenever a link preview exists;
	 * which one depends on whether that preview has an image URL.
	 */
	public boolean hasURLImagePreview() {
		return getEntities() != null && getEntities().getLinkPreview() != null && getEntities().getLinkPreview().getImageURL() != null;
	}

	public boolean hasURLTextPreview() {
		return getEntities() != null && getEntities().getLinkPreview() != null && getEntities().getLinkPreview().getImageURL() == null;
	}

	@Override
	public FeedObject getOldPostOrKudos() {
		// Looks up the first stored Post with the same feed key; a null `feedKey` is searched as
		// the empty string.
		return Select.from(Post.class).where(Condition.prop("feed_key")
				.eq(getFeedKey())).first();
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	public int getRemoteId() {
		return remoteId;
	}

	public void setRemoteId(int id) {
		this.remoteId = id;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public float getAspectRatio() {
		// An unset ratio of 0 is reported as 1.33, so callers never divide by zero or size a view
		// to zero height.
		return aspectRatio == 0 ? 1.33f : aspectRatio;
	}

	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public float getHraProgress() {
		return hraProgress;
	}

	public void setHraProgress(float hraProgress) {
		this.hraProgress = hraProgress;
	}

	public User getPosterProfile() {
		// Resolution order: the stored profile JSON, then the object already held, then a database
		// lookup by `userId`, and finally a profile built from the current company.
		if (userProfile == null && userProfileJson != null) {
			final Type userType = new TypeToken<User>() {}.getType();
			userProfile = getGson().fromJson(userProfileJson, userType);
			// Clearing the JSON after parsing means the next call takes the cached-object branch
			// and does not parse again.
			userProfileJson = null;
		} else if (userProfile != null) {
			return userProfile;
		} else if (userId != 0) {
			// The database result may be null, in which case the next call tries this lookup
			// again.
			userProfile = DatabaseHelper.getProfile(userId);

		} else {
			// With no JSON, no object and `userId` 0, the post is shown under the company name and
			// logo taken from shared preferences; this synthetic user is cached but not saved.
			final User user = new User();
			user.setName(TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyName());
			user.setImageUrl(TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyLogo());
			userProfile = user;
		}

		return userProfile;
	}

	public void setPosterProfile(User user) {
		userProfile = user;
	}

	public List<Integer> getPostLikes() {
		// Lazily fills the list from `likeJson` only while it is empty, so IDs added in memory are
		// not merged with stored ones.
		if (likes.isEmpty() && likeJson != null) {
			likes = getLikesIDs(likeJson);
		}

		return likes;
	}

	public int removeUserLike() {
		// Removes only the first entry matching the current user and returns how many likes
		// remain.
		for (final Integer userLikeId : getPostLikes()) {
			if (userLikeId == DatabaseHelper.getCurrentUser().getUserId()) {
				// The Integer argument selects `List.remove(Object)`, not removal by index, and
				// the `break` that follows stops iteration before the modified list is read again.
				likes.remove(userLikeId);
				break;
			}
		}

		return likes.size();
	}

	public void removeUserLike(Integer userId) {
		// Boxed Integer, so this removes by value: `remove(7)` deletes the ID 7, not the eighth
		// element.
		likes.remove(userId);
	}

	public List<Integer> getLikesIDs(String json) {
		String list = json;
		// Parses by stripping the outer brackets and splitting on runs of non-digits. Example:
		// "[12,345]" becomes "12,345", then "12;345", then the IDs 12 and 345, which are appended
		// to the existing list.
		if (!list.equals("[]")) {
			list = list.substring(1, list.length() - 1);
			list = list.replaceAll("[^0-9]+", ";");
			final String[] identifiersArray = list.split(";");

			for (final String identifier : identifiersArray) {
				likes.add(Integer.parseInt(identifier));
			}
		}

		return likes;
	}

	public List<Integer> getLikesIDs() {
		if (likeJson != null && likes.isEmpty()) {
			likes = getLikesIDs(likeJson);
		}

		return likes;
	}

	public boolean addLike(Integer userId) {
		// Returns false both when the ID is already present and when the list is null, so
		// duplicate likes are never added here.
		if (likes != null && !likes.contains(userId)) {
			likes.add(userId);
			return true;
		} else {
			return false;
		}
	}

	public boolean isLikedInList(List<Integer> list) {
		final TotemSharedPreferences preferences = new TotemSharedPreferences();
		for (final Integer userLikeId : list) {
			if (userLikeId == preferences.getUserId()) {
				return true;
			}
		}

		return false;
	}

	public List<Integer> getLikes() {
		return likes;
	}

	public void setLikes(ArrayList<Integer> likes) {
		this.likes = likes;
	}

	public void setIsLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public boolean isLiked() {
		return isLiked;
	}

	public DateTime getPublishedOn() {
		// Lazily parses `publishedOnString`; Joda treats a null argument as the current instant,
		// so a post with no stored date reports the time of the first call.
		if (publishedOn == null) {
			publishedOn = new DateTime(getPublishedOnString());
		}
		return publishedOn;
	}

	public void setPublishedOn(DateTime publishedOn) {
		this.publishedOn = publishedOn;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Tags getTags() {
		// Always returns non-null: an empty Tags when no JSON is stored, otherwise the parsed
		// JSON. Either result is cached in the field.
		if (tags == null) {
			tags = new Tags();
			if (tagsJson != null) {
				tags = getGson().fromJson(tagsJson, Tags.class);

			}
		}

		return tags;
	}

	public void setTags(Tags tags) {
		this.tags = tags;
	}

	public void setSubjectTag(PostTags postTags) {
		getTags().setPostTags(postTags);
	}

	public FeedObjectContent.FeedContentType getTypeForBackend() {
		// Checks run in priority order: a video URI together with an image URI wins over
		// everything else, then article type, then images without a link preview, and text
		// otherwise.
		if (getVideoUri() != null && getImageUri() != null) {
			return FeedObjectContent.FeedContentType.video;
		}

		// `isNews()` dereferences `type`, so `type` must be set before reaching here.
		if (isNews()) {
			return FeedObjectContent.FeedContentType.article;
		}

		// `getEntities()` may build the entities object as a side effect, and `getImages()` may
		// parse `imagesJson`.
		if (!getImages().isEmpty() && getEntities().getLinkPreview() == null) {
			return FeedObjectContent.FeedContentType.image;
		}

		return FeedObjectContent.FeedContentType.text;
	}

	public String getTitle() {
		// A loaded info post's title takes precedence over the stored title.
		if (getInfoPostData() != null && getInfoPostData().getTitle() != null) {
			return getInfoPostData().getTitle();
		}
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHash() {
		// Null is reported as the empty string, as in `getFeedKey`, so callers can compare without
		// a null check.
		return hash == null ? "" : hash;
	}

	public String getFeedKey() {
		return feedKey == null ? "" : feedKey;
	}

	public void setFeedKey(String feedKey) {
		this.feedKey = feedKey;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSizeText() {
		// Uses decimal megabytes. Example: 2,345,678 bytes gives 2.345678, which the "#.##"
		// pattern formats as "2.35MB"; 0 bytes gives "0MB".
		final double fileSizeMb = fileSize / 1000000.0;

		final DecimalFormat df = new DecimalFormat("#.##");
		return df.format(fileSizeMb) + "MB";
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public List<Comment> getComments() {
		// Parses the stored JSON once, then clears it, so later calls return the in-memory list
		// even after it has been emptied.
		if (comments.isEmpty() && commentJson != null) {
			final Type commentListType = new TypeToken<List<Comment>>() {}.getType();
			comments = getGson().fromJson(commentJson, commentListType);
			commentJson = null;
		}

		return comments;
	}

	@Override
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public Comment getLastComment() {
		// A parse failure is logged and leaves the field null, so the fallback below is still
		// tried.
		if (lastComment == null && lastCommentJson != null) {
			try {
				final Type commentObjectType = new TypeToken<Comment>() {}.getType();
				lastComment = getGson().fromJson(lastCommentJson, commentObjectType);
			} catch (Exception e) {
				Timber.e("Failed to get comment parse");
				e.printStackTrace();
			}
		}
		// Falls back to the last element of the comment list; `save()` sorts that list with
		// `CommentSort` before storing it, which decides which comment ends up last.
		if (lastComment == null && getComments() != null && getComments().size() > 0) {
			lastComment = getComments().get(getComments().size() - 1);
		}
		return lastComment;
	}

	public void setLastComment(Comment lastComment) {
		this.lastComment = lastComment;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void appendLike(Integer userId) {
		likes.add(userId);
	}

	public String getUniqueId() {
		// The int is concatenated with the class name. Example: remote id 42 gives "42Post".
		return getRemoteId() + getClass().getSimpleName();
	}

	/**
	 * Branches are tried in this order: article, pdf, any video URL, text, stored images, a single
	 * image URL, then the raw type. Within each, a positive challenge id beats a positive
	 * info-post id. Example: a post with `videoUrl` set and challenge id 5 returns
	 * `challenges_video`.
	 */
	public FeedObjectContent.FeedContentType getFeedType() {
		// getType() may be null here; the later null check handles that case.
		if (FeedObjectContent.FeedContentType.article.toString().equals(getType())) {
			return FeedObjectContent.FeedContentType.article;
		} else if (FeedObjectContent.FeedContentType.pdf.toString().equals(getType())) {
			if (getInfoPostId() > 0) {
				return FeedObjectContent.FeedContentType.info_pdf;
			} else {
				return FeedObjectContent.FeedContentType.pdf;
			}
		} else if (videoUri != null || videoUrl != null || outputVideoUrl != null) {
			if (getChallengeId() > 0) {
				return FeedObjectContent.FeedContentType.challenges_video;
			} else if (getInfoPostId() > 0) {
				return FeedObjectContent.FeedContentType.info_video;
			} else {
				return FeedObjectContent.FeedContentType.video;
			}
		} else if (textContent != null) {
			// With text present, a link preview is checked before images, so a text post with both
			// images and a text-only preview reports `text_and_url_text_preview`.
			if (hasURLTextPreview()) {
				return FeedObjectContent.FeedContentType.text_and_url_text_preview;
			} else if (hasURLImagePreview()){
				return FeedObjectContent.FeedContentType.text_and_url_image_preview;
			} else  if (!getImages().isEmpty()) {
				if (getChallengeId() > 0) {
					return FeedObjectContent.FeedContentType.challenges_image;
				} else if (getInfoPostId() > 0) {
					return FeedObjectContent.FeedContentType.info_image;
				} else {
					return FeedObjectContent.FeedContentType.image;
				}
			} else {
				if (getChallengeId() > 0) {
					return FeedObjectContent.FeedContentType.challenges_text;
				} else if (getInfoPostId() > 0) {
					return FeedObjectContent.FeedContentType.info_text;
				} else {
					return FeedObjectContent.FeedContentType.text;
				}
			}
		} else if (imagesJson != null) {
			if (!imagesJson.equals("[]")) {
				if (getChallengeId() >0) {
					return FeedObjectContent.FeedContentType.challenges_image;
				} else if (getInfoPostId() > 0) {
					return FeedObjectContent.FeedContentType.info_image;
				} else {
					return FeedObjectContent.FeedContentType.image;
				}
			} else {
				// An empty "[]" image list defers to the raw type name; `valueOf` throws when that
				// name is not a FeedContentType constant.
				return FeedObjectContent.FeedContentType.valueOf(getType());
			}
		} else if (imageUri != null || imageUrl != null) {
			if (getChallengeId() >0) {
				return FeedObjectContent.FeedContentType.challenges_image;
			} else if (getInfoPostId() > 0) {
				return FeedObjectContent.FeedContentType.info_image;
			} else {
				return FeedObjectContent.FeedContentType.image;
			}
		} else if (getType() == null) {
			return null;
		}

		// Reached only when no media or text field is set and `type` is non-null; the same
		// `valueOf` rule applies.
		return FeedObjectContent.FeedContentType.valueOf(getType());
	}

	public boolean isNews() {
		// Calls `equals` on `type`, so `type` must not be null.
		return type.equals(FeedObjectContent.FeedContentType.article.toString());
	}

	public boolean isCompanyPost() {
		// Reads the field directly rather than through `getPosterProfile()`, so a profile must
		// already be loaded or set. A company post is one whose profile user id is 0.
		return userProfile.getUserId() == 0;
	}

	public String getPublishedOnString() {
		return publishedOnString;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public Entities getEntities() {
		if (entities == null) {
			// Built once from the current mentions and link preview; later changes reach it only
			// through the setters below, which write into this object.
			entities = new Entities(getMentions(), getLinkPreview());
		}

		return entities;
	}

	public void setEntities(Entities entities) {
		this.entities = entities;
	}

	public String getEntitiesJson() {
		return entitiesJson;
	}

	public void setEntitiesJson(String entitiesJson) {
		this.entitiesJson = entitiesJson;
	}

	/**
	 * With publishedOn set, the key is publishedOn's string form followed by "LOCAL"; otherwise it is the
	 * type followed by "LOCAL". With neither, feedKey is left unchanged.
	 */
	public void generateLocalFeedKey() {
		if (publishedOn != null) {
			feedKey = publishedOn.toString() + "LOCAL";
		} else if (type != null) {
			feedKey = type + "LOCAL";
		}
	}

	public LinkPreview getLinkPreview() {
		// Parses the stored JSON only while the object is null; Gson returns null for a null
		// string, so a post without a preview stays null and is re-parsed on each call.
		linkPreview = linkPreview == null ? getGson().fromJson(linkPreviewJson, LinkPreview.class) : linkPreview;
		return linkPreview;
	}

	public void setLinkPreview(LinkPreview linkPreview) {
		this.linkPreview = linkPreview;
		// Keeps the entities object in step with the field, creating entities first if needed.
		getEntities().setLinkPreview(linkPreview);
	}

	public List<UserMention> getMentions() {
		// Re-parses on every call while `mentionsJson` is set, replacing any mentions held in
		// memory.
		if (mentionsJson != null) {
			final Type listType = new TypeToken<List<UserMention>>() {}.getType();
			mentions = getGson().fromJson(mentionsJson, listType);
		}

		return mentions;
	}

	public void setMentions(List<UserMention> mentions) {
		// Writes only into the entities object; the `mentions` field and `mentionsJson` stay as
		// they were.
		getEntities().setMentions(mentions);
	}

	public String getOutputVideoUrl() {
		return outputVideoUrl;
	}

	public void setOutputVideoUrl(String outputVideoUrl) {
		this.outputVideoUrl = outputVideoUrl;
	}

	public String getVideoUri() {
		return videoUri;
	}

	public void setVideoUri(String videoUri) {
		this.videoUri = videoUri;
	}

	public boolean delete() {
		return super.delete();
	}

	public String getStatus() {
		// A null status is treated as, and saved as, "published".
		if (status == null) {
			status = "published";
		}
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusLocalizationText() {
		// Matching ignores case, and any status not listed gives an empty string rather than a
		// label.
		switch (getStatus().toLowerCase()) {
			case "failed":
				return TotemApplication.Companion.getAppContext().getString(R.string.failed);
			case "finishing up":
				return TotemApplication.Companion.getAppContext().getString(R.string.finishing_up);
			case "processing":
				return TotemApplication.Companion.getAppContext().getString(R.string.processing);
			case "uploading":
				return TotemApplication.Companion.getAppContext().getString(R.string.uploaded);
			case "starting":
				return TotemApplication.Companion.getAppContext().getString(R.string.starting);
			case "published":
				return TotemApplication.Companion.getAppContext().getString(R.string.published);
			default:
				return "";
		}
	}

	/**
	 * Before writing the row, copies API-only data into columns and serializes each live object
	 * into its JSON column; `super.save()` must run last so that it stores those refreshed
	 * strings.
	 */
	public long save() {
		if (getChallengeData() != null) {
			if (getChallengeData().getName() != null) {
				title = getChallengeData().getName();
			}
			if (getChallengeData().getPillarName() != null) {
				pillarName = getChallengeData().getPillarName();
			}
			if (getChallengeData().getPillarColor() != null) {
				pillarColor = getChallengeData().getPillarColor();
			}
		}

		// Runs after the challenge block, so when both are loaded the info post's title and pillar
		// values are the ones stored. Example: challenge name "Run" and info title "Guide" store
		// "Guide".
		if (getInfoPostData() != null) {
			if (getInfoPostData().getTitle() != null) {
				title = getInfoPostData().getTitle();
			}
			if (getInfoPostData().getPillarName() != null) {
				pillarName = getInfoPostData().getPillarName();
			}
			if (getInfoPostData().getPillarColor() != null) {
				pillarColor = getInfoPostData().getPillarColor();
			}
			if (getInfoPostData().getLinkUrl() != null) {
				linkUrl = getInfoPostData().getLinkUrl();
			}
		}

		// `publishedOn` is not a column, so only this string copy reaches the table.
		if (publishedOn != null) {
			publishedOnString = publishedOn.toString();
		}
		if (entities != null) {
			try {
				entitiesJson = getGson().toJson(entities);
			} catch (JsonIOException e) {
				Timber.d("JSONIOException triggered by post save entitlements");
			} catch (Exception e) {
				Timber.d("Exception triggered by post save entitlements");
			}
		}

		// `getPosterProfile()` returns the held object here, because the branch runs only when
		// `userProfile` is non-null.
		if (userProfile != null) {
			userProfileJson = getGson().toJson(getPosterProfile());
		}
		if (mentions != null) {
			mentionsJson = getGson().toJson(mentions);
		}
		if (linkPreview != null) {
			linkPreviewJson = getGson().toJson(linkPreview);
		}
		// The list is sorted in place before serializing, so the in-memory order changes too.
		if (comments != null) {
			Collections.sort(comments, new Comment.CommentSort());

			try {
				commentJson = getGson().toJson(comments);
			} catch (JsonIOException e) {
				Timber.d("JSONIOException triggered by post save comment");
			} catch (Exception e) {
				Timber.d("Exception triggered by post save comment");
			}
		}
		if (tags != null) {
			tagsJson = getGson().toJson(tags);
		}
		// Serializing likes also refreshes `isLiked`; serialization errors in the check are
		// logged, not rethrown, and the save continues.
		if (likes != null) {
			likeJson = getGson().toJson(likes);

			try {
				isLiked = isLikedInList(likes);
			} catch (JsonIOException e) {
				Timber.d("JSONIOException triggered by post save isLiked");
			} catch (Exception e) {
				Timber.d("Exception triggered by post save isLiked");
			}
		}
		// `getImages()` may first parse `imagesJson`; the JSON is rewritten only when the list is
		// non-empty, so an empty list leaves the stored string unchanged.
		if (!getImages().isEmpty()) {
			try {
				imagesJson = Images.toJsonArray(images).toString();
			} catch (JsonIOException e) {
				Timber.d("JSONIOException triggered by post save images");
			} catch (Exception e) {
				Timber.d("Exception triggered by post save images");
			}
		}

		if (lastComment != null) {
			lastCommentJson = getGson().toJson(lastComment);
		}

		Timber.d("THE POST WAS SAVED  =  "  +  getId() + " ---- " + textContent);
		return super.save();
	}

	@Override
	public Observable<CommentFeedKeysResponse> getCommentsFeedKeys(FeedObject post, String direction, String cursor, int limit) {
		// Uses the team and remote ids of the `post` argument, not of this instance.
		return AppSingleton.getInstance().mRxService.getPostCommentsByFeedKey(post.getTeamId(), post.getRemoteId(), direction, limit, cursor);
	}

	@Override
	public void checkEntityOnDb(boolean delete) {
		// Deletes the server copy of this post from the database only when asked; with false it
		// does nothing.
		if (delete) {
			DatabaseHelper.deleteServerPostFromDB(getRemoteId());
		}
	}

	@Override
	public boolean addLike(Like like) {
		return false;
	}

	public void setSelfHasCommented(boolean selfHasCommented) {

	}

	@Override
	public Call<CommentResponse> sendCommentApi(Comment comment) {
		return AppSingleton.getInstance().mOldAPIService.commentPost(getRemoteId(),  OldRestClient.getBodyFromJson(comment.makeJsonForSendingComment()));
	}

	@Override
	public Call<CommentResponse> sendEditCommentApi(Comment comment) {
		return AppSingleton.getInstance().mOldAPIService.editCommentPost(comment.getRemoteId(),  OldRestClient.getBodyFromJson(comment.makeJsonForEditingComment()));
	}

	@Override
	public Call<CommentResponse> sendLikeCommentApi(Comment comment) {
		return AppSingleton.getInstance().mOldAPIService.likeComment(comment.getRemoteId(), OldRestClient.getBodyFromJson(comment.makeJsonForSendingComment()));
	}

	@Override
	public Call<CommentResponse> sendUnlikeCommentApi(Comment comment) {
		return AppSingleton.getInstance().mOldAPIService.unLikeComment(comment.getRemoteId(), OldRestClient.getBodyFromJson(comment.makeJsonForSendingComment()));
	}

	public String getCommentJson() {
		return commentJson;
	}

	public void setCommentJson(String commentJson) {
		this.commentJson = commentJson;
	}

	public String getLikeJson() {
		return likeJson;
	}

	public void setLikeJson(String likeJson) {
		this.likeJson = likeJson;
	}

	public boolean getHasChanges() {
		return hasChanges;
	}

	public void setHasChanges(boolean hasChanges) {
		this.hasChanges = hasChanges;
	}

	public long getChallengeId() {
		return challengeId;
	}

	public void setChallengeId(long challengeId) {
		this.challengeId = challengeId;
	}

	public PostChallengeDetailsDataModel getChallengeData() {
		return challengeData;
	}

	public void setChallengeData(PostChallengeDetailsDataModel challengeInfo) {
		challengeData = challengeInfo;
	}

	public PostListInfoPostItemDataModel getInfoPostData() {
		return infoPostData;
	}

	public void setInfoPostData(PostListInfoPostItemDataModel infoInfo) {
		infoPostData = infoInfo;
	}

	public String getChallengeName() {
		if (getChallengeData() != null && getChallengeData().getName() != null) {
			return getChallengeData().getName();
		} else {
			return title;
		}
	}

	public String getPillarName() {
		if (getChallengeData() != null && getChallengeData().getPillarName() != null) {
			return getChallengeData().getPillarName();
		} else if (getInfoPostData() != null && getInfoPostData().getPillarName() != null) {
			return getInfoPostData().getPillarName();
		}
		return pillarName;
	}

	public void setPillarName(String pillarName) {
		this.pillarName = pillarName;
	}

	public String getPillarColor() {
		if (getChallengeData() != null && getChallengeData().getPillarColor() != null) {
			return getChallengeData().getPillarColor();
		} else if (getInfoPostData() != null && getInfoPostData().getPillarColor() != null) {
			return getInfoPostData().getPillarColor();
		}
		return pillarColor;
	}

	public void setPillarColor(String pillarColor) {
		this.pillarColor = pillarColor;
	}

	public long getInfoPostId() {
		return infoPostId;
	}

	public void setInfoPostId(long infoPostId) {
		this.infoPostId = infoPostId;
	}

	public String getLinkUrl() {
		if (getInfoPostData() != null && getInfoPostData().getLinkUrl() != null) {
			return getInfoPostData().getLinkUrl();
		}
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These objects are sent as JSON strings, so the strings are refreshed from the live
		// objects before writing.
		userProfileJson = getGson().toJson(userProfile);
		lastCommentJson = getGson().toJson(lastComment);
		entitiesJson = getGson().toJson(entities);
		if (tags != null) {
			tagsJson = getGson().toJson(tags);
		}
		if (mentions != null) {
			mentionsJson = getGson().toJson(mentions);
		}
		if (linkPreview != null) {
			linkPreviewJson = getGson().toJson(linkPreview);
		}

		// Ensures `entities` exists. This runs after `entitiesJson` was computed above, so an
		// entities object created here is not in that string.
		this.getEntities();
		imagesJson = getGson().toJson(images);

		// The write order below is the parcel format: `Post(Parcel)` reads the same values in
		// exactly this order, so both methods must be changed together.
		dest.writeInt(this.remoteId);
		dest.writeString(this.hash);
		dest.writeString(this.userProfileJson);
		dest.writeList(this.likes);
		dest.writeString(this.htmlContent);
		dest.writeString(this.imageUrl);
		dest.writeString(this.imageUri);
		dest.writeString(this.imagesJson);
		dest.writeString(this.videoUrl);
		dest.writeInt(this.progressToUpload);
		dest.writeString(this.outputVideoUrl);
		dest.writeString(this.videoUri);
		dest.writeFloat(this.aspectRatio);
		dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
		if (publishedOn != null)
			publishedOnString = publishedOn.toString();
		dest.writeString(this.publishedOnString);
		dest.writeInt(this.teamId);
		dest.writeString(this.textContent);
		dest.writeString(this.title);
		dest.writeString(this.type);
		dest.writeString(this.status);
		dest.writeList(this.comments);
		dest.writeString(this.clientId);
		dest.writeString(this.feedKey);
		dest.writeString(this.fileName);
		dest.writeInt(this.fileSize);
		dest.writeString(this.fileUrl);
		dest.writeInt(this.uploadAttempts);
		dest.writeInt(this.commentCount);
		dest.writeInt(this.uniqueViewCount);
		dest.writeString(this.lastCommentJson);
		dest.writeString(this.entitiesJson);
		dest.writeString(this.tagsJson);
		dest.writeString(this.mentionsJson);
		dest.writeString(this.linkPreviewJson);
		dest.writeFloat(this.hraProgress);
		dest.writeLong(this.challengeId);
		dest.writeParcelable(this.challengeData, flags);
		dest.writeString(this.pillarName);
		dest.writeString(this.pillarColor);
		dest.writeLong(this.infoPostId);
		dest.writeString(this.linkUrl);
	}

	/**
	 * Skips the no-arg constructor, so `likes`, `comments` and `images` start null until read or
	 * rebuilt below; `userId` is not in the parcel and stays 0.
	 */
	private Post(Parcel in) {
		this.remoteId = in.readInt();
		this.hash = in.readString();
		this.userProfileJson = in.readString();
		// Rebuilds the profile from the JSON just read; with no JSON and `userId` 0, this yields
		// the company profile.
		userProfile = getPosterProfile();
		this.likes = in.readArrayList(Integer.class.getClassLoader());
		this.htmlContent = in.readString();
		this.imageUrl = in.readString();
		this.imageUri = in.readString();
		this.imagesJson = in.readString();
		// `images` is still null here, so `getImages()` creates the list and parses the
		// `imagesJson` just read.
		images = this.getImages();
		this.videoUrl = in.readString();
		this.progressToUpload = in.readInt();
		this.outputVideoUrl = in.readString();
		this.videoUri = in.readString();
		this.aspectRatio = in.readFloat();
		this.isLiked = in.readByte() != 0;
		this.publishedOnString = in.readString();
		// Strings of three characters or fewer, including null, leave `publishedOn` null instead
		// of being parsed.
		if (publishedOnString != null && publishedOnString.length() > 3)
			publishedOn = new DateTime(publishedOnString);
		this.teamId = in.readInt();
		this.textContent = in.readString();
		this.title = in.readString();
		this.type = in.readString();
		this.status = in.readString();
		this.comments = in.readArrayList(Comment.class.getClassLoader());
		this.clientId = in.readString();
		this.feedKey = in.readString();
		this.fileName = in.readString();
		this.fileSize = in.readInt();
		this.fileUrl = in.readString();
		this.uploadAttempts = in.readInt();
		this.commentCount = in.readInt();
		this.uniqueViewCount = in.readInt();
		this.lastCommentJson = in.readString();
		// Runs after comments are read, so a missing last-comment JSON falls back to the parceled
		// comment list.
		lastComment = this.getLastComment();
		this.entitiesJson = in.readString();
		this.tagsJson = in.readString();
		tags = this.getTags();
		this.mentionsJson = in.readString();
		this.linkPreviewJson = in.readString();
		// Built from the mentions and link-preview JSON just read; the `entitiesJson` read above
		// is kept only as a string.
		entities = this.getEntities();
		this.hraProgress = in.readFloat();
		this.challengeId = in.readLong();
		this.challengeData = in.readParcelable(PostChallengeDetailsDataModel.class.getClassLoader());
		this.pillarName = in.readString();
		this.pillarColor = in.readString();
		this.infoPostId = in.readLong();
		this.linkUrl = in.readString();

	}

	/**
	 * Lets Android rebuild a Post from a parcel through the private constructor.
	 */
	public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
		public Post createFromParcel(Parcel source) {
			return new Post(source);
		}

		public Post[] newArray(int size) {
			return new Post[size];
		}
	};
}
