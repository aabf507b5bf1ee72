/*
 * Keeps a local store of one user's posts within one team in step with the server, and reports
 * results to a PostFeedListener. Public calls first read cached posts, then ask the server for a
 * list of feed keys with hashes (from the top, or older than a given key). Replies are processed
 * on a shared background handler: a top reply first prunes local keys above its last key, then the
 * returned keys are fetched as full posts. Listener calls that follow background work are posted
 * to the main looper of the stored context, and the constructor's team and user ids scope every
 * query.
 */
package com.elnolor.totem.unsorted;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.orm.SugarRecord;
import com.orm.SugarTransactionHelper;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.PostAndKudosStatus;
import com.elnolor.totem.data.api.response.PostAndKudosStatusResponse;
import com.elnolor.totem.data.api.response.PostListResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.TeamFeedKey;
import com.elnolor.totem.data.database.model.UserTeamFeedKey;
import com.elnolor.totem.utils.callback.PostFeedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UserPostService {
    /**
     * mListener receives every result and error, while mContext is used only for its main looper
     * when results are delivered.
     */
    final PostFeedListener mListener;
    final Context mContext;
    /**
     * Both ids are bound or concatenated into every local query and sent with every request, so
     * one instance serves exactly one team and user feed.
     */
    private final int mTeam_id;
    private final int mUser_id;

    /**
     * The name argument is ignored, and every caller gets the same handler from AppSingleton. A
     * Handler runs its posted tasks one at a time, in posting order, on its looper's thread.
     */
    static Handler getHandler(String name)
    {
        return AppSingleton.getInstance().mHandler;
    }

    /**
     * Chooses which status endpoint getStatusList calls and which listener method getUpdatedPosts
     * reports to.
     */
    enum StatusType {TOPSTATUS, OLDERSTATUS, NEWERSTATUS}

    public UserPostService(PostFeedListener listener,int team_id,  int user_id, Context context)
    {
        this.mListener = listener;
        this.mTeam_id = team_id;
        this.mUser_id = user_id;
        this.mContext = context;
    }


    /**
     * Reads cached posts on the background handler and hands them to hasReceivedLocalFeed on the
     * main thread, without any network call.
     */
    public void getLocalPostsOnly()
    {
        getHandler("get local posts").post(new Runnable() {
            @Override
            public void run() {
                final List<Post> posts  =  getPosts();

                new Handler(mContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.hasReceivedLocalFeed(posts);
                    }
                });
            }
        });
    }

    /**
     * The cache read is posted to the shared handler before the status request is sent, so it runs
     * ahead of any status processing that prunes keys. The first callback therefore shows the
     * cache as it was.
     */
    public void getLatestPostFromTop()
    {

        getHandler("process_Status").post(new Runnable() {
            @Override
            public void run() {
                List<Post> posts = getPosts();

                new Handler(mContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.hasReceivedLocalFeed(posts);

                    }
                });
            }
        });




        // The top request passes a null key and a count of 0, so an empty reply with no cached
        // posts ends in setEmptyState.
        getStatusList(StatusType.TOPSTATUS, null, 0);
    }

    /**
     * feedKey is the key to page past. currentPostCount matters only when the reply is empty and
     * nothing is cached, where a nonzero count skips setEmptyState.
     */
    public void getOlderPost(String feedKey, final int currentPostCount)
    {
        getStatusList(StatusType.OLDERSTATUS, feedKey, currentPostCount);
    }

    /**
     * Sends one status request and routes the reply. A nonempty key list goes on to
     * getUpdatedPosts, while an empty one ends in an empty-state, end-of-feed or no-new-content
     * callback.
     */
    private void getStatusList(final StatusType type, String feedkey, final int currentPostCount)
    {
        Call<PostAndKudosStatusResponse> statusCall;

        switch (type)
        {
            case TOPSTATUS:

                statusCall = AppSingleton.getInstance().mOldAPIService.getUserPostsTopStatus(this.mTeam_id, this.mUser_id);
                Timber.d("Team_id " +mTeam_id + "   TOP");
                break;

            case NEWERSTATUS:
                statusCall = AppSingleton.getInstance().mOldAPIService.getUserPostsStatusNewer(this.mTeam_id, this.mUser_id, feedkey);
                Timber.d("Team_id "+mTeam_id+ "feed_key "+feedkey + "   NEWER");
                break;

            case OLDERSTATUS:

                statusCall = AppSingleton.getInstance().mOldAPIService.getUserPostsStatusOlder(this.mTeam_id, this.mUser_id, feedkey);
                Timber.d("Team_id " +mTeam_id + "feed_key "+feedkey + "   OLDER");

                break;

            // Every StatusType value is handled above, so this branch exists only to keep
            // statusCall definitely assigned for the compiler.
            default:
                return;

        }

        statusCall.enqueue(new Callback<PostAndKudosStatusResponse>() {
            @Override
            public void onResponse(Call<PostAndKudosStatusResponse> call, final Response<PostAndKudosStatusResponse> response) {
                if (response.isSuccessful()) {
                    // Parsing the reply and the database work move onto the shared handler, queued
                    // behind any earlier tasks such as a pending cache read.
                    getHandler("process_Status").post(new Runnable() {
                        @Override
                        public void run() {
                            PostAndKudosStatusResponse r = response.body();

                            ArrayList<String> keys = new ArrayList<>();
                            // Keys are collected in server order, and duplicates are dropped when
                            // they are copied into the HashSet below.
                            for (PostAndKudosStatus ps : response.body().getStatusList())
                                keys.add(ps.getFeedKey());
                            if(type == StatusType.TOPSTATUS)
                            {
                                // Only a top reply prunes, and it prunes before the fetch, so
                                // later getPosts reads no longer see the removed keys.
                                removeDeletedPostsFromTop(r.getStatusList());
                            }

                            Timber.d("keys :" +keys.toString());

                            if(keys.size()>0){

                                HashSet<String> set = new HashSet<String>(keys);
                                getUpdatedPosts(set, type);
                            }


                            else {
                                // For an empty reply the cache is read again, so the main-thread
                                // callback can tell an empty feed from one with nothing new.
                                final List<Post> posts = getPosts();

                                new Handler(mContext.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // For example, a first top load (count 0) with no cached
                                        // posts gives setEmptyState, while any cached post or a
                                        // nonzero count skips it.
                                        if(posts.size() == 0) {
                                            if (currentPostCount == 0) {
                                                mListener.setEmptyState();

                                                return;
                                            }
                                        }

                                        if(response.body().getStatusList().size() < 10 && response.body().getStatusList().size() > 0)
                                            mListener.setEndOfFeed(posts);
                                        else mListener.noNewContent();
                                    }
                                });
                            }
                        }
                    });
                }
                else {
                    // On an unsuccessful HTTP status the response is passed to
                    // OldRestClient.getErrorBody first. The listener is then called directly, not
                    // through the main-looper Handler.
                    OldRestClient.getErrorBody(response);
                    mListener.errorTalkingToServer();
                }

            }
            @Override
            public void onFailure(Call<PostAndKudosStatusResponse> call, Throwable t) {
                Timber.e(t, "onFailure");
                mListener.errorTalkingToServer();

            }
        });

    }


    /**
     * Runs the getPosts query on the calling thread, then delivers the whole cache as a top-feed
     * result on the main thread.
     */
    private void returnPostsAfterDelete()
    {
        final List<Post> posts = getPosts();

        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.newsPostsHasReceivedTopFeed(posts);
            }
        });

    }


    /**
     * Deletes local keys for this team and user that fall in the range spanned by the status list
     * but are missing from it, together with the first Post holding each such key. It returns true
     * if any key was removed, and false for a null or empty list.
     */
    private boolean removeDeletedPosts(List<PostAndKudosStatus> status_list)
    {

        boolean postsWereDeleted = false;

        if(status_list == null || status_list.size() == 0)
        {
           return postsWereDeleted;
        }

        else
        {
            String first_key = status_list.get(0).getFeedKey();
            String last_key = status_list.get(status_list.size()-1).getFeedKey();


            // The first status key is the lower bound and the last is the upper bound, so the
            // range matches rows only when the first key compares no greater than the last.
            List<UserTeamFeedKey> local_key_list = SugarRecord.find(UserTeamFeedKey.class, "( feed_key <= ? ) AND ( feed_key >= ? ) AND ( team_id = ? ) AND (user_id = ?)" ,last_key,first_key,""+mTeam_id,""+mUser_id);

            List<UserTeamFeedKey> mismatched_keys = new ArrayList<>();


            // The map gives a constant-time check of each local key against the server keys.
            final HashMap<String, PostAndKudosStatus> status_map = new HashMap<>();



            for (PostAndKudosStatus status : status_list) {

                status_map.put(status.getFeedKey(), status);
            }

            // local keys in the fetched range that the server no longer reports
            for (UserTeamFeedKey localkey : local_key_list) {

                PostAndKudosStatus fetchedStatus = status_map.get(localkey.getFeedKey());


                if (fetchedStatus == null) {
                    mismatched_keys.add(localkey);
                }
            }


            for(UserTeamFeedKey key : mismatched_keys)
            {
                // The Post row is deleted only if one is found, but the key row is deleted either
                // way.
                Post post = Select.from(Post.class)
                        .where(Condition.prop("feed_key").eq(key.getFeedKey()))
                        .first();

                if(post!=null)
                    post.delete();
                key.delete();

                postsWereDeleted = true;

            }

            return postsWereDeleted;
        }


    }



    /**
     * Removes local keys for this team and user whose feed_key is greater than the last key of the
     * status list. Only that last key sets the cutoff, and membership in status_list is not
     * checked.
     */
    final  boolean removeDeletedPostsFromTop(List<PostAndKudosStatus> status_list)
    {

        Boolean posts_were_deleted = Boolean.FALSE;
        String last_key = null;

        if(status_list == null || status_list.size() == 0)
        {
            // A null or empty list uses "0" as the cutoff, so every key comparing above "0" is a
            // candidate.
            last_key = "0";
        }
        else
        last_key = status_list.get(status_list.size()-1).getFeedKey();


        List<UserTeamFeedKey> local_key_list = SugarRecord.find(UserTeamFeedKey.class, "( feed_key > ? ) AND ( team_id = ? ) AND ( user_id = ? )" ,last_key,""+this.mTeam_id, ""+mUser_id);

        for(UserTeamFeedKey key : local_key_list)
        {
            Post post = Select.from(Post.class)
                    .where(Condition.prop("feed_key").eq(key.getFeedKey()))
                    .first();

            // Keys with no local Post, or whose Post is still uploading, stay in place, so posts
            // being uploaded survive pruning.
            if(post!=null) {

                if(!post.isUploading()) {
                    key.delete();
                    // The Post itself is deleted only when no UserTeamFeedKey and no TeamFeedKey
                    // row still holds its feed key, since other feeds may share it.
                    if(Select.from(UserTeamFeedKey.class)
                            .where(Condition.prop("feed_key").eq(key.getFeedKey()))
                            .first() == null
                            && Select.from(TeamFeedKey.class)
                            .where(Condition.prop("feed_key").eq(key.getFeedKey()))
                            .first() == null)
                        post.delete();
                    posts_were_deleted = Boolean.TRUE;
                }

            }
        }

        // Returns true once any key is removed, even if the shared Post was kept.
        return posts_were_deleted;

    }


    private interface StatusValidatedListener
    {
        void statusHaveBeenValidated(List<String> misMatchedPosts);

    }

    /**
     * Compares server statuses with cached posts by hash, and returns the keys whose Post is
     * missing or whose hash differs. Keys lacking a link row for this team and user are given a
     * new UserTeamFeedKey. All new rows are saved in one transaction.
     */
    private List<String> validateStatusList(Map<String,PostAndKudosStatus> remoteKeyList)
    {

        List<String> mismatchedPostList = new ArrayList<>();
        List<SugarRecord> updatedSugarObjects = new ArrayList<>();


        Map<String,Post> localPostList = new HashMap<>();
        // One "?" is built per remote key, so three keys give "?,?,?", and these are bound to the
        // key set; order does not matter for IN.
        String inClause = TextUtils.join(",", Collections.nCopies(remoteKeyList.size(),"?"));
        List<Post> localPosts = SugarRecord.findWithQuery(Post.class, "SELECT * FROM POST WHERE feed_key in ("+inClause+")",remoteKeyList.keySet().toArray(new String[remoteKeyList.size()]));
        for(Post p : localPosts)
        {
            localPostList.put(p.getFeedKey(),p);
        }


        Map<String, UserTeamFeedKey> localKeyList = new HashMap<String, UserTeamFeedKey>();
        String sql = "SELECT * FROM user_team_feed_key WHERE team_id = "+mTeam_id+" AND user_id = "+mUser_id+" AND feed_key in ("+TextUtils.join(",", Collections.nCopies(remoteKeyList.size(),"?"))+")";
        for(UserTeamFeedKey key : SugarRecord.findWithQuery(UserTeamFeedKey.class,sql,remoteKeyList.keySet().toArray(new String[remoteKeyList.size()])))
            localKeyList.put(key.getFeedKey(),key);


        for (PostAndKudosStatus status : remoteKeyList.values()) {


            Post localPost = localPostList.get(status.getFeedKey());




            // A missing post or a changed hash marks the key for refetch and queues a link row for
            // it. A matching post gets a link row only if it has none yet.
            if (localPost == null || !localPost.getHash().equals(status.getHash()))
            {
                mismatchedPostList.add(status.getFeedKey());
                updatedSugarObjects.add(new UserTeamFeedKey(mTeam_id,mUser_id,status.getFeedKey()));
            }
            else {
                UserTeamFeedKey localkey = localKeyList.get(localPost.getFeedKey());
                if(localkey == null)
                {
                    updatedSugarObjects.add(new UserTeamFeedKey(mTeam_id, mUser_id, status.getFeedKey()));
                }
            }

        }

        SugarTransactionHelper.doInTransaction(new SugarTransactionHelper.Callback() {
            @Override
            public void manipulateInTransaction() {
                // DatabaseHelper.isWriting is raised while the queued rows are saved and lowered
                // after the loop.
                DatabaseHelper.isWriting = Boolean.TRUE;
                Timber.d("SUGAR TRANSACTION STARTED");

                for(SugarRecord s : updatedSugarObjects)
                {
	                s.save();
                }
                DatabaseHelper.isWriting = Boolean.FALSE;

                Timber.d("SUGAR TRANSACTION COMPLETED");

            }
        });


        return mismatchedPostList;
    }

    /**
     * Fetches the full posts for the given keys in one request, then reports by type. Top gets the
     * server posts, newer gets a fresh cache read, and older gets the server posts as a page. This
     * method does not save the fetched posts itself.
     */
    final void getUpdatedPosts(final Set<String> update_keys, final StatusType statusType)
    {

        Map<String, List<String>> paramsToPageService = new HashMap<>();
        // The keys go under "feed_keys" as a list whose order follows the set, not the server.
        paramsToPageService.put("feed_keys", new ArrayList<String>(update_keys));

        Call<PostListResponse> call = AppSingleton.getInstance().mOldAPIService.getPostsByFeedKey(paramsToPageService, this.mTeam_id);
        call.enqueue(new Callback<PostListResponse>() {
            @Override
            public void onResponse(Call<PostListResponse> call, Response<PostListResponse> response) {
                if (response.isSuccessful()) {

                    getHandler("send Post").post(() -> {

                        final List<Post> posts = response.body().getPostList();
                        // The cache is read for every type, although only the NEWERSTATUS branch
                        // uses it.
                        final List<Post> post_with_user_key = getPosts();

                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                switch (statusType) {
                                    case TOPSTATUS:
                                        mListener.newsPostsHasReceivedTopFeed(posts);
                                        break;
                                    case NEWERSTATUS:
                                        mListener.hasReceivedLocalFeed(post_with_user_key);
                                        break;
                                    case OLDERSTATUS:
                                        // There is no break here, so control falls into default,
                                        // which only breaks; exactly one callback is still made.
                                        mListener.hasReceivedPaginatedPosts(posts);

                                    default:
                                        break;
                                }


                            }
                        });
                    });

                }
                else {
                    OldRestClient.getErrorBody(response);
                    Timber.d("failed code" + response.code());
                    mListener.errorTalkingToServer();
                }

            }

            @Override
            public void onFailure(Call<PostListResponse> call, Throwable t) {
                Timber.e(t, "onFailure");
                mListener.errorTalkingToServer();

            }


        });
    }

    /**
     * Loads the posts linked to this team and user by joining Post to user_team_feed_key, newest
     * feed key first. It returns a new list, empty when nothing matches, and prints the query time
     * to standard output.
     */
    final List<Post> getPosts()
    {
        List<Post> posts = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        List<Post> joinedPosts = SugarRecord.findWithQuery(Post.class, "SELECT * FROM Post as k JOIN user_team_feed_key as key on k.feed_key = key.feed_key where key.team_id = " + mTeam_id + " AND key.user_id = "+mUser_id+" ORDER BY k.feed_key DESC");
        posts.addAll(joinedPosts);
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        System.out.println("total time user post query"+ totalTime);

        return posts;
    }





}
