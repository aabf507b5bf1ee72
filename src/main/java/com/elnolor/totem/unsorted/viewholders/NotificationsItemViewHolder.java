/*
 * Row for one notification that binds the profile image, type icon, action, description and date
 * views. It colours the action text from the theme, and it lets the caller set the click handler
 * and the read or unread background.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class NotificationsItemViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView profileImageDV;
    public ImageView typeIcon;
    public TextView actionTV;
    public TextView descriptionTV;
    public TextView dateTV;

    public NotificationsItemViewHolder(View itemView) {
        super(itemView);

        this.profileImageDV = itemView.findViewById(R.id.profile_image);
        this.typeIcon = itemView.findViewById(R.id.type_icon);
        this.actionTV = itemView.findViewById(R.id.action);
        this.descriptionTV = itemView.findViewById(R.id.descriptionTextView);
        this.dateTV = itemView.findViewById(R.id.date);

        actionTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
    }

    public void setUpClickListener(View.OnClickListener listener) {
        // The whole row is the click target.
        ViewExtensionsKt.javaClickAction(this.itemView, listener);
    }

    /**
     * Read rows get a white background and unread rows the HIGHLIGHT theme colour; both branches
     * set a colour, so a recycled row never keeps the other state's background.
     */
    public void setReadState(boolean readState) {
        if (readState) {
            this.itemView.setBackgroundColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.white));
        } else {
            this.itemView.setBackgroundColor(ColorService.getColor(AppColor.HIGHLIGHT));
        }
    }

}
