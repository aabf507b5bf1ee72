/*
 * Binds one leaderboard entry into a card row in one of two modes: a compact preview whose card
 * opens GraphLeaderBoardActivity with the whole graph list, or a full leaderboard row that
 * highlights the current team. Both modes map the entry's medal string to a text colour and a
 * circle tint, and pick a trend icon from the sign of the delta. Both also reset the row's top and
 * bottom margins from dimension resources. The circle tint goes through DrawableCompat.setTint on
 * API 22 and above, and through a SRC_IN colour filter on a mutated drawable below that.
 */
package com.elnolor.totem.main.dashboard.charts;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Graph;
import com.elnolor.totem.data.api.response.GraphLeaderBoard;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class GraphLeaderBoardCell extends RecyclerView.ViewHolder {

    private final View mView;

    private final CardView mCardView;
    private final Context mContext;
    private final RelativeLayout leaderBoardCircle;
    private final TextView leaderBoardPosition;
    private final TextView description;
    private final TextView percentage;
    private final ImageView arrow;
    private final TextView teamName;

    public GraphLeaderBoardCell(View view, Context context) {
        super(view);
        this.mView = view;
        this.leaderBoardCircle = view.findViewById(R.id.leaderboard_position_container);
        this.leaderBoardPosition = view.findViewById(R.id.leaderboard_position);
        this.description = view.findViewById(R.id.descriptionTextView);
        this.percentage = view.findViewById(R.id.percentage);
        this.arrow = view.findViewById(R.id.arrow_button);
        this.teamName = view.findViewById(R.id.team_name);
        this.mCardView = view.findViewById(R.id.card_view);
        this.mContext = context;

    }

    /**
     * Preview mode hides the score, shows the description only when one is present, and makes the
     * whole card clickable. The graphs list is forwarded unchanged to the detail screen.
     */
    public void setUpIsPreview(final GraphLeaderBoard graphLeaderBoard, final List<Graph> graphs) {
        this.percentage.setVisibility(View.GONE);
        // The cast requires RecyclerView.LayoutParams. The top and bottom margins come from the
        // negative_margin and positive_margin dimensions, truncated to whole pixels.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.mView.getLayoutParams();
        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.negative_margin), 0, (int) mContext.getResources().getDimension(R.dimen.positive_margin));
        this.mView.setLayoutParams(layoutParams);

        if (graphLeaderBoard.getDescription() != null) {
            this.description.setText(graphLeaderBoard.getDescription());
        } else {
            this.description.setVisibility(View.GONE);
        }
        this.teamName.setText(graphLeaderBoard.getName());
        this.leaderBoardPosition.setText(graphLeaderBoard.getPlacing());

        int textColor = R.color.white;
        int ovalColor = R.color.white;
        // getMedal() must not be null, because switching on a null String throws
        // NullPointerException. Gold, silver and bronze give a coloured circle with white text.
        // Any other value, including a different spelling or case, gives a white circle with
        // purple text.
        switch (graphLeaderBoard.getMedal()) {
            case "gold":
                textColor = R.color.white;
                ovalColor = R.color.yellowGolden;
                break;
            case "silver":
                textColor = R.color.white;
                ovalColor = R.color.silver_badge;
                break;
            case "bronze":
                textColor = R.color.white;
                ovalColor = R.color.bronze_badge;
                break;
            default:
                textColor = R.color.purple_badge;
                ovalColor = R.color.white;

        }
        this.percentage.setText(graphLeaderBoard.getScore());
        this.teamName.setText(graphLeaderBoard.getName());


        // A zero delta shows the no-change icon, a positive one (for example 2) shows the upward
        // icon, and a negative one (for example -1) shows the red down arrow. The icon is drawn at
        // the end of the team name.
        int deltaIcon = graphLeaderBoard.getDelta() == 0 ? R.drawable.no_change_leaderboard_icon : graphLeaderBoard.getDelta() > 0 ? R.drawable.upward_change_leaderboard_icon : R.drawable.ic_arrow_down_red;

        this.teamName.setCompoundDrawablesWithIntrinsicBounds(0, 0, deltaIcon, 0);
        this.leaderBoardPosition.setTextColor(ContextCompat.getColor(mContext, textColor));
        // Wrapping lets DrawableCompat tint the drawable on every API level. Below API 22, the
        // fallback mutates the drawable first so the colour filter does not change other users of
        // the same drawable resource.
        Drawable ovalIcon = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_yellow));
        this.leaderBoardCircle.setBackground(ovalIcon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            DrawableCompat.setTint(this.leaderBoardCircle.getBackground(), ContextCompat.getColor(mContext, ovalColor));
        else {
            ovalIcon.mutate().setColorFilter(ContextCompat.getColor(mContext, ovalColor),
                    PorterDuff.Mode.SRC_IN);

        }
        ViewExtensionsKt.javaClickAction(mCardView, view -> {
            Intent intent = new Intent(TotemApplication.Companion.getAppContext(), GraphLeaderBoardActivity.class);
            // The key must match the "graphs" extra read by GraphLeaderBoardActivity. The cast
            // requires the runtime list to be an ArrayList; any other list type throws
            // ClassCastException.
            intent.putParcelableArrayListExtra("graphs", (ArrayList<Graph>) graphs);
            mContext.startActivity(intent);
        });
    }

    /**
     * Full leaderboard mode hides the description and the arrow button, shows the score, and marks
     * the current team with the HIGHLIGHT colour from ColorService.
     */
    public void setUpLeaderBoardCell(GraphLeaderBoard leaderBoard) {
        this.description.setVisibility(View.GONE);
        this.arrow.setVisibility(View.GONE);
        this.teamName.setText(leaderBoard.getName());
        this.leaderBoardPosition.setText(leaderBoard.getPlacing());

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.mView.getLayoutParams();


        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.negative_margin_leaderboard), 0, (int) mContext.getResources().getDimension(R.dimen.positive_margin_leaderboard));
        this.mView.setLayoutParams(layoutParams);

        int leaderBoardTextColor = R.color.white;
        int ovalColor = R.color.white;
        switch (leaderBoard.getMedal()) {
            case "gold":
                leaderBoardTextColor = R.color.white;
                ovalColor = R.color.yellowGolden;
                break;
            case "silver":
                leaderBoardTextColor = R.color.white;
                ovalColor = R.color.silver_badge;
                break;
            case "bronze":
                leaderBoardTextColor = R.color.white;
                ovalColor = R.color.bronze_badge;
                break;
            default:
                leaderBoardTextColor = R.color.purple_badge;
                ovalColor = R.color.white;



        }

        Drawable ovalIcon = DrawableCompat.wrap(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_yellow));
        this.leaderBoardCircle.setBackground(ovalIcon);
        // From here on, ovalColor holds a resolved colour value rather than a resource ID. The
        // tint calls in this branch pass it directly, while the else branch still resolves it
        // through ContextCompat.
        if (leaderBoard.isCurrentTeam()) {
            this.mCardView.setBackgroundColor(ColorService.getColor(AppColor.HIGHLIGHT));

            // A non-medal entry would otherwise get a white circle, so for the current team it
            // takes the HIGHLIGHT colour instead. Medal colours are kept.
            if (ovalColor == R.color.white) {
                ovalColor = ColorService.getColor(AppColor.HIGHLIGHT);
            } else {
                ovalColor = ContextCompat.getColor(mContext, ovalColor);
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                DrawableCompat.setTint(this.leaderBoardCircle.getBackground(), ovalColor);
            }
            else {
                ovalIcon.mutate().setColorFilter(ovalColor,
                        PorterDuff.Mode.SRC_IN);

            }
        } else {
            // Rows that are not the current team get a plain white background on the item view.
            this.mView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                DrawableCompat.setTint(this.leaderBoardCircle.getBackground(), ContextCompat.getColor(mContext, ovalColor));
            } else {
                ovalIcon.mutate().setColorFilter(ContextCompat.getColor(mContext, ovalColor),
                        PorterDuff.Mode.SRC_IN);

            }
        }
        this.percentage.setText(leaderBoard.getScore());
        this.teamName.setText(leaderBoard.getName());


        int deltaIcon = leaderBoard.getDelta() == 0 ? R.drawable.no_change_leaderboard_icon : leaderBoard.getDelta() > 0 ? R.drawable.upward_change_leaderboard_icon : R.drawable.ic_arrow_down_red;

        this.teamName.setCompoundDrawablesWithIntrinsicBounds(0, 0, deltaIcon, 0);
        this.leaderBoardPosition.setTextColor(ContextCompat.getColor(mContext, leaderBoardTextColor));
    }
}
