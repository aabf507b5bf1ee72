/*
 * Binds a comments screen in a RecyclerView, where the item at index 0 of comments is the parent
 * post or kudos and the other items are comments or load-older and load-newer buttons.
 * getItemViewType turns each item's feedType into its ordinal, onCreateViewHolder maps that
 * ordinal back to an inflated holder, and onBindViewHolder switches on the same feedType and casts
 * the holder to the class built for it. Every post and kudos binder fills a shared header through
 * configureHeader and a shared footer through configureFooter. configureFooter stores that footer
 * in mFooter, which the like and unlike paths later repaint through refreshLikeState. Likes are
 * applied to the model at once, saved to the database, and sent to LikeService from the save
 * callback.
 */
package com.elnolor.totem.feature.comments

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.api.response.UsersResponse
import com.elnolor.totem.data.api.service.LikeService
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.Comment
import com.elnolor.totem.data.database.model.Kudos
import com.elnolor.totem.data.database.model.Like
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.data.database.model.base.FeedObject
import com.elnolor.totem.data.database.model.base.FeedObjectContent
import com.elnolor.totem.data.database.model.base.FeedObjectContent.FeedContentType.*
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.databinding.ChallengesNewsFeedImageItemBinding
import com.elnolor.totem.databinding.ChallengesNewsFeedTextItemBinding
import com.elnolor.totem.databinding.ChallengesNewsFeedVideoItemBinding
import com.elnolor.totem.databinding.InfoPostNewsFeedImageItemBinding
import com.elnolor.totem.databinding.InfoPostNewsFeedPdfItemBinding
import com.elnolor.totem.databinding.InfoPostNewsFeedTextItemBinding
import com.elnolor.totem.databinding.InfoPostNewsFeedVideoItemBinding
import com.elnolor.totem.databinding.NewsFeedImageItemBinding
import com.elnolor.totem.feature.challenges.presentation.newsfeed.viewholder.ChallengesNewsFeedImageViewHolder
import com.elnolor.totem.feature.challenges.presentation.newsfeed.viewholder.ChallengesNewsFeedTextViewHolder
import com.elnolor.totem.feature.challenges.presentation.newsfeed.viewholder.ChallengesNewsFeedVideoViewHolder
import com.elnolor.totem.feature.infopost.InfoPostNewsFeedImageViewHolder
import com.elnolor.totem.feature.infopost.InfoPostNewsFeedPdfViewHolder
import com.elnolor.totem.feature.infopost.InfoPostNewsFeedTextViewHolder
import com.elnolor.totem.feature.infopost.InfoPostNewsFeedVideoViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedHtmlItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedImageViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedTextAndFileItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedTextItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedTextURLItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedVideoItemViewHolder
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.uikit.helper.CardsFeedHelper
import com.elnolor.totem.unsorted.viewholders.EmptyStateViewHolder
import com.elnolor.totem.unsorted.viewholders.KudosFeedMultipleUserAwardedItemViewHolder
import com.elnolor.totem.unsorted.viewholders.KudosFeedSingleUserAwardedItemViewHolder
import com.elnolor.totem.unsorted.viewholders.KudosFeedSingleUserBadgeUnlockedItemViewHolder
import com.elnolor.totem.unsorted.viewholders.LoadCommentsButton
import com.elnolor.totem.utils.callback.CommentPageInterface
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.legacy.BitmapsHelper
import com.elnolor.totem.utils.legacy.DateTimeHelper
import retrofit2.adapter.rxjava.HttpException
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * comments is only read here, never modified, so callers own it and must notify the adapter when
 * it changes. Every post and kudos binder, configureFooter and the paging buttons read
 * comments[0], so index 0 must be a Post or Kudos. entityType must agree with it, because
 * configureHeader casts comments[0] to Post when entityType is POST.
 * startActivitiesInterfaceListener may be null, and every navigation click then does nothing
 * through the ?. calls. commentPageInterfaceListener is always required.
 */
