/*
 * Header row for the events section. It colours its title and wires a button that opens
 * StickiesActivity with the sticky list. The owner supplies the list through setStickyList and
 * shows or hides the button with setStickiesEnabled. The click handler reads the list field at tap
 * time.
 */
package com.elnolor.totem.main.dashboard.events;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Sticky;
import com.elnolor.totem.data.api.response.TextContentConfig;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class EventsHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView mViewStickiesButton;
    public List<Sticky> stickyList;

    public EventsHeaderViewHolder(View itemView, final Context context) {
        super(itemView);

        TextView eventHeaderTitle = itemView.findViewById(R.id.events_header_title);
        // The title colour is set once, at construction, from UI_TITLE.
        eventHeaderTitle.setTextColor(ColorService.getColor(AppColor.UI_TITLE));

        mViewStickiesButton = itemView.findViewById(R.id.sticky_button);

        ViewExtensionsKt.javaClickAction(mViewStickiesButton, (clickedview) -> {
            Intent stickiesIntent = new Intent(context, StickiesActivity.class);
            // The "stickies" key matches the one StickiesActivity reads. The cast means
            // setStickyList must be given an ArrayList.
            stickiesIntent.putParcelableArrayListExtra("stickies", (ArrayList<? extends Parcelable>) stickyList);
            EventsHelper.stickiesTapped();
            context.startActivity(stickiesIntent);
        });
    }

    public void setStickyList(List<Sticky> stickyList) {
        this.stickyList = stickyList;
    }

    public void setStickiesEnabled(boolean enable) {
        if (!enable) {
            mViewStickiesButton.setVisibility(View.GONE);
        } else {
            TotemSharedPreferences prefs = TotemSharedPreferences.getPrefs();
            // The button label comes from the stored text content when there is one. If that is
            // null, the button keeps whatever text it already has.
            TextContentConfig textContentConfig = prefs.getTextContent();
            if (textContentConfig != null) {
                mViewStickiesButton.setText(textContentConfig.getStickyFeedButton());
            }

            mViewStickiesButton.setVisibility(View.VISIBLE);
        }
    }
}
