/*
 * Queues like and unlike requests for posts and kudos, sends them to the server, and keeps the
 * local Post and Kudos rows in line with each answer. Public calls post their work to one
 * background Handler thread, and two insertion-ordered maps on that thread hold at most one
 * pending request per item key. Server callbacks post their map changes back to that thread rather
 * than touching the maps directly. Each answered request dispatches the oldest queued one, so
 * entries that failed or could not be sent yet are tried again later. A refused like is rolled
 * back locally by clearing the liked state, and a refused unlike by adding a local like back.
 */
package com.elnolor.totem.data.api.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.request.NewLike;
import com.elnolor.totem.data.api.request.ServerLikeRequest;
import com.elnolor.totem.data.api.request.ServerUnLikeRequest;
import com.elnolor.totem.data.api.response.ErrorResponse;
import com.elnolor.totem.data.api.response.LikeResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.base.FeedObjectContent.FeedObjectType;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.utils.callback.LikeInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LikeService {

    private static LikeService mInstance;
    /**
     * Shared by every instance; in this class, all reads and writes of the pending maps are posted
     * to this handler's thread.
     */
    private static Handler mHandler;
    /**
     * One queued like per item, keyed post_<serverId> or kudos_<serverId>; insertion order makes
     * the first key the oldest, which is the one nextLikeRequest dispatches.
     */
    private final LinkedHashMap<String, ServerLikeRequest> pendingLikes = new LinkedHashMap<>();
    /**
     * Same key scheme for unlikes; an entry leaves when a final answer removes it, and stays after
     * a retryable error or a network failure.
     */
    private final LinkedHashMap<String, ServerUnLikeRequest> pendingUnLikes = new LinkedHashMap<>();
    /**
     * Keys of likes that were sent and not yet answered: the server may already hold them.
     */
    private final Set<String> sentLikes = ConcurrentHashMap.newKeySet();

    public static LikeService getInstance(){
        if(mInstance == null){
            mInstance = new LikeService();
        }
        return mInstance;
    }

    /**
     * Creates the thread on first use and returns the cached handler after that.
     */
    private static Handler getHandler(){
        if(mHandler == null){
            return instantiateThread();
        }else {
            return mHandler;
        }
    }

    /**
     * Each call starts a new HandlerThread and replaces mHandler, so work posted afterwards runs
     * on the new thread while work already queued finishes on the old one.
     */
    public static Handler instantiateThread(){
        HandlerThread handlerThread = new HandlerThread("like_thread");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
        return mHandler;
    }

    /**
     * Queues a like unless one with the same item key is already pending, in which case the call
     * does nothing and its listener is never called. An item with no server id yet (id 0 or less)
     * stays queued with no request, and the id is checked again each time nextLikeRequest
     * dispatches it.
     */
    public void likeItem(final Like like, final LikeInterface listener){

        getHandler().post(() -> {
            if (like.getType().equals(FeedObjectType.POST.toString())) {
                String customKey = "post_" + like.getPostId();
                ServerLikeRequest serverLikeRequest = new ServerLikeRequest(like, listener);

                if(!pendingLikes.containsKey(customKey)) {
                    pendingLikes.put(customKey, serverLikeRequest);

                    if (like.getPostId() > 0) {
                        // Marked before sending, so an unlike that arrives meanwhile sends its own
                        // request instead of only cancelling the queued like.
                        sentLikes.add(customKey);

                        // Built on the like thread, so this Handler uses that thread's Looper and
                        // the enqueue runs there after the current task ends.
                        Handler handler1 = new Handler();
                        handler1.post(() -> AppSingleton.getInstance().mOldAPIService.likePost(like.getPostId(), new NewLike(like.getClientId())).enqueue(new Callback<LikeResponse>() {
                            @Override
                            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                                // Cleared on any answer; if the entry stays queued after this, a
                                // later unlike treats it as unsent and just cancels it.
                                sentLikes.remove(customKey);
                                if(response.isSuccessful()){
                                    // Removal is posted before nextLikeRequest posts its own task,
                                    // so the removal runs first and the head taken is the next
                                    // item, not this one.
                                    removePendingLike(customKey);
                                    nextLikeRequest();
                                }else {
                                    ErrorResponse errorResponse = OldRestClient.getErrorBody(response);

                                    // With only this entry queued, nextLikeRequest takes it and
                                    // likeItem sends it again at once; with older entries ahead,
                                    // the oldest is sent instead and this one keeps its place.
                                    if(OldRestClient.isRetryableErrorCode(response.code())){
                                        // keep it in queue for pushing later
                                        nextLikeRequest();

                                    }else if (errorResponse.isLikeDuplicate()){
                                        // The server already holds this like, so it counts as
                                        // delivered.
                                        removePendingLike(customKey);
                                        nextLikeRequest();

                                    }else {
                                        // Refused for good: the local like row is deleted and the
                                        // post's liked flag and user like are reverted to match
                                        // the server.
                                        DatabaseHelper.deleteLike(like.getClientId());

                                        removePendingLike(customKey);

                                        Post post = Select.from(Post.class).where(Condition.prop("remote_id").eq(like.getPostId())).first();
                                        if(post != null){
                                            post.setIsLiked(false);
                                            post.removeUserLike();
                                            post.save();
                                        }
                                        nextLikeRequest();

                                    }

                                }

                                // Called once per server answer, whichever branch ran; a call
                                // dropped as a duplicate or never sent gets no callback.
                                if(listener != null) {
                                    listener.onLikeResponse();
                                }
                            }

                            @Override
                            public void onFailure(Call<LikeResponse> call, Throwable t) {
                                // The entry stays in pendingLikes, and nothing is dispatched next
                                // from here.
                                sentLikes.remove(customKey);
                                Timber.e(t, "onFailure");
                                if(listener != null) {
                                    listener.onLikeResponse();
                                }
                            }
                        }));
                    }
                }

            }

            // A separate if rather than else-if; a type that is neither POST nor KUDOS queues
            // nothing.
            if (like.getType().equals(FeedObjectType.KUDOS.toString())) {
                String customKey = "kudos_" + like.getKudosId();

                ServerLikeRequest serverLikeRequest = new ServerLikeRequest(like, listener);

                if(!pendingLikes.containsKey(customKey)) {
                    pendingLikes.put(customKey, serverLikeRequest);

                    // Same flow as the post branch, keyed by kudos id.
                    if (like.getKudosId() > 0) {
                        sentLikes.add(customKey);

                        Handler handler1 = new Handler();
                        handler1.post(() -> AppSingleton.getInstance().mOldAPIService.likeKudos(like.getKudosId(), new NewLike(like.getClientId())).enqueue(new Callback<LikeResponse>() {
                            @Override
                            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                                sentLikes.remove(customKey);
                                if(response.isSuccessful()){
                                    removePendingLike(customKey);
                                    nextLikeRequest();
                                }else{
                                    ErrorResponse errorResponse = OldRestClient.getErrorBody(response);

                                    if(OldRestClient.isRetryableErrorCode(response.code())){
                                        // keep in queue for later push sync
                                        nextLikeRequest();

                                    }else if (errorResponse.isLikeDuplicate()){
                                        removePendingLike(customKey);
                                        nextLikeRequest();

                                    }else{
                                        // Unlike the post branch, the Like row is left in place;
                                        // only the kudos' liked flag and user like are reverted.
                                        removePendingLike(customKey);

                                        Kudos kudos = Select.from(Kudos.class).where(Condition.prop("remote_id").eq(like.getKudosId())).first();
                                        if(kudos != null){
                                            kudos.setIsLiked(false);
                                            kudos.removeUserLike();
                                            kudos.save();
                                        }
                                        nextLikeRequest();
                                    }
                                }


                                if(listener != null) {
                                    listener.onLikeResponse();
                                }
                            }

                            @Override
                            public void onFailure(Call<LikeResponse> call, Throwable t) {
                                sentLikes.remove(customKey);
                                Timber.e(t, "onFailure");
                                // As for posts, the entry stays queued and is sent again after the
                                // next answered like, so an offline failure does not resend at once.
                                if(listener != null) {
                                    listener.onLikeResponse();
                                }
                            }
                        }));
                    }
                }
            }
        });
    }

    /**
     * Unliking an item whose like is still queued, and not sent, cancels both: the queued like is
     * dropped, no unlike is sent and the listener is not called. A like already sent is dropped
     * from the queue and the unlike is sent.
     */
    public void unLikeItem(final FeedObjectType type, final int serverId, final String clientId, final LikeInterface listener){

        getHandler().post(() -> {

            if(type.equals(FeedObjectType.POST)){
                String customKey = "post_" + serverId;
                ServerUnLikeRequest unLikeRequest = new ServerUnLikeRequest(type, serverId, clientId, listener);

                // A key in pendingLikes but not in sentLikes was never sent, or its send already
                // got an answer that left it queued.
                if (pendingLikes.containsKey(customKey) && !sentLikes.contains(customKey)) {

                    pendingLikes.remove(customKey);
                }else {
                    // A like already sent leaves the queue, and the unlike follows it.
                    pendingLikes.remove(customKey);

                    // At most one unlike per item is queued or in flight; a repeated call does
                    // nothing and its listener is not called.
                    if(!pendingUnLikes.containsKey(customKey)) {
                        pendingUnLikes.put(customKey, unLikeRequest);

                        // Enqueued straight from the like thread, while the kudos branch first
                        // posts through a new Handler.
                        AppSingleton.getInstance().mOldAPIService.unlikePost(serverId).enqueue(new Callback<LikeResponse>() {
                            @Override
                            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                                if (response.isSuccessful()) {
                                    removePendingUnLike(customKey);
                                    nextUnLikeRequest();
                                } else {
                                    ErrorResponse errorResponse = OldRestClient.getErrorBody(response);

                                    // The entry stays in pendingUnLikes; nextUnLikeRequest then
                                    // resends the oldest queued unlike, which is this one when it
                                    // is alone.
                                    if (OldRestClient.isRetryableErrorCode(response.code())) {
                                        nextUnLikeRequest();

                                    } else if (errorResponse.isUnlikeDuplicate()) {
                                        removePendingUnLike(customKey);
                                        nextUnLikeRequest();

                                    } else {

                                        // Server refused the unlike, so the post is marked liked
                                        // again and gets a local like back; when no post row has
                                        // this remote id, the list stays empty and nothing is
                                        // saved.
                                        removePendingUnLike(customKey);
                                        List<SugarRecord> reverse = new ArrayList<>();
                                        Like like = new Like();
                                        like.setAsLocalLike(serverId, type);
                                        Post post = Select.from(Post.class).where(Condition.prop("remote_id").eq(serverId)).first();
                                        if (post != null) {
                                            post.setIsLiked(true);
                                            post.addLike(like);
                                            reverse.add(post);
                                        }
                                        SugarRecord.saveInTx(reverse);
                                        nextUnLikeRequest();
                                    }

                                }

                                if (listener != null) {
                                    listener.onLikeResponse();
                                }

                            }

                            @Override
                            public void onFailure(Call<LikeResponse> call, Throwable t) {
                                // As on the like path, the unlike stays queued and nothing is
                                // dispatched next from here.
                                Timber.e(t, "onFailure");
                                if (listener != null) {
                                    listener.onLikeResponse();
                                }
                            }
                        });
                    }
                }
            }


            if(type.equals(FeedObjectType.KUDOS)) {
                String customKey = "kudos_" + serverId;

                ServerUnLikeRequest unLikeRequest = new ServerUnLikeRequest(type, serverId, clientId, listener);

                if (pendingLikes.containsKey(customKey) && !sentLikes.contains(customKey)) {
                    pendingLikes.remove(customKey);
                }else {
                    pendingLikes.remove(customKey);

                    if(!pendingUnLikes.containsKey(customKey)) {
                        pendingUnLikes.put(customKey, unLikeRequest);

                        Handler handler1 = new Handler();
                        // Enqueued through a Handler created on the like thread, so it runs there
                        // after the current task.
                        handler1.post(() -> AppSingleton.getInstance().mOldAPIService.unlikeKudos(serverId).enqueue(new Callback<LikeResponse>() {
                            @Override
                            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                                if (response.isSuccessful()) {
                                    removePendingUnLike(customKey);
                                    nextUnLikeRequest();
                                } else {
                                    ErrorResponse errorResponse = OldRestClient.getErrorBody(response);

                                    if (OldRestClient.isRetryableErrorCode(response.code())) {
                                        nextUnLikeRequest();

                                    } else if (errorResponse.isUnlikeDuplicate()) {
                                        removePendingUnLike(customKey);
                                        nextUnLikeRequest();

                                    } else {
                                        // Refused for good: the kudos gets the user's like back
                                        // and its liked flag is set again.
                                        removePendingUnLike(customKey);
                                        nextUnLikeRequest();

                                        List<SugarRecord> reverse = new ArrayList<>();

                                        Like like = new Like();
                                        like.setAsLocalLike(serverId, type);
                                        Kudos kudos = Select.from(Kudos.class).where(Condition.prop("remote_id").eq(serverId)).first();
                                        if (kudos != null) {
                                            kudos.setIsLiked(true);
                                            // Kudos.addLike takes the local like's user id,
                                            // whereas Post.addLike takes the Like itself.
                                            kudos.addLike(like.userId);
                                            reverse.add(kudos);
                                        }
                                        SugarRecord.saveInTx(reverse);

                                        nextUnLikeRequest();
                                    }

                                }

                                if (listener != null) {
                                    listener.onLikeResponse();
                                }
                            }

                            @Override
                            public void onFailure(Call<LikeResponse> call, Throwable t) {
                                Timber.e(t, "onFailure");
                                if (listener != null) {
                                    listener.onLikeResponse();
                                }
                            }
                        }));
                    }
                }
            }
        });
    }

    /**
     * Takes the oldest queued like and removes it so that likeItem's duplicate check lets it
     * through, then re-dispatches it; likeItem adds it back at the tail and sends it if it has a
     * server id. Example: queue [post_5, kudos_3] sends post_5 and becomes [kudos_3, post_5].
     */
    private void nextLikeRequest(){
        getHandler().post(() -> {
            if(!pendingLikes.isEmpty()){
                String key = pendingLikes.keySet().iterator().next();
                ServerLikeRequest request = pendingLikes.remove(key);
                likeItem(request.getLike(), request.getListener());
            }
        });
    }

    /**
     * Same as nextLikeRequest: the oldest unlike is removed first, because unLikeItem skips keys
     * already in pendingUnLikes, and is then queued and sent again.
     */
    private void nextUnLikeRequest(){
        getHandler().post(() -> {
            if(!pendingUnLikes.isEmpty()){
                String key = pendingUnLikes.keySet().iterator().next();
                ServerUnLikeRequest request = pendingUnLikes.remove(key);
                unLikeItem(request.getEntityType(), request.getEntityId(), request.getUniqueId(), request.getListener());
            }
        });
    }

    /**
     * Posted rather than done inline because its callers are Retrofit callbacks, which may run on
     * a thread other than the like thread.
     */
    private void removePendingLike(String key){
        getHandler().post(() -> pendingLikes.remove(key));
    }

    private void removePendingUnLike(String key){
        getHandler().post(() -> pendingUnLikes.remove(key));
    }

    /**
     * True when any like carries the user id stored in preferences; every entry is checked, and an
     * empty list gives false.
     */
    public boolean isLiked(List<Like> likes){
        boolean isLiked = false;
        int userId = TotemSharedPreferences.getPrefs().getUserId();
        for(Like like : likes){
            if(like.getUserId() == userId){
                isLiked = true;
            }
        }
        return isLiked;
    }
}
