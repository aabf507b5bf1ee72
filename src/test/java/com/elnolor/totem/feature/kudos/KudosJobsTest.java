/*
 * Runs kudos flows end to end on a screen 2000dp high: each test seeds state through the backend's
 * HTTP API the way other people's apps would (signInOnBackend, award, call), then drives the app
 * through AppDriver and checks both what its screens show and what the backend now records (fund,
 * received). The award screen's result is handed to the screen that opened it with receiveResult,
 * standing in for Android's result delivery, before the test waits on the backend. View helpers
 * search only visible views, scroll the dashboard list to lay out each row, and scan the win
 * popup's pager pages.
 */
package com.elnolor.totem.feature.kudos;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.MainFragmentsPagerAdapter;
import com.elnolor.totem.main.SearchActivity;
import com.elnolor.totem.main.dashboard.charts.GraphLeaderBoardActivity;
import com.elnolor.totem.main.profile.ProfileActivity;
import com.elnolor.totem.unsorted.LeaderBoardActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Kudos: award from a profile and a feed banner, leaderboards, the kudos-win popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class KudosJobsTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own driver and never
     * shares one with another test.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Used only by call, to reach the backend at the driver's base URL from outside the app.
     */
    private final OkHttpClient http = new OkHttpClient();

    @After
    public void stop() {
        // Ends the driver's run after every test, pass or fail.
        driver.stop();
    }

    /**
     * Jane has given nine of her ten kudos in Engineering; she gives the last to John from his profile. With none left,
     * the dashboard's streak card hides its award button and the award screen closes at once.
     */
    @Test
    public void awardKudosFromAProfileSpendsTheLastOfTheFund() {
        String jane = signInOnBackend("jane@acme.example");
        // Each award spends one kudos, so nine of them leave Jane one of her ten, which the fund
        // check below expects.
        for (int n = 0; n < 9; n++) award(jane, 103, 12, "Thanks for the review #" + n);
        Activity main = signIn("jane@acme.example");
        // The token the app stored at sign-in, so fund queries see the same session the app uses.
        String token = TotemSharedPreferences.getPrefs().getAccessToken();
        assertEquals(1, fund(token, 12));
        RecyclerView dashboard = dashboardTab().findViewById(R.id.graphs_container);
        driver.await(() -> dashboardRow(dashboard, R.id.streak_count) != null);
        // With one kudos still left, the streak card must still offer its award button.
        assertTrue(find(dashboardRow(dashboard, R.id.streak_count), R.id.award_kudos_button) != null);

        driver.click(R.id.main_search_button);
        assertEquals(SearchActivity.class, driver.current.getClass());
        driver.type(R.id.profile_search, "John");
        // Advances the main looper's clock half a second so any delayed main-thread work the
        // typing scheduled runs before the results list is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View profiles = driver.current.findViewById(R.id.profiles_list);
        driver.await(() -> row(profiles, "John Smith") != null);
        row(profiles, "John Smith").performClick();
        Activity profile = driver.follow();
        assertEquals(ProfileActivity.class, profile.getClass());
        driver.await(() -> shows(profile.findViewById(R.id.fragment_container), "John Smith"));

        // John comes chosen; a value and a reason, then send.
        Activity award = driver.click(R.id.award_kudos_btn);
        assertEquals(KudosAwardActivity.class, award.getClass());
        driver.click(R.id.next);
        row(award.findViewById(R.id.kudos_values_container), "Be bold").performClick();
        driver.type(R.id.reason_edit_text, "Thanks for the pairing!");
        driver.click(R.id.next);
        // Sending the award closes the award screen straight away.
        assertTrue(award.isFinishing());
        shadowOf(profile).receiveResult(award.getIntent(), shadowOf(award).getResultCode(), shadowOf(award).getResultIntent());
        // The fund drops from one to zero once the backend has recorded the award.
        driver.await(() -> fund(token, 12) == 0);

        // The award screen has finished, so the driver is pointed back at the profile for the next
        // click.
        driver.current = profile;
        // With nothing left in the fund, the award screen opened from the profile closes as soon
        // as it starts.
        assertTrue(driver.click(R.id.award_kudos_btn).isFinishing());

        driver.current = main;
        RecyclerView board = dashboardTab().findViewById(R.id.graphs_container);
        // The dashboard is reloaded from fresh data, and the streak card must now hide its award
        // button, which find reports as null.
        driver.await(() -> dashboardRow(board, R.id.streak_count) != null
                && find(dashboardRow(board, R.id.streak_count), R.id.award_kudos_button) == null);
    }

    /** The company's kudos banner in Engineering's feed opens the award screen with its reason. */
    @Test
    public void awardKudosFromAFeedBanner() {
        JsonObject banner = new JsonObject();
        banner.addProperty("id", "kudos-1");
        banner.addProperty("type", "kudos");
        banner.addProperty("message", "Who made your week better?");
        banner.addProperty("button_text", "Say thanks");
        banner.addProperty("kudos_reason", "Thanks for making my week better!");
        banner.addProperty("image_url", driver.backend.baseUrl() + "media/img/kudos.gif");
        // The banner goes to the company with code ACME2024, whose Engineering team is team 12.
        driver.backend.addPostBanner("ACME2024", banner);
        // Banners sit between posts, so the team needs a second one.
        call("POST", "post", signInOnBackend("john@acme.example"),
                "{\"type\":\"text\",\"text_content\":\"Stand-up moves to ten.\",\"team_id\":12,\"client_id\":\"20240101000000000\"}");
        Activity main = signIn("jane@acme.example");
        String token = TotemSharedPreferences.getPrefs().getAccessToken();
        // No kudos have been spent yet, so Jane's fund is the full ten.
        assertEquals(10, fund(token, 12));

        View feed = main.findViewById(R.id.news_feed);
        driver.await(() -> row(feed, "Who made your week better?") != null);
        // Taps the banner's own button rather than the row, which is what opens the award screen.
        row(feed, "Who made your week better?").findViewById(R.id.button_view).performClick();
        Activity award = driver.follow();
        assertEquals(KudosAwardActivity.class, award.getClass());
        View people = award.findViewById(R.id.profiles_list);
        driver.await(() -> row(people, "John Smith") != null);
        row(people, "John Smith").performClick();
        driver.click(R.id.next);
        // The reason box arrives filled with the banner's kudos_reason, not left empty.
        assertEquals("Thanks for making my week better!", ((TextView) award.findViewById(R.id.reason_edit_text)).getText().toString());
        row(award.findViewById(R.id.kudos_values_container), "Teamwork").performClick();
        driver.click(R.id.next);
        assertTrue(award.isFinishing());
        shadowOf(main).receiveResult(award.getIntent(), shadowOf(award).getResultCode(), shadowOf(award).getResultIntent());
        // One kudos is spent: the fund goes from ten to nine.
        driver.await(() -> fund(token, 12) == 9);
    }

    /**
     * In Sales, Lee gave Mia kudos two months ago, and gives her another now: the month's board counts one, the all-time
     * board two.
     */
    @Test
    public void leaderboardShowsTheMonthAndAllTime() {
        // The earlier award to Mia is already in the backend's data; this one is added now, giving
        // two in total but only one within the last thirty days.
        award(signInOnBackend("lee@acme.example"), 192, 19, "Great pitch today!");
        signIn("lee@acme.example");
        View list = selectTab(MainFragmentsPagerAdapter.KUDOS_FRAGMENT_POSITION).findViewById(R.id.kudos_main_page_list);
        // Waits until the kudos tab's list has loaded far enough to show its view-all button.
        driver.await(() -> find(list, R.id.view_all_button) != null);
        find(list, R.id.view_all_button).performClick();
        Activity board = driver.follow();
        assertEquals(LeaderBoardActivity.class, board.getClass());
        View leaders = board.findViewById(R.id.leaderboard);

        driver.click(R.id.month);
        // The range under month counts both awards, so Mia's row must show 2.
        driver.await(() -> row(leaders, "Mia Park") != null && shows(row(leaders, "Mia Park"), "2"));
        driver.click(R.id.thirty_day);
        // The thirty_day range counts only the award made at the start of this test, so Mia shows
        // 1.
        driver.await(() -> row(leaders, "Mia Park") != null && shows(row(leaders, "Mia Park"), "1"));
        assertTrue(shows(row(leaders, "Mia Park"), "1st"));
    }

    /** The dashboard's step-challenge card shows Engineering's place; it opens the whole board of teams. */
    @Test
    public void dashboardGraphLeaderboardOpensTheWholeBoard() {
        signIn("jane@acme.example");
        RecyclerView dashboard = dashboardTab().findViewById(R.id.graphs_container);
        driver.await(() -> dashboardRow(dashboard, R.id.leaderboard_position) != null);
        View preview = dashboardRow(dashboard, R.id.leaderboard_position);
        assertTrue(shows(preview, "Engineering") && shows(preview, "1st"));
        preview.findViewById(R.id.card_view).performClick();
        Activity board = driver.follow();
        assertEquals(GraphLeaderBoardActivity.class, board.getClass());
        View teams = board.findViewById(R.id.leaderboard_list);
        driver.await(() -> row(teams, "Running Club") != null);
        // Step totals come from the backend's seeded challenge data; the card shows them rounded
        // to thousands, as in 412k.
        assertTrue(shows(row(teams, "Engineering"), "412k") && shows(row(teams, "Everyone"), "398k"));
        assertTrue(shows(row(teams, "Running Club"), "3rd"));
    }

    /**
     * John gave Jane kudos before she opens the app: the win popup shows it; she likes it, comments on it, and awards kudos
     * back, which closes the popup.
     */
    @Test
    public void kudosWinPopupLikesCommentsAndAwardsBack() {
        // John awards Jane (101) in Engineering (12) before she signs in, so the popup has
        // something to show when the app opens.
        award(signInOnBackend("john@acme.example"), 101, 12, "Thanks for the design review!");
        Activity main = signIn("jane@acme.example");
        String token = TotemSharedPreferences.getPrefs().getAccessToken();
        // The popup is looked up in the platform fragment manager by its tag, and it appears only
        // after the app has loaded her kudos.
        driver.await(() -> main.getFragmentManager().findFragmentByTag("win_page") != null);
        ShowKudosWinPage win = (ShowKudosWinPage) main.getFragmentManager().findFragmentByTag("win_page");
        View page = win.getView();
        // Pages fill in after loading, so the test waits for the one showing John's reason.
        driver.await(() -> pageShowing(page, "Thanks for the design review!") != null);

        pageShowing(page, "Thanks for the design review!").findViewById(R.id.like_button).performClick();
        // The like is checked on the backend, not in the view, by re-reading the received kudos.
        driver.await(() -> received(token, "Thanks for the design review!").get("isLiked").getAsBoolean());

        ((TextView) page.findViewById(R.id.comment_et)).setText("Happy to help!");
        page.findViewById(R.id.post).performClick();
        // One comment posted from the popup brings the kudos' comment_count from zero to one.
        driver.await(() -> received(token, "Thanks for the design review!").get("comment_count").getAsInt() == 1);

        page.findViewById(R.id.give_kudos).performClick();
        Activity award = driver.follow();
        assertEquals(KudosAwardActivity.class, award.getClass());
        View people = award.findViewById(R.id.profiles_list);
        driver.await(() -> row(people, "John Smith") != null);
        row(people, "John Smith").performClick();
        driver.click(R.id.next);
        row(award.findViewById(R.id.kudos_values_container), "Teamwork").performClick();
        driver.type(R.id.reason_edit_text, "Right back at you!");
        driver.click(R.id.next);
        shadowOf(main).receiveResult(award.getIntent(), shadowOf(award).getResultCode(), shadowOf(award).getResultIntent());
        // Awarding back spends one of Jane's ten kudos.
        driver.await(() -> fund(token, 12) == 9);
        // Once the award back has gone through, the popup fragment is removed.
        driver.await(() -> !win.isAdded());
    }

    private Activity signIn(String email) {
        // Every seeded account uses the same password.
        driver.signIn(email, "Passw0rd!");
        // On a busy machine the last sign-in calls can outlast the driver's quiet spell; wait for the screen they open.
        driver.await(() -> driver.follow() instanceof MainActivity);
        // Returns whichever screen the driver ended on, which the wait above has made the main
        // screen.
        return driver.current;
    }

    /** The page of the win popup's pager that shows this text, or null. */
    private static View pageShowing(View popup, String text) {
        ViewPager pager = popup.findViewById(R.id.view_pager);
        // Only pages the pager currently holds as children are searched; a page must show a
        // visible reason view as well as the text to count.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (find(pager.getChildAt(i), R.id.reason) != null && shows(pager.getChildAt(i), text)) return pager.getChildAt(i);
        }
        return null;
    }

    /** The dashboard's row that shows a view with this id, scrolling the list to each row in turn; or null. */
    private static View dashboardRow(RecyclerView list, int id) {
        // The adapter is checked on every pass, so a list with no adapter yet returns null instead
        // of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // scrollToPosition only requests a layout; the measure and layout below run it at once
            // at the list's current size so row i is attached before its children are searched.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                if (find(list.getChildAt(c), id) != null) return list.getChildAt(c);
            }
        }
        return null;
    }

    /** The dashboard tab, selected twice as a person would to reload it from the saved data (see TabsJobsTest). */
    private View dashboardTab() {
        selectTab(MainFragmentsPagerAdapter.DASHBOARD_FRAGMENT_POSITION);
        // The page view returned is the one from the second selection, after the reload.
        return selectTab(MainFragmentsPagerAdapter.DASHBOARD_FRAGMENT_POSITION);
    }

    /** Selects the tab as a tap does and returns the page it shows. */
    private View selectTab(int position) {
        TabLayout tabs = driver.current.findViewById(R.id.main_tabs);
        // Selecting through the TabLayout makes the pager change page the same way a tap on the
        // tab does.
        tabs.getTabAt(position).select();
        driver.settle();
        ViewPager pager = driver.current.findViewById(R.id.main_view_pager);
        return ((MainFragmentsPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** A shown view under the view with this id, or null. */
    private static View find(View view, int id) {
        // A hidden view hides its whole subtree: a visible button inside a gone card is reported
        // as null, which the streak-card check depends on.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- the backend, over HTTP as the app and other people's apps use it ----

    private String signInOnBackend(String email) {
        return call("POST", "auth", null, "{\"username\":\"" + email + "\",\"password\":\"Passw0rd!\"}")
                .getAsJsonArray("tokens").get(0).getAsJsonObject().get("access_token").getAsString();
    }

    /**
     * Awards one kudos from the token's user to a single receiver in the given team.
     */
    private void award(String token, int receiver, int team, String reason) {
        JsonObject body = new JsonObject();
        JsonArray receivers = new JsonArray();
        receivers.add(receiver);
        body.add("receiver_user_ids", receivers);
        body.addProperty("team_id", team);
        body.addProperty("kudos", 1);
        body.addProperty("reason", reason);
        // nanoTime gives each award its own client_id, even the nine made in one loop.
        body.addProperty("client_id", "test-" + System.nanoTime());
        // Every seeded award uses the teamwork value.
        body.addProperty("value_key", "teamwork");
        call("POST", "kudos", token, body.toString());
    }

    /** The kudos the signed-in user has left this month in the team. */
    private int fund(String token, int team) {
        // The fund is read from the session user's list of teams; asking about a team the user is
        // not in fails the test.
        for (JsonElement t : call("GET", "session_user", token, null).getAsJsonObject("response").getAsJsonArray("teams")) {
            if (t.getAsJsonObject().get("id").getAsInt() == team) return t.getAsJsonObject().get("kudos_fund").getAsInt();
        }
        throw new AssertionError("no team " + team);
    }

    /** Jane's received kudos in Engineering with this reason, as the backend has it. */
    private JsonObject received(String token, String reason) {
        JsonArray keys = new JsonArray();
        // Two requests: the received-kudos status list supplies the feed keys, and the kudos
        // endpoint returns the full items for them; only entries this first request returns are
        // searched.
        for (JsonElement s : call("GET", "team/12/user/101/kudos/status?direction=older&size=10&type=received", token, null).getAsJsonArray("response")) {
            keys.add(s.getAsJsonObject().get("feed_key"));
        }
        JsonObject body = new JsonObject();
        body.add("feed_keys", keys);
        for (JsonElement k : call("POST", "team/12/kudos", token, body.toString()).getAsJsonArray("feed_items")) {
            // The first item whose reason matches exactly is returned.
            if (reason.equals(k.getAsJsonObject().get("reason").getAsString())) return k.getAsJsonObject();
        }
        throw new AssertionError("no kudos " + reason);
    }

    private JsonObject call(String method, String path, String token, String body) {
        // Paths are relative to api/client/ on the backend; a null body sends the request with no
        // body, as GET needs.
        Request.Builder request = new Request.Builder().url(driver.backend.baseUrl() + "api/client/" + path)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body));
        // Calls without a token go unauthenticated, as the sign-in call must.
        if (token != null) request.header("Authorization", "JWT " + token);
        try (Response response = http.newCall(request.build()).execute()) {
            // Any non-2xx status fails the test, with the path and code in the message.
            assertTrue(path + " " + response.code(), response.isSuccessful());
            // try-with-resources closes the response after its body has been read and parsed as a
            // JSON object.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // Wrapped unchecked so callers inside lambdas given to driver.await need no throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }
}
