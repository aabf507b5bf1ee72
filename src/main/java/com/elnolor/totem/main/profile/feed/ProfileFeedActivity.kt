/*
 * Shows one user's profile feed as a single list, either their posts, their kudos (awarded or
 * received) or their badges, chosen by the "type" intent extra, with the user taken from the
 * "user" extra. For posts and kudos, onCreate starts a service whose listener callbacks replace or
 * extend the backing list and rebuild or notify the RecyclerView adapter. A scroll listener asks
 * for older pages when the list reaches the bottom. The shared flags isRequesting and canToggle
 * keep that paging and the kudos tab switch from overlapping with a pending request. Likes and
 * deletions change the in-memory item first, then persist it and tell the backend.
 */
package com.elnolor.totem.main.profile.feed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.elnolor.totem.R
import com.elnolor.totem.app.AppSingleton
import com.elnolor.totem.app.EventsHelper
import com.elnolor.totem.app.TotemApplication
import com.elnolor.totem.base.TotemActivity
import com.elnolor.totem.data.api.OldRestClient
import com.elnolor.totem.data.api.response.ProfileBadgesResponse
import com.elnolor.totem.data.api.service.LikeService
import com.elnolor.totem.data.database.DatabaseHelper
import com.elnolor.totem.data.database.callback.BadgeDBInterface
import com.elnolor.totem.data.database.model.Badge
import com.elnolor.totem.data.database.model.Kudos
import com.elnolor.totem.data.database.model.Like
import com.elnolor.totem.data.database.model.Post
import com.elnolor.totem.data.database.model.User
import com.elnolor.totem.data.database.model.base.FeedObjectContent
import com.elnolor.totem.data.preferences.TotemSharedPreferences
import com.elnolor.totem.feature.kudos.KudosFeedListener
import com.elnolor.totem.feature.kudos.KudosUserService
import com.elnolor.totem.feature.questionnaire.model.Questionnaire
import com.elnolor.totem.main.kudos.KudosFeedAdapter
import com.elnolor.totem.main.newsfeed.NewsFeedAdapter
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity
import com.elnolor.totem.navigation.StartActivitiesInterface
import com.elnolor.totem.uikit.dialogs.ActionsDialog
import com.elnolor.totem.uikit.dialogs.AlertDialog
import com.elnolor.totem.uikit.dialogs.BadgeDialog
import com.elnolor.totem.unsorted.UserPostService
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder
import com.elnolor.totem.utils.callback.AlertDialogInterface
import com.elnolor.totem.utils.callback.AllKudosFeedAdapterInterface
import com.elnolor.totem.utils.callback.BadgesAdapterInterface
import com.elnolor.totem.utils.callback.LikeInterface
import com.elnolor.totem.utils.callback.NewsFeedAdapterInterface
import com.elnolor.totem.utils.callback.PostActionsDialogInterface
import com.elnolor.totem.utils.callback.PostFeedListener
import com.elnolor.totem.utils.extensions.clickAction
import com.elnolor.totem.utils.extensions.hide
import com.elnolor.totem.utils.extensions.show
import com.elnolor.totem.utils.extensions.toInvisible
import com.elnolor.totem.utils.legacy.Constants
import com.elnolor.totem.utils.legacy.WrapContentGridLayoutManager

import java.util.Locale

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Serves as the listener for the adapters, dialogs, badge lookup and like service all at once, so
 * each flow calls back into this activity. Several interface methods are left empty because this
 * screen has no use for them.
 */
class ProfileFeedActivity : TotemActivity(),BadgeDBInterface,BadgesAdapterInterface,NewsFeedAdapterInterface, AllKudosFeedAdapterInterface, LikeInterface, PostActionsDialogInterface, AlertDialogInterface {

