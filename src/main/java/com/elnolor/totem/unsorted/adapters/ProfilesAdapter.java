/*
 * Shows user mentions as profile rows in a RecyclerView, either in a selection layout with an
 * overlay or as plain mention rows where a user id of 0 stands for the whole team. The adapter
 * works directly on the list passed to its constructor, so every add, remove and move also changes
 * the caller's list, and each change is paired with the matching notify call. animateTo and
 * removeNoAnimation bring that list in line with a new one in three passes, in this order:
 * removals, additions, then moves.
 */
package com.elnolor.totem.unsorted.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.unsorted.viewholders.ProfileSelectionViewHolder;
import com.elnolor.totem.utils.callback.ProfileSelectionInterface;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

public class ProfilesAdapter extends RecyclerView.Adapter<ProfileSelectionViewHolder> {

    private final Context mContext;

    private final ProfileSelectionInterface mListener;

    private final boolean mWithSelectionOverlay;

    private final List<UserMention> mProfiles;

    public ProfilesAdapter(
            Context mContext,
            List<UserMention> mProfiles,
            ProfileSelectionInterface mListener,
            boolean mWithSelectionOverlay
    ) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.mWithSelectionOverlay = mWithSelectionOverlay;
        this.mProfiles = mProfiles;
    }

    public ProfileSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View firstLayout = LayoutInflater.from(this.mContext).inflate(R.layout.profile_item, parent, false);

        // The selection layout replaces profile_item only when the overlay flag is set, and the
        // same flag is handed to the holder.
        View chosenLayout = mWithSelectionOverlay? LayoutInflater.from(this.mContext).inflate(R.layout.profile_selection_item, parent, false) :
                    firstLayout;
        return new ProfileSelectionViewHolder(
                chosenLayout,
                this.mListener,
                this.mWithSelectionOverlay
        );

    }

    public void onBindViewHolder(ProfileSelectionViewHolder holder, int position) {
        UserMention mention = this.mProfiles.get(position);
        holder.mUserNameTV.setText(mention.getName());

        // An image is loaded only for a real user (id not 0) with a non-empty image URL. Otherwise
        // the URI is cleared so a reused row does not keep the previous user's picture.
        if (mention.getUserId() != 0 && !mention.getUser().getImageUrl().isEmpty()) {
            BitmapsHelper.resizeAndSetProfileUri(
                    Uri.parse(mention.getUser().getImageUrl()), holder.mUserProfileImageSD
            );
        } else {
            holder.mUserProfileImageSD.setImageURI((Uri) null);
        }

        // In overlay mode a selected user hides the avatar and shows the overlay and check icon,
        // and an unselected user shows the reverse. Both branches set all three views because
        // holders are reused.
        if (mWithSelectionOverlay) {
            if (mention.getUser().isSelected) {
                holder.mUserProfileImageSD.setVisibility(View.GONE);
                holder.mOverlayUserProfileImageSelected.setVisibility(View.VISIBLE);
                holder.mSelectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mUserProfileImageSD.setVisibility(View.VISIBLE);
                holder.mOverlayUserProfileImageSelected.setVisibility(View.GONE);
                holder.mSelectedIcon.setVisibility(View.GONE);
            }
        } else {
            // Select everyone on team profile
            if (mention.getUserId() == 0) {
                // The id-0 row gets the team label in bold and swaps the avatar for the
                // notify-everyone view. Other rows restore the avatar and hide that view.
                holder.mUserNameTV.setText(R.string.at_team);
                TextViewCompat.setTextAppearance(
                        holder.mUserNameTV, R.style.TextAppearance_Font_Volkswagen_Bold
                );
                holder.mUserProfileImageSD.setVisibility(View.GONE);
                holder.mNotifyEveryoneInTeam.setVisibility(View.VISIBLE);
            } else {
                holder.mUserProfileImageSD.setVisibility(View.VISIBLE);
                holder.mNotifyEveryoneInTeam.setVisibility(View.GONE);
            }
        }
        // Copies the text now in the view, which may be the team label. Without real indices the
        // row keeps this plain text.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(holder.mUserNameTV.getText());
        if (mention.getRealIndices() == null) return;
        // Bolds the text from the real start index up to the end index. For "Anna Smith" with
        // indices 0 and 4, the span covers "Anna". Any exception, such as indices beyond the text
        // length, is printed and the unstyled name stays.
        try {
            SpannableString beforeSelect = new SpannableString(ssb);
            Typeface fontMedium = TypefaceUtils.load(TotemApplication.Companion.getAppContext().getAssets(), "fonts/Volkswagen-Serial-Bold.ttf");
            beforeSelect.setSpan(
                    new CalligraphyTypefaceSpan(fontMedium),
                    mention.getRealStartIndex(),
                    mention.getRealEndIndex(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            holder.mUserNameTV.setText(beforeSelect);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the selected flag on every mention whose user id matches, so duplicates are all
     * cleared, and refreshes each such row.
     */
    public void unSelectProfile(int userId) {
        for (int i = 0; i < this.getItemCount(); i++) {
            if (this.mProfiles.get(i).getUserId() == userId) {
                this.mProfiles.get(i).getUser().setIsSelected(false);
                notifyItemChanged(i);
            }
        }
    }

    public int getItemCount() {
        return this.mProfiles.size();
    }

    public UserMention removeItem(int position) {
        UserMention mention = this.mProfiles.remove(position);
        this.notifyItemRemoved(position);
        return mention;

    }

    public void addItem(int position, UserMention mention) {
        this.safetlyAddToProfiles(position, mention);
        this.notifyItemInserted(position);
    }

    /**
     * Inserts at the position when it is at most the list size and appends otherwise. With 3
     * items, position 3 inserts at the end, and position 5 also appends at index 3.
     */
    private void safetlyAddToProfiles(int position, UserMention mention) {
        if ((position - 1) < this.mProfiles.size()) {
            this.mProfiles.add(position, mention);
        } else {
            this.mProfiles.add(mention);
        }

    }

    /**
     * Removes the item and then re-inserts it through the clamped add, so a target past the end of
     * the shortened list lands last.
     */
    public void moveItem(int fromPosition, int toPosition) {
        UserMention profile = this.mProfiles.remove(fromPosition);
        this.safetlyAddToProfiles(toPosition, profile);
        this.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Order matters. Removals leave only items the new list keeps, additions insert missing items
     * at their new-list index, and moves place the rest. The view then scrolls to the last row.
     */
    public void animateTo(List<UserMention> models, RecyclerView recyclerView) {
        this.applyAndAnimateRemovals(models);
        this.applyAndAnimateAdditions(models);
        this.applyAndAnimateMovedItems(models);
        recyclerView.scrollToPosition(this.mProfiles.size() - 1);
    }

    /**
     * Runs the same three passes as animateTo but does not scroll.
     */
    public void removeNoAnimation(List<UserMention> models) {
        this.applyAndAnimateRemovals(models);
        this.applyAndAnimateAdditions(models);
        this.applyAndAnimateMovedItems(models);
    }

    /**
     * Walks backward so that removing index i does not shift indices still to be visited.
     * Membership uses UserMention equality through contains.
     */
    private void applyAndAnimateRemovals(List<UserMention> newModels) {
        for (int i = this.mProfiles.size() - 1; i >= 0; --i) {
            UserMention model = this.mProfiles.get(i);
            if (!newModels.contains(model)) {
                this.removeItem(i);
            }
        }
    }

    public void applyAndAnimateAdditions(List<UserMention> newModels) {

        int i = 0;
        for (int count = newModels.size(); i < count; ++i) {
            UserMention model = newModels.get(i);
            if (!this.mProfiles.contains(model)) {
                this.addItem(i, model);
            }
        }
    }

    /**
     * Walks the new list from the end and moves each item found at a different index to its
     * new-list index.
     */
    private void applyAndAnimateMovedItems(List<UserMention> newModels) {
        for (int i = newModels.size() - 1; i >= 0; --i) {
            UserMention model = newModels.get(i);
            int fromPosition = this.mProfiles.indexOf(model);
            if (fromPosition >= 0 && fromPosition != i) {
                this.moveItem(fromPosition, i);
            }
        }
    }

}
