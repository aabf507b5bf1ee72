/*
 * Binds one public team row and runs a three-step join/leave button whose state is read back from
 * the button's own text. bind fills the image, name, member count and description, then shows
 * either a white Leave button, when the team's id is in teamIds, or a green Join button. Each tap
 * goes to toggleButtonFunction. Join switches to Leave and reports joinedTeam. Leave asks for
 * confirmation and starts a 3000 ms timer that restores the Leave text. Confirming switches back
 * to Join and reports leaveTeam. The handler and the pending runnable are kept in fields so a
 * rebind can cancel the timer.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.unsorted.adapters.PublicTeamsInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.List;

public class PublicTeamViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView publicTeamImage;
    private final TextView publicTeamName;
    private final TextView publicTeamDescription;
    private final TextView publicTeamCount;
    private final CardView publicTeamInteractionCard;
    private final TextView publicTeamInteractionText;
    /**
     * Main-thread handler recreated on every bind; leaveTextRunnable is posted on it, so removal
     * must use the same instance.
     */
    private Handler mainHandler;
    /**
     * Pending revert from the confirmation prompt to the Leave text; null until the first Leave
     * tap.
     */
    private Runnable leaveTextRunnable;

    private static final String MEMBERS = " members";
    private static final String JOIN = "Join";
    private static final String ARE_YOU_SURE = "Are you sure?";

    public PublicTeamViewHolder(View view) {
        super(view);

        publicTeamImage = view.findViewById(R.id.public_team_image);

        publicTeamName = view.findViewById(R.id.public_team_name);

        publicTeamCount = view.findViewById(R.id.public_team_member_count);

        publicTeamDescription = view.findViewById(R.id.public_team_description);

        publicTeamInteractionCard = view.findViewById(R.id.public_team_interaction_card);

        publicTeamInteractionText = view.findViewById(R.id.public_team_interaction_text);
    }

    /**
     * Builds the text when it runs, from the context, so the revert shows the same underlined
     * leave string that bind builds.
     */
    private Runnable createRunnable(Context context) {
        return () -> {
            SpannableString leaveString = new SpannableString(context.getString(R.string.leave));
            leaveString.setSpan(new UnderlineSpan(), 0, leaveString.length(), 0);
            publicTeamInteractionText.setText(leaveString);
        };
    }

    public void bind(Team team, Context context, PublicTeamsInterface publicTeamsInterface, List<Integer> teamIds) {

        // A revert still pending from the previous team must not touch this row.
        if (mainHandler != null && leaveTextRunnable != null) {
            // Removal runs on the old handler before that handler is replaced below; after the
            // swap the old runnable could no longer be cancelled.
            mainHandler.removeCallbacks(leaveTextRunnable);
        }

        mainHandler = new Handler(context.getMainLooper());

        SpannableString leaveString = new SpannableString(context.getString(R.string.leave));
        leaveString.setSpan(new UnderlineSpan(), 0, leaveString.length(), 0);

        SpannableString areYouSureString = new SpannableString(ARE_YOU_SURE);
        areYouSureString.setSpan(new UnderlineSpan(), 0, areYouSureString.length(), 0);

        this.publicTeamImage.setImageURI(Uri.parse(team.getImageUrl()));

        TextViewCompat.setTextAppearance(this.publicTeamName, R.style.TextAppearance_Font_Volkswagen_Bold);
        this.publicTeamName.setText(team.getName());

        TextViewCompat.setTextAppearance(this.publicTeamCount, R.style.TextAppearance_Font_Volkswagen_Light);
        this.publicTeamCount.setText(team.getUsersCount() + MEMBERS);

        TextViewCompat.setTextAppearance(this.publicTeamDescription, R.style.TextAppearance_Font_Volkswagen_Light);
        this.publicTeamDescription.setText(team.getDescription());

        TextViewCompat.setTextAppearance(this.publicTeamInteractionText, R.style.TextAppearance_Font_Volkswagen_Xbold);

        // Membership is decided only by teamIds. For example, with teamIds [3, 7], a team with id
        // 7 gets Leave and a team with id 5 gets Join.
        if (teamIds.contains(team.getTeamId())) {
            this.publicTeamInteractionCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            this.publicTeamInteractionText.setText(leaveString);
            this.publicTeamInteractionText.setTextColor(ContextCompat.getColor(context, R.color.gray_warm));
        } else {
            this.publicTeamInteractionCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.boring_green));
            this.publicTeamInteractionText.setText(JOIN);
            this.publicTeamInteractionText.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // Each bind installs a listener that captures this bind's team, interface and strings.
        ViewExtensionsKt.javaClickAction(this.publicTeamInteractionCard, v -> toggleButtonFunction(context, leaveString, areYouSureString, team, publicTeamsInterface));
    }

    private void toggleButtonFunction(Context context, SpannableString leaveString, SpannableString areYouSureString, Team team, PublicTeamsInterface publicTeamsInterface) {

        // The state comes from the displayed text, compared ignoring case; text that matches none
        // of the three branches makes the tap do nothing.
        if (publicTeamInteractionText.getText().toString().equalsIgnoreCase(JOIN)) {
            // Cancels any pending revert, so the prompt timer cannot touch the button after
            // joining.
            if (leaveTextRunnable != null) {
                mainHandler.removeCallbacks(leaveTextRunnable);
            }

            publicTeamInteractionCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            publicTeamInteractionText.setText(leaveString);

            //This will change the usersCount in the UI
            team.setUsersCount(team.getUsersCount() + 1);
            // The count is changed on the team object itself, so a later rebind of the same object
            // also shows it; for example, 12 members becomes 13 members.
            publicTeamCount.setText(team.getUsersCount() + MEMBERS);

            publicTeamInteractionText.setTextColor(ContextCompat.getColor(context, R.color.gray_warm));
            publicTeamsInterface.joinedTeam(team, getAdapterPosition());
        } else if (publicTeamInteractionText.getText().toString().equalsIgnoreCase("Leave")) {
            leaveTextRunnable = createRunnable(context);
            // If no further tap comes within 3000 ms, the runnable puts the Leave text back and
            // ends the confirmation.
            mainHandler.postDelayed(leaveTextRunnable, 3000);

            publicTeamInteractionText.setText(areYouSureString);
        } else if (publicTeamInteractionText.getText().toString().equalsIgnoreCase(ARE_YOU_SURE)) {

            if (leaveTextRunnable != null) {
                // Without this cancel, the timer would overwrite the new Join text with Leave
                // about three seconds later.
                mainHandler.removeCallbacks(leaveTextRunnable);
            }

            publicTeamInteractionCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.boring_green));
            publicTeamInteractionText.setText(JOIN);

            //This will change the usersCount in the UI
            team.setUsersCount(team.getUsersCount() - 1);
            // Mirror of the join step: 13 members becomes 12 members.
            publicTeamCount.setText(team.getUsersCount() + MEMBERS);

            publicTeamInteractionText.setTextColor(ContextCompat.getColor(context, R.color.white));
            publicTeamsInterface.leaveTeam(team, getAdapterPosition());
        }


    }
}