    lateinit private var startActivitiesInterface: StartActivitiesInterface
    lateinit private var feedTypeTitle: TextView
    lateinit private var feedItemsRecyclerView: androidx.recyclerview.widget.RecyclerView
    /**
     * The backing lists are handed to the adapters at setup. A callback that assigns a new list
     * object is always followed by rebuilding the adapter around it.
     */
    private var postsFeed = ArrayList<Post>()
    private var kudosFeed = ArrayList<Kudos>()
    private var badgesFeed = ArrayList<Badge>()
    /**
     * Becomes true when the scroll listener asks for an older page, and the page callbacks set it
     * back to false, so only one paging request is out at a time.
     */
    private var isRequesting: Boolean = false
    private var currentUser: User = User()
    private var likeSerivice: LikeService = LikeService.getInstance()
    private lateinit var kudosAwardedTitle: TextView
    private lateinit var kudosReceivedtitle: TextView
    private lateinit var kudosReceivedSelected: View
    private lateinit var kudosAwardedSelected: View
    private lateinit var kudosSwitcher: LinearLayout
    /**
     * Holds the lowercase name of a KudosType and is passed to every kudos request. It starts as
     * awarded, which matches the isAwardedKudos(true) call at the end of onCreate.
     */
    private var kudosType = KudosUserService.KudosType.AWARDED.toString().toLowerCase(Locale.getDefault())
    /**
     * Set to "post" or "kudos" in onCreate and left empty for badges, so openActionDialog,
     * onEditPost and onActivityResult do nothing in badges mode.
     */
    private var feedType: String = ""
    private lateinit var userKudosService: KudosUserService
    private lateinit var userPostService: UserPostService
    private lateinit var postFeedAdapter: NewsFeedAdapter

    private lateinit var feedTypeImage: ImageView

    private var isLiked: Boolean = false

    private lateinit var badgesFeedAdapter: BadgesAdapter

    private lateinit var kudosFeedAdapter: KudosFeedAdapter
    /**
     * These hold the item picked through onMoreMenuClicked, for the edit and delete flows that run
     * after the action dialog.
     */
    private var kudosToPass = Kudos()
    private var postToPass = Post()

    /**
     * Becomes false as soon as getKudos starts and turns true again in any kudos callback, so taps
     * on the kudos tabs are ignored while a load is pending.
     */
    private var canToggle = true

    /**
     * The scroll listeners are kept so that a repeated getPosts or getKudos removes the old one
     * first; without that, each reload would add a listener that also asks for pages.
     */
    private var kudosScrollListener: androidx.recyclerview.widget.RecyclerView.OnScrollListener? = null
    private var postsScrollListener: androidx.recyclerview.widget.RecyclerView.OnScrollListener? = null

    /**
     * Each read builds a new placeholder item whose type marks it as the loading row at the list
     * end. Callbacks find it by checking the last item's type.
     */
    public val loadingPost: Post
    get() {
        val loadingPost = Post()
        loadingPost.type = FeedObjectContent.FeedContentType.loading_more_type.toString()
        return loadingPost
    }
    private val loadingKudos: Kudos
        get() {
            val kudos = Kudos()
            kudos.type = FeedObjectContent.FeedContentType.loading_more_type.toString()
            return kudos
        }

    private lateinit var toolBarViewHolder: ToolbarViewHolder

