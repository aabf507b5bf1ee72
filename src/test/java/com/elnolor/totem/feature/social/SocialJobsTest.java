package com.elnolor.totem.feature.social;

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

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.entry.OnboardingActivity;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.MainFragmentsPagerAdapter;
import com.elnolor.totem.main.SearchActivity;
import com.elnolor.totem.main.profile.LogOutActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.io.UncheckedIOException;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Social jobs from the main screen: switch team, search people, notifications, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialJobsTest {
    private final AppDriver driver = new AppDriver();
    private final OkHttpClient http = new OkHttpClient();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stop() {
        driver.stop();
        TimeZone.setDefault(zone);
    }

    private void signIn() {
        assertEquals(MainActivity.class, driver.signIn("jane@acme.example", "Passw0rd!").getClass());
    }

    /** Jane last used Engineering, the team the app opens first; she switches to Everyone. */
    @Test
    public void switchingTeamReachesTheBackend() {
        String jane = signInOnBackend("jane@acme.example");
        call("PATCH", "user", jane, "{\"team_id\":12}");
        signIn();
        String token = TotemSharedPreferences.getPrefs().getAccessToken();
        assertEquals(12, TotemSharedPreferences.getPrefs().getTeamId());
        assertEquals(12, backendTeamId(token));

        driver.click(R.id.main_team_switcher);
        assertEquals(ChannelSwitchingActivity.class, driver.current.getClass());
        View teams = driver.current.findViewById(R.id.teams_recycler_view);
        driver.await(() -> row(teams, "Everyone") != null);
        row(teams, "Everyone").performClick();
        driver.follow();

        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals(11, TotemSharedPreferences.getPrefs().getTeamId());
        driver.await(() -> backendTeamId(token) == 11);

        // Closing the switcher without a pick goes back to the main screen, in the same team.
        Activity switcher = driver.click(R.id.main_team_switcher);
        switcher.onBackPressed();
        driver.settle();
        assertTrue(switcher.isFinishing());
        assertEquals(11, TotemSharedPreferences.getPrefs().getTeamId());
    }

    @Test
    public void searchFindsAPersonByName() {
        signIn();
        driver.click(R.id.main_search_button);
        assertEquals(SearchActivity.class, driver.current.getClass());
        driver.type(R.id.profile_search, "Priya");
        // The screen asks the backend half a second after the last key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View profiles = driver.current.findViewById(R.id.profiles_list);
        driver.await(() -> row(profiles, "Priya Patel") != null);
    }

    /**
     * John likes Jane's post in Engineering, the team the app opens first; her notifications tab lists it, and the app marks
     * the team's notifications read once it shows them.
     */
    @Test
    public void notificationsTabListsTheBackendsNotificationsAndMarksThemRead() {
        // Jane is in Paris, so the stored notifications carry their time in that zone's words ("CET").
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        call("POST", "post/304/like", signInOnBackend("john@acme.example"), "{}");
        assertEquals(1, unread(signInOnBackend("jane@acme.example"), 12));
        signIn();
        String token = TotemSharedPreferences.getPrefs().getAccessToken();
        assertEquals(12, TotemSharedPreferences.getPrefs().getTeamId());

        View tab = selectTab(MainFragmentsPagerAdapter.NOTIFICATIONS_FRAGMENT_POSITION);
        View list = tab.findViewById(R.id.notifications);
        driver.await(() -> row(list, "John Smith liked your post") != null);
        driver.await(() -> unread(token, 12) == 0);

        // She opens the app again: the tab lists what it stored, then what the backend sends.
        driver.launch();
        View again = selectTab(MainFragmentsPagerAdapter.NOTIFICATIONS_FRAGMENT_POSITION).findViewById(R.id.notifications);
        driver.await(() -> row(again, "John Smith liked your post") != null);
    }

    @Test
    public void logOutFromProfileSettingsInvalidatesTheToken() {
        signIn();
        String token = TotemSharedPreferences.getPrefs().getAccessToken();
        View tab = selectTab(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION);
        View settings = tab.findViewById(R.id.profile_settings_button);
        driver.await(() -> settings.getVisibility() == View.VISIBLE);
        settings.performClick();
        driver.settle();
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.log_out_btn).performClick();
        driver.follow();
        assertEquals(LogOutActivity.class, driver.current.getClass());

        driver.click(R.id.log_out_button);
        assertEquals(OnboardingActivity.class, driver.current.getClass());
        driver.await(() -> status("GET", "session_user", token) == 401);
    }

    /** A token for the account, as the app gets it when that person signs in. */
    private String signInOnBackend(String email) {
        return call("POST", "auth", null, "{\"username\":\"" + email + "\",\"password\":\"Passw0rd!\"}")
                .getAsJsonArray("tokens").get(0).getAsJsonObject().get("access_token").getAsString();
    }

    /** Selects the tab as a tap does and returns the page it shows. */
    private View selectTab(int position) {
        TabLayout tabs = driver.current.findViewById(R.id.main_tabs);
        tabs.getTabAt(position).select();
        driver.settle();
        androidx.viewpager.widget.ViewPager pager = driver.current.findViewById(R.id.main_view_pager);
        return ((MainFragmentsPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The signed-in user's current team on the backend: session_user lists it first. */
    private int backendTeamId(String token) {
        return call("GET", "session_user", token, null).getAsJsonObject("response").getAsJsonArray("teams")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** The user's unread notifications of the team on the backend. */
    private int unread(String token, int team) {
        JsonObject ids = new JsonObject();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonElement s : call("GET", "team/" + team + "/notification/status", token, null).getAsJsonArray("response")) {
            list.add(s.getAsJsonObject().get("id"));
        }
        ids.add("ids", list);
        int count = 0;
        for (JsonElement n : call("POST", "team/" + team + "/notification", token, ids.toString()).getAsJsonArray("response")) {
            if (!n.getAsJsonObject().get("is_read").getAsBoolean()) count++;
        }
        return count;
    }

    private Response send(String method, String path, String token, String body) throws IOException {
        Request.Builder request = new Request.Builder().url(driver.backend.baseUrl() + "api/client/" + path)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body));
        if (token != null) request.header("Authorization", "JWT " + token);
        return http.newCall(request.build()).execute();
    }

    private JsonObject call(String method, String path, String token, String body) {
        try (Response response = send(method, path, token, body)) {
            assertTrue(path + " " + response.code(), response.isSuccessful());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private int status(String method, String path, String token) {
        try (Response response = send(method, path, token, null)) {
            return response.code();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
