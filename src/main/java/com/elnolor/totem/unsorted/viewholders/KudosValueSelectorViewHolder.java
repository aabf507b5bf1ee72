/*
 * Binds one selectable kudos value tile in a RecyclerView. The constructor sizes the tile from the
 * screen width and the item count, and it routes item clicks to the listener. setUpWithKudosValue
 * fills in the title and icon and applies the theme tint. toggleSelected switches between the
 * selected and unselected look, restyling the title background that setUpWithKudosValue tinted, so
 * a tile is bound before it is toggled.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.model.KudosValue;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.utils.callback.KudosValueListener;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class KudosValueSelectorViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout linearLayout;

    private final CardView kudosCardView;
    public SimpleDraweeView kudosValueIcon;
    public TextView kudosValueTitle;
    public ImageView borderView;

    public KudosValue mKudosValue;

    public String mValueKey;
    public KudosValueListener mListener;

    /**
     * Mirrors the last value passed to toggleSelected; the view styling is never read back from
     * it.
     */
    public boolean isSelected = false;
    public Activity mActivity;

    /**
     * length is the number of values shown and must be at least 1, because with four or fewer
     * values the screen width is divided by it.
     */
    public KudosValueSelectorViewHolder(int length, View itemView, Activity mActivity, KudosValueListener listener) {
        super(itemView);
        this.mActivity = mActivity;
        this.mListener = listener;
        this.linearLayout = itemView.findViewById(R.id.linear_layout);
        this.kudosCardView = itemView.findViewById(R.id.kudos_card_view);
        this.kudosValueIcon = itemView.findViewById(R.id.kudos_value_icon);
        this.borderView = itemView.findViewById(R.id.kudos_value_border);
        this.kudosValueTitle = itemView.findViewById(R.id.kudos_value_title);
        // A tap anywhere on the item calls listener.onClicked through the view extension.
        ViewExtensionsKt.javaClickAction(itemView, listener::onClicked);
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A third of the screen width in pixels, the base tile size when there are more than four
        // values.
        int width = size.x / 3;

        View widthView = itemView.findViewById(R.id.width);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) widthView.getLayoutParams();
        // With more than four values the tile is a third of the screen minus a sixth of that
        // third: a 1080 px screen gives 360 - 60 = 300 px. With four or fewer values the full
        // width is split evenly: 1080 / 4 = 270 px.
        if (length > 4) {
            params.width = width - (width / 6);
        } else {
            params.width = size.x / length;

        }
    }

    public void setUpWithKudosValue(KudosValue kudosValue) {
        this.mValueKey = kudosValue.getKey();
        this.mKudosValue = kudosValue;
        kudosValueTitle.setText(kudosValue.getTitle());
        // A null URL leaves the icon with whatever image it already had, which on a recycled
        // holder can be the previous value's icon.
        if (kudosValue.getUrl() != null) {
            this.kudosValueIcon.setImageURI(Uri.parse(kudosValue.getUrl()));
        }
        // MULTIPLY tints the existing drawable with the ColorService colour rather than replacing
        // it, so the background's shape is kept.
        kudosValueTitle.getBackground().setColorFilter(new PorterDuffColorFilter(
                ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY));
        borderView.getBackground().setColorFilter(new PorterDuffColorFilter(
                ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY));
    }

    public void toggleSelected(boolean selected, boolean animate) {
        this.isSelected = selected;
        if (selected) {
            if (animate) {
                // The bounce plays only when animate is true, so a rebind can restore the state
                // silently.
                Animation bounce = AnimationUtils.loadAnimation(mActivity, R.anim.scale_up);
                kudosCardView.startAnimation(bounce);
            }
            borderView.setVisibility(View.VISIBLE);
            kudosValueTitle.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.white));
            kudosValueTitle.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto-Medium.ttf"));
            // The background is set anew because the unselected branch removes it, and the tint
            // must then be reapplied to this fresh drawable.
            kudosValueTitle.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.kudos_value_background));
            kudosValueTitle.getBackground().setColorFilter(new PorterDuffColorFilter(
                    ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY));

        } else {
            if (animate) {
                Animation bounce = AnimationUtils.loadAnimation(mActivity, R.anim.scale_down);
                kudosCardView.startAnimation(bounce);
            }
            borderView.setVisibility(View.GONE);
             kudosValueTitle.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.black_90));
            kudosValueTitle.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto-Light.ttf"));
            // With no background, the unselected title is plain dark text in the light font.
            kudosValueTitle.setBackground(null);

        }
    }
}
