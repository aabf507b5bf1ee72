/*
 * Binds one team row in the user's team list, without the leave button, which the constructor
 * hides. bind fills the image and name and shows the notification icon only when the team has
 * notifications. A tap on the row stores the team id in preferences and CoreUser, saves the team
 * and reports teamSwitched with true. The row is then styled as active, as selected with no
 * status, or as a plain member count.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.social.YourTeamsInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class YourTeamsViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView teamImage;
    private final TextView teamName;
    private final TextView teamStatus;
    private final TextView teamNotification;

    public YourTeamsViewHolder(View view) {
        super(view);
        this.teamImage = view.findViewById(R.id.team_image);

        this.teamName = view.findViewById(R.id.team_name);

        this.teamStatus = view.findViewById(R.id.team_status);

        this.teamNotification = view.findViewById(R.id.team_notification_icon);

        View leaveCardView = view.findViewById(R.id.public_team_interaction_card);
        // Hidden once here, since nothing in this holder shows it again.
        leaveCardView.setVisibility(View.GONE);

    }

    public void bind(Team team, Context context, YourTeamsInterface yourTeamsInterface) {
        this.teamImage.setImageURI(Uri.parse(team.getImageUrl()));

        this.teamName.setText(team.getName());

        // Hidden first; one of the branches below decides whether the status is shown.
        this.teamStatus.setVisibility(View.GONE);

        // Reset to GONE first because holders are reused; otherwise a row that showed the icon for
        // one team would keep it for the next.
        this.teamNotification.setVisibility(View.GONE);
        if (team.hasNotifications()) {
            this.teamNotification.setVisibility(View.VISIBLE);
        }

        ViewExtensionsKt.javaClickAction(itemView, v -> {
            TotemSharedPreferences.getPrefs().saveTeamId(team.getTeamId());
            CoreUser.saveCompaniesLastTeam(team.getTeamId());

            team.save();

            yourTeamsInterface.teamSwitched(team.getTeamId(), true);
        });


        // Same order as the communities row: the CoreUser last team takes precedence, and a team
        // that matches only the preference id gets the selected background but no status text.
        if (CoreUser.getLastTeamSelected() == team.getTeamId()) {
            setSelectedTeam(this.itemView, this.teamStatus, context);
        } else if (TotemSharedPreferences.getPrefs().getTeamId() == team.getTeamId()) {
            setSelectedTeam(this.itemView, this.teamStatus, context);
            this.teamStatus.setVisibility(View.GONE);
        } else {
            this.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            this.teamStatus.setText(team.getUsersCount() + " members");
            TextViewCompat.setTextAppearance(this.teamStatus, R.style.TextAppearance_Font_Volkswagen_Light);
            this.teamStatus.setVisibility(View.VISIBLE);
        }

    }

    public void setSelectedTeam(View view, TextView status, Context context) {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.duck_egg_blue));

        status.setVisibility(View.VISIBLE);
        status.setText("Active");
        TextViewCompat.setTextAppearance(status, R.style.TextAppearance_Font_Volkswagen_Bold);
        status.setTextColor(ContextCompat.getColor(context, R.color.boring_green));
    }
}
