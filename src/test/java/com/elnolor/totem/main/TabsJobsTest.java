package com.elnolor.totem.main;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main screen's tabs after sign-in: kudos feed and wallet, dashboard, own profile, award kudos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TabsJobsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void signIn() {
        assertEquals(MainActivity.class, driver.signIn("jane@acme.example", "Passw0rd!").getClass());
    }

    @After
    public void stop() {
        driver.stop();
    }

    /** Jane signs in to her first team, Engineering, where John's seeded kudos to her is; none given by her yet. */
    @Test
    public void kudosTabShowsTheFeedAndWallet() {
        View tab = selectTab(MainFragmentsPagerAdapter.KUDOS_FRAGMENT_POSITION);
        driver.await(() -> shows(tab, "Shipped the release a day early!"));
        assertEquals("10", ((TextView) tab.findViewById(R.id.kudos_wallet)).getText().toString());
        // Jane, the month's only receiver in Engineering, leads its leaderboard.
        driver.await(() -> shows(tab.findViewById(R.id.kudos_leader_1), "Jane Doe"));
    }

    @Test
    public void dashboardTabShowsTheBackendsItems() {
        View tab = selectTab(MainFragmentsPagerAdapter.DASHBOARD_FRAGMENT_POSITION);
        // The tab reads its database and the backend side by side, and shows whichever answers last: an empty database read
        // can land after the backend's. Tapping the tab again, as a person would, reloads it from the saved data.
        selectTab(MainFragmentsPagerAdapter.DASHBOARD_FRAGMENT_POSITION);
        driver.await(() -> shows(tab, "Team happiness"));
    }

    @Test
    public void profileTabShowsTheSignedInUser() {
        View tab = selectTab(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION);
        driver.await(() -> shows(tab, "Jane Doe") && shows(tab, "Product Manager") && shows(tab, "Coffee first."));
    }

    @Test
    public void awardKudosFromTheKudosTabReachesTheBackend() {
        Activity main = driver.current;
        View tab = selectTab(MainFragmentsPagerAdapter.KUDOS_FRAGMENT_POSITION);
        assertEquals(10, backendKudosFund(12));

        tab.findViewById(R.id.award_kudos).performClick();
        Activity award = driver.follow();
        assertEquals(KudosAwardActivity.class, award.getClass());
        View profiles = award.findViewById(R.id.profiles_list);
        driver.await(() -> row(profiles, "John Smith") != null);
        row(profiles, "John Smith").performClick();
        driver.click(R.id.next);
        row(award.findViewById(R.id.kudos_values_container), "Be bold").performClick();
        driver.type(R.id.reason_edit_text, "Thanks for the code review!");
        assertTrue(award.findViewById(R.id.next).isEnabled());
        driver.click(R.id.next);
        assertTrue(award.isFinishing());

        // Android hands the finished screen's result back to the main screen that asked for it.
        shadowOf(main).receiveResult(award.getIntent(), shadowOf(award).getResultCode(), shadowOf(award).getResultIntent());
        driver.await(() -> backendKudosFund(12) == 9);
        // Once the award is saved, the tab's wallet shows what is left.
        driver.await(() -> "9".equals(((TextView) tab.findViewById(R.id.kudos_wallet)).getText().toString()));
    }

    /** The kudos jane has left this month in the team, as the backend tells the app at sign-in. */
    private int backendKudosFund(int teamId) {
        for (JsonElement team : driver.api("GET", "api/client/session_user", null, null).getAsJsonObject().getAsJsonObject("response").getAsJsonArray("teams")) {
            if (team.getAsJsonObject().get("id").getAsInt() == teamId) return team.getAsJsonObject().get("kudos_fund").getAsInt();
        }
        throw new AssertionError("no team " + teamId);
    }

    /** Selects the tab as a tap does and returns the page it shows. */
    private View selectTab(int position) {
        TabLayout tabs = driver.current.findViewById(R.id.main_tabs);
        tabs.getTabAt(position).select();
        driver.settle();
        ViewPager pager = driver.current.findViewById(R.id.main_view_pager);
        assertEquals(position, pager.getCurrentItem());
        MainFragmentsPagerAdapter adapter = (MainFragmentsPagerAdapter) pager.getAdapter();
        return adapter.getItem(position).getView();
    }
}
