/*
 * Binds a dashboard card showing the user's kudos streak. The constructor looks up the views and
 * tints the title. setUpWithStreak writes the team and personal best streaks. When there is a next
 * badge it shows the badge block with the goal ratio and image; otherwise it hides that block. It
 * then sets the progress bar, the day count and the award-kudos button's visibility and click. The
 * click calls EventsHelper.awardKudos with "streak" and then asks the DashboardDBInterface
 * listener to start the award activity.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.DashboardDBInterface;
import com.elnolor.totem.data.database.model.KudosStreak;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class KudosStreakViewHolder extends RecyclerView.ViewHolder {
    public TextView mTitleTV;
    public ProgressBar mStreakProgressBar;
    public TextView mTeamBestStreakCount;
    public TextView mYourBestStreakCount;
    public TextView mStreakCount;
    public TextView mBadgesOutOf;
    public SimpleDraweeView mBadgeIcon;
    public TextView mNextBadgeText;
    public TextView mAwardKudosButton;
    public LinearLayout mKudosStreakBadgeContainer;
    public Context mContext;

    private final DashboardDBInterface mListener;

    public KudosStreakViewHolder(View v, Context context, DashboardDBInterface listener) {
        super(v);
        mContext = context;
        mListener = listener;

        mTitleTV = v.findViewById(R.id.graph_title);
        mStreakProgressBar = v.findViewById(R.id.streak_progress_bar);
        mStreakCount = v.findViewById(R.id.streak_count);
        mBadgesOutOf = v.findViewById(R.id.badges_out_of);
        mBadgeIcon = v.findViewById(R.id.badge_icon);
        mNextBadgeText = v.findViewById(R.id.next_badge_text);
        mKudosStreakBadgeContainer = v.findViewById(R.id.kudos_streak_text_container);
        mYourBestStreakCount = v.findViewById(R.id.your_best_streak_number);
        mTeamBestStreakCount = v.findViewById(R.id.team_best_streak_number);

        mTitleTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));

        // Award kudos redirection..
        mAwardKudosButton = v.findViewById(R.id.award_kudos_button);
    }

    public void setUpWithStreak(KudosStreak streak) {

        mTeamBestStreakCount.setText(streak.getTeamBestStreak());
        mYourBestStreakCount.setText(streak.getUserBestStreak());

        // 100 is the default, left in place only when there is no next badge and the current
        // streak equals the user's best.
        float progressPercent = 100f;
        if (streak.getNextBadge() != null) {
            mKudosStreakBadgeContainer.setVisibility(View.VISIBLE);
            mNextBadgeText.setVisibility(View.VISIBLE);
            mBadgesOutOf.setVisibility(View.VISIBLE);
            String badgeRatio = TotemApplication.Companion.getAppContext().getString(R.string.ratio, streak.getCurrentStreak(), streak.getNextBadge().getGoal());
            mBadgesOutOf.setText(badgeRatio);

            mNextBadgeText.setText(streak.getNextBadge().getText());

            Uri badgeUri = Uri.parse(streak.getNextBadge().getImageUrl());
            mBadgeIcon.setImageURI(badgeUri);

            // The float cast avoids integer division. For example, a current streak of 3 toward a
            // goal of 10 gives 100 * 0.3 = 30.
            progressPercent = 100 * (streak.getCurrentStreak() / (float) streak.getNextBadge().getGoal());
        } else {
            // If there is no next badge the user has reached his or her highest streak
            // - hide badge block in that case.
            mKudosStreakBadgeContainer.setVisibility(View.GONE);
            mNextBadgeText.setVisibility(View.GONE);
            mBadgesOutOf.setVisibility(View.GONE);
            // The user's best streak is parsed from its string form, and a non-numeric value
            // throws NumberFormatException. For example, a current streak of 4 with best "8" gives
            // 50; if current equals best, the bar stays at 100.
            if (Integer.parseInt(streak.getUserBestStreak()) != streak.getCurrentStreak()) {
                progressPercent = 100 * (streak.getCurrentStreak() / Float.parseFloat(streak.getUserBestStreak()));
            }
        }

        // A zero value becomes 2 so a sliver of bar is drawn. A true 0 and a true 2 therefore look
        // the same.
        if (progressPercent == 0) {
            progressPercent = 2;
        } // Hack to make sure bar starts showing even at 0
        // The cast truncates, so 33.3 becomes 33. Primary and secondary progress are set to the
        // same value.
        mStreakProgressBar.setProgress((int) progressPercent);
        mStreakProgressBar.setSecondaryProgress((int) progressPercent);

        String streakCountText = null;

        // The singular string is used only for exactly 1. Zero and every other count use the
        // plural form.
        if (streak.getCurrentStreak() == 1) {
            streakCountText = TotemApplication.Companion.getAppContext().getString(R.string.day, 1);
        } else {
            streakCountText = TotemApplication.Companion.getAppContext().getString(R.string.days, streak.getCurrentStreak());
        }
        mStreakCount.setText(streakCountText);


        // The team is looked up twice. The button is hidden when the kudos fund is 0, and if no
        // team is found its visibility is left as it was.
        if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()) != null) {
            mAwardKudosButton.setVisibility(DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() == 0 ? View.GONE : View.VISIBLE);
        }
        // The click action is set again on every bind and reports the source "streak" before
        // delegating to the listener.
        ViewExtensionsKt.javaClickAction(mAwardKudosButton, v -> {
            EventsHelper.awardKudos("streak");
            mListener.startAwardKudosActivity();
        });
    }
}
