/*
 * Renders a fixed list of Post objects as a RecyclerView feed, with one card kind for each
 * FeedContentType. getItemViewType turns each post's feedType into its enum ordinal,
 * onCreateViewHolder maps that ordinal back to an inflated layout and holder, and onBindViewHolder
 * dispatches on the holder's own view type to a configure method. Most post cards follow the same
 * sequence: configureHeader fills the poster, tags and upload status, the holder or
 * CardsFeedHelper fills the body, and configureFooter wires likes, counters and comment clicks.
 * Banner cards read the lists stored by setBanners. Clicks leave through three nullable callback
 * interfaces, and each call is skipped when its interface is null.
 */
package com.elnolor.totem.main.newsfeed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.common.base.Predicate
import com.google.common.collect.Collections2
import com.google.common.collect.Lists
import com.elnolor.totem.R
import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.data.database.model.PostFeedBanner
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.data.database.model.base.FeedObjectContent
import com.elnolor.totem.data.database.model.base.FeedObjectContent.FeedContentType
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.databinding.ChallengesNewsFeedImageItemBinding
import com.elnolor.totem.databinding.ChallengesNewsFeedTextItemBinding
import com.elnolor.totem.databinding.ChallengesNewsFeedVideoItemBinding
import com.elnolor.totem.databinding.InfoPostNewsFeedImageItemBinding
import com.elnolor.totem.databinding.InfoPostNewsFeedPdfItemBinding
import com.elnolor.totem.databinding.InfoPostNewsFeedTextItemBinding
import com.elnolor.totem.databinding.InfoPostNewsFeedVideoItemBinding
import com.elnolor.totem.databinding.NewsFeedHeaderBinding
import com.elnolor.totem.databinding.NewsFeedImageItemBinding
import com.elnolor.totem.feature.challenges.presentation.newsfeed.viewholder.ChallengesNewsFeedImageViewHolder
import com.elnolor.totem.feature.challenges.presentation.newsfeed.viewholder.ChallengesNewsFeedTextViewHolder
import com.elnolor.totem.feature.challenges.presentation.newsfeed.viewholder.ChallengesNewsFeedVideoViewHolder
import com.elnolor.totem.feature.hra.HRAContinueCard
import com.elnolor.totem.feature.hra.HRAFeedViewHolder
import com.elnolor.totem.feature.infopost.InfoPostNewsFeedImageViewHolder
import com.elnolor.totem.feature.infopost.InfoPostNewsFeedPdfViewHolder
import com.elnolor.totem.feature.infopost.InfoPostNewsFeedTextViewHolder
import com.elnolor.totem.feature.infopost.InfoPostNewsFeedVideoViewHolder
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireFlow
import com.elnolor.totem.main.NewsfeedHeaderViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedBannerItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedHtmlItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedImageViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedTextAndFileItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedTextItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedTextURLItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.NewsFeedVideoItemViewHolder
import com.elnolor.totem.main.newsfeed.viewholders.QuestionnaireFeedViewHolder
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder
import com.elnolor.totem.uikit.helper.CardsFeedHelper
import com.elnolor.totem.unsorted.viewholders.EmptyStateViewHolder
import com.elnolor.totem.unsorted.viewholders.LoadingProgressViewHolder
import com.elnolor.totem.utils.callback.NewsFeedAdapterInterface
import com.elnolor.totem.utils.callback.ProfilePostFeedAdapterInterface
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.legacy.BitmapsHelper
import com.elnolor.totem.utils.legacy.DateTimeHelper
import timber.log.Timber

/**
 * Newsfeed adapter main purpose is to post recycler items on screen
 * with preconfigured styles and buttons or any other triggers.
 * newsFeedAdapterInterfaceListener - it's interface which retrieve click data
 * on specific item from adapter to view itself.
 * profilePostFeedAdapterInterface - interface for specific info we get in complex methods
 * which require for result some data which known on view only, e.g. current user selection, etc.
 * startActivitiesInterface -//- this retrieves object to start all necessary android activities
 */
