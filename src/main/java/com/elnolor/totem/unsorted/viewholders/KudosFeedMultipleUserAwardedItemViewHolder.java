/*
 * Holds and binds a feed card for a kudos awarded to several users. The constructor looks up the
 * header, footer, text, list and overlay views and tints the action text and the value-title
 * background from ColorService. setUpWithKudos fills the mention-aware reason, the horizontal
 * receiver strip and the people count, then starts a background lookup of the kudos value title.
 * The receiver list and its adapter are built on the first bind and refilled in place on later
 * binds. mBindGeneration changes on every value lookup so that UI posts from an older lookup are
 * dropped once the holder is rebound.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.KudosValue;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.kudos.KudosReceiverAwardImageAdapter;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder;
import com.elnolor.totem.uikit.feed.FeedItemHeaderViewHolder;
import com.elnolor.totem.unsorted.MentionsService;

import java.util.ArrayList;
import java.util.List;

public class KudosFeedMultipleUserAwardedItemViewHolder extends RecyclerView.ViewHolder {
    public FeedItemHeaderViewHolder mHeader;
    public FeedItemFooterViewHolder mFooter;
    public View mLoadingOverlay;
    public TextView mActionTV;
    public TextView mReasonTV;
    private final RecyclerView mReceiversContainer;
    public TextView mKudosValueTitle;
    public Activity mActivity;

    private List<User> mReceivers;
    private KudosReceiverAwardImageAdapter galleryImageAdapter;
    private int mBindGeneration;


    public KudosFeedMultipleUserAwardedItemViewHolder(View itemView, Context context, Activity activity) {
        super(itemView);

        mHeader = new FeedItemHeaderViewHolder(itemView.findViewById(R.id.kudos_header));
        mFooter = new FeedItemFooterViewHolder(itemView.findViewById(R.id.kudos_footer));
        mActionTV = itemView.findViewById(R.id.action);
        mReasonTV = itemView.findViewById(R.id.reason);
        mReceiversContainer = itemView.findViewById(R.id.receivers_container);
        // A horizontal, non-reversed layout puts the receiver images in one scrolling row.
        mReceiversContainer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mActivity = activity;
        mKudosValueTitle = itemView.findViewById(R.id.kudos_value_title);
        mKudosValueTitle.getBackground().setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY));

        mLoadingOverlay = itemView.findViewById(R.id.kudos_loading_overlay);

        mActionTV.setTextColor(ColorService.getColor(AppColor.UI_TINT));

    }

    public void setUpWithKudos(Kudos kudos, StartActivitiesInterface activitiesInterfaceListener, Activity activity) {
        // The reason becomes a spannable with mention spans built from the kudos entities; the
        // movement method set next is what makes those spans respond to taps.
        mReasonTV.setText(MentionsService.getTextSpanFilter(TotemApplication.Companion.getAppContext(), kudos.getReason(), kudos.getEntities(), activitiesInterfaceListener, false), TextView.BufferType.SPANNABLE);
        mReasonTV.setMovementMethod(LinkMovementMethod.getInstance());
        enableOrDisableKudosValues(kudos, activity);
        // INVISIBLE rather than GONE, so showing or hiding the overlay does not change the card's
        // layout.
        mLoadingOverlay.setVisibility(kudos.isUploading() ? View.VISIBLE : View.INVISIBLE);

        // On rebind the adapter keeps the same mReceivers instance it was given at creation, so
        // clearing and refilling that list plus notifyDataSetChanged shows the new receivers
        // without replacing the adapter.
        if(galleryImageAdapter != null) {
            mReceivers.clear();
            mReceivers.addAll(kudos.getReceiverUserProfiles());
            galleryImageAdapter.setKudos(kudos);
            galleryImageAdapter.notifyDataSetChanged();
        }
        else {
            mReceivers = new ArrayList<>();
            mReceivers.addAll(kudos.getReceiverUserProfiles());
            galleryImageAdapter = new KudosReceiverAwardImageAdapter(kudos, mReceivers, mActivity, 1, activitiesInterfaceListener);
            mReceiversContainer.setAdapter(galleryImageAdapter);

        }
        // The count comes from mReceivers after the refill. For example, three receiver profiles
        // format kudos_people with 3.
        String people = TotemApplication.Companion.getAppContext().getString(R.string.kudos_people, mReceivers.size());
        mActionTV.setText(people);

    }

    private void enableOrDisableKudosValues(Kudos feedElement, Activity activity) {
        // Hidden up front so a recycled card does not show the previous kudos' title while the
        // lookup thread runs.
        mKudosValueTitle.setVisibility(View.GONE);
        // Each call increments the counter and captures its value. Posts from the thread only act
        // if no newer bind has happened since.
        final int generation = ++mBindGeneration;
        Thread dbThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The preference and database reads happen on this background thread, off the UI
                // thread.
                if ((new TotemSharedPreferences().getIsKudosValuesEnabled())) {
                    final List<KudosValue> kudosValue = DatabaseHelper.getKudosValue();
                    for (KudosValue value : kudosValue) {
                        // Every value whose remote id matches posts its own update. If several
                        // match, the last post to run sets the title.
                        if (value.getRemoteId() == feedElement.getKudosValueId()) {
                            activity.runOnUiThread(() -> {
                                if (generation != mBindGeneration) return;
                                mKudosValueTitle.setVisibility(View.VISIBLE);
                                mKudosValueTitle.setText(value.getTitle());
                            });
                        }
                    }
                    // Reapplies the title background tint whether or not a value matched.
                    activity.runOnUiThread(() -> mKudosValueTitle.getBackground().setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.UI_TITLE), PorterDuff.Mode.MULTIPLY)));
                } else {
                    // With the feature off, the title stays hidden. The generation check keeps a
                    // stale post from acting on a newer bind.
                    activity.runOnUiThread(() -> {
                        if (generation != mBindGeneration) return;
                        mKudosValueTitle.setVisibility(View.GONE);
                    });
                }
            }
        };
        dbThread.start();
    }

}