    /**
     * The views are bound and the "user" extra is read before the type switch, because every
     * branch writes titles from currentUser and starts requests with its userId.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_feed)
        toolBarViewHolder = ToolbarViewHolder(findViewById(R.id.toolbar_include))
        toolBarViewHolder.setBackButtonClickListener(View.OnClickListener { finish() })
        kudosSwitcher = findViewById(R.id.kudos_switcher)
        kudosAwardedTitle = findViewById(R.id.awarded_kudos_title)
        kudosReceivedtitle = findViewById(R.id.received_kudos_title)
        feedTypeImage = findViewById(R.id.feed_type_image)
        feedTypeTitle = findViewById(R.id.feed_type_title)
        kudosAwardedSelected = findViewById(R.id.awarded_kudos_switcher)
        kudosReceivedSelected = findViewById(R.id.received_kudos_switcher)
        var hasData = intent.hasExtra("user")
        if (hasData) {
            currentUser = intent.getParcelableExtra("user") ?: currentUser
            toolBarViewHolder.setTitleText(currentUser.name)
        }
        // Adapters receive this object so they can start screens from the current activity.
        startActivitiesInterface = object : StartActivitiesInterface() {
            override fun getCurrentActivity(): Activity = this@ProfileFeedActivity
        }
        feedItemsRecyclerView = findViewById(R.id.feed_recyclerview)

        hasData = intent.hasExtra("type")
        if (hasData) {
            val type = intent.getStringExtra("type")
            if (type != null){

                // A type outside these three leaves the list empty and sets no adapter.
                when(type){
                    "post" -> {
                        // The placeholder goes in before the adapter is built, so a loading row
                        // shows until the top-feed callback replaces the list.
                        postsFeed.add(loadingPost)
                        setupPostsAdapter(postsFeed)
                        feedType = "post"
                        setupPostsAdapter(postsFeed)
                        kudosSwitcher.hide()
                        feedTypeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_posts_icon))
                        feedTypeTitle.text = "Posts: ${currentUser.postsMadeTotal}"
                        getPosts()
                    }
                    "kudos" -> {
                        // getKudos adds the kudos placeholder and builds the adapter itself, so
                        // this branch only sets up the header and the tabs.
                        feedType = "kudos"
                        kudosSwitcher.show()
                        kudosAwardedTitle.text = "Awarded (${currentUser.awardedKudos})"
                        kudosReceivedtitle.text = "Received (${currentUser.receivedKudos})"
                        feedTypeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star))
                        feedTypeTitle.text = "Kudos"


                        getKudos()
                    }
                    "badges" -> {

                        // feedType stays empty here, which turns off the post and kudos action
                        // menus.
                        kudosSwitcher.hide()
                        feedTypeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_badge))
                        feedTypeTitle.text = "Badges: ${currentUser.badgesReceivedTotal}"
                        getBadges()
                    }

                }
            }
        }
        // Each tab empties the list, moves the indicator, switches kudosType and reloads. The try
        // catches the error thrown when notify is called on a kudos adapter that was never set up.
        kudosAwardedTitle.clickAction {
            if (canToggle) {
                kudosFeed.clear()
                isAwardedKudos(true)
                try {
                    kudosFeedAdapter.notifyDataSetChanged()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                kudosType = KudosUserService.KudosType.AWARDED.toString().toLowerCase(Locale.getDefault())
                getKudos()
            }
        }
        kudosReceivedtitle.clickAction {
            if (canToggle) {
                kudosFeed.clear()
                isAwardedKudos(false)
                try {
                    kudosFeedAdapter.notifyDataSetChanged()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                kudosType = KudosUserService.KudosType.RECEIVED.toString().toLowerCase(Locale.ROOT)
                getKudos()
            }

        }

        // The awarded tab is selected by default, which matches the initial value of kudosType.
        isAwardedKudos(true)
    }

    /**
     * Any return from the edit screen with this request code reloads the current feed from the
     * top, whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == Constants.EDIT_POST_REQUEST){
            if (feedType == "post"){
                getPosts()
            }else if (feedType == "kudos"){
                getKudos()
            }
        }
    }

    /**
     * Shows the indicator under the chosen tab and hides the other one with toInvisible.
     */
    private fun isAwardedKudos(awarded: Boolean) {
        if (awarded) {
            kudosAwardedSelected.show()
            kudosReceivedSelected.toInvisible()
        } else {
            kudosAwardedSelected.toInvisible()
            kudosReceivedSelected.show()
        }
    }

