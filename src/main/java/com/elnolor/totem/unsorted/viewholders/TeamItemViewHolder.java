/*
 * Holds a team name and a selection mark for one list row. The adapter sets the text, toggles the
 * mark through setSelected and attaches a row click with setUpClickListener.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class TeamItemViewHolder extends RecyclerView.ViewHolder {

    public TextView mTeamNameTV;
    public ImageView mTeamSelectedIV;

    private final View mView;

    public TeamItemViewHolder(View view) {
        super(view);
        mView = view;

        mTeamNameTV = view.findViewById(R.id.team_name);
        mTeamSelectedIV = view.findViewById(R.id.team_selected);
    }

    public void setSelected(boolean selected) {
        if (selected) {
            mTeamSelectedIV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether or
            // not a row is selected.
            mTeamSelectedIV.setVisibility(View.INVISIBLE);
        }
    }

    public void setUpClickListener(View.OnClickListener listener) {
        ViewExtensionsKt.javaClickAction(mView, listener);
    }
}
