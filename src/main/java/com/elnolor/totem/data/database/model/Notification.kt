/*
 * Holds one notification that Gson reads from server JSON and the ORM stores as a table row, and
 * both read the same annotated fields. The linked kudos, post, user badge, challenge and display
 * time are not stored as columns. save() flattens them into text columns (objectToSerialize,
 * postJson, created_ts) and records the matching id. After a row is loaded, those objects are null
 * until getCheckedPost, getCheckedUserBadge, getCheckedDisplayTs or setPostOrKudos rebuilds them
 * from the stored text. All JSON work in both directions goes through the shared companion gson.
 */
package com.elnolor.totem.data.database.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.orm.dsl.Column
import com.orm.dsl.Ignore
import com.orm.query.Condition
import com.orm.query.Select
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface
import com.elnolor.totem.data.database.model.base.FeedObject
import com.elnolor.totem.data.database.model.base.FeedObjectContent
import com.elnolor.totem.feature.challenges.data.response.challenge.ChallengeDataModel
import com.elnolor.totem.utils.legacy.Exclude
import org.joda.time.DateTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Annotations use the field target so they land on the Java fields, where both Gson and the ORM
 * look for them. remote_id is declared unique, so two rows cannot share a server id. Properties
 * marked Ignore exist only in memory and must be rebuilt after a load.
 */