    /**
     * Each call creates a new UserPostService bound to the team id and this user, asks for the
     * newest posts, then replaces the paging scroll listener.
     */
    private fun getPosts() {
        userPostService = UserPostService(object : PostFeedListener<Post>() {
            override fun noNewContent() {
                // After a 1.5 s delay, the trailing placeholder is dropped if it is still last.
                // Once it is removed, size equals its old index: with 11 rows and the placeholder
                // at 10, the list drops to 10 rows and notifyItemRemoved(10) fires.
                val handler = Handler()
                handler.postDelayed({
                    if (postsFeed.isNotEmpty() && postsFeed.last().type == FeedObjectContent.FeedContentType.loading_more_type.toString()) {
                        postsFeed.remove(postsFeed.last())
                        postFeedAdapter.notifyItemRemoved(postsFeed.size)
                        feedItemsRecyclerView.scrollToPosition(postsFeed.size - 1)
                    }
                }, 1500)

            }
            override fun errorTalkingToServerUpdate(posts: MutableList<Post>) {

            }

            override fun newsPostsHasReceivedTopFeed(posts: MutableList<Post>?) {
                // The top feed replaces the list outright, and a null result gives an empty list.
                // Copied, as the service may hand back a read-only list (one post).
                postsFeed = ArrayList(posts ?: emptyList())
                postsFeed.toSet()

                // The list object has just been replaced, so the adapter is rebuilt around it
                // rather than only notified.
                setupPostsAdapter(postsFeed)
                isRequesting = false
            }

            override fun hasReceivedPaginatedPosts(posts: MutableList<Post>) {
                // This assumes postsFeed is not empty, which holds because the scroll listener
                // asks for pages only when it has items and then appends the placeholder.
                if (postsFeed[postsFeed.size - 1].getType() == FeedObjectContent.FeedContentType.loading_more_type.toString()) {
                    postsFeed.removeAt(postsFeed.size - 1)
                    postFeedAdapter.notifyItemRemoved(postsFeed.size)
                }
                // Only posts not already in the list are added. With prevSize 10 and 5 incoming
                // posts of which 2 are already present, the size becomes 13 and the range (10, 3)
                // is notified.
                val prevSize = postsFeed.size
                for (post in posts) {
                    if (!postsFeed.contains(post)) {
                        postsFeed.add(post)
                    }
                }
                postFeedAdapter.notifyItemRangeInserted(prevSize, postsFeed.size - prevSize)
                isRequesting = false
            }
        }, TotemSharedPreferences.getPrefs().teamId, currentUser.userId, this)
        userPostService.getLatestPostFromTop()
        //set the scroll event
        postsScrollListener?.let { feedItemsRecyclerView.removeOnScrollListener(it) }
        feedItemsRecyclerView.addOnScrollListener((object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The request fires only when the list can no longer scroll down and the scroll
                // state is 0, which is RecyclerView's idle state.
                if (!recyclerView.canScrollVertically(1) && newState == 0) {
                    if (!isRequesting && postsFeed.isNotEmpty()) {
                        isRequesting = true
                        // The request goes out before the placeholder is appended, so it carries
                        // the last real item's feedKey and a count that leaves out the
                        // placeholder.
                        userPostService.getOlderPost(postsFeed[postsFeed.size - 1].feedKey, postsFeed.size)
                        postsFeed.add(loadingPost)
                        postFeedAdapter.notifyItemInserted(postsFeed.size - 1)
                    }
                }
            }
        }).also { postsScrollListener = it })
    }

    /**
     * Builds a new adapter and a fresh linear layout manager on each call, replacing whatever feed
     * was shown before.
     */
    private fun setupPostsAdapter(posts: List<Post>) {
        postFeedAdapter = NewsFeedAdapter(this, posts, this, this, startActivitiesInterface)
        feedItemsRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        feedItemsRecyclerView.adapter = postFeedAdapter

        postFeedAdapter.notifyDataSetChanged()
    }

    private fun setupKudosAdapter(kudos: List<Kudos>) {
        kudosFeedAdapter = KudosFeedAdapter(this, this, kudos, this, startActivitiesInterface)
        feedItemsRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        feedItemsRecyclerView.adapter = kudosFeedAdapter

        kudosFeedAdapter.notifyDataSetChanged()
    }
    /**
     * Badges use a three-column grid with the padding cleared, and the adapter gets the profile
     * user so it can render against them.
     */
    private fun setupBadgesAdapter(badges: List<Badge>){
        badgesFeedAdapter = BadgesAdapter(this,badges,this)
        badgesFeedAdapter.setUser(currentUser)
        val layoutManager = WrapContentGridLayoutManager(this, 3)
        feedItemsRecyclerView.layoutManager = layoutManager

        feedItemsRecyclerView.adapter = badgesFeedAdapter
        feedItemsRecyclerView.setPadding(0, 0, 0, 0)
        badgesFeedAdapter.notifyDataSetChanged()

    }

    /**
     * The kudos type is captured when the request starts, so a page that comes back after the user
     * switched tabs can be recognised and dropped.
     */
    private fun getKudos() {
        canToggle = false
        val requestedKudosType = kudosType
        // If the list still holds items from an earlier load, the placeholder goes after them. The
        // top-feed callback replaces the whole list anyway.
        kudosFeed.add(loadingKudos)
        setupKudosAdapter(kudosFeed)
        userKudosService = KudosUserService(object : KudosFeedListener() {

            override fun kudosHasReceivedTopFeed(kudos: MutableList<Kudos>?) {
                // The result replaces the list, and the cast requires the service to hand back a
                // non-null ArrayList.
                kudosFeed = kudos as ArrayList<Kudos>
                setupKudosAdapter(kudosFeed)
                isRequesting = false
                canToggle = true
            }

            override fun hasReceivedPaginatedKudos(kudos: List<Kudos>) {
                // For example, a page requested for "awarded" that arrives after a tap on Received
                // finds kudosType is "received" and is discarded.
                if (requestedKudosType != kudosType) return
                if (kudosFeed[kudosFeed.size - 1].type == FeedObjectContent.FeedContentType.loading_more_type.toString()) {
                    kudosFeed.removeAt(kudosFeed.size - 1)
                    kudosFeedAdapter.notifyItemRemoved(kudosFeed.size)
                }
                val prevSize = kudosFeed.size
                kudosFeed.addAll(kudos)
                // Unlike the posts path, the kudos are appended without a duplicate check, so the
                // inserted range is exactly kudos.size.
                kudosFeedAdapter.notifyItemRangeInserted(prevSize, kudos.size)
                isRequesting = false
                canToggle = true
            }

            override fun noNewContent() {
                super.noNewContent()
                // The removal and its notification are posted with runOnUiThread, while both flags
                // are cleared at once.
                if (kudosFeed[kudosFeed.size - 1].type == FeedObjectContent.FeedContentType.loading_more_type.toString()) {
                    runOnUiThread {
                        kudosFeed.removeAt(kudosFeed.size - 1)
                        kudosFeedAdapter.notifyItemRemoved(kudosFeed.size)
                    }
                }
                isRequesting = false
                canToggle = true
            }

            // A list from this callback is shown the same way as the top feed: it replaces the
            // list and the adapter is rebuilt.
            override fun hasReceivedLocalFeed(kudos: List<Kudos>) {
                kudosFeed = kudos as ArrayList<Kudos>
                setupKudosAdapter(kudosFeed)
                isRequesting = false
                canToggle = true
            }
        }, TotemSharedPreferences.getPrefs().teamId, currentUser.userId, this)

        userKudosService.getLatestKudosFromTop(kudosType)

        //set the scroll event
        kudosScrollListener?.let { feedItemsRecyclerView.removeOnScrollListener(it) }
        feedItemsRecyclerView.addOnScrollListener((object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Works like the posts paging, except that older kudos are asked for by the last
                // item's feed key and the current kudosType, not by count. An empty list never
                // triggers a request.
                if (!recyclerView.canScrollVertically(1) && newState == 0) {
                    if (kudosFeed.isEmpty()){

                    }else if (!isRequesting) {
                        isRequesting = true
                        userKudosService.getOlderKudos(kudosFeed[kudosFeed.size - 1].getFeedKey(), kudosType)
                        val loading = Kudos()
                        loading.type = FeedObjectContent.FeedContentType.loading_more_type.toString()
                        kudosFeed.add(loading)
                        kudosFeedAdapter.notifyItemInserted(kudosFeed.size - 1)
                    }
                }
            }
        }).also { kudosScrollListener = it })
    }

    /**
     * Loads the user's badges from the API by company and user id and saves them on currentUser.
     * It then asks DatabaseHelper for all badges, which answers through onBadgesListReady. A
     * failed or unsuccessful response leaves the screen as it is.
     */
    private fun getBadges(){

        // Inside the Retrofit callback object, this would mean the callback, so the activity is
        // captured first to serve as the BadgeDBInterface.
        val listener = this

        AppSingleton.getInstance().mOldAPIService.getProfileBadges(TotemSharedPreferences.getPrefs().companyId, currentUser.userId).enqueue(object : Callback<ProfileBadgesResponse> {
            override fun onResponse(call: Call<ProfileBadgesResponse>, response: Response<ProfileBadgesResponse>?) {
                if (response != null && response.isSuccessful) {
                    currentUser.userBadges = response.body()?.getUserBadgeList()
                    currentUser.save()
                    DatabaseHelper.getAllBadges(listener)
                }
            }

            override fun onFailure(call: Call<ProfileBadgesResponse>, t: Throwable) {

            }
        })

    }
    /**
     * badgesFeed keeps its own copy in adapter order so that onBadgeClicked can map a position
     * back to a badge.
     */
    override fun onBadgesListReady(badges: List<Badge>) {
        badgesFeed.clear()
        badgesFeed.addAll(badges)
        setupBadgesAdapter(badges)

    }

    /**
     * forProfile is true only when the profile belongs to someone other than the signed-in user,
     * which blanks the badge message in the dialog. updateMessage is false, so the blanked message
     * is never saved.
     */
    override fun onBadgeClicked(position: Int) {
        if (DatabaseHelper.getCurrentUser().userId != currentUser.userId) {
            showBadgePopup(badgesFeed.get(position).remoteId, false, true, currentUser)
        } else {
            showBadgePopup(badgesFeed.get(position).remoteId, false, false, currentUser)
        }

    }

    /**
     * badgeRemoteId is used as the lookup key. If no badge is found,
     * nothing is shown. The message is only cleared on the loaded object unless updateMessage also
     * saves it.
     */
    private fun showBadgePopup(badgeRemoteId: Int, updateMessage: Boolean, forProfile: Boolean, user: User) {
        val badge = DatabaseHelper.getBadge(badgeRemoteId)
        if (badge != null) {
            if (forProfile) {
                badge.badgeMessage = ""
            }
            if (updateMessage) {
                DatabaseHelper.saveBadge(badge)
            }
            val badgeDialog = BadgeDialog.newInstance(badge, user)
            // Showing a fragment dialog can throw IllegalStateException, for example after the
            // activity state is saved. Here that exception is only logged.
            try {
                badgeDialog.show(supportFragmentManager, "badge_dialog")
            } catch (e: IllegalStateException) {
                Timber.d("exception creating badge")
            }

        }
    }

    /**
     * The flag is flipped first, and its new value decides whether a like or an unlike is sent.
     */
    override fun onKudosLikedButtonClicked(position: Int) {
        kudosFeed[position].setIsLiked(!kudosFeed[position].isLiked)
        if (kudosFeed[position].isLiked) {
            sendLikeKudosToBackend(position)
        } else {
            sendUnlikeKudosToBackend(position)
        }
    }

    /**
     * Any item whose classType is not POST is cast to Kudos.
     */
    override fun onMoreMenuClicked(feedObjectContent: FeedObjectContent) {
        if (feedObjectContent.classType == FeedObjectContent.FeedObjectType.POST) {
            postToPass = feedObjectContent as Post
        } else {
            kudosToPass = feedObjectContent as Kudos
        }
        openActionDialog()
    }

    /**
     * The empty overrides below are required by the interfaces and do nothing on this screen.
     */
    override fun onHeaderClicked(label: String?) {

    }

    override fun onQuestionnaireButtonClicked(questionnaireId: Int) {

    }

    override fun onHraHideBtnClicked() {

    }

    override fun onRefreshClicked(feedObjectContent: FeedObjectContent?) {

    }

    /**
     * Same toggle-then-dispatch order as for kudos, but against postsFeed.
     */
    override fun onPostLikedButtonClicked(position: Int) {
        postsFeed[position].setIsLiked(!postsFeed[position].isLiked())
        if (postsFeed[position].isLiked()) {
            sendLikePostToBackend(position)
        } else {
            sendUnlikePostToBackend(position)
        }
    }

    override fun onPillarsClicked() {

    }

    override fun onLikeResponse() {

    }

    override fun onUnLikeResponse() {

    }

    override fun onNewsFeedElementsReady(teamId: Int, questionnaire: Questionnaire?, paginatedPosts: MutableList<Post>?) {

    }

    /**
     * With a connection, a local Like is built for the post's remoteId and the user is added to
     * the post's likes. The view pool is cleared and the whole adapter refreshed, so every row
     * rebinds. The backend call waits until the post is saved. Without a connection, the liked
     * flag set by onPostLikedButtonClicked is reverted.
     */
    private fun sendLikePostToBackend(position: Int) {
        isLiked = true
        if (checkConnection()) {
            val like = Like()
            like.setAsLocalLike(postsFeed[position].remoteId, FeedObjectContent.FeedObjectType.POST)

            val post = postsFeed[position]
            post.addLike(like.userId)
            post.setIsLiked(true)
            feedItemsRecyclerView.recycledViewPool.clear()
            postFeedAdapter.notifyDataSetChanged()

            EventsHelper.likePostOrKudos(postsFeed[position], like)

            DatabaseHelper.savePostWithCallback(post) { likeSerivice.likeItem(like, this@ProfileFeedActivity) }

        } else {
            postsFeed[position].setIsLiked(false)
        }

    }

    /**
     * There is no connection check here. The user's like is removed locally, and once the save
     * completes the unlike is sent. Its key joins the type's string form with the remoteId; a type
     * whose string is "POST" and remoteId 42 gives "POST42".
     */
    private fun sendUnlikePostToBackend(position: Int) {
        isLiked = true

        val post = postsFeed[position]
        post.removeUserLike()
        feedItemsRecyclerView.recycledViewPool.clear()
        postFeedAdapter.notifyDataSetChanged()
        DatabaseHelper.savePostWithCallback(post) {
            val remoteId = postsFeed[position].remoteId
            val feedObjectType = FeedObjectContent.FeedObjectType.POST
            likeSerivice.unLikeItem(feedObjectType, remoteId, "" + feedObjectType + remoteId, this@ProfileFeedActivity)
        }
    }

    /**
     * This mirrors sendLikePostToBackend, using the kudos list, the KUDOS object type and
     * saveKudosWithCallback.
     */
    private fun sendLikeKudosToBackend(position: Int) {
        isLiked = true
        if (checkConnection()) {
            val like = Like()
            like.setAsLocalLike(kudosFeed[position].remoteId, FeedObjectContent.FeedObjectType.KUDOS)

            val kudos = kudosFeed[position]
            kudos.addLike(like.userId)
            kudos.setIsLiked(true)
            feedItemsRecyclerView.recycledViewPool.clear()
            kudosFeedAdapter.notifyDataSetChanged()

            EventsHelper.likePostOrKudos(kudosFeed[position], like)

            DatabaseHelper.saveKudosWithCallback(kudos) { likeSerivice.likeItem(like, this@ProfileFeedActivity) }

        } else {
            kudosFeed[position].setIsLiked(false)
        }

    }

    /**
     * This mirrors sendUnlikePostToBackend for kudos, with a key built from KUDOS and the
     * remoteId.
     */
    private fun sendUnlikeKudosToBackend(position: Int) {
        isLiked = true
        val kudos = kudosFeed[position]
        kudos.removeUserLike()
        feedItemsRecyclerView.recycledViewPool.clear()
        kudosFeedAdapter.notifyDataSetChanged()
        DatabaseHelper.saveKudosWithCallback(kudos) {
            val remoteId = kudosFeed[position].remoteId
            val feedObjectType = FeedObjectContent.FeedObjectType.KUDOS
            likeSerivice.unLikeItem(feedObjectType, remoteId, "" + feedObjectType + remoteId, this@ProfileFeedActivity)
        }

    }

    override fun startAwardKudosActivity(employeeTapped: String?) {

    }

    /**
     * The dialog name and tag follow feedType; in badges mode no dialog opens.
     */
    private fun openActionDialog() {
        if (feedType == "kudos") {
            val actionsDialog = ActionsDialog.newInstance("kudos_actions", this)
            actionsDialog.show(supportFragmentManager, "kudos_actions")
        } else if (feedType == "post") {
            val actionsDialog = ActionsDialog.newInstance("post_actions", this)
            actionsDialog.show(supportFragmentManager, "post_actions")
        }
    }

    /**
     * Both cases open CreatePostActivity with either a "post" or a "kudos" extra. The result comes
     * back through onActivityResult under EDIT_POST_REQUEST and reloads the feed.
     */
    override fun onEditPost() {
        if (feedType == "post") {
            val createPostIntent = Intent(TotemApplication.appContext, CreatePostActivity::class.java)
            createPostIntent.putExtra("post", postToPass)
            startActivityForResult(createPostIntent, Constants.EDIT_POST_REQUEST)
        } else if (feedType == "kudos") {
            val createPostIntent = Intent(TotemApplication.appContext, CreatePostActivity::class.java)
            createPostIntent.putExtra("kudos", kudosToPass)
            startActivityForResult(createPostIntent, Constants.EDIT_POST_REQUEST)
        }

    }

    /**
     * Opens a confirmation alert with this activity as its listener; confirming leads to
     * onAlertDialogConfirm.
     */
    override fun onDeletePost() {
        val deletePostDialog = AlertDialog.newInstance(getString(R.string.delete_post_alert_title), getString(R.string.delete_post_alert_message), getString(R.string.delete), getString(R.string.cancel), this)
        try {
            deletePostDialog.show(supportFragmentManager, "alert_dialog")
        } catch (e: IllegalStateException) {
            Timber.d("Exception on delete")
        }

    }

    /**
     * A post with remoteId 0 is removed on the device only: a video upload event is cancelled,
     * then the post is dropped from the list, the database and its own record. Any other id goes
     * to deletePost, which ignores ids that are not positive.
     */
    override fun onAlertDialogConfirm() {
        if (postToPass.remoteId == 0) {
            if (postToPass.type == FeedObjectContent.FeedContentType.video.toString()) {
                EventsHelper.cancelVideo()
            }
            postsFeed.remove(postToPass)
            DatabaseHelper.deletePost(postToPass)
            postToPass.delete()

            feedItemsRecyclerView.recycledViewPool.clear()
            postFeedAdapter.notifyDataSetChanged()

        } else {
            deletePost(postToPass.remoteId)
        }

    }

    /**
     * Calls the API only when there is a connection and the id is positive. On success it removes
     * the post from the list and local storage and resets the header count to the list size. Any
     * failure shows the generic server error.
     */
    private fun deletePost(postId: Int) {
        if (checkConnection() && postId > 0) {
            AppSingleton.getInstance().mOldAPIService.deletePost(postId).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        Timber.d("Post has been deleted - id = %d", postId)

                        EventsHelper.deletePost("post")

                        // The index is read before removal so the adapter is told the right
                        // position; a post at index 3 gives notifyItemRemoved(3).
                        val indexOfPost = postsFeed.indexOf(postToPass)
                        postsFeed.remove(postToPass)
                        postToPass.delete()
                        postFeedAdapter.notifyItemRemoved(indexOfPost)
                        feedTypeTitle.text = "Posts: ${postsFeed.size}"

                    } else {
                        Timber.e("Post was not deleted")
                        showGenericServerError()
                        OldRestClient.getErrorBody(response)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Timber.e(t, "onFailure")
                    showGenericServerError()
                }
            })
        }
    }

    /**
     * The comment-paging callbacks have no work to do on this screen.
     */
    public override fun onLoadOlderComments(feedObjectContent: FeedObjectContent?, key: String?) {

    }

    public override fun onLoadNewerComments(feedObjectContent: FeedObjectContent?, key: String?) {

    }
}
