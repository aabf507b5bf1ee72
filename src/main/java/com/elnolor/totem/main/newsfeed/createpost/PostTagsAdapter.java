/*
 * Shows post tags as colored chips, of which at most one is selected at a time. Each bind paints
 * the chip in the tag's color: filled when its position equals selectedPosition, outlined
 * otherwise. It also attaches a click handler that toggles the selection, rebinds every row with
 * notifyDataSetChanged and reports the tap to the ItemClickListener. setClickListener has to be
 * called before the first tap, since the handler calls the listener directly.
 */
package com.elnolor.totem.main.newsfeed.createpost;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.database.model.PostTags;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class PostTagsAdapter extends RecyclerView.Adapter<PostTagsAdapter.ViewHolder> {
    private final List<PostTags> postTagsList;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Points at whichever holder was bound most recently, not at the selected one.
     */
    public ViewHolder itemHolder;
    private final Context context;
    /**
     * -1 means no tag is selected; otherwise it is the adapter position of the selected tag.
     */
    public int selectedPosition = -1;
    /**
     * Each distinct card view that gets bound is added once, checked with contains; textViewList
     * does the same for titles.
     */
    List<CardView> cardViewList = new ArrayList<>();
    List<TextView> textViewList = new ArrayList<>();

    public PostTagsAdapter(List<PostTags> postTagsList, Context context) {
        this.postTagsList = postTagsList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.post_tags_selector, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        itemHolder = holder;
        final PostTags postTag;
        String title;
        int color;
        postTag = postTagsList.get(position);
        title = postTag.name;
        // Color.parseColor throws IllegalArgumentException if the tag's color string is not a form
        // it accepts, such as "#RRGGBB" or "#AARRGGBB".
        color = Color.parseColor(postTag.color);
        if (!textViewList.contains(holder.postTagTitle)) textViewList.add(holder.postTagTitle);
        if (!cardViewList.contains(holder.postTagCardView)) cardViewList.add(holder.postTagCardView);
        holder.postTagTitle.setText(title);
        holder.postTagTitle.setTextColor(color);
        holder.postTagCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        holder.postTagBorder.setCardBackgroundColor(color);
        // Selected tag: card filled with the tag color and white text; otherwise a white card with
        // text in the tag color. The border card is always in the tag color.
        if(selectedPosition == position){
            holder.postTagCardView.setCardBackgroundColor(color);
            holder.postTagTitle.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        else {
            holder.postTagCardView.setCardBackgroundColor(ContextCompat.getColor(context,R.color.white));
            holder.postTagTitle.setTextColor(color);
        }

        // The handler captures this bind's position; notifyDataSetChanged rebinds every row, which
        // replaces each handler with one holding the current position.
        ViewExtensionsKt.javaClickAction(holder.itemView, v -> {
            // Tapping the selected tag clears the selection and reports an empty tag string.
            // Tapping another tag selects it and reports its title: with 0 selected, tapping
            // position 2 sets selectedPosition to 2, and the rebind repaints both chips.
            if (selectedPosition == position){
                selectedPosition = -1;
                notifyDataSetChanged();
                mClickListener.onItemClick(holder.itemView, position,"");
            }
            else{
                selectedPosition =position;
                notifyDataSetChanged();
                mClickListener.onItemClick(holder.itemView, position,holder.postTagTitle.getText().toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        return postTagsList.size();
    }

    public PostTags getPostTag(int position) {
        return postTagsList.get(position);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row view, its position and the tag title, or "" when the tap cleared the
     * selection.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, String tag);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView postTagBorder;
        public CardView postTagCardView;
        TextView postTagTitle;

        ViewHolder(View itemView) {
            super(itemView);
            postTagCardView = (CardView) itemView.findViewById(R.id.post_tag_cardview);
            postTagTitle = (TextView) itemView.findViewById(R.id.post_tag_title);
            postTagBorder = (CardView) itemView.findViewById(R.id.post_tag_border);
        }
    }

}