data class Notification
    (
        @field:Column(name = "type") @field:Expose @field:SerializedName("type") val type: String? = null,
        @field:Column(name = "message") @field:Expose @field:SerializedName("message") var message: String? = null,
        @field:Column(name = "title") @field:Expose @field:SerializedName("title") val title: String? = null,
        @field:Column(name = "team_id") @field:Expose @field:SerializedName("team_id") val teamId: Int? = null,
        @field:Column(name = "image_url") @field:Expose @field:SerializedName("image_url") val imageUrl: String? = null,
        @field:Column(name = "feed_key") @field:Expose @field:SerializedName("feed_key") val feedKey: String? = null,
        @field:Column(name = "remote_id", unique = true) @field:Expose @field:SerializedName("id") val remoteId: Int? = null,
        @field:Column(name = "is_read") @field:Expose @field:SerializedName("is_read") var isRead: Boolean? = null,
        @field:Ignore @field:Expose @field:SerializedName("kudos") var kudos: Kudos? = null,
        @field:Column(name = "kudos_id") @field:Expose @field:SerializedName("kudos_id") var kudosId: Int? = null,
        @field:Column(name = "user_badge_id") @field:Expose @field:SerializedName("user_badge_id") var userBadgeId: Int? = null,
        @field:Ignore @field:Expose @field:SerializedName("user_badge") private var userBadge: UserBadge? = null,
        @field:Column(name = "user_badge_json") @field:Expose @field:SerializedName("user_badge_json") var userBadgeJson: String? = null,
        @field:Column(name = "post_id") @field:Expose @field:SerializedName("post_id") var postId: Int? = null,
        @field:Ignore @field:Expose @field:SerializedName("post") private var post: Post? = null,
        @field:Column(name = "post_json") @field:Expose @field:SerializedName("post_json") var postJson: String? = null,
        @field:Ignore @field:Expose @field:SerializedName("challenge") val challenge: ChallengeDataModel? = null,
        @field:Column(name = "questionnaire_id") @field:Expose @field:SerializedName("questionnaire_id") val questionnaireId: Int? = null,
        @field:Column(name = "company_id") @field:Expose @field:SerializedName("company_id") val companyId: Int? = null,
        @field:Column(name = "comment_feed_key") @field:Expose @field:SerializedName("comment_feed_key") val commentFeedKey: String? = null,
        @field:Column(name = "object_to_serialize") @field:Expose @field:SerializedName("object_to_serialize") var objectToSerialize: String? = null,
        @field:Ignore @field:Expose @field:SerializedName("display_ts") private var displayTs: Date? = null,
        @field:Column(name = "created_ts") private var displayTsString: String? = null
) : DatabaseOptimizationInterface() {


    // Holds payload keys, notification type values and deep link values. Some of these strings are
    // identical: TYPE_KUDOS_RECEIVED and DEEP_LINK_KUDOS_RECEIVED are both "kudos_received", and
    // TYPE_POST_MENTION and DEEP_LINK_POST_MENTION are both "post_mention".
    companion object {
        const val IS_SILENT = "silent"

        const val NOTIFICATION_CATEGORY_LABEL = "category"
        const val NOTIFICATION_ID_LABEL = "notification_id"
        const val NOTIFICATION_TEAM_ID_LABEL = "team_id"
        const val NOTIFICATION_MESSAGE_LABEL = "message"
        const val NOTIFICATION_RESOURCE_ID = "resource_id"
        const val NOTIFICATION_COMPANY_ID = "company_id"
        const val NOTIFICATION_CHALLENGE_ID = "challenge_id"
        const val COMMENT_FEED_KEY = "comment_feed_key"

        const val TYPE_KUDOS_RECEIVED = "kudos_received"
        const val TYPE_KUDOS_COMMENT_MENTION = "kudos_comment_mention"
        const val TYPE_KUDOS_COMMENT_PUBLISHED = "kudos_comment_published"
        const val TYPE_KUDOS_SAME_USER = "kudos_comment_for_commenter"
        const val TYPE_KUDOS_COMMENT_LIKED = "kudos_comment_like"
        const val TYPE_BADGE_UNLOCKED = "badge_unlocked"
        const val TYPE_POST_MENTION = "post_mention"
        const val TYPE_POST_COMMENT_MENTION = "post_comment_mention"
        const val TYPE_POST_COMMENT_PUBLISHED = "post_comment_published"
        const val TYPE_POST_SAME_USER = "post_comment_for_commenter"
        const val TYPE_POST_COMMENT_LIKED = "post_comment_like"
        const val TYPE_CHALLENGE_STARTED = "challenge_started"
        const val TYPE_CHALLENGE_COMPLETED = "challenge_completed"
        const val TYPE_QUESTIONNAIRE_STARTED = "questionnaire_started"
        const val TYPE_QUESTIONNAIRE_INSIGHT_STARTED = "questionnaire_insight_started"
        const val TYPE_KUDOS_LIKED = "kudos_liked"
        const val TYPE_KUDOS_MENTION = "kudos_mention"
        const val TYPE_STACK = "stack"
        const val TYPE_POST_LIKED = "post_liked"
        const val TYPE_POST_RELEASED = "post_released"
        const val TYPE_LEADERBOARD = "leaderboard"
        const val TYPE_APPROVAL = "approval"

        const val DEEP_LINK_KUDOS_RECEIVED = "kudos_received"
        const val DEEP_LINK_NEWS_FEED = "top_posts_news_feed"
        const val DEEP_LINK_NEWS_COMMENT_FEED = "top_posts_comment_feed"
        const val DEEP_LINK_POST_MENTION = "post_mention"

        const val NEWS_ARTICLE_PUBLISHED = "news_article_published"
        const val NEWS_POST_PUBLISHED = "news_post_published"

        /**
         * Built once on first use and then shared by every instance. The same Exclude instance
         * applies when serializing and when deserializing, so any field it skips is neither
         * written into the stored JSON nor read back from it.
         */
        val gson: Gson by lazy {
            val exclude = Exclude()
            GsonBuilder()
                    .addDeserializationExclusionStrategy(exclude)
                    .addSerializationExclusionStrategy(exclude)
                    .create()
        }
    }

    // Joins remoteId and the class name, so remoteId 42 gives "42Notification". A null remoteId
    // gives "nullNotification".
    override fun getUniqueId(): String = "" + remoteId + Notification::class.java.simpleName


    fun getCheckedDisplayTs(): Date? {
        // Parses the text that save() wrote with Date.toString(), whose pattern this is. Returns
        // null when displayTs is null and displayTsString is missing or cannot be parsed.
        if (displayTs == null && displayTsString != null) displayTs = try { SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(displayTsString) } catch (e: ParseException) { null }
        return displayTs
    }

    override fun save(): Long {
        // Stores Date.toString() output, which is the text that getCheckedDisplayTs parses back.
        if (displayTs != null) displayTsString = displayTs.toString()
        // Written only once, and a value that is already set is kept as it is. Reading
        // postOrKudosOrBadge here also copies the chosen object's remoteId into kudosId, postId or
        // userBadgeId before the row is saved. When all three objects are null, Gson writes the
        // text "null", which setPostOrKudos later reads back as null.
        if (objectToSerialize == null) {
            objectToSerialize = gson.toJson(postOrKudosOrBadge)
        }
        // The post takes the notification's display time as its published date before it is
        // serialized. A post rebuilt from postJson therefore carries that time.
        if (post != null) {
            if (displayTs != null && post != null) {
                post!!.setPublishedOn(DateTime(displayTs))
            }
            postJson = gson.toJson(post)
        }
        // Returns whatever id the base save reports after the columns have been filled above.
        return super.save()
    }

    // Parses only on the first call after a load. The result is cached in userBadge, so later
    // calls return the same instance.
    fun getCheckedUserBadge(): UserBadge? {
        if (userBadge == null && userBadgeJson != null) userBadge = gson.fromJson(userBadgeJson, UserBadge::class.java)
        return userBadge
    }

    // Works like getCheckedUserBadge, but for post and the postJson column that save() writes.
    fun getCheckedPost(): Post? {
        if (post == null && postJson != null) post = gson.fromJson(postJson, Post::class.java)
        return post
    }

    // Rebuilds at most one object from objectToSerialize. Kudos is tried first, then post, then
    // badge. A branch is skipped when its id is null or its object is already present. For
    // example, with kudosId 5 and kudos null, the text is parsed as Kudos and postId is ignored.
    // If kudos is already set and postId is non-null, the post branch runs instead.
    fun setPostOrKudos() {
        if (kudosId != null && kudos == null) {
            kudos = gson.fromJson(objectToSerialize, Kudos::class.java)
        } else if (postId != null && post == null) {
            post = gson.fromJson(objectToSerialize, Post::class.java)
        } else if (userBadgeId != null && userBadge == null) {
            userBadge = gson.fromJson(objectToSerialize, UserBadge::class.java)
        }
    }

    // Ignores the user badge. It returns the kudos when both kudos and post are set.
    fun getPostOrKudos(): FeedObject? {
        return kudos ?: post
    }

    // The getter has a side effect: it writes the chosen object's remoteId into its id field. Its
    // precedence is kudos, then post, then badge. For example, with kudos remoteId 7 and a post
    // both present, it returns the kudos, sets kudosId to 7 and leaves postId unchanged.
    val postOrKudosOrBadge: FeedObjectContent?
        get() {
            return when {
                kudos != null -> {
                    kudosId = kudos?.remoteId
                    kudos
                }
                post != null -> {
                    postId = post?.remoteId
                    post
                }
                userBadge != null -> {
                    userBadgeId = userBadge?.remoteId
                    userBadge
                }
                else -> {
                    null
                }
            }
        }

    // Looks up the locally stored row whose remote_id matches the attached kudos, or the user
    // badge when there is no kudos. first() can return null, and that null is still added. When
    // only a post is attached, or nothing is, the list is empty.
    fun getExistingItems(): List<DatabaseOptimizationInterface?> {
        val objects: MutableList<DatabaseOptimizationInterface?> = ArrayList()
        if (kudos != null) {
            objects.add(Select.from(Kudos::class.java).where(Condition.prop("remote_id")
                    .eq(kudos?.remoteId))
                    .first())
        } else if (userBadge != null) {
            objects.add(Select.from(UserBadge::class.java).where(Condition.prop("remote_id")
                    .eq(userBadge?.remoteId))
                    .first())
        }
        return objects
    }
}
