/*
 * Shows one badge's details and whether a user has earned it, drawing a locked or unlocked look
 * from that user's badge list. newInstance hands over the badge and user directly and also stores
 * the badge and the user id in the arguments, which onCreate reads back when the dialog is rebuilt
 * without them. A shared PopupManager flag is raised when the view is built, and onStop, dismiss,
 * onDetach and onDestroyView each clear it. Tapping anywhere on the dialog closes it, and every
 * view build logs a badge-view event with the earned state.
 */
package com.elnolor.totem.uikit.dialogs;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Badge;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserBadge;
import com.elnolor.totem.unsorted.PopupManager;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class BadgeDialog extends DialogFragment {

    private static final String ARG_BADGE = "badge";
    private static final String ARG_USER_ID = "user_id";

    private Badge mBadge;
    private User mUser;

    public static BadgeDialog newInstance(Badge badge, User user) {
        BadgeDialog dialog = new BadgeDialog();
        dialog.setUser(user);
        dialog.setBadge(badge);
        Bundle args = new Bundle();
        args.putParcelable(ARG_BADGE, badge);
        // An id is stored only for a non-null user.
        if (user != null) args.putInt(ARG_USER_ID, user.getUserId());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system recreates gets the badge back from the arguments, and the user
        // with the badges stored for them.
        if (mBadge == null) {
            mBadge = getArguments().getParcelable(ARG_BADGE);
            // getInt yields 0 when no user id was stored; whatever getProfile returns for that id,
            // onViewCreated falls back to the current user if mUser is still null.
            mUser = DatabaseHelper.getProfile(getArguments().getInt(ARG_USER_ID));
        }
    }

    public void setBadge(Badge badge) {
        mBadge = badge;
    }

    public void setUser(User user) {
        mUser = user;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both width and height are fixed from dimension resources, instead of wrapping the
        // content height.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.badge_dialog_width),
                                          getResources().getDimensionPixelSize(R.dimen.badge_dialog_heigth));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag from several lifecycle points covers dismissal, the fragment stopping
        // and the view being torn down; repeated calls just set false again.
        PopupManager.getInstance().setIsDisplaying(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        PopupManager.getInstance().setIsDisplaying(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PopupManager.getInstance().setIsDisplaying(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PopupManager.getInstance().setIsDisplaying(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Raised before the layout is inflated; the four overrides above lower it again.
        PopupManager.getInstance().setIsDisplaying(true);

        View view = inflater.inflate(R.layout.dialog_badge, container);

        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // The whole root view dismisses on tap, so no close button is needed.
        ViewExtensionsKt.javaClickAction(view, clicked -> dismiss());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View badgeBackgroundColor = view.findViewById(R.id.badge_background_color);
        ImageView badgeBackground = view.findViewById(R.id.badge_background);
        ImageView badgeLock = view.findViewById(R.id.badge_lock);
        SimpleDraweeView badgeImage = view.findViewById(R.id.badge_image);
        TextView badgeName = view.findViewById(R.id.badge_name);
        TextView badgeKudosAmount = view.findViewById(R.id.badge_kudos_amount);
        TextView badgeReason =view.findViewById(R.id.badge_reason);
        TextView badgeMessage = view.findViewById(R.id.badge_message);

        if (mBadge.getImageUrl() != null) badgeImage.setImageURI(Uri.parse(mBadge.getImageUrl()));
        badgeName.setText(mBadge.getName());
        badgeKudosAmount.setText(getContext().getString(R.string.kudos_amount, mBadge.getKudosAmount()));

        // A user given to newInstance or restored in onCreate takes priority; otherwise the badge
        // is checked against the current user.
        if (mUser == null ) { mUser = DatabaseHelper.getCurrentUser(); }

        UserBadge currentUserBadge = null;
        // Finds the first UserBadge whose badge id equals this badge's remote id; a match means
        // the badge is earned and drives every branch below.
        for (UserBadge userBadge : mUser.getUserBadges()) {
            if(userBadge.getBadgeId() == mBadge.getRemoteId()) {
                currentUserBadge = userBadge;
                break;
            }
        }

        if(currentUserBadge != null ) {
            badgeBackgroundColor.setVisibility(View.GONE);
            badgeBackground.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.image_burst_yellow));
            badgeImage.getHierarchy().setActualImageColorFilter(null);
            badgeLock.setVisibility(View.GONE);
            badgeMessage.setText(mBadge.getBadgeMessage());
        } else {
            badgeBackgroundColor.setVisibility(View.VISIBLE);
            badgeBackgroundColor.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver));
            badgeBackground.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.image_badge_locked));
            // SRC_ATOP paints the pale gray over the image's opaque pixels and keeps their alpha,
            // so the artwork shows as a gray silhouette.
            badgeImage.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(
                ContextCompat.getColor(TotemApplication.Companion.getAppContext(), R.color.gray_pale), PorterDuff.Mode.SRC_ATOP));
            badgeLock.setVisibility(View.VISIBLE);
            badgeMessage.setVisibility(View.GONE);
        }

        // Example: an unearned secret badge shows the secret text, while the same badge, once
        // earned, shows its second-person reason.
        if (mBadge.isSecret() && currentUserBadge == null) {
            badgeReason.setText(getContext().getString(R.string.it_is_a_secret));
        } else {
            badgeReason.setText(mBadge.getReason2ndPerson());
        }

        // Logs on every view build with the badge's remote id and whether it is earned, so a
        // recreated dialog logs again.
        EventsHelper.viewBadge(mBadge.getRemoteId(), currentUserBadge != null);
    }
}
