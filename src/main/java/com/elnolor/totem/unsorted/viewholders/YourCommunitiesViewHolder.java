/*
 * Binds one team row in the communities list, with a two-tap leave button. bind fills the image
 * and name and hides the notification icon. A tap on the row stores the team id in preferences and
 * CoreUser, saves the team and reports teamSwitched. The row is then styled as active or as a
 * plain member count. A tap on the leave card shows an underlined confirmation and schedules a
 * 3000 ms restore of the leave text. A second tap while the confirmation is shown calls leaveTeam.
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
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.social.YourTeamsInterface;
import com.elnolor.totem.unsorted.adapters.PublicTeamsInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class YourCommunitiesViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView teamImage;
    private final TextView teamName;
    private final TextView teamStatus;
    private final CardView leaveCardView;
    private final TextView leaveText;
    private final TextView teamNotification;

    public YourCommunitiesViewHolder(View view) {
        super(view);
        this.teamImage = view.findViewById(R.id.team_image);

        this.teamName = view.findViewById(R.id.team_name);

        this.teamStatus = view.findViewById(R.id.team_status);

        this.teamNotification = view.findViewById(R.id.team_notification_icon);

        this.leaveCardView = view.findViewById(R.id.public_team_interaction_card);

        this.leaveText = view.findViewById(R.id.public_team_interaction_text);
    }

    public void bind(Team team, Context context, YourTeamsInterface yourTeamsInterface, PublicTeamsInterface publicTeamsInterface) {

        // Built once per bind; the click below compares the shown text against this same object.
        SpannableString areYouSureString = new SpannableString("Are you sure?");
        areYouSureString.setSpan(new UnderlineSpan(), 0, areYouSureString.length(), 0);

        this.teamImage.setImageURI(Uri.parse(team.getImageUrl()));

        this.teamName.setText(team.getName());

        this.teamNotification.setVisibility(View.GONE);

        ViewExtensionsKt.javaClickAction(itemView, v -> {
            TotemSharedPreferences.getPrefs().saveTeamId(team.getTeamId());
            CoreUser.saveCompaniesLastTeam(team.getTeamId());

            team.save();

            yourTeamsInterface.teamSwitched(team.getTeamId(), true);
        });

        // CoreUser's last team takes precedence over the preference team id. A row that matches
        // only the preference gets the selected tint, but its status is hidden.
        if (CoreUser.getLastTeamSelected() == team.getTeamId()) {
            setSelectedTeam(this.itemView, this.teamStatus, context);
        } else if (TotemSharedPreferences.getPrefs().getTeamId() == team.getTeamId()) {
            setSelectedTeam(this.itemView, this.teamStatus, context);
            this.teamStatus.setVisibility(View.GONE);
        } else {
            this.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            // Example: a usersCount of 8 shows "8 members".
            this.teamStatus.setText(team.getUsersCount() + " members");
            TextViewCompat.setTextAppearance(this.teamStatus, R.style.TextAppearance_Font_Volkswagen_Light);
            this.teamStatus.setVisibility(View.VISIBLE);
        }

        ViewExtensionsKt.javaClickAction(this.leaveCardView, view -> {
            // Each tap posts its own restore on a new Handler bound to the calling thread's
            // looper. None is cancelled, so every tap's restore runs 3000 ms after that tap.
            Handler mHandler = new Handler();
            mHandler.postDelayed(() -> {
                SpannableString leaveString = new SpannableString(context.getString(R.string.leave));
                leaveString.setSpan(new UnderlineSpan(), 0, leaveString.length(), 0);
                this.leaveText.setText(leaveString);
            }, 3000);

            // Checked before the text is set below, so the first tap only shows the prompt, and a
            // tap while the prompt is still shown leaves the team.
            if (this.leaveText.getText().equals(areYouSureString)) {
                publicTeamsInterface.leaveTeam(team, getAdapterPosition());
            }

            this.leaveText.setText(areYouSureString);
        });

    }

    /**
     * Shared selected styling: a light blue row background and a bold green Active status.
     */
    public void setSelectedTeam(View view, TextView status, Context context) {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.duck_egg_blue));

        status.setVisibility(View.VISIBLE);
        status.setText("Active");
        TextViewCompat.setTextAppearance(status, R.style.TextAppearance_Font_Volkswagen_Bold);
        status.setTextColor(ContextCompat.getColor(context, R.color.boring_green));
    }
}
