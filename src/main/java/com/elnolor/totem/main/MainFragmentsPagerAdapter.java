/*
 * Supplies the five main tabs to a FragmentPagerAdapter in a fixed order: newsfeed, dashboard,
 * kudos, profile and notifications. The constructor creates the fragments once, the setters can
 * swap them, and getItem only returns the stored instances. Tab headers are icon-only:
 * getPageTitle wraps the icon in an ImageSpan, while getTabView and setIconDrawable tint it with
 * ColorService colors according to selection. The badge helpers write an unread count into a tab's
 * custom view, or show or hide a badge image there.
 */
package com.elnolor.totem.main;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserTeam;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.main.dashboard.DashboardFragment;
import com.elnolor.totem.main.kudos.KudosFragment;
import com.elnolor.totem.main.newsfeed.NewsFeedFragment;
import com.elnolor.totem.main.notifications.NotificationsFragment;
import com.elnolor.totem.main.profile.ProfileFragment;

public class MainFragmentsPagerAdapter extends FragmentPagerAdapter {

    public static final int NEWSFEED_FRAGMENT_POSITION = 0;
    public static final int DASHBOARD_FRAGMENT_POSITION = 1;
    public static final int KUDOS_FRAGMENT_POSITION = 2;
    public static final int PROFILE_FRAGMENT_POSITION = 3;
    public static final int NOTIFICATIONS_FRAGMENT_POSITION = 4;

    /**
     * PAGE_COUNT must match the length of imageResId and the position constants 0 to 4; a larger
     * count would index past the icon array.
     */
    final int PAGE_COUNT = 5;
    /**
     * Icons are in position order and indexed directly by position in getPageTitle and
     * getIconDrawable.
     */
    private final int[] imageResId = {
            R.drawable.ic_tab_icon_newsfeed,
            R.drawable.ic_tab_icon_dashboard,
            R.drawable.ic_tab_icon_kudos,
            R.drawable.ic_tab_icon_profile,
            R.drawable.ic_tab_icon_notifications
    };

    private final Context context;
    private DashboardFragment mDashboardFragment;
    private NewsFeedFragment mNewsFeedFragment;
    private KudosFragment mKudosFragment;
    private ProfileFragment mProfileFragment;
    private NotificationsFragment mNotificationsFragment;


    public MainFragmentsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        // All five fragments are created up front, and the setters below let a caller replace any
        // of them; getItem then returns whichever instance is stored.
        mDashboardFragment = DashboardFragment.newInstance();
        mNewsFeedFragment = NewsFeedFragment.newInstance();
        mKudosFragment = KudosFragment.newInstance();
        mProfileFragment = ProfileFragment.newInstance();
        // The profile tab gets the current user from the database once, at construction.
        mProfileFragment.setUser(DatabaseHelper.getCurrentUser());
        mNotificationsFragment = NotificationsFragment.newInstance();

    }

    public void setDashboardFragment(DashboardFragment dashboardFragment){
        mDashboardFragment = dashboardFragment;
    }

    public void setNewsFeedFragment(NewsFeedFragment newsFeedFragment){
        mNewsFeedFragment = newsFeedFragment;
    }

    public void setKudosFragment(KudosFragment kudosFragment){
        mKudosFragment = kudosFragment;
    }

    public void setProfileFragment(ProfileFragment profileFragment){
        mProfileFragment = profileFragment;
    }

    public void setNotificationsFragment(NotificationsFragment notificationsFragment){
        mNotificationsFragment = notificationsFragment;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case NEWSFEED_FRAGMENT_POSITION:
                return mNewsFeedFragment;
            case DASHBOARD_FRAGMENT_POSITION:
                return mDashboardFragment;
            case KUDOS_FRAGMENT_POSITION:
                return mKudosFragment;
            case PROFILE_FRAGMENT_POSITION:
                return mProfileFragment;
            case NOTIFICATIONS_FRAGMENT_POSITION:
                return mNotificationsFragment;
            // Any position outside 0 to 4 falls back to the dashboard fragment.
            default:
                return mDashboardFragment;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        //Used to display the tab icon in place of a text title

        Drawable image = ContextCompat.getDrawable(context, imageResId[position]);
        // ImageSpan draws the drawable at its bounds, so without this line the icon would have
        // zero size.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        // Replace blank spaces with image icon
        SpannableString sb = new SpannableString(" ");
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        // The span covers index 0 to 1, exactly the single space. EXCLUSIVE_EXCLUSIVE keeps it
        // from growing over text inserted at either edge.
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;

    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }


    /**
     * Inflates main_tab for use as a tab's custom view, which the icon and badge helpers below
     * search by id. Each of those helpers does nothing when a tab has no custom view.
     */
    public View getTabView(int position, boolean isSelected) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_tab, null);
        ImageView icon = view.findViewById(R.id.icon);
        icon.setImageDrawable(getIconDrawable(position, isSelected));
        return view;
    }

    public Drawable getIconDrawable(int position, boolean isSelected) {
        Drawable drawable = ContextCompat.getDrawable(context, imageResId[position]);
        if(isSelected) {
            // MULTIPLY multiplies each pixel's channels by the color, so a white icon takes
            // exactly the selected or deselected tab color.
            drawable.setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.TAB_SELECTED), PorterDuff.Mode.MULTIPLY));
        } else {
            drawable.setColorFilter(new PorterDuffColorFilter(ColorService.getColor(AppColor.TAB_DESELECTED), PorterDuff.Mode.MULTIPLY));
        }
        return drawable;
    }

    public void setIconDrawable(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        if(view != null) {
            ImageView icon = view.findViewById(R.id.icon);
            icon.setImageDrawable(getIconDrawable(tab.getPosition(), isSelected));
        }

    }


    /**
     * Writes the unread count into the tab badge. Counts above 9 are capped, e.g. 12 shows "9+"
     * and 3 shows "3". The badge is hidden when the count is zero or less, or when position is the
     * notifications tab, so that tab never shows a number.
     */
    public void setNotificationsCount(TabLayout.Tab tab, int count, int position) {
        View view = tab.getCustomView();

        if(view != null) {
            TextView notificationsCount = view.findViewById(R.id.notification_count);
            if(count > 0 && position != NOTIFICATIONS_FRAGMENT_POSITION) {
                if(count > 9) {
                    notificationsCount.setText("9+");
                } else {
                    notificationsCount.setText(String.valueOf(count));
                }
                notificationsCount.setVisibility(View.VISIBLE);

            } else {
                notificationsCount.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Here teamId is compared with team ids, not tab positions. The current user must exist. If no
     * team matches, the badge is left unchanged.
     */
    public void setTeamNotificationsCount(TabLayout.Tab tab, int teamId, int position) {
        User user = DatabaseHelper.getCurrentUser();
        // Every UserTeam with a matching id updates the badge, so if several match, the last one
        // in the list wins.
        for(UserTeam userTeam: user.getUserTeams()) {
            if(userTeam.getTeamId() == teamId) {
                setNotificationsCount(tab, userTeam.getNotificationsUnread(), position);
            }
        }
    }

    /**
     * visibility is passed straight to setVisibility, so callers pass View.VISIBLE, INVISIBLE or
     * GONE.
     */
    public void setNotificationsBadgeVisibility(TabLayout.Tab tab, int visibility) {
        View view = tab.getCustomView();
        if(view != null) {
            ImageView badgeLimited = view.findViewById(R.id.notifications_badge);
            badgeLimited.setVisibility(visibility);
        }
    }
}