class CommentsAdapter (private val activity: AppCompatActivity,
                       private val comments: List<FeedObjectContent>,
                       private val entityType: FeedObjectContent.FeedObjectType,
                       private val commentPageInterfaceListener: CommentPageInterface,
                       internal val startActivitiesInterfaceListener: StartActivitiesInterface?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used for inflation and for the drawables and colors that refreshLikeState loads.
     */
    private var context: Context = activity
    /**
     * Holds the footer last passed to configureFooter. refreshLikeState paints only this footer,
     * so configureFooter must set it before refreshing, and a like click repaints whichever footer
     * was bound last.
     */
    private var mFooter: FeedItemFooterViewHolder? = null

    override fun getItemCount(): Int {
        // Counts every item in the list, including the parent at index 0 and any paging buttons,
        // not only comments.
        return comments.size
    }

    /**
     * The ordinal becomes the view type so that onCreateViewHolder can recover the enum with
     * values[viewType]. That only works while values is indexed by ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return comments[position].feedType.ordinal
    }

    /**
     * Each content type gets its own layout and holder class. onBindViewHolder casts to exactly
     * these classes, so any type added or changed here needs a matching cast there, or binding
     * throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = FeedObjectContent.FeedContentType.values[viewType]
        return when (type) {
            text -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_text_item, parent, false)
                // These older layouts clear margins on their root view. The kudos layouts clear
                // them on their inner card_view instead, and the binding-based holders make no
                // such call.
                CardsFeedHelper.setNoMarginToViewInRecyclerView(view)
                NewsFeedTextItemViewHolder(view)
            }
            pdf -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_text_and_file_item, parent, false)
                CardsFeedHelper.setNoMarginToViewInRecyclerView(view)
                NewsFeedTextAndFileItemViewHolder(view)
            }
            image -> {
                val newsFeedImageItemBinding = NewsFeedImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
                NewsFeedImageViewHolder(newsFeedImageItemBinding)
            }
            article -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_html_item, parent, false)
                CardsFeedHelper.setNoMarginToViewInRecyclerView(view)
                NewsFeedHtmlItemViewHolder(view)
            }
            video -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_video_item, parent, false)
                CardsFeedHelper.setNoMarginToViewInRecyclerView(view)
                NewsFeedVideoItemViewHolder(view)
            }
            // Both link-preview types share one holder class. The boolean selects the
            // image-preview form (true) or the text-only form (false), matching the two layouts.
            text_and_url_image_preview -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_text_url_item, parent, false)
                NewsFeedTextURLItemViewHolder(view, true)
            }
            text_and_url_text_preview -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_text_url_text_item, parent, false)
                NewsFeedTextURLItemViewHolder(view, false)
            }
            badge -> {
                val view = LayoutInflater.from(context).inflate(R.layout.kudos_feed_single_user_badge_unlocked_item, parent, false)
                CardsFeedHelper.setNoMarginToViewInRecyclerView(view.findViewById(R.id.card_view))
                KudosFeedSingleUserBadgeUnlockedItemViewHolder(view)
            }
            award_single -> {
                val view = LayoutInflater.from(context).inflate(R.layout.kudos_feed_single_user_awarded_item, parent, false)
                CardsFeedHelper.setNoMarginToViewInRecyclerView(view.findViewById(R.id.card_view))

                KudosFeedSingleUserAwardedItemViewHolder(view)
            }
            award_multi -> {
                val view = LayoutInflater.from(context).inflate(R.layout.kudos_feed_mulitple_users_awarded_item, parent, false)
                CardsFeedHelper.setNoMarginToViewInRecyclerView(view.findViewById(R.id.card_view))
                KudosFeedMultipleUserAwardedItemViewHolder(view, context, activity)
            }
            challenges_text -> {
                val newsFeedTextItemBinding = ChallengesNewsFeedTextItemBinding.inflate(LayoutInflater.from(context), parent, false)
                ChallengesNewsFeedTextViewHolder(newsFeedTextItemBinding)
            }
            challenges_image -> {
                val newsFeedImageItemBinding = ChallengesNewsFeedImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
                ChallengesNewsFeedImageViewHolder(newsFeedImageItemBinding)
            }
            challenges_video -> {
                val newsFeedVideoItemBinding = ChallengesNewsFeedVideoItemBinding.inflate(LayoutInflater.from(context), parent, false)
                ChallengesNewsFeedVideoViewHolder(newsFeedVideoItemBinding)
            }
            info_text -> {
                val newsFeedTextItemBinding = InfoPostNewsFeedTextItemBinding.inflate(LayoutInflater.from(context), parent, false)
                InfoPostNewsFeedTextViewHolder(newsFeedTextItemBinding)
            }
            info_image -> {
                val newsFeedImageItemBinding = InfoPostNewsFeedImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
                InfoPostNewsFeedImageViewHolder(newsFeedImageItemBinding)
            }
            info_video -> {
                val newsFeedVideoItemBinding = InfoPostNewsFeedVideoItemBinding.inflate(LayoutInflater.from(context), parent, false)
                InfoPostNewsFeedVideoViewHolder(newsFeedVideoItemBinding)
            }
            info_pdf -> {
                val newsFeedPdfItemBinding = InfoPostNewsFeedPdfItemBinding.inflate(LayoutInflater.from(context), parent, false)
                InfoPostNewsFeedPdfViewHolder(newsFeedPdfItemBinding)
            }
            // Both paging buttons share one layout and one holder class. The label and the loading
            // direction are set later, at bind time, by configureLoadMoreButton.
            load_older_comment, load_newer_comment -> {
                val view = LayoutInflater.from(context).inflate(R.layout.load_older_comments_button, parent, false)
                LoadCommentsButton(view)
            }
            comment -> {
                val view = LayoutInflater.from(context).inflate(R.layout.comment_view_holder, parent, false)
                CommentViewHolder(view, activity)
            }

            gif_comment -> {
                val view = LayoutInflater.from(context).inflate(R.layout.comment_gif_view_holder, parent, false)
                CommentWithGifViewHolder(view, activity)
            }
            image_comment -> {
                val view = LayoutInflater.from(context).inflate(R.layout.comment_image_view_holder, parent, false)
                CommentWithImageViewHolder(view, activity)
            }
            else -> {
                // Any type not listed above gets an empty-state view, and onBindViewHolder leaves
                // that view unbound.
                val view = LayoutInflater.from(context).inflate(R.layout.empty_state, parent, false)
                EmptyStateViewHolder(view)
            }
        }
    }


    /**
     * Dispatches on the item's feedType rather than on the holder's class, so it relies on
     * onCreateViewHolder having built the holder from the same type. The post and kudos binders
     * ignore position and always read comments[0]. Only the comment binders use position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = comments[position].feedType
        when (type) {
            text -> configurePostWithTextContent(holder as NewsFeedTextItemViewHolder)
            pdf -> configurePostWithTextAndFilePreviewContent(holder as NewsFeedTextAndFileItemViewHolder)
            image -> configureImageViewHolder(holder as NewsFeedImageViewHolder)
            article -> configurePostWithHtmlContent(holder as NewsFeedHtmlItemViewHolder)
            video -> configurePostWithTextAndVideoContent(holder as NewsFeedVideoItemViewHolder)
            text_and_url_image_preview, text_and_url_text_preview -> configurePostWithTextAndPreviewContent(holder as NewsFeedTextURLItemViewHolder)
            badge -> configureKudosFeedSingleUserBadgeUnlockedItemViewHolder(holder as KudosFeedSingleUserBadgeUnlockedItemViewHolder)
            award_single -> configureKudosFeedSingleUserAwardedItemViewHolder(holder as KudosFeedSingleUserAwardedItemViewHolder)
            award_multi -> configureKudosFeedMultipleUserAwardedItemViewHolder(holder as KudosFeedMultipleUserAwardedItemViewHolder)
            challenges_text -> configureChallengesTextViewHolder(holder as ChallengesNewsFeedTextViewHolder)
            challenges_image -> configureChallengesImageViewHolder(holder as ChallengesNewsFeedImageViewHolder)
            challenges_video -> configureChallengeVideoViewHolder(holder as ChallengesNewsFeedVideoViewHolder)
            info_text -> configureInfoPostTextViewHolder(holder as InfoPostNewsFeedTextViewHolder)
            info_image -> configureInfoPostImageViewHolder(holder as InfoPostNewsFeedImageViewHolder)
            info_video -> configureInfoPostVideoViewHolder(holder as InfoPostNewsFeedVideoViewHolder)
            info_pdf -> configureInfoPostPdfViewHolder(holder as InfoPostNewsFeedPdfViewHolder)
            // true selects the older-comments button and false the newer one. The flag sets both
            // the label and which end of the list supplies the paging key.
            load_older_comment -> configureLoadMoreButton(holder as LoadCommentsButton, true)
            load_newer_comment -> configureLoadMoreButton(holder as LoadCommentsButton, false)
            comment -> configureComment(holder as CommentViewHolder, position)
            gif_comment -> configureGifComment(holder as CommentWithGifViewHolder, position)
            image_comment -> configureImageComment(holder as CommentWithImageViewHolder, position)
            else -> {}
        }
    }

    /**
     * Binds a plain text post. When posterProfile is present, the header is filled now. Otherwise
     * an identity request is issued, and the header stays as inflated until the response arrives.
     * The card body and footer are bound immediately in both cases.
     */
    private fun configurePostWithTextContent(holder: NewsFeedTextItemViewHolder) {
        val post = comments[0] as Post
        // Hidden unconditionally at bind time. Nothing in this adapter makes it visible again.
        holder.mLoadingOverlay.visibility = View.GONE
        if(post.posterProfile == null) {
            // no poster profile yet: fetch the user identity to fill the header
            val postBody = JsonObject()
            // The body holds a single id, for example {"ids":[<userId>]}, so the response is
            // expected to carry that one user at users[0].
            val ids = JsonArray()
            ids.add(post.userId)
            postBody.add("ids", ids)
            val requestBody = OldRestClient.getBodyFromJson(postBody)

            // The request runs on a new thread and its callbacks arrive on the main thread, so the
            // observer may touch views.
            val usersRequest = AppSingleton.getInstance().mRxService.postUsersIdentity(requestBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
            usersRequest.subscribe(object : Observer<UsersResponse> {
                // Only logs. The cast to HttpException throws for any other error type, and the
                // catch turns that into a single log line. The header is left unfilled on error.
                override fun onError(e: Throwable) {
                    try {
                        Timber.d(e, "on failure")
                        Timber.e("Error - calling - %s", (e as HttpException).code())
                        Timber.e("Response Code - %s", e.message())
                        OldRestClient.getErrorBody(e.response())
                    } catch (exc: Exception) { Timber.e("exception on postUsersIdentity is not an HttpException") }
                }
                override fun onCompleted() {}
                // Reads users[0], so an empty users list throws here. runOnUiThread runs its block
                // at once, because observeOn already delivers on the main thread. The users are
                // then saved through DatabaseHelper. Nothing here sets post.posterProfile, so each
                // later bind of this post with a null profile issues the request again.
                override fun onNext(usersResponse: UsersResponse) {
                    Timber.d("ABX UserStatuses received")
                    val users = usersResponse.users
                    activity.runOnUiThread {
                        val imageUri = users[0].imageUrl
                        // kudos is null, so configureHeader relies on entityType being POST to
                        // reach its post branch.
                        configureHeader(holder.mHeader, null, users[0].name, users[0].position, imageUri)
                    }
                    DatabaseHelper.saveUsersAndUpdateStatuses(users, null)
                }
            })
        } else {
            val imageUri = post.posterProfile.imageUrl
            configureHeader(holder.mHeader, null, post.posterProfile.name, post.posterProfile.position, imageUri)
        }
        // Runs before any identity response arrives, so the card body never waits for the header.
        CardsFeedHelper.configurePostCardWithText(holder, post, startActivitiesInterfaceListener, activity)
        configureFooter(holder.mFooter)
    }

    /**
     * Uses the same header flow as configurePostWithTextContent, then adds the file preview
     * through setupWithPost after the shared text-card setup.
     */
    private fun configurePostWithTextAndFilePreviewContent(holder: NewsFeedTextAndFileItemViewHolder) {
        val post = comments[0] as Post
        holder.mLoadingOverlay.visibility = View.GONE
        if(post.posterProfile == null) {
            // no poster profile yet: fetch the user identity to fill the header
            val postBody = JsonObject()
            val ids = JsonArray()
            ids.add(post.userId)
            postBody.add("ids", ids)
            val requestBody = OldRestClient.getBodyFromJson(postBody)

            val usersRequest = AppSingleton.getInstance().mRxService.postUsersIdentity(requestBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
            usersRequest.subscribe(object : Observer<UsersResponse> {
                override fun onError(e: Throwable) {
                    try {
                        Timber.d(e, "on failure")
                        Timber.e("Error - calling - %s", (e as HttpException).code())
                        Timber.e("Response Code - %s", e.message())
                        OldRestClient.getErrorBody(e.response())
                    } catch (exc: Exception) { Timber.e("exception on postUsersIdentity is not an HttpException") }
                }
                override fun onCompleted() {}
                override fun onNext(usersResponse: UsersResponse) {
                    Timber.d("ABX UserStatuses received")
                    val users = usersResponse.users
                    activity.runOnUiThread {
                        val imageUri = users[0].imageUrl
                        configureHeader(holder.mHeader, null, users[0].name, users[0].position, imageUri)
                    }
                    DatabaseHelper.saveUsersAndUpdateStatuses(users, null)
                }
            })
        } else {
            val imageUri = post.posterProfile.imageUrl
            configureHeader(holder.mHeader, null, post.posterProfile.name, post.posterProfile.position, imageUri)
        }
        CardsFeedHelper.configurePostCardWithText(holder, post, startActivitiesInterfaceListener, activity)
        holder.setupWithPost(post, context)
        configureFooter(holder.mFooter)
    }

    /**
     * Binds both link-preview types. The holder already knows from its constructor flag whether it
     * shows an image or a text preview. Header handling is the same as for text posts.
     */
    private fun configurePostWithTextAndPreviewContent(holder: NewsFeedTextURLItemViewHolder) {
        val post = comments[0] as Post
        holder.mLoadingOverlay.visibility = View.GONE
        if(post.posterProfile == null) {
            // no poster profile yet: fetch the user identity to fill the header
            val postBody = JsonObject()
            val ids = JsonArray()
            ids.add(post.userId)
            postBody.add("ids", ids)
            val requestBody = OldRestClient.getBodyFromJson(postBody)

            val usersRequest = AppSingleton.getInstance().mRxService.postUsersIdentity(requestBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
            usersRequest.subscribe(object : Observer<UsersResponse> {
                override fun onError(e: Throwable) {
                    try {
                        Timber.d(e, "on failure")
                        Timber.e("Error - calling - %s", (e as HttpException).code())
                        Timber.e("Response Code - %s", e.message())
                        OldRestClient.getErrorBody(e.response())
                    } catch (exc: Exception) { Timber.e("exception on postUsersIdentity is not an HttpException") }
                }
                override fun onCompleted() {}
                override fun onNext(usersResponse: UsersResponse) {
                    Timber.d("ABX UserStatuses received")
                    val users = usersResponse.users
                    activity.runOnUiThread {
                        val imageUri = users[0].imageUrl
                        configureHeader(holder.mHeader, null, users[0].name, users[0].position, imageUri)
                    }
                    DatabaseHelper.saveUsersAndUpdateStatuses(users, null)
                }
            })
        } else {
            val imageUri = post.posterProfile.imageUrl
            configureHeader(holder.mHeader, null, post.posterProfile.name, post.posterProfile.position, imageUri)
        }
        CardsFeedHelper.configurePostCardWithText(holder, post, startActivitiesInterfaceListener, activity)
        holder.setupWithPost(post, context)
        configureFooter(holder.mFooter)
    }

    /**
     * The holder binds its own body through bind. The header reads posterProfile with safe calls
     * and requests no identity. A missing profile therefore clears the name and position and sets
     * Uri.EMPTY as the profile image.
     */
    private fun configureImageViewHolder(holder: NewsFeedImageViewHolder) {
        val post = comments[0] as Post
        if (post != null) {
            holder.bind(post, startActivitiesInterfaceListener, activity)
            configureHeader(holder.header, null, post.posterProfile?.name, post.posterProfile?.position, post.posterProfile?.imageUrl)
            configureFooter(holder.footer)
        }
    }

    /**
     * Uses the same header flow as the text post, but with a video card. The click that opens the
     * video activity is wired only when the first image has a file name, so images must hold at
     * least one entry.
     */
    private fun configurePostWithTextAndVideoContent(holder: NewsFeedVideoItemViewHolder) {
        val post = comments[0] as Post
        holder.mLoadingOverlay.visibility = View.GONE
        if(post.posterProfile == null) {
            val postBody = JsonObject()
            val ids = JsonArray()
            ids.add(post.userId)
            postBody.add("ids", ids)
            val requestBody = OldRestClient.getBodyFromJson(postBody)
            val usersRequest = AppSingleton.getInstance().mRxService.postUsersIdentity(requestBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
            usersRequest.subscribe(object : Observer<UsersResponse> {
                override fun onError(e: Throwable) {
                    try {
                        Timber.d(e, "on failure")
                        Timber.e("Error - calling - %s", (e as HttpException).code())
                        Timber.e("Response Code - %s", e.message())
                        OldRestClient.getErrorBody(e.response())
                    } catch (exc: Exception) { Timber.e("exception on postUsersIdentity is not an HttpException") }
                }
                override fun onCompleted() {}
                override fun onNext(usersResponse: UsersResponse) {
                    Timber.d("ABX UserStatuses received")
                    val users = usersResponse.users
                    activity.runOnUiThread {
                        val imageUri = users[0].imageUrl
                        configureHeader(holder.mHeader, null, users[0].name, users[0].position, imageUri)
                    }
                    DatabaseHelper.saveUsersAndUpdateStatuses(users, null)
                }
            })
        } else {
            val imageUri = post.posterProfile.imageUrl
            configureHeader(holder.mHeader, null, post.posterProfile.name, post.posterProfile.position, imageUri)
        }
        CardsFeedHelper.configurePostCardWithVideo(holder, post, startActivitiesInterfaceListener)
        // Without braces, this if guards only the clickAction call below it. configureFooter runs
        // either way.
        if (post.images[0].fileName != null)
        holder.mImageContentDV.clickAction {
            startActivitiesInterfaceListener?.startVideoActivity(post)
        }
        configureFooter(holder.mFooter)
    }

    /**
     * The article card has no loading-overlay step. The click set through setUpClickListeners
     * opens the article screen for this post.
     */
    private fun configurePostWithHtmlContent(holder: NewsFeedHtmlItemViewHolder) {
        val post = comments[0] as Post
        if(post.posterProfile == null) {
            // no poster profile yet: fetch the user identity to fill the header
            val postBody = JsonObject()
            val ids = JsonArray()
            ids.add(post.userId)
            postBody.add("ids", ids)
            val requestBody = OldRestClient.getBodyFromJson(postBody)

            val usersRequest = AppSingleton.getInstance().mRxService.postUsersIdentity(requestBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
            usersRequest.subscribe(object : Observer<UsersResponse> {
                override fun onError(e: Throwable) {
                    try {
                        Timber.d(e, "on failure")
                        Timber.e("Error - calling - %s", (e as HttpException).code())
                        Timber.e("Response Code - %s", e.message())
                        OldRestClient.getErrorBody(e.response())
                    } catch (exc: Exception) { Timber.e("exception on postUsersIdentity is not an HttpException") }
                }
                override fun onCompleted() {}
                override fun onNext(usersResponse: UsersResponse) {
                    Timber.d("ABX UserStatuses received")
                    val users = usersResponse.users
                    activity.runOnUiThread {
                        val imageUri = users[0].imageUrl
                        configureHeader(holder.mHeader, null, users[0].name, users[0].position, imageUri)
                    }
                    DatabaseHelper.saveUsersAndUpdateStatuses(users, null)
                }
            })
        } else {
            val imageUri = post.posterProfile.imageUrl
            configureHeader(holder.mHeader, null, post.posterProfile.name, post.posterProfile.position, imageUri)
        }
        CardsFeedHelper.configurePostCardWithHTML(holder, post)
        holder.setUpClickListeners {
            startActivitiesInterfaceListener?.onStartArticleActivity(post)
        }
        configureFooter(holder.mFooter)
    }

    /**
     * Reads kudos.posterProfile with no null check, so the kudos must carry its poster profile.
     * The kudos is passed to configureHeader, which uses it only when entityType is not POST.
     */
    private fun configureKudosFeedSingleUserAwardedItemViewHolder(holder: KudosFeedSingleUserAwardedItemViewHolder) {
        val kudos = comments[0] as Kudos
        holder.mLoadingOverlay.visibility = View.GONE
        val imageUri = kudos.posterProfile.imageUrl
        configureHeader(holder.mHeader, kudos, kudos.posterProfile.name, kudos.posterProfile.position, imageUri)
        CardsFeedHelper.configureKudosCardWithSingleUserAwarded(holder, kudos, startActivitiesInterfaceListener, activity)
        configureFooter(holder.mFooter)
    }

    /**
     * Works like the single-user variant, with the multi-user card setup instead. posterProfile
     * must be non-null here too.
     */
    private fun configureKudosFeedMultipleUserAwardedItemViewHolder(holder: KudosFeedMultipleUserAwardedItemViewHolder) {
        val kudos = comments[0] as Kudos
        holder.mLoadingOverlay.visibility = View.GONE
        val imageUri = kudos.posterProfile.imageUrl
        configureHeader(holder.mHeader, kudos, kudos.posterProfile.name, kudos.posterProfile.position, imageUri)
        CardsFeedHelper.configureKudosCardWithMultipleUsersAwarded(holder, kudos, startActivitiesInterfaceListener, activity)
        configureFooter(holder.mFooter)
    }

    /**
     * If reading posterProfile or filling the header throws, the header is filled instead from the
     * locally stored user whose id is awarderUserId. The result of that lookup is used without a
     * null check.
     */
    private fun configureKudosFeedSingleUserBadgeUnlockedItemViewHolder(holder: KudosFeedSingleUserBadgeUnlockedItemViewHolder) {
        val kudos = comments[0] as Kudos
        try {
            val imageUri = kudos.posterProfile.imageUrl
            configureHeader(holder.mHeader, kudos, kudos.posterProfile.name, kudos.posterProfile.position, imageUri)
        } catch (e: Exception) {
            val user = DatabaseHelper.getUserByUserId(kudos.awarderUserId)
            configureHeader(holder.mHeader, kudos, user.name, user.position, user.imageUrl)
        }
        CardsFeedHelper.configureKudosCardWithBadgeUnlocked(holder, kudos)
        configureFooter(holder.mFooter)
    }

    /**
     * The older button reads comments[2] and the newer button reads comments[size - 2], so each
     * button must sit at the end it loads. For example, with [post, older-button, A, B, C,
     * newer-button], older sends A's feedKey and newer sends C's. The index is read when the
     * button is clicked, not when it is bound, and it must hold a Comment or the cast throws.
     */
    private fun configureLoadMoreButton(button: LoadCommentsButton, isOlder: Boolean) {
        button.setLoadCommentsBtnText(isOlder)
        if (isOlder) {
            button.itemView.clickAction {
                Timber.e("Loading older")
                // Index 0 is the parent and index 1 is this button, so index 2 is the oldest
                // comment shown.
                val comment = comments[2] as Comment
                commentPageInterfaceListener.onLoadOlderComments(comments[0], comment.feedKey)
            }
        } else {
            button.itemView.clickAction {
                Timber.e("Loading newer")
                // The last item is this button, so the item before it is the newest comment shown.
                val comment = comments[comments.size - 2] as Comment
                commentPageInterfaceListener.onLoadNewerComments(comments[0], comment.feedKey)
            }
        }
    }

    /**
     * Binds a text comment. Tapping the profile image or name opens the commenter's profile with
     * comment.type as the origin. The likes listener opens the likes screen for this comment
     * alone. The more menu opens only while the comment is not disabled.
     */
    private fun configureComment(holder: CommentViewHolder, position: Int) {
        holder.setProfileImageInterface(startActivitiesInterfaceListener)
        // position is the adapter position, so it indexes the comment being bound.
        val comment = comments[position] as Comment

        comment.entities
        holder.setComment(comment, commentPageInterfaceListener)
        holder.setOnClickUserProfileImageAndName{ startActivitiesInterfaceListener?.startProfileActivity(comment.userId, comment.type) }
        holder.setLikesActivityListener { startActivitiesInterfaceListener?.onStartLikesActivity(null, comment) }
        // isDisabled is read at click time, so a comment disabled after binding no longer opens
        // the menu.
        holder.setUpClickListener {
            if (!comment.isDisabled) {
                commentPageInterfaceListener.onMoreMenuClicked(comment)
            }
        }
    }


    /**
     * Works like configureComment, and also loads the GIF from comment.imageUrl.
     */
    private fun configureGifComment(holder: CommentWithGifViewHolder, position: Int) {
        holder.setProfileImageInterface(startActivitiesInterfaceListener)
        val comment = comments[position] as Comment

        comment.entities
        holder.setComment(comment, commentPageInterfaceListener)
        holder.setGif(comment.imageUrl)
        holder.setOnClickUserProfileImageAndName{ startActivitiesInterfaceListener?.startProfileActivity(comment.userId, comment.type) }
        holder.setLikesActivityListener { startActivitiesInterfaceListener?.onStartLikesActivity(null, comment) }
        holder.setUpClickListener {
            if (!comment.isDisabled) {
                commentPageInterfaceListener.onMoreMenuClicked(comment)
            }
        }
    }

    /**
     * Works like configureComment, but the image source depends on status, compared ignoring case.
     * Published uses the resized image with the comment's aspect ratio, and Uploaded uses the
     * original file name with the image's own ratio. Any other status calls no setImage, so the
     * holder keeps whatever image it showed before.
     */
    private fun configureImageComment(holder: CommentWithImageViewHolder, position: Int) {
        holder.setProfileImageInterface(startActivitiesInterfaceListener)
        val comment = comments[position] as Comment

        comment.entities
        holder.setComment(comment, commentPageInterfaceListener)
        if (comment.status.equals("Published", ignoreCase = true)){
            holder.setImage(comment.resizedImages.resizedImage, comment.aspectRatio.toFloat())
        } else if (comment.status.equals("Uploaded", ignoreCase = true)) {
            holder.setImage(comment.image.fileName,comment.image.aspectRatio.toFloat())
        }
        holder.setOnClickUserProfileImageAndName{ startActivitiesInterfaceListener?.startProfileActivity(comment.userId, comment.type) }
        holder.setLikesActivityListener { startActivitiesInterfaceListener?.onStartLikesActivity(null, comment) }
        holder.setUpClickListener {
            if (!comment.isDisabled) {
                commentPageInterfaceListener.onMoreMenuClicked(comment)
            }
        }
    }

    /**
     * This and the challenge and info-post binders below share one pattern. The holder binds its
     * own body, and the header and footer come from the shared helpers, without an identity
     * request.
     */
    private fun configureChallengesTextViewHolder(holder: ChallengesNewsFeedTextViewHolder) {
        val post = comments[0] as Post
        if (post != null) {
            holder.bind(post, startActivitiesInterfaceListener, activity)
            configureHeader(holder.header, null, post.posterProfile?.name, post.posterProfile?.position, post.posterProfile?.imageUrl)
            configureFooter(holder.footer)
        }
    }

    private fun configureChallengesImageViewHolder(holder: ChallengesNewsFeedImageViewHolder) {
        val post = comments[0] as Post
        if (post != null) {
            holder.bind(post, startActivitiesInterfaceListener, activity)
            configureHeader(holder.header, null, post.posterProfile?.name, post.posterProfile?.position, post.posterProfile?.imageUrl)
            configureFooter(holder.footer)
        }
    }

    private fun configureChallengeVideoViewHolder(holder: ChallengesNewsFeedVideoViewHolder) {
        val post = comments[0] as Post
        if (post != null) {
            holder.bind(post, startActivitiesInterfaceListener, activity)
            configureHeader(holder.header, null, post.posterProfile?.name, post.posterProfile?.position, post.posterProfile?.imageUrl)
            configureFooter(holder.footer)
        }
    }

    private fun configureInfoPostTextViewHolder(holder: InfoPostNewsFeedTextViewHolder) {
        val post = comments[0] as Post
        if (post != null) {
            holder.bind(post, startActivitiesInterfaceListener, activity)
            configureHeader(holder.header, null, post.posterProfile?.name, post.posterProfile?.position, post.posterProfile?.imageUrl)
            configureFooter(holder.footer)
        }
    }

    private fun configureInfoPostImageViewHolder(holder: InfoPostNewsFeedImageViewHolder) {
        val post = comments[0] as Post
        if (post != null) {
            holder.bind(post, startActivitiesInterfaceListener, activity)
            configureHeader(holder.header, null, post.posterProfile?.name, post.posterProfile?.position, post.posterProfile?.imageUrl)
            configureFooter(holder.footer)
        }
    }

    private fun configureInfoPostVideoViewHolder(holder: InfoPostNewsFeedVideoViewHolder) {
        val post = comments[0] as Post
        if (post != null) {
            holder.bind(post, startActivitiesInterfaceListener, activity)
            configureHeader(holder.header, null, post.posterProfile?.name, post.posterProfile?.position, post.posterProfile?.imageUrl)
            configureFooter(holder.footer)
        }
    }

    private fun configureInfoPostPdfViewHolder(holder: InfoPostNewsFeedPdfViewHolder) {
        val post = comments[0] as Post
        if (post != null) {
            holder.bind(post, startActivitiesInterfaceListener, activity)
            configureHeader(holder.header, null, post.posterProfile?.name, post.posterProfile?.position, post.posterProfile?.imageUrl)
            configureFooter(holder.footer)
        }
    }

    /**
     * Fills the name, position and profile image from the arguments, then branches on entityType
     * rather than on the item. For POST it reads comments[0] as a Post to set tags, profile
     * clicks, time and divider. For any other entityType it wires only the profile-image click,
     * from kudos. Tags are hidden first, so a recycled header does not keep tags from an earlier
     * bind.
     */
    private fun configureHeader(holder: FeedItemHeaderViewHolder,
                                kudos: Kudos?,
                                name: String?,
                                position: String?,
                                imageUri: String?) {
        holder.mProgressBar?.visibility = View.GONE
        // A null name or position clears the text rather than keeping a value from a recycled
        // view.
        holder.mUserNameTV.text = name
        holder.mPositionTV.text = position
        // setup optional subject tags
        holder.mTagsContainer.visibility = View.GONE
        // A null URL becomes Uri.EMPTY instead of being parsed. For example, a post with no poster
        // profile gets an empty image.
        BitmapsHelper.resizeAndSetProfileUri(imageUri?.let { Uri.parse(it) } ?: Uri.EMPTY, holder.mProfileImageDV)
        if (entityType === FeedObjectContent.FeedObjectType.POST) {
            val post = comments[0] as Post
            // Tags show only when the preference allows them and the post has a tag. The color
            // string must be in a form that Color.parseColor accepts, such as "#FF8800", or the
            // call throws IllegalArgumentException.
            if (TotemSharedPreferences.getPrefs().isSubjectTagsEnabled && post.tags.postTags != null) {
                holder.mTagsContainer.visibility = View.VISIBLE
                holder.mTagsCard.setCardBackgroundColor(Color.parseColor(post.tags.postTags.color))
                holder.mTagsText.text = post.tags.postTags.name
            }

            if (!post.isCompanyPost) { // if company post we don't set onClick listeners; so no user profile is opened
                // posterProfile is read at click time, so the click does nothing while it is null.
                holder.mProfileImageDV.clickAction {
                    post.posterProfile?.let { startActivitiesInterfaceListener?.startProfileActivity(it.userId, "post") }
                }
                holder.mUserNameTV.clickAction {
                    post.posterProfile?.let { startActivitiesInterfaceListener?.startProfileActivity(it.userId, "post") }
                }
            }
            // publishedOn becomes a relative time span through DateTimeHelper. It is set only in
            // the POST branch.
            holder.mCreatedAtTV.text = DateTimeHelper.getTimeSpanFromNow(post.publishedOn)
            // Article and image posts hide the top divider with INVISIBLE, which keeps its space,
            // and all other types show it. Both branches set the visibility, so a recycled header
            // always gets the right state.
            if (post.feedType === FeedObjectContent.FeedContentType.article || post.feedType === FeedObjectContent.FeedContentType.image) {
                holder.mTopDividerV.visibility = View.INVISIBLE
            } else {
                holder.mTopDividerV.visibility = View.VISIBLE
            }
        } else {
            // Outside POST, the origin passed to the profile screen depends on the kudos. One with
            // a userBadge gives "badge post", and any other gives "kudos post". When kudos is
            // null, the click does nothing.
            val whereFrom = if (kudos?.userBadge != null)
                "badge post"
            else
                "kudos post"
            holder.mProfileImageDV.clickAction {
                kudos?.let { startActivitiesInterfaceListener?.startProfileActivity(it.posterProfile.userId, whereFrom) }
            }
        }
    }

    /**
     * Sets mFooter first, then paints the like state without animation from the stored likesIDs
     * and the current user id. The footer argument may be null, and refreshLikeState and the
     * listener steps below then do nothing. The comment preview is always hidden on this screen.
     */
    private fun configureFooter(mFooter: FeedItemFooterViewHolder?) {
        val feedObject = comments[0] as FeedObject
        this.mFooter = mFooter
        if (feedObject.classType === FeedObjectContent.FeedObjectType.KUDOS) {
            val kudos = feedObject as Kudos
            // Checks whether the current user's id is in likesIDs. For example, three ids that
            // include the user's give a count of 3 and the liked icon.
            val isLiked = kudos.likesIDs.contains(TotemSharedPreferences.getPrefs().userId)
            refreshLikeState(false, kudos.likesIDs.size, isLiked, kudos.comments.size, kudos.uniqueViewCount)
        } else {
            val post = feedObject as Post
            val isLiked = post.likesIDs.contains(TotemSharedPreferences.getPrefs().userId)
            refreshLikeState(false, post.likesIDs.size, isLiked, post.comments.size, post.uniqueViewCount)
        }
        // mLikeButton is checked for null as well as the footer itself.
        if (this.mFooter != null && this.mFooter!!.mLikeButton != null) {
            this.mFooter!!.mLikeButton.clickAction {
                // toggle the current user's like on this post or kudos
                val userId = TotemSharedPreferences.getPrefs().userId
                val likesIDs = if (feedObject.classType === FeedObjectContent.FeedObjectType.KUDOS)
                    (feedObject as Kudos).likesIDs
                else
                    (feedObject as Post).likesIDs
                // likesIDs is read again at click time, so taps alternate between like and unlike.
                // Once a like has added the user id, the next tap unlikes.
                if (likesIDs.contains(userId)) {
                    sendUnlikeToBackend(feedObject)
                } else {
                    sendLikeToBackend(feedObject)
                }
            }
        }
        if (this.mFooter != null) {
            // Reads comments[0] again when clicked and opens the likes screen for the post or
            // kudos, with no comment.
            this.mFooter!!.setLikeCountClickListener {
                val obj = comments[0] as FeedObject
                startActivitiesInterfaceListener?.onStartLikesActivity(obj, null)
            }
        }
        if (this.mFooter != null) {
            this.mFooter!!.hideCommentPreview()
        }
    }
    /**
     * Updates the model first: the user id is appended, isLiked is set, and the footer is
     * repainted with animation at once, using likes.size for the count. The Like is built by
     * setAsLocalLike from the object's remoteId and classType. The network like is sent only from
     * the save callback, so it follows the local save.
     */
    internal fun sendLikeToBackend(feedObject: FeedObject) {
        val like = Like()
        like.setAsLocalLike(feedObject.remoteId, feedObject.classType)

        if (feedObject.classType === FeedObjectContent.FeedObjectType.KUDOS) {
            val kudos = feedObject as Kudos
            kudos.appendLike(TotemSharedPreferences.getPrefs().userId)
            kudos.isLiked = true

            // LikeService is reached only inside this callback.
            DatabaseHelper.savePostOrKudosWithCallback(kudos) { LikeService.getInstance().likeItem(like, null) }
            refreshLikeState(true, kudos.likes.size, true, kudos.comments.size, kudos.uniqueViewCount)
        } else {
            val post = feedObject as Post
            post.appendLike(TotemSharedPreferences.getPrefs().userId)
            post.setIsLiked(true)
            DatabaseHelper.savePostOrKudosWithCallback(post) { LikeService.getInstance().likeItem(like, null) }
            refreshLikeState(true, post.likes.size, true, post.comments.size, post.uniqueViewCount)
        }
        // Called right after the save is requested, not from its callback. The unlike path makes
        // no matching call.
        EventsHelper.likePostOrKudos(feedObject, like)

    }

    /**
     * Reverses sendLikeToBackend: the user id is removed, isLiked is cleared, and the footer is
     * repainted with the unliked icon. animate is true, but refreshLikeState bounces only the
     * liked icon, so nothing plays.
     */
    internal fun sendUnlikeToBackend(feedObject: FeedObject) {
        if (feedObject.classType === FeedObjectContent.FeedObjectType.KUDOS) {
            val kudos = feedObject as Kudos
            // The like is removed locally and saved, and the unlike is sent from the save callback,
            // as sendLikeToBackend sends the like.
            kudos.removeUserLike(TotemSharedPreferences.getPrefs().userId)
            kudos.isLiked = false
            // The unlike key is the class type's string form followed by the remote id. For
            // example, a type that prints as KUDOS with remote id 42 gives "KUDOS42".
            DatabaseHelper.savePostOrKudosWithCallback(kudos) { LikeService.getInstance().unLikeItem(kudos.classType, kudos.remoteId, kudos.classType.toString() + kudos.remoteId, null) }

            refreshLikeState(true, kudos.likes.size, false, kudos.comments.size, kudos.uniqueViewCount)
        } else {
            val post = feedObject as Post
            post.removeUserLike(TotemSharedPreferences.getPrefs().userId)
            post.setIsLiked(false)
            // Posts build the key the same way, so a type that prints as POST with remote id 42
            // gives "POST42".
            DatabaseHelper.savePostOrKudosWithCallback(post) { LikeService.getInstance().unLikeItem(post.classType, post.remoteId, post.classType.toString() + post.remoteId, null) }

            refreshLikeState(true, post.likes.size, false, post.comments.size, post.uniqueViewCount)
        }
    }

    /**
     * Paints mFooter, not an argument, so it does nothing until configureFooter has set a footer.
     * The liked state uses the red icon and orange text, and bounces the icon for 700 ms when
     * animate is true. The unliked state uses the gray icon and gray text.
     */
    private fun refreshLikeState(animate: Boolean, likeCount: Int, liked: Boolean, commentCount: Int, viewCount: Int) {
        if (liked) {
            mFooter?.mLikeIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_red))
            mFooter?.mLikeText?.setTextColor(ContextCompat.getColor(context, R.color.dusty_orange_two))
            if (animate) {
                YoYo.with(Techniques.BounceIn).duration(700).playOn(this.mFooter?.mLikeIcon)
            }
        } else {
            mFooter?.mLikeIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_gray_borders))
            mFooter?.mLikeText?.setTextColor(ContextCompat.getColor(context, R.color.gray_warm))
        }
        mFooter?.setLikeCount(likeCount)
        mFooter?.setCommentsCount(commentCount)
        // Whether the view count appears is left to the footer, based on the readership preference
        // passed here.
        mFooter?.setViewCount(viewCount, TotemSharedPreferences.getPrefs().isContentReadershipEnabled)
        // Set again on every refresh, including the refreshes that like and unlike clicks trigger.
        mFooter?.setCommentButtonClickListener {
            commentPageInterfaceListener.onCommentButtonClicked()
        }
        // The empty state is shown only when all three counts are zero. For example, 0 likes, 0
        // comments and 1 view do not show it.
        if (likeCount == 0 && commentCount == 0 && viewCount == 0) // if there is nothing to show
            mFooter?.showEmptyState()
    }
}