class NewsFeedAdapter(private val activity: Activity,
                      private val postsList: List<Post>,
                      private val newsFeedAdapterInterfaceListener: NewsFeedAdapterInterface?,
                      private val profilePostFeedAdapterInterface: ProfilePostFeedAdapterInterface?,
                      private val startActivitiesInterface: StartActivitiesInterface?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HRAFeedViewHolder.HRACardInterface {

    /**
     * Set to true in the like click handler only when the current user has not yet liked the post,
     * and reset after the bounce plays, so the animation runs on a like but not on an unlike.
     */
    private var showAnimation: Boolean = false //to animate first like in newsfeed list
    /**
     * Holds the same Activity passed to the constructor. It is used for inflating layouts and for
     * resolving drawables and colors.
     */
    private var context: Context = activity

    /**
     * Both banner lists stay null until setBanners runs. While either one is null, banner cards
     * are bound with no content.
     */
    private var postFeedBanners: List<PostFeedBanner>? = null
    private var bannerGradients: List<BannerGradients>? = null
    /**
     * Only passed to CardsFeedHelper.configureEmptyState for the fallback card. The header reads
     * the current user from DatabaseHelper instead.
     */
    var user: User? = null

    /**
     * These two values are read each time a questionnaire card binds, so a new value appears only
     * after that card is rebound.
     */
    var questionnaireId: Int = 0
    var questionnaireFlow: QuestionnaireFlow? = null

    /** Assign banners (kudos banners are filtered out when the team has no kudos fund) and gradients
     */
    fun setBanners(list: List<PostFeedBanner>?, bannerGradients: List<BannerGradients>?) {
        try {
            // If the team lookup throws, the catch below runs before either field is assigned, so
            // the previous banners and gradients stay in place.
            val team = DatabaseHelper.getTeam(TotemSharedPreferences.prefs.teamId)
            postFeedBanners = list
            // A missing team leaves the list unfiltered. Only a team whose kudosFund is exactly 0
            // loses its kudos banners.
            if ( team != null && team.kudosFund == 0 ) {
                // A null list is treated as empty. notAKudosBanner also drops null entries, so
                // [kudos, null, other] becomes [other]. Lists.newArrayList copies the live
                // filtered view into a standalone list.
                postFeedBanners = Lists.newArrayList(filterCollection(list ?: listOf(), notAKudosBanner))
            }
            // Gradients are stored without filtering. Banner binding therefore indexes them
            // separately with their own list size.
            this.bannerGradients = bannerGradients
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("Failed to assign banners")
        }
    }

    /**
     * Each post, including header, loading and banner rows, occupies exactly one adapter position.
     */
    override fun getItemCount(): Int = postsList.size

    /**
     * The ordinal only has to round-trip within this adapter, because onCreateViewHolder and
     * onBindViewHolder turn it back with FeedContentType.values().
     */
    override fun getItemViewType(position: Int): Int = postsList[position].feedType.ordinal

    /**
     * @return hash of the post's client id if it has one, otherwise id by feed key
     */
    override fun getItemId(position: Int): Long {
        // A client id, when present, takes precedence. Posts without one fall back to an id
        // derived from their feed key.
        val id = postsList[position].clientId?.hashCode()?.toLong()
        return id ?: getPostIdByFeedKey(postsList[position])
    }

    /**
     * @return id of specific Post
     */
    private fun getPostIdByFeedKey(post: Post): Long {
        // Banner and questionnaire rows can repeat a type, so remoteId is appended to keep their
        // ids apart. For example, type "banner" with remoteId 7 gives feedKey "banner7". This key
        // is rewritten on every call.
        return if ( post.type == FeedContentType.banner.toString() || post.type == FeedContentType.questionnaire.toString() ) {
            post.feedKey = post.type + post.remoteId
            post.feedKey.hashCode().toLong()
        } else {
            // For other posts, an existing feedKey is kept. Only a missing one is filled with the
            // type, and this write persists on the Post object.
            if ( post.feedKey == null && post.type != null) {
                post.feedKey = post.type
            }
            post.feedKey.hashCode().toLong()
        }
    }

    /**
     * @return FeedCard
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Every viewType value comes from getItemViewType, so it is always a valid ordinal into
        // the enum.
        val fct = FeedContentType.values()[viewType]

        when (fct) {
            FeedContentType.header -> {
                val binding = NewsFeedHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                return NewsfeedHeaderViewHolder(binding)
            }
            FeedContentType.banner -> {
                val view = LayoutInflater.from(context).inflate(R.layout.newsfeed_banner_item, parent, false)
                return NewsFeedBannerItemViewHolder(view)
            }
            FeedContentType.pdf -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_text_and_file_item, parent, false)
                return NewsFeedTextAndFileItemViewHolder(view)
            }
            FeedContentType.text -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_text_item, parent, false)
                return NewsFeedTextItemViewHolder(view)
            }
            FeedContentType.video -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_video_item, parent, false)
                return NewsFeedVideoItemViewHolder(view)
            }
            FeedContentType.text_and_url_image_preview -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_text_url_item, parent, false)
                // The boolean flag chooses between the image-preview and text-preview behaviour of
                // the shared URL holder, and each variant is paired with its own layout.
                return NewsFeedTextURLItemViewHolder(view, true)
            }
            FeedContentType.text_and_url_text_preview -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_text_url_text_item, parent, false)
                return NewsFeedTextURLItemViewHolder(view, false)
            }
            FeedContentType.image -> {
                val binding = NewsFeedImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
                return NewsFeedImageViewHolder(binding)
            }
            FeedContentType.article -> {
                val view = LayoutInflater.from(context).inflate(R.layout.news_feed_html_item, parent, false)
                return NewsFeedHtmlItemViewHolder(view)
            }

            FeedContentType.loading_more_type -> {
                val view = LayoutInflater.from(context).inflate(R.layout.loading_more, parent, false)
                return LoadingProgressViewHolder(view)
            }
            FeedContentType.questionnaire -> {
                val view = LayoutInflater.from(context).inflate(R.layout.questionnaire_feed, parent, false)
                return QuestionnaireFeedViewHolder(view)
            }
            FeedObjectContent.FeedContentType.hra -> {
                val view = LayoutInflater.from(context).inflate(R.layout.hra_feed_widget, parent, false)
                // The adapter passes itself as the HRACardInterface, so a hide press on the card
                // reaches hideButtonPress.
                return HRAFeedViewHolder(view, this, activity)
            }
            FeedObjectContent.FeedContentType.hra_continue -> {
                val view = LayoutInflater.from(context).inflate(R.layout.hra_continue_card, parent, false)
                return HRAContinueCard(view, this, activity)
            }
            FeedObjectContent.FeedContentType.challenges_text -> {
                val binding = ChallengesNewsFeedTextItemBinding
                    .inflate(LayoutInflater.from(context), parent, false)
                return ChallengesNewsFeedTextViewHolder(binding)
            }
            FeedObjectContent.FeedContentType.challenges_image -> {
                val binding = ChallengesNewsFeedImageItemBinding
                    .inflate(LayoutInflater.from(context), parent, false)
                return ChallengesNewsFeedImageViewHolder(binding)
            }
            FeedObjectContent.FeedContentType.challenges_video -> {
                val binding = ChallengesNewsFeedVideoItemBinding
                    .inflate(LayoutInflater.from(context), parent, false)
                return ChallengesNewsFeedVideoViewHolder(binding)
            }
            FeedObjectContent.FeedContentType.info_text -> {
                val binding = InfoPostNewsFeedTextItemBinding
                    .inflate(LayoutInflater.from(context), parent, false)
                return InfoPostNewsFeedTextViewHolder(binding)
            }
            FeedObjectContent.FeedContentType.info_image -> {
                val binding = InfoPostNewsFeedImageItemBinding
                    .inflate(LayoutInflater.from(context), parent, false)
                return InfoPostNewsFeedImageViewHolder(binding)
            }
            FeedObjectContent.FeedContentType.info_video -> {
                val binding = InfoPostNewsFeedVideoItemBinding
                    .inflate(LayoutInflater.from(context), parent, false)
                return InfoPostNewsFeedVideoViewHolder(binding)
            }
            FeedObjectContent.FeedContentType.info_pdf -> {
                val binding = InfoPostNewsFeedPdfItemBinding
                    .inflate(LayoutInflater.from(context), parent, false)
                return InfoPostNewsFeedPdfViewHolder(binding)
            }
            else -> {
                // Any type without a dedicated layout, including a null-free but unknown one, is
                // shown as the generic empty-state card.
                val view = LayoutInflater.from(context).inflate(R.layout.empty_state, parent, false)
                return EmptyStateViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch uses the holder's own view type rather than re-reading the post, so each cast
        // below matches the holder class built in onCreateViewHolder.
        val fct = FeedContentType.values()[holder.itemViewType]

        when (fct) {
            FeedContentType.header -> configureHeaderViewHolder(holder as NewsfeedHeaderViewHolder)
            FeedContentType.banner -> configurePostWithBanner(holder as NewsFeedBannerItemViewHolder, position)
            FeedContentType.pdf -> configurePostWithTextAndFilePreviewContent(holder as NewsFeedTextAndFileItemViewHolder, position, activity)
            FeedContentType.text -> configurePostWithTextContent(holder as NewsFeedTextItemViewHolder, position)
            FeedContentType.video -> configurePostWithVideo(holder as NewsFeedVideoItemViewHolder, position)
            FeedContentType.text_and_url_image_preview,
            FeedContentType.text_and_url_text_preview -> configurePostWithTextAndPreviewContent(holder as NewsFeedTextURLItemViewHolder, position, activity)
            FeedContentType.image -> configureImageViewHolder(holder as NewsFeedImageViewHolder, position)
            FeedContentType.article -> configurePostWithHtmlContent(holder as NewsFeedHtmlItemViewHolder, position)
            // The loading row is static, so it needs no binding.
            FeedContentType.loading_more_type -> {
            }
            FeedContentType.questionnaire -> configureQuestionnairePostPlaceHolder(holder as QuestionnaireFeedViewHolder)
            FeedObjectContent.FeedContentType.hra -> configureHRAPostPlaceHolder(holder as HRAFeedViewHolder)
            // The upload percentage is read from the post at this position. It may be null.
            FeedObjectContent.FeedContentType.hra_continue -> configureHRAContinuePostPlaceHolder(holder as HRAContinueCard, postsList[position].hraProgress)
            FeedObjectContent.FeedContentType.challenges_text -> configureChallengesTextViewHolder(holder as ChallengesNewsFeedTextViewHolder, position)
            FeedObjectContent.FeedContentType.challenges_image -> configureChallengesImageViewHolder(holder as ChallengesNewsFeedImageViewHolder, position)
            FeedObjectContent.FeedContentType.challenges_video -> configureChallengesVideoViewHolder(holder as ChallengesNewsFeedVideoViewHolder, position)
            FeedObjectContent.FeedContentType.info_text -> configureInfoPostTextViewHolder(holder as InfoPostNewsFeedTextViewHolder, position)
            FeedObjectContent.FeedContentType.info_image -> configureInfoPostImageViewHolder(holder as InfoPostNewsFeedImageViewHolder, position)
            FeedObjectContent.FeedContentType.info_video -> configureInfoPostVideoViewHolder(holder as InfoPostNewsFeedVideoViewHolder, position)
            FeedObjectContent.FeedContentType.info_pdf -> configureInfoPostPdfViewHolder(holder as InfoPostNewsFeedPdfViewHolder, position)
            else -> {
                // Any type that is not matched above falls back to the empty-state holder, which
                // uses the class of the profile callback, or null, together with the user field.
                CardsFeedHelper.configureEmptyState(holder as EmptyStateViewHolder, "post", profilePostFeedAdapterInterface?.javaClass, user)
            }
        }
    }

    private fun configureHeaderViewHolder( holder: NewsfeedHeaderViewHolder ) {
        // The current user is fetched from the database on every bind, so the header reflects the
        // latest stored profile.
        holder.bind(
            user = DatabaseHelper.getCurrentUser(),
            onHeaderClicked = { newsFeedAdapterInterfaceListener?.onHeaderClicked("newsfeed_top"); },
            onPillarsClicked = { newsFeedAdapterInterfaceListener?.onPillarsClicked(); }
        )
    }

    private fun configureHRAPostPlaceHolder( holder: HRAFeedViewHolder ) {
        holder.setupHRACard(false)
    }

    private fun configureHRAContinuePostPlaceHolder( card: HRAContinueCard, feedPercent: Float? ) {
        card.setupHRAContinueCard(false, feedPercent)
    }

    private fun configureQuestionnairePostPlaceHolder(holder: QuestionnaireFeedViewHolder) {
        holder.bind(questionnaireFlow, this.newsFeedAdapterInterfaceListener, questionnaireId)
    }

    /**
     * Steps run in order: overlay, header, body and footer. The header step may fill in
     * posterProfile, and the body step runs after it.
     */
    private fun configurePostWithTextContent(holder: NewsFeedTextItemViewHolder, position: Int) {
        val post = postsList[position]
        //1 Show loading overlay until the post is published
        holder.mLoadingOverlay?.visibility = if (post.status == "published") View.INVISIBLE else View.VISIBLE
        //2 Configure header
        configureHeader(holder.mHeader, post, true)
        //3 Configure post card with text
        CardsFeedHelper.configurePostCardWithText(holder, post, startActivitiesInterface, activity)
        //4 configure footer
        configureFooter(holder.mFooter, post, position)
    }

    /**
     * Banners are not taken from postsList. Position selects a banner from the separately stored
     * lists.
     */
    private fun configurePostWithBanner(holder: NewsFeedBannerItemViewHolder, position: Int) {
        val mBanners = postFeedBanners
        val mGradients = bannerGradients
        // Local copies keep the null check and the indexing on the same snapshot of the two
        // fields.
        if (mBanners != null && mGradients != null) {
            try {
                // Each banner covers 14 consecutive positions and then the cycle repeats. With 3
                // banners, position 30 gives 30 % 42 = 30, and 30 / 14 = 2, so the third banner.
                // Position 45 gives 3 / 14 = 0, so the first banner.
                val bannerWindow = 14
                val banner = mBanners[position % (bannerWindow * mBanners.size) / bannerWindow]
                // The gradient uses the same formula over its own list size, so banners and
                // gradients can fall out of step when the two lists differ in length.
                val gradient = mGradients[position % (bannerWindow * mGradients.size) / bannerWindow]
                if (banner != null) {
                    holder.configureCard(banner, gradient, newsFeedAdapterInterfaceListener)
                }
            } catch (exc: Exception) {
                // An empty banner or gradient list makes the modulo divide by zero. That exception
                // lands here, is logged, and leaves the card unconfigured.
                Timber.d(exc, "help")
            }
        }
    }

    /**
     * This follows the same steps as the text card, plus a file preview whose click opens the PDF
     * screen for this post.
     */
    private fun configurePostWithTextAndFilePreviewContent(holder: NewsFeedTextAndFileItemViewHolder, position: Int, activity: Activity) {
        val post = postsList[position]
        //1 Show loading overlay until the post is published
        holder.mLoadingOverlay?.visibility = if (post.status == "published") View.INVISIBLE else View.VISIBLE
        //2 Configure header
        configureHeader(holder.mHeader, post, true)
        //3 Configure post card with text
        CardsFeedHelper.configurePostCardWithText(holder, post, startActivitiesInterface, activity)
        //4 Configure file view
        holder.setupWithPost(post, context)
        // The listener is set on every bind, so a recycled holder always opens the post it
        // currently shows.
        holder.filePreview.mainView.clickAction {
            startActivitiesInterface?.onStartPDFActivity(post)
        }
        //5 configure footer
        configureFooter(holder.mFooter, post, position)
    }

    /**
     * This one method serves both URL preview types. The holder's own flag, set at creation,
     * decides how the preview looks.
     */
    private fun configurePostWithTextAndPreviewContent(holder: NewsFeedTextURLItemViewHolder, position: Int, activity: Activity) {
        val post = postsList[position]
        //1 Show loading overlay until the post is published
        holder.mLoadingOverlay?.visibility = if (post.status == "published") View.INVISIBLE else View.VISIBLE
        //2 Configure header
        configureHeader(holder.mHeader, post, true)
        //3 Configure post card with text
        CardsFeedHelper.configurePostCardWithText(holder, post, startActivitiesInterface, activity)
        //4 Set up card with post
        holder.setupWithPost(post, context)
        //5 configure footer
        configureFooter(holder.mFooter, post, position)
    }

    /**
     * Binding-based holders fill their own body first. The header is then configured with hasTags
     * false, so a tag divider is hidden but keeps its space.
     */
    private fun configureImageViewHolder(holder: NewsFeedImageViewHolder, position: Int) {
        val post = postsList[position]
        //1 bind the view
        holder.bind(post, startActivitiesInterface, activity)
        //2 Configure header
        configureHeader(holder.header, post, false)
        //3 configure footer
        configureFooter(holder.footer, post, position)
    }

    /**
     * The video card becomes clickable only once playback is possible.
     */
    private fun configurePostWithVideo(holder: NewsFeedVideoItemViewHolder, position: Int) {
        val post = postsList[position]
        //1 Show loading overlay until the post is published
        holder.mLoadingOverlay?.visibility = if (post.status == "published") View.INVISIBLE else View.VISIBLE
        //2 Configure header
        configureHeader(holder.mHeader, post, true)
        //3 Configure post card with video
        CardsFeedHelper.configurePostCardWithVideo(holder, post, startActivitiesInterface)
        //4 Set click listener to preview
        if (post.status == "published" && !post.isUploading && post.videoUrl != null) {
            // All three conditions must hold: status exactly "published", not uploading, and a
            // video URL present.
            holder.itemView.clickAction { startActivitiesInterface?.startVideoActivity(post) }
        } else {
            // The listener is cleared because holders are recycled. Without this, a not-yet-ready
            // video could inherit a previous post's click.
            holder.itemView.setOnClickListener(null)
        }
        //5 configure footer
        configureFooter(holder.mFooter, post, position)
    }

    /**
     * Clicks on the body text open the article screen. The card itself gets no other click handler
     * here.
     */
    private fun configurePostWithHtmlContent(holder: NewsFeedHtmlItemViewHolder, position: Int) {
        val post = postsList[position]
        //1 Configure header
        configureHeader(holder.mHeader, post, true)
        //2 Configure post card with html
        CardsFeedHelper.configurePostCardWithHTML(holder, post)
        //3 Set on clicks for the body text
        holder.setUpClickListeners({ startActivitiesInterface?.onStartArticleActivity(post) })
        //4 configure footer
        configureFooter(holder.mFooter, post, position)
    }


    /**
     * The challenge and info-post cards below share one pattern: holder.bind fills the body, then
     * a header without the tag divider is added, then the footer.
     */
    private fun configureChallengesTextViewHolder(holder: ChallengesNewsFeedTextViewHolder, position: Int) {
        val post = postsList[position]
        //1 bind the view
        holder.bind(post, startActivitiesInterface, activity)
        //2 Configure header
        configureHeader(holder.header, post, false)
        //3 configure footer
        configureFooter(holder.footer, post, position)
    }

    /**
     * The image variant is configured with the same three steps as the text variant.
     */
    private fun configureChallengesImageViewHolder(holder: ChallengesNewsFeedImageViewHolder, position: Int) {
        val post = postsList[position]
        //1 bind the view
        holder.bind(post, startActivitiesInterface, activity)
        //2 Configure header
        configureHeader(holder.header, post, false)
        //3 configure footer
        configureFooter(holder.footer, post, position)
    }

    /**
     * The video variant: any playback click handling lives in holder.bind rather than in this
     * adapter.
     */
    private fun configureChallengesVideoViewHolder(holder: ChallengesNewsFeedVideoViewHolder, position: Int) {
        val post = postsList[position]
        //1 bind the view
        holder.bind(post, startActivitiesInterface, activity)
        //2 Configure header
        configureHeader(holder.header, post, false)
        //3 configure footer
        configureFooter(holder.footer, post, position)
    }

    /**
     * For info posts, the header hides the more-actions menu, because the check at step 11
     * excludes any post with isInfoPost set.
     */
    private fun configureInfoPostTextViewHolder(holder: InfoPostNewsFeedTextViewHolder, position: Int) {
        val post = postsList[position]
        //1 bind the view
        holder.bind(post, startActivitiesInterface, activity)
        //2 Configure header
        configureHeader(holder.header, post, false)
        //3 configure footer
        configureFooter(holder.footer, post, position)
    }

    /**
     * The image info post follows the shared bind, header and footer sequence.
     */
    private fun configureInfoPostImageViewHolder(holder: InfoPostNewsFeedImageViewHolder, position: Int) {
        val post = postsList[position]
        //1 bind the view
        holder.bind(post, startActivitiesInterface, activity)
        //2 Configure header
        configureHeader(holder.header, post, false)
        //3 configure footer
        configureFooter(holder.footer, post, position)
    }

    /**
     * The video info post follows the shared bind, header and footer sequence.
     */
    private fun configureInfoPostVideoViewHolder(holder: InfoPostNewsFeedVideoViewHolder, position: Int) {
        val post = postsList[position]
        //1 bind the view
        holder.bind(post, startActivitiesInterface, activity)
        //2 Configure header
        configureHeader(holder.header, post, false)
        //3 configure footer
        configureFooter(holder.footer, post, position)
    }

    /**
     * The PDF info post follows the shared bind, header and footer sequence.
     */
    private fun configureInfoPostPdfViewHolder(holder: InfoPostNewsFeedPdfViewHolder, position: Int) {
        val post = postsList[position]
        //1 bind the view
        holder.bind(post, startActivitiesInterface, activity)
        //2 Configure header
        configureHeader(holder.header, post, false)
        //3 configure footer
        configureFooter(holder.footer, post, position)
    }

    /**
     * This method resets every header view on each bind, because holders are recycled. Status
     * strings are compared case-insensitively in most checks, but the percentage check uses an
     * exact "Processing".
     */
    private fun configureHeader(holder: FeedItemHeaderViewHolder, post: Post, hasTags: Boolean) {

        //1, Use the company as poster if the post has no poster profile
        var user = User()
        // When the post has a profile, that profile is reused as the poster.
        if (post.posterProfile != null) {
            user = post.posterProfile
        } else {
            user.imageUrl = TotemSharedPreferences.prefs.currentCompany.companyLogo
            user.name = TotemSharedPreferences.prefs.currentCompany.companyName
            post.posterProfile = user
        }

        //2, tags
        holder.mTagsContainer.visibility = View.GONE
        // Tags show only when the preference allows them and the post carries a tag. In every
        // other case the container stays hidden from the reset above.
        if (TotemSharedPreferences.prefs.isSubjectTagsEnabled && post.tags.postTags != null) {
            holder.mTagsContainer.visibility = View.VISIBLE
            // The tag color string is parsed as an Android color such as "#RRGGBB".
            holder.mTagsCard.setCardBackgroundColor(Color.parseColor(post.tags.postTags.color))
            holder.mTagsText.text = post.tags.postTags.name
            //there is tag, show divider
            holder.mTopDividerV.visibility = if (hasTags) View.VISIBLE else View.INVISIBLE
        }

        //3, Status of progress
        holder.mProgressBar.visibility = if (post.status.equals("published", true)
            || post.status.equals("Failed", true)
            || post.status.equals("Finishing up", true)) View.GONE
        else View.VISIBLE
        // The percentage text is always formatted, but it only becomes visible for posts that are
        // processing with progress above zero.
        holder.mProgressPercentageText.text = TotemApplication.appContext.getString(R.string.progress_to_upload, post.progressToUpload)
        // The check mark and the hidden progress bar together mark the "Finishing up" state.
        holder.mCheckMark.visibility = if (post.status.equals("Finishing up", true))
            View.VISIBLE else View.GONE
        //show progress percentage text if post is processing
        holder.mProgressPercentageText.visibility =
            if (post.status == "Processing" && post.progressToUpload > 0) View.VISIBLE
            else View.GONE

        //4, time info, set status color
        holder.mCreatedAtTV.setTextColor(if (post.status.equals("Failed", true))
            ContextCompat.getColor(TotemApplication.appContext, R.color.red)
        else
            ContextCompat.getColor(TotemApplication.appContext, R.color.gray_purple))

        //5, Show time since publishing, or the status if not published

        holder.mCreatedAtTV.text = if (post.status.equals("published", true))
            // A published post shows its elapsed time. A pending post shows the literal
            // "Uploading", and any other status shows its localized status text.
            DateTimeHelper.getTimeSpanFromNow(post.publishedOn)
        else
            (
                if (post.status.equals("pending", true))
                    "Uploading"
                else
                    post.statusLocalizationText
            )

        //6, Show cancel and refresh images in case of failed upload
        holder.mCancelButton.visibility = if (post.status.equals("Failed", true)) View.VISIBLE else View.GONE
        // The cancel and refresh buttons appear only for a failed upload. Their listeners are
        // still attached below in every case.
        holder.mRefreshButton.visibility = if (post.status.equals("Failed", true)) View.VISIBLE else View.GONE

        //7, profile info
        holder.mProfileImageDV.visibility = View.VISIBLE
        holder.mUserNameTV.text = user.name
        // The image URL is parsed directly, so a missing imageUrl is passed on to Uri.parse as is.
        BitmapsHelper.resizeAndSetProfileUri(Uri.parse(user.imageUrl), holder.mProfileImageDV)
        holder.mPositionTV.text = user.position

        //8, Set up on click listener for the user name and image
        holder.setOnClick(post, startActivitiesInterface, activity, user)

        //9, Set up on click listener for the cancel button
        holder.mCancelButton.clickAction { profilePostFeedAdapterInterface?.onMoreMenuClicked(post) }

        //10, Set up on click listener for the refresh button
        holder.mRefreshButton.clickAction { newsFeedAdapterInterfaceListener?.onRefreshClicked(post) }

        // 11, Only show more menu for the current user's own post once completely published. Don't show for
        // upload posts
        if (post.userId == TotemSharedPreferences.prefs.userId && post.status.equals("published", true) && post.type != "UPLOAD") {
            // This branch runs only for the current user's published, non-UPLOAD posts. Since the
            // status is already "published" here, the Failed check always passes, and visibility
            // depends only on isInfoPost.
            val mv = holder.mMoreActionsMenuV

            if ( !post.status.equals("Failed", true) && !post.isInfoPost ) {
                // The menu becomes visible.
                mv.show()
            } else {
                // The menu is hidden, but its click listener below is still attached.
                mv.hide()
            }

            //12, Set up on click listener for the more actions
            mv.clickAction { profilePostFeedAdapterInterface?.onMoreMenuClicked(post) }
        } else {
            // The menu is hidden for other users' posts, unpublished posts and uploads.
            holder.mMoreActionsMenuV.visibility = View.GONE
        }
    }

    /**
     * Returns early for processing posts and for posts without a hash. Click lambdas capture this
     * bind's position and Post.
     */
    private fun configureFooter(holder: FeedItemFooterViewHolder, post: Post, position: Int) {

        //If post status is processing we will not show footer actions
        if (post.status.equals("processing", true)) {
            // Only the comment preview is hidden before returning. The like icon, counters and
            // listeners keep whatever this holder last showed.
            holder.hideCommentPreview()
            // Nothing after this point runs for a processing post.
            return
        }

        //1, Add like icon muted or like icon red
        if (!post.isLiked && !post.likesIDs.contains(TotemSharedPreferences.prefs.userId)) {
            // The muted icon is used only when neither the isLiked flag nor the likes list marks
            // the current user. Either source alone shows the red icon.
            holder.mLikeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_gray_borders))
            holder.mLikeText.setTextColor(ContextCompat.getColor(context, R.color.gray_warm))
        } else {
            holder.mLikeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_red))
            holder.mLikeText.setTextColor(ContextCompat.getColor(context, R.color.dusty_orange_two))
        }

        //2, Set up on click listener for the like button
        holder.mLikeButton.clickAction {
            // The click re-reads the post at the captured position and compares it against
            // DatabaseHelper's current user, so it sees likes changed since the bind.
            if (!postsList[position].likesIDs.contains(DatabaseHelper.getCurrentUser().userId)) {
                showAnimation = true
            }

            if (showAnimation) {
                // The 700 ms bounce plays on the icon before the like is reported.
                YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(holder.mLikeIcon)
                showAnimation = false
            }

            // Only the position is reported. Toggling the like and refreshing the row are left to
            // the listener.
            profilePostFeedAdapterInterface?.onPostLikedButtonClicked(position)
        }

        //3, Add like and comments counters + Add last comment
        holder.setLikeCount(post.likesIDs.size)
        // The comment count comes from the post field rather than from the length of any comment
        // list.
        holder.setCommentsCount(post.commentCount)
        // The views counter is set up together with the like and comment counters.
        holder.setViewCount(post.uniqueViewCount,true)

        //3.1 If no likes and comments show empty state, unless there are views
        if (post.likesIDs.isEmpty() && post.commentCount == 0) {
            // Empty state means no likes and no comments.
            holder.showEmptyState()
        }

        // A post with views overrides the empty state and shows its view count instead.
        if (post.uniqueViewCount > 0) {
            holder.hideEmptyState()
            holder.showViewsCount()
        }

        // The preview shows the most recent comment together with the total count.
        if (post.lastComment != null) {
            holder.setCommentPreview(post.lastComment, post.commentCount)
        } else {
            holder.hideCommentPreview()
        }

        //4, Set on click starting activity on like, only if the post has a hash
        if (post.hash == "") {
            // With an empty hash, the counters and buttons get empty handlers and the preview
            // listeners are cleared. This replaces any handlers a recycled holder kept from an
            // earlier post.
            holder.setLikeCountClickListener { }
            holder.setCommentCountClickListener { }
            holder.setCommentButtonClickListener { }
            holder.mPreview.setOnClickListener(null)
            holder.mPreview.findViewById<TextView>(R.id.user_comment).setOnClickListener(null)
            // Posts without a hash never reach the likes or comments screens.
            return
        }
        // The likes screen opens for this post with no extra argument.
        holder.setLikeCountClickListener { startActivitiesInterface?.onStartLikesActivity(post, null) }

        //5, Set on click starting comments activity
        holder.setCommentCountClickListener {
            // Tapping the comment counter opens comments with the second flag false. The comment
            // button below passes true. The label and position are the same in both.
            startActivitiesInterface?.startCommentsActivity(post, false,
                    TotemApplication.appContext.getString(R.string.post), position, null)
        }

        //6, Set on click starting comments activity
        holder.setCommentButtonClickListener {
            // The comment button is the only entry point that passes true.
            startActivitiesInterface?.startCommentsActivity(post, true,
                    TotemApplication.appContext.getString(R.string.post), position, null)
        }

        //7, Set on click starting comments activity
        holder.mPreview.clickAction{
            // Both the preview card and its inner comment text open the same comments screen.
            startActivitiesInterface?.startCommentsActivity(post, false,
                    TotemApplication.appContext.getString(R.string.post), position, null)
        }

        // The inner text view gets its own listener, so taps on the comment text also open
        // comments.
        holder.mPreview.findViewById<TextView>(R.id.user_comment).clickAction {
            startActivitiesInterface?.startCommentsActivity(post, false,
                TotemApplication.appContext.getString(R.string.post), position, null)
        }
    }

    /**
     * This is the HRACardInterface callback from the HRA holders created in onCreateViewHolder,
     * forwarded to the feed listener.
     */
    override fun hideButtonPress() {
        newsFeedAdapterInterfaceListener?.onHraHideBtnClicked()
    }

    companion object {
        /**
         * The first banner appears at position 1 and banners repeat every 14 items. 14 is the same
         * value as the bannerWindow used in configurePostWithBanner.
         */
        const val BANNER_FIRST_APPEARANCE_INDEX = 1
        const val BANNER_DIFFERENCE_INDEX = 14

        @JvmField
        var knownTypesOnly = Predicate { post: Post? ->
            !( post?.type == null || post.feedType == null )
        }
        /**
         * Rejects null banners and banners whose type string equals the KUDOS object type.
         */
        private val notAKudosBanner = Predicate { banner: PostFeedBanner? -> banner != null && banner.type != FeedObjectContent.FeedObjectType.KUDOS.toString() }

        /**
         * Returns Guava's live filtered view of the input, not a copy. Later changes to the input
         * show through, which is why setBanners copies the result.
         */
        @JvmStatic
        fun <T> filterCollection(input: List<T>, predicate: Predicate<T>): Iterable<T> {
            return Collections2.filter(input, predicate)
        }
    }
}
