/*
 * Covers profile screens reached from the main tabs after sign-in in setup: editing name and bio,
 * opening another user's profile from the kudos feed, the leaderboard, and the user's own posts
 * and received kudos. Each test picks a tab with selectTab, which also checks that the pager moved
 * there. Because lists fill asynchronously, tests wait for rows with row and for buttons with
 * find. Name and bio changes are checked on the backend through backendUser first, then on screen.
 */
package com.elnolor.totem.main.profile;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.MainFragmentsPagerAdapter;
import com.elnolor.totem.main.profile.edit.ProfileEditActivity;
import com.elnolor.totem.main.profile.feed.ProfileFeedActivity;
import com.elnolor.totem.unsorted.LeaderBoardActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Profiles after jane signs in to Engineering: leaderboards, another user's profile, a user's posts,
 * editing her own profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileJobsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void signIn() {
        // Every test needs the main screen, so a sign-in that lands elsewhere fails here.
        assertEquals(MainActivity.class, driver.signIn("jane@acme.example", "Passw0rd!").getClass());
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void editProfileNameAndBioReachTheBackend() {
        View tab = selectTab(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION);
        driver.await(() -> shows(tab, "Jane Doe"));
        tab.findViewById(R.id.profile_settings_button).performClick();
        driver.settle();
        // The edit entry lives in the settings popup, reached through the application shadow.
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.edit_profile_btn).performClick();
        Activity edit = driver.follow();
        assertEquals(ProfileEditActivity.class, edit.getClass());

        driver.click(R.id.edit_profile_user_name_card);
        // An empty name must disable save, so a blank name cannot be sent.
        driver.type(R.id.edit_field_edit_text, "");
        assertFalse(edit.findViewById(R.id.save_edit_btn).isEnabled());
        driver.type(R.id.edit_field_edit_text, "Jane Q. Doe");
        assertTrue(edit.findViewById(R.id.save_edit_btn).isEnabled());
        driver.click(R.id.save_edit_btn);
        // Polls the backend first, then the edit screen, since both update asynchronously.
        driver.await(() -> "Jane Q. Doe".equals(backendUser(101).get("name").getAsString()));
        driver.await(() -> shows(edit.findViewById(R.id.user_name), "Jane Q. Doe"));

        // Bio reuses the same single-field editor and save button.
        driver.click(R.id.edit_profile_user_bio_card);
        driver.type(R.id.edit_field_edit_text, "Tea now.");
        driver.click(R.id.save_edit_btn);
        driver.await(() -> "Tea now.".equals(backendUser(101).get("bio").getAsString()));
        driver.await(() -> shows(edit.findViewById(R.id.user_bio), "Tea now."));
    }

    /** John's seeded kudos to jane is in Engineering's kudos feed; his avatar there opens his profile. */
    @Test
    public void avatarOpensAnotherUsersProfile() {
        View tab = selectTab(MainFragmentsPagerAdapter.KUDOS_FRAGMENT_POSITION);
        View list = tab.findViewById(R.id.kudos_main_page_list);
        // The feed row is found by its kudos reason, then its avatar is tapped.
        driver.await(() -> row(list, "Shipped the release a day early!") != null);
        row(list, "Shipped the release a day early!").findViewById(R.id.profile_image).performClick();
        Activity profile = driver.follow();
        assertEquals(ProfileActivity.class, profile.getClass());
        View content = profile.findViewById(R.id.fragment_container);
        // The profile fills the fragment container asynchronously, so the test waits for both the
        // name and the role.
        driver.await(() -> shows(content, "John Smith") && shows(content, "Engineer"));
    }

    /** In Engineering only jane has received kudos (one, from John), so she leads. */
    @Test
    public void leaderboardListsTheBackendsLeaders() {
        View tab = selectTab(MainFragmentsPagerAdapter.KUDOS_FRAGMENT_POSITION);
        View list = tab.findViewById(R.id.kudos_main_page_list);
        // The view-all button sits inside the list, so find searches only visible views there; a
        // plain findViewById could return a hidden one.
        driver.await(() -> find(list, R.id.view_all_button) != null);
        find(list, R.id.view_all_button).performClick();
        Activity board = driver.follow();
        assertEquals(LeaderBoardActivity.class, board.getClass());
        View leaders = board.findViewById(R.id.leaderboard);
        // The signed-in user's own row is named "You".
        driver.await(() -> row(leaders, "You") != null);
        // The leader row must show both first place and a kudos count of one.
        assertTrue(shows(row(leaders, "You"), "1st") && shows(row(leaders, "You"), "1"));
    }

    /** Jane's own post in Engineering, and the kudos John gave her there. */
    @Test
    public void postsAndKudosCardsListTheUsersItems() {
        View tab = selectTab(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION);
        driver.await(() -> shows(tab, "Jane Doe"));
        // The posts screen is started from the tab's posts button and picked up by follow.
        tab.findViewById(R.id.profile_posts_button).performClick();
        Activity feed = driver.follow();
        assertEquals(ProfileFeedActivity.class, feed.getClass());
        View list = feed.findViewById(R.id.feed_recyclerview);
        driver.await(() -> row(list, "Day one of the step challenge done!") != null);

        // The kudos button is tapped on the tab view captured earlier, with no back step from the
        // posts screen first.
        tab.findViewById(R.id.profile_kudos_button).performClick();
        Activity kudos = driver.follow();
        assertEquals(ProfileFeedActivity.class, kudos.getClass());
        // Switches the kudos screen to the kudos the user received.
        driver.click(R.id.received_kudos_title);
        View received = kudos.findViewById(R.id.feed_recyclerview);
        driver.await(() -> row(received, "Shipped the release a day early!") != null);
    }

    /** The backend's copy of a user, as the app asks for it. */
    private JsonObject backendUser(int id) {
        // Reads a user record in team 12 by id, through the driver's API call.
        return driver.api("GET", "api/client/team/12/user/" + id, null, null).getAsJsonObject();
    }

    /** Selects the tab as a tap does and returns the page it shows. */
    private View selectTab(int position) {
        TabLayout tabs = driver.current.findViewById(R.id.main_tabs);
        tabs.getTabAt(position).select();
        driver.settle();
        ViewPager pager = driver.current.findViewById(R.id.main_view_pager);
        // Fails early if selecting the tab did not move the pager.
        assertEquals(position, pager.getCurrentItem());
        MainFragmentsPagerAdapter adapter = (MainFragmentsPagerAdapter) pager.getAdapter();
        return adapter.getItem(position).getView();
    }

    /** A shown view under the view with this id, or null. */
    private static View find(View view, int id) {
        // A hidden view hides its whole subtree, so the search returns null before checking its
        // id.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        // Depth-first search: the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        // No visible view with the id was found.
        return null;
    }
}
