/*
 * Holds the title, description and icon views of an empty-state row, looked up once in the
 * constructor and exposed as public fields for the caller to fill.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;

public class EmptyStateViewHolder extends RecyclerView.ViewHolder {

    public TextView mTitleTV;
    public TextView mDescriptionTV;
    public ImageView mImage;

    public EmptyStateViewHolder(View itemView) {
        super(itemView);
        mTitleTV = itemView.findViewById(R.id.empty_state_title);
        mDescriptionTV = itemView.findViewById(R.id.empty_state_description);
        mImage = itemView.findViewById(R.id.empty_state_icon);

    }
}
