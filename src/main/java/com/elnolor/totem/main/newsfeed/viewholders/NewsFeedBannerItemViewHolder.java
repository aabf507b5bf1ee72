/*
 * Fills a news feed banner card: message text, image, a vertical two-color gradient background and
 * an optional button, plus a kudos icon shown only for kudos banners. The button sends kudos
 * banners, after logging an event, to the award-kudos flow with the banner's kudos reason. News
 * banners go to the listener's header click, and other types do nothing.
 */
package com.elnolor.totem.main.newsfeed.viewholders;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.data.database.model.PostFeedBanner;
import com.elnolor.totem.main.newsfeed.BannerGradients;
import com.elnolor.totem.utils.callback.NewsFeedAdapterInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

public class NewsFeedBannerItemViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mLayout;
    public SimpleDraweeView mImage;
    public TextView mTextView;
    public LinearLayout mButton;
    public ImageView mKudosImage;
    public TextView mButtonText;
    public CardView mCardViewForButton;

    public NewsFeedBannerItemViewHolder(View itemView) {
        super(itemView);
        mLayout = (LinearLayout) itemView.findViewById(R.id.layout_background);
        mImage = (SimpleDraweeView) itemView.findViewById(R.id.image);
        mTextView = (TextView) itemView.findViewById(R.id.text);
        mButton = (LinearLayout) itemView.findViewById(R.id.button_view);
        mKudosImage = (ImageView) itemView.findViewById(R.id.kudos_image);
        mButtonText = (TextView) itemView.findViewById(R.id.button_text);
        mCardViewForButton = (CardView) itemView.findViewById(R.id.card_view_for_button);
    }

    public void configureCard(PostFeedBanner postFeedBanner, BannerGradients gradients, NewsFeedAdapterInterface listener) {
        String firstGradient;
        String secondGradient;


        // Without gradients both stops use the same red, giving a solid background.
        if (gradients == null) {
            firstGradient = "#ff0000";
            secondGradient = "#ff0000";
        }
        else {
            // Gradient values are prefixed with '#' here, e.g. "00AAFF" becomes "#00AAFF" for
            // Color.parseColor.
            firstGradient = "#" + gradients.getTop();
            secondGradient = "#" + gradients.getBottom();
        }

        if (postFeedBanner.getType().equals(PostFeedBanner.KUDOS_TYPE)) {
            mKudosImage.setVisibility(View.VISIBLE);
        }
        else {
            mKudosImage.setVisibility(View.GONE);
        }

        mButtonText.setText(postFeedBanner.getButtonText());
        // The button card is hidden when the button text is null or empty.
        mCardViewForButton.setVisibility((postFeedBanner.getButtonText() != null && !postFeedBanner.getButtonText().equals("")) ? View.VISIBLE : View.GONE);
        BitmapsHelper.resizeAndSetProfileUri(Uri.parse(postFeedBanner.getImageUrl()), mImage);
        mTextView.setText(postFeedBanner.getMessage());

        // TOP_BOTTOM runs from the first color at the top to the second at the bottom;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.parseColor(firstGradient), Color.parseColor(secondGradient)});
        mLayout.setBackground(gd);

        // The type is checked again at click time, on the banner captured when the card was
        // configured.
        ViewExtensionsKt.javaClickAction(mButton, v -> {
            if (postFeedBanner.getType().equals(PostFeedBanner.KUDOS_TYPE)) {
                // "in_line" is the label used for both the kudos event and the news header click.
                EventsHelper.awardKudos("in_line");
                listener.startAwardKudosActivity(postFeedBanner.getKudosReason());
            }
            else
            if (postFeedBanner.getType().equals(PostFeedBanner.NEWS_TYPE)) {
                listener.onHeaderClicked("in_line");
            }
        });
    }
}
