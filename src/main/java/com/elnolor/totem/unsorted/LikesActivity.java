package com.elnolor.totem.unsorted;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.base.FeedObject;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.adapters.CommentLikesAdapter;
import com.elnolor.totem.unsorted.viewholders.LoadingProgressViewHolder;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists the users who liked a post, a kudos or a comment, with a count header above the list.
 */
public class LikesActivity extends TotemActivity {

    private RecyclerView mLikesRV;
    private TextView mLikesCount;
    private LoadingProgressViewHolder mLoadingProgress;

    //Here we store all the IDs of the users who liked the post.
    private ArrayList<Integer> mListOfLikes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_likes);

        //Initialize the toolbar.
        ToolbarViewHolder toolbar = new ToolbarViewHolder(findViewById(R.id.toolbar_include));
        toolbar.setBackButtonClickListener(view -> LikesActivity.this.finish());
        toolbar.setTitleText(getString(R.string.likes));

        //Initialize the RecyclerView for the list of likes.
        mLikesRV = findViewById(R.id.likes_list);

        mLikesCount = findViewById(R.id.likes_count);

        mLoadingProgress = new LoadingProgressViewHolder(findViewById(R.id.loading_bar));
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent currentIntent = getIntent();
        CommentLikesAdapter mCommentLikesAdapter;

        //From this intent either can get a Post object or a Kudos object.
        FeedObjectContent postOrKudos = (FeedObject) currentIntent.getParcelableExtra("post_or_kudos");

        //It was a post or kudos that came here.
        if (postOrKudos != null) {
            // Any non-null object whose type is not POST is treated as a Kudos.
            if (postOrKudos.getClassType() == FeedObjectContent.FeedObjectType.POST) {

                Post currentPost = (Post) postOrKudos;

                //Get a set of the likes ids, so they are uniquely stored.
                HashSet<Integer> likesHashSet = new HashSet<>(currentPost.getLikesIDs());

                // onStart runs each time the activity becomes visible. Without clearing, the IDs
                // would be appended again on every return.
                mListOfLikes.clear();
                //This puts all the ids of the likes to show in the recycler view.
                mListOfLikes.addAll(likesHashSet);

                mCommentLikesAdapter = new CommentLikesAdapter(this, mListOfLikes, new StartActivitiesInterface() {
                    @Override
                    protected Activity getCurrentActivity() {
                        return LikesActivity.this;
                    }
                });
                mLikesRV.setAdapter(mCommentLikesAdapter);

                //It was a kudos that was sent here.
            } else {

                Kudos kudos = (Kudos) postOrKudos;

                //Get a set of the likes ids, so they are uniquely stored.
                HashSet<Integer> likesHashSet = new HashSet<>(kudos.getLikesIDs());

                mListOfLikes.clear();
                //This puts all the ids of the likes to show in the recycler view.
                mListOfLikes.addAll(likesHashSet);

                mCommentLikesAdapter = new CommentLikesAdapter(this, mListOfLikes, new StartActivitiesInterface() {
                    @Override
                    protected Activity getCurrentActivity() {
                        return LikesActivity.this;
                    }
                });
                mLikesRV.setAdapter(mCommentLikesAdapter);

            }

            //It is a comment that sent here.
        } else {

            // With no "post_or_kudos" extra, the IDs come from "comment_likes" and replace the
            // field's list outright.
            mListOfLikes = currentIntent.getIntegerArrayListExtra("comment_likes");

            //Get a set of the likes ids, so they are uniquely stored.
            HashSet<Integer> likesHashSet = new HashSet<>(mListOfLikes);

            //This puts all the ids of the likes to show in the recycler view.
            mListOfLikes.clear();
            // Duplicates are removed, but the original order is lost, because the order now
            // follows the HashSet. For example, [7, 3, 7] becomes two entries.
            mListOfLikes.addAll(likesHashSet);

            mCommentLikesAdapter = new CommentLikesAdapter(this, mListOfLikes, new StartActivitiesInterface() {
                @Override
                protected Activity getCurrentActivity() {
                    return LikesActivity.this;
                }
            });
            mLikesRV.setAdapter(mCommentLikesAdapter);
        }

        //Apply the layout manager to this recycler view.
        mLikesRV.setLayoutManager(new LinearLayoutManager(this));

        //Hide the loading progress
        mLoadingProgress.hide();

        // The count is read after de-duplication, so it matches the number of rows shown.
        initHeader();
    }

    private void initHeader() {
        if (mListOfLikes != null) {
            // Exactly one like uses the singular string. Zero or more than one uses the plural
            // string, e.g. "2" for [7, 3].
            if (mListOfLikes.size() == 1)
                mLikesCount.setText(getString(R.string.like_with_count, mListOfLikes.size()));
            else
                mLikesCount.setText(getString(R.string.likes_with_count, mListOfLikes.size()));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
