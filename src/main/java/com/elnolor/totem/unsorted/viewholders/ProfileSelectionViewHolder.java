/*
 * Binds one selectable profile row. The constructor finds the name, image and notify views and
 * fixes the name color; for invite selection it also finds the selected icon and an overlay tinted
 * with the UI tint color. Taps on the whole row go to this holder's onClick, which passes the
 * current adapter position to the supplied callback, so the adapter decides what selecting means.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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
import com.elnolor.totem.utils.callback.ProfileSelectionInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class ProfileSelectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView mUserNameTV;
    public SimpleDraweeView mUserProfileImageSD;
    public TextView mNotifyEveryoneInTeam;
    public ImageView mSelectedIcon;

    public View mOverlayUserProfileImageSelected;

    public ProfileSelectionInterface mOnclickCallback;

    public ProfileSelectionViewHolder(View view, ProfileSelectionInterface onclickCallback, boolean isInviteSelection) {
        super(view);
        mUserNameTV = view.findViewById(R.id.user_name);
        mUserNameTV.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.black_90));

        mNotifyEveryoneInTeam = view.findViewById(R.id.notify_team);

        mUserProfileImageSD = view.findViewById(R.id.user_profile_image);

        // Outside invite selection, mSelectedIcon and mOverlayUserProfileImageSelected stay null,
        // so callers must check the mode before touching them.
        if (isInviteSelection) {
            mSelectedIcon = view.findViewById(R.id.selected_icon);
            mOverlayUserProfileImageSelected = view.findViewById(R.id.overlay_user_profile_image_selected);
            mOverlayUserProfileImageSelected.getBackground().setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.UI_TINT), PorterDuff.Mode.MULTIPLY));
        }

        ViewExtensionsKt.javaClickAction(itemView, this);

        mOnclickCallback = onclickCallback;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition is read at click time, so the callback gets the row's current
        // position even after items have moved.
        mOnclickCallback.onProfileItemViewClicked(getAdapterPosition());
    }
}
