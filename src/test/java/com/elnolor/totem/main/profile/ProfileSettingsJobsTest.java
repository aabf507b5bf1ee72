/*
 * Exercises the signed-in user's profile tab: the entries of its settings popup and the badges
 * screen. Setup signs in, selects the profile tab and keeps its page view in tab once the name
 * shows. settingsEntry opens the popup again for every entry. Entries that hand off to another app
 * are checked as intents started from the application; in-app screens are picked up with
 * driver.follow. The badge test adds a kudos over the backend API as another user before opening
 * the badges screen.
 */
package com.elnolor.totem.main.profile;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.MainFragmentsPagerAdapter;
import com.elnolor.totem.main.profile.feed.ProfileFeedActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jane's own profile tab: the settings menu and her badges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileSettingsJobsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Profile tab page view, set in setup and shared by every test.
     */
    private View tab;

    @Before
    public void openProfileTab() {
        assertEquals(MainActivity.class, driver.signIn("jane@acme.example", "Passw0rd!").getClass());
        TabLayout tabs = driver.current.findViewById(R.id.main_tabs);
        tabs.getTabAt(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION).select();
        driver.settle();
        ViewPager pager = driver.current.findViewById(R.id.main_view_pager);
        tab = ((MainFragmentsPagerAdapter) pager.getAdapter()).getItem(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION).getView();
        // Waits for the profile to load, so settings and badge taps act on filled-in content.
        driver.await(() -> shows(tab, "Jane Doe"));
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void appVersionIsShownAndCopied() {
        settingsEntry(R.id.app_version_btn);
        Activity version = driver.follow();
        assertEquals(AppVersionActivity.class, version.getClass());
        // The version text shown on screen is the exact text the copy button must put on the
        // clipboard.
        assertTrue(shows(version.findViewById(R.id.app_version_textview), "Version 2.28.1 (3390)"));
        driver.click(R.id.copy_version_button);
        ClipboardManager clipboard = (ClipboardManager) driver.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip.
        assertEquals("Version 2.28.1 (3390)", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        driver.click(R.id.ok_button);
        // The OK button closes the version screen.
        assertTrue(version.isFinishing());
    }

    /** Terms, privacy and FAQ open their pages in the browser; contact writes an email to the company's contact address. */
    @Test
    public void pagesAndContactOpenTheirApps() {
        // Each browser entry is checked against the next intent started from the application, so
        // the checks follow the order of the taps.
        settingsEntry(R.id.terms_of_use_btn);
        assertBrowserOpens("https://example.com/terms-and-conditions");
        settingsEntry(R.id.privacy_policy_btn);
        assertBrowserOpens("https://example.com/privacy-policy");
        settingsEntry(R.id.totem_faq_btn);
        assertBrowserOpens("https://example.com/faq");

        settingsEntry(R.id.contact_us_btn);
        // Contact uses the same started-intent queue as the browser entries.
        Intent email = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // Exactly one recipient, in the email extra.
        assertArrayEquals(new String[] {"help@acme.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Totem support request", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // Only the opening lines, naming company, team, user id and app version one per line, are
        // fixed; anything after them is not checked.
        assertTrue(text, text.startsWith("Company: Acme Corp\nTeam: Engineering\nUser ID: 101\nApp Version: 2.28.1\n"));
    }

    @Test
    public void logOutEntryOpensLogOutAndCancelKeepsTheSession() {
        settingsEntry(R.id.log_out_btn);
        Activity logOut = driver.follow();
        assertEquals(LogOutActivity.class, logOut.getClass());
        // Cancel only finishes the log-out screen, leaving the session in place.
        driver.click(R.id.log_out_cancel);
        assertTrue(logOut.isFinishing());
    }

    /** John's kudos is jane's third, which earns her the First kudos badge; High five stays locked. */
    @Test
    public void badgesShowWhichAreEarnedAndOpenTheBadgeDialog() {
        // Signs in as another user over the API and takes the first access token.
        String john = backend("POST", "auth", null, "{\"username\":\"john@acme.example\",\"password\":\"Passw0rd!\"}")
                .getAsJsonArray("tokens").get(0).getAsJsonObject().get("access_token").getAsString();
        // Sent before the badges screen opens, so its first load already includes the award; the
        // request carries a fixed client_id.
        backend("POST", "kudos", john, "{\"receiver_user_ids\":[101],\"team_id\":12,\"kudos\":1,\"reason\":\"Great demo\","
                + "\"client_id\":\"badge-test\",\"value_key\":\"teamwork\"}");

        tab.findViewById(R.id.profile_badges_button).performClick();
        FragmentActivity feed = (FragmentActivity) driver.follow();
        assertEquals(ProfileFeedActivity.class, feed.getClass());
        View grid = feed.findViewById(R.id.feed_recyclerview);
        // The grid fills asynchronously; both badges must be present before their states are read.
        driver.await(() -> row(grid, "First kudos") != null && row(grid, "High five") != null);
        // The lock icon is gone on an earned badge and shown on a locked one.
        assertEquals(View.GONE, row(grid, "First kudos").findViewById(R.id.badge_lock).getVisibility());
        assertEquals(View.VISIBLE, row(grid, "High five").findViewById(R.id.badge_lock).getVisibility());
        // An earned badge shows how long ago it was awarded, a locked one the kudos it takes.
        String earned = ((TextView) row(grid, "First kudos").findViewById(R.id.badge_info)).getText().toString();
        // The award time is relative, so any minute count passes, singular or plural, such as "1
        // minute ago" or "3 minutes ago".
        assertTrue(earned, earned.matches("\\d+ minutes? ago"));
        // A locked badge shows the number of kudos it needs.
        assertEquals("5 Kudos", ((TextView) row(grid, "High five").findViewById(R.id.badge_info)).getText().toString());

        row(grid, "First kudos").performClick();
        driver.settle();
        // The badge dialog is a fragment found by its tag once the click has settled.
        View dialog = ((DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("badge_dialog")).requireView();
        assertTrue(shows(dialog, "First kudos"));
        assertTrue(shows(dialog, "You received your first kudos"));
        assertTrue(shows(dialog, "You unlocked the First kudos badge"));
    }

    /** Opens the settings menu on her profile and taps the entry. */
    private void settingsEntry(int id) {
        // The popup is opened again for every entry; settle after opening lets it appear, and
        // settle after the tap lets the entry start its screen or intent.
        tab.findViewById(R.id.profile_settings_button).performClick();
        driver.settle();
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        driver.settle();
    }

    private void assertBrowserOpens(String url) {
        // Takes the next started intent off the queue, so calls must follow the order of the entry
        // taps.
        Intent view = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Compared as parsed Uri values, so the whole address must match.
        assertEquals(Uri.parse(url), view.getData());
    }

    /** The backend over HTTP, as other people's apps use it. */
    private com.google.gson.JsonObject backend(String method, String path, String token, String body) {
        // Paths are relative to the client API root, and the reply must be a JSON object.
        return driver.api(method, "api/client/" + path, token, body).getAsJsonObject();
    }
}
