/*
 * Shows one row per user id, each filled from a profile looked up in the local database, with the
 * user's name and profile picture. Tapping the picture or the name opens that user's profile
 * through the passed navigation interface, tagged "comment".
 */
package com.elnolor.totem.unsorted.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.viewholders.LikeItemViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

import java.util.List;

public class CommentLikesAdapter extends RecyclerView.Adapter<LikeItemViewHolder> {

    private final Context mContext;
    /**
     * User ids, one row each, in display order. The adapter keeps the caller's list object, so a
     * caller that changes it must also notify the adapter.
     */
    private final List<Integer> mLikes;
    private final StartActivitiesInterface mProfileImageInterface;

    public CommentLikesAdapter(Context context, List<Integer> likes, StartActivitiesInterface profileImageInterface) {
        mContext = context;
        mLikes = likes;
        mProfileImageInterface = profileImageInterface;
    }

    @Override
    public LikeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.likes_list_item, parent, false);
        return new LikeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LikeItemViewHolder holder, int position) {
        // The row is cleared first; if no profile is stored for the id, it stays empty.
        holder.mUserNameTV.setText("");
        holder.mUserProfileImageSD.setImageURI((Uri) null);
        holder.mUserProfileImageSD.setOnClickListener(null);
        holder.mUserNameTV.setOnClickListener(null);
        // The profile lookup runs on every bind, so a profile stored after the list was shown
        // appears the next time the row is bound.
        User user = DatabaseHelper.getProfile(mLikes.get(position));
        if (user != null) {
            holder.mUserNameTV.setText(user.getName());
            // Click actions are attached only when the profile has a non-empty image URL. A user
            // with a name but no image gets a row that does nothing on tap, because the listeners
            // were cleared above.
            if (!user.getImageUrl().isEmpty()) {
                BitmapsHelper.resizeAndSetProfileUri(Uri.parse(user.getImageUrl()), holder.mUserProfileImageSD);
                ViewExtensionsKt.javaClickAction(holder.mUserProfileImageSD, view -> mProfileImageInterface.startProfileActivity(user.getUserId(), "comment"));
                ViewExtensionsKt.javaClickAction(holder.mUserNameTV, view -> mProfileImageInterface.startProfileActivity(user.getUserId(), "comment"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mLikes.size();
    }
}
