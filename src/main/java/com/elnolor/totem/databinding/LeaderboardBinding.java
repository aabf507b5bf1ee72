/*
 * Binds the leaderboard layout, rooted in a CardView, to typed fields. These are three
 * KudosLeaderView children, a header and an item that are included layouts wrapped in their own
 * bindings, and a view-all label. inflate builds the tree and calls bind. bind checks each
 * required id in turn and fails on the first one it cannot find, so a returned instance has every
 * field set.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;
import com.elnolor.totem.main.kudos.KudosLeaderView;

public final class LeaderboardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The three leader slots are separate fields found by separate ids rather than a list, so each
   * must exist in the layout.
   */
  @NonNull
  public final KudosLeaderView kudosLeader1;

  @NonNull
  public final KudosLeaderView kudosLeader2;

  @NonNull
  public final KudosLeaderView kudosLeader3;

  /**
   * A nested binding over the included header, whose own fields reach its inner views.
   */
  @NonNull
  public final LeaderboardHeaderBinding leaderboardHeader;

  @NonNull
  public final LeaderboardItemBinding leaderboardItem;

  @NonNull
  public final TextView viewAllButton;

  private LeaderboardBinding(@NonNull CardView rootView, @NonNull KudosLeaderView kudosLeader1,
      @NonNull KudosLeaderView kudosLeader2, @NonNull KudosLeaderView kudosLeader3,
      @NonNull LeaderboardHeaderBinding leaderboardHeader,
      @NonNull LeaderboardItemBinding leaderboardItem, @NonNull TextView viewAllButton) {
    this.rootView = rootView;
    this.kudosLeader1 = kudosLeader1;
    this.kudosLeader2 = kudosLeader2;
    this.kudosLeader3 = kudosLeader3;
    this.leaderboardHeader = leaderboardHeader;
    this.leaderboardItem = leaderboardItem;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root. Attachment follows
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the failure message can name it.
    int id;
    missingId: {
      id = R.id.kudos_leader_1;
      // The found view is cast to KudosLeaderView on assignment, so a view of another class under
      // this id throws ClassCastException rather than being reported as missing.
      KudosLeaderView kudosLeader1 = ViewBindings.findChildViewById(rootView, id);
      if (kudosLeader1 == null) {
        break missingId;
      }

      id = R.id.kudos_leader_2;
      KudosLeaderView kudosLeader2 = ViewBindings.findChildViewById(rootView, id);
      if (kudosLeader2 == null) {
        break missingId;
      }

      id = R.id.kudos_leader_3;
      KudosLeaderView kudosLeader3 = ViewBindings.findChildViewById(rootView, id);
      if (kudosLeader3 == null) {
        break missingId;
      }

      id = R.id.leaderboard_header;
      View leaderboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardHeader == null) {
        break missingId;
      }
      // The nested bind checks the header's inner views and may throw its own missing-view
      // exception before the remaining ids here are looked up.
      LeaderboardHeaderBinding binding_leaderboardHeader = LeaderboardHeaderBinding.bind(leaderboardHeader);

      id = R.id.leaderboard_item;
      View leaderboardItem = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItem == null) {
        break missingId;
      }
      // The included item is wrapped the same way, and the same early-failure rule applies.
      LeaderboardItemBinding binding_leaderboardItem = LeaderboardItemBinding.bind(leaderboardItem);

      id = R.id.view_all_button;
      TextView viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      // The root must itself be a CardView, or this cast throws ClassCastException.
      return new LeaderboardBinding((CardView) rootView, kudosLeader1, kudosLeader2, kudosLeader3,
          binding_leaderboardHeader, binding_leaderboardItem, viewAllButton);
    }
    // Only reached by break. id holds the failed lookup; for example, a layout without the third
    // leader is reported by the name of R.id.kudos_leader_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
