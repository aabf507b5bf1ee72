/*
 * Shows a kudos leaderboard: each row holds a rank, a name, a profile picture and a kudos count.
 * The signed-in user's row is made a separate view type so it can get a highlight background. The
 * name is shown as "you" for that row. Where a profile has an image, tapping the picture or the
 * name opens that profile through the navigation interface, tagged "kudos leaderboard".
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
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.LeaderBoardUser;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.viewholders.LeaderBoardUserItemViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

import java.util.List;

import timber.log.Timber;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardUserItemViewHolder> {
    /**
     * Can be null, in which case the list shows no rows. Replaced as a whole by
     * setCurrentLeaderBoard.
     */
    private List<LeaderBoardUser> mLeaderBoard;
    private final Context mContext;
    private final StartActivitiesInterface mProfileImageInterface;
    /**
     * View type of the signed-in user's row. Every other row uses type 0.
     */
    private final int CURRENT_USER = 1;

    public LeaderBoardAdapter(Context context, List<LeaderBoardUser> leaderboard, StartActivitiesInterface profileImageInterface) {
        mContext = context;
        mLeaderBoard = leaderboard;
        mProfileImageInterface = profileImageInterface;
    }

    /**
     * Swaps the backing list without notifying the adapter, so the caller has to trigger a refresh
     * for the new rows to show.
     */
    public void setCurrentLeaderBoard(List<LeaderBoardUser> leaderBoardUsers) {
        mLeaderBoard = leaderBoardUsers;
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the type depends only on whether the row's user id matches
        // the stored id of the signed-in user.
        super.getItemViewType(position);
        if(mLeaderBoard.get(position).getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
            return CURRENT_USER;
        }
        return 0;
    }

    @Override
    public LeaderBoardUserItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.leaderboard_item, parent, false);
        // The highlight is set once, when the view is created. That works because RecyclerView
        // only reuses a holder for rows of the same view type, so a highlighted view never ends up
        // bound to another user's row.
        if(viewType == CURRENT_USER) {
            view.setBackgroundColor(ColorService.getColor(AppColor.HIGHLIGHT));
        }

        return new LeaderBoardUserItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderBoardUserItemViewHolder holder, int position) {
        LeaderBoardUser row = mLeaderBoard.get(position);
        // The signed-in user is named "you" even without a profile. With no match and no profile,
        // the name view is cleared.
        if(row.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
            holder.mUserNameTV.setText(mContext.getString(R.string.you));
        } else if(row.getUserProfile() != null) {
            holder.mUserNameTV.setText(row.getUserProfile().getName());
        } else {
            holder.mUserNameTV.setText("");
        }

        // Both a profile and a non-empty image URL are needed before the picture is loaded and
        // click actions are added.
        if(row.getUserProfile() != null && !row.getUserProfile().getImageUrl().isEmpty()) {
            BitmapsHelper.resizeAndSetProfileUri(Uri.parse(row.getUserProfile().getImageUrl()), holder.mUserProfileImageSD);
            ViewExtensionsKt.javaClickAction(holder.mUserProfileImageSD, view -> mProfileImageInterface.startProfileActivity(row.getUserProfile().getUserId(), "kudos leaderboard"));
            ViewExtensionsKt.javaClickAction(holder.mUserNameTV, view -> mProfileImageInterface.startProfileActivity(row.getUserProfile().getUserId(), "kudos leaderboard"));
        } else {
            // A recycled holder may still show the previous row's image and listeners, so all
            // three are cleared here.
            holder.mUserProfileImageSD.setImageURI((Uri) null);
            holder.mUserProfileImageSD.setOnClickListener(null);
            holder.mUserNameTV.setOnClickListener(null);
            // An error is logged only when the profile is missing, not when the profile just has
            // an empty image URL.
            if(row.getUserProfile() == null) {
                Timber.e("null profile user id %d", row.getUserId());
            }
        }
        // The rank text is read straight from the row's field, so it is displayed exactly as
        // supplied.
        holder.mPositionTV.setText(row.rankText);
        holder.mKudosTV.setText(String.valueOf(row.getKudos()));
    }

    @Override
    public int getItemCount() {
        return mLeaderBoard != null ? mLeaderBoard.size() : 0;
    }
}
