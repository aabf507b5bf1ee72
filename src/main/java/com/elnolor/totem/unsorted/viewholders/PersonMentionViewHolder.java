/*
 * Holds the name, profile picture and notify-team views of one mention row. They are looked up
 * once, so the adapter can fill them directly through the public fields.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;

public class PersonMentionViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView picture;
    public TextView notifyEveryone;

    public PersonMentionViewHolder(View view) {
        super(view);
        name = view.findViewById(R.id.user_name);

        picture = view.findViewById(R.id.user_profile_image);

        notifyEveryone = view.findViewById(R.id.notify_team);
    }
}
