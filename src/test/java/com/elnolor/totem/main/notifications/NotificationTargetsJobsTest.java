/*
 * Drives the signed-in app through its notifications tab, against a backend that is seeded
 * directly and also called over HTTP. Everything is seeded before sign-in, so the list's first
 * load already holds all five rows: a comment posted over HTTP as another user, plus four
 * notifications injected on the backend, one of whose challenges is then deleted. The test picks
 * the tab with selectTab and waits for every row. It then taps each row with open, which resets
 * driver.current to the main screen before each tap. A row's background colour marks its read
 * state: any colour but white means unread.
 */
package com.elnolor.totem.main.notifications;

import static com.elnolor.totem.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.feature.challenges.presentation.screen.deleted.ChallengeDeletedActivity;
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.feature.questionnaire.QuestionnaireActivity;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.MainFragmentsPagerAdapter;
import com.elnolor.totem.main.newsfeed.ArticleWebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Notifications: each kind of notification in the tab opens its screen, and the tapped one turns read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NotificationTargetsJobsTest {
    /**
     * Row texts used to find each notification; the comment row ends with the message sent in the
     * comment request, so changing either one breaks the match.
     */
    private static final String COMMENT = "John Smith commented: Nice pace!";
    private static final String ARTICLE = "New on the feed: Our values";
    private static final String QUESTIONNAIRE = "Two quick questions about your week";
    private static final String CHALLENGE = "Join the challenge: Step it up";
    /**
     * This row stays in the list after its challenge is deleted, and tapping it must lead to the
     * deleted-challenge screen rather than the detail screen.
     */
    private static final String DELETED_CHALLENGE = "Join the challenge: Learn something new";

    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh driver, stopped
     * in stop.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Plain HTTP client for calls the app itself does not make here, such as acting as another
     * user.
     */
    private final OkHttpClient http = new OkHttpClient();

    @After
    public void stop() {
        // Runs after every test, failing ones included.
        driver.stop();
    }

    /**
     * In Engineering, John comments on Jane's post; the backend tells her of an article, a questionnaire and two challenges,
     * one since deleted.
     */
    @Test
    public void eachNotificationOpensItsScreen() {
        // Signs in on the backend as the other user to get a token, then posts a comment on post
        // 304, which is what the comment row reports.
        call("POST", "post/304/comment", signInOnBackend("john@acme.example"), "{\"message\":\"Nice pace!\",\"client_id\":\"c-1\"}");
        // Each extra object carries the id that the tapped notification needs to open its target:
        // a post, a questionnaire or a challenge.
        driver.backend.notifyUser(101, "news_article_published", 12, "Our values", ARTICLE, extra("post_id", 303));
        driver.backend.notifyUser(101, "questionnaire_started", 12, "Weekly pulse", QUESTIONNAIRE, extra("questionnaire_id", 801));
        driver.backend.notifyUser(101, "challenge_started", 12, "Step it up", "A new challenge", extra("challenge_id", 601));
        driver.backend.notifyUser(101, "challenge_started", 12, "Learn something new", "A new challenge", extra("challenge_id", 602));
        // Deleting challenge 602 after its notification already exists is what sends that row to
        // the deleted-challenge screen.
        driver.backend.deleteChallenge(602);
        driver.signIn("jane@acme.example", "Passw0rd!");
        // On a busy machine the last sign-in calls can outlast the driver's quiet spell; wait for the screen they open.
        driver.await(() -> driver.follow() instanceof MainActivity);
        // Kept so that open can make the main screen current again before each tap.
        Activity main = driver.current;

        View list = selectTab(MainFragmentsPagerAdapter.NOTIFICATIONS_FRAGMENT_POSITION).findViewById(R.id.notifications);
        // Rows arrive asynchronously, so no assertion runs until all five are present.
        driver.await(() -> row(list, COMMENT) != null && row(list, ARTICLE) != null && row(list, QUESTIONNAIRE) != null
                && row(list, CHALLENGE) != null && row(list, DELETED_CHALLENGE) != null);
        // Baseline before any tap; without it, the white check after the tap would prove nothing.
        assertNotEquals(Color.WHITE, background(row(list, COMMENT)));

        assertEquals(CommentsActivity.class, open(main, list, COMMENT).getClass());
        // The tapped notification turns read; the others keep their unread colour.
        assertEquals(Color.WHITE, background(row(list, COMMENT)));
        assertNotEquals(Color.WHITE, background(row(list, ARTICLE)));

        // Each tap starts again from the main screen, on the same list view captured above.
        assertEquals(ArticleWebViewActivity.class, open(main, list, ARTICLE).getClass());
        assertEquals(QuestionnaireActivity.class, open(main, list, QUESTIONNAIRE).getClass());
        assertEquals(ChallengesDetailActivity.class, open(main, list, CHALLENGE).getClass());
        assertEquals(ChallengeDeletedActivity.class, open(main, list, DELETED_CHALLENGE).getClass());
    }

    /** Taps the notification on the main screen and follows the screen it opens. */
    private Activity open(Activity main, View list, String text) {
        // Without this reset, follow would start from whatever screen the previous tap opened
        // instead of the main screen.
        driver.current = main;
        row(list, text).performClick();
        Activity opened = driver.follow();
        // Compared by identity: a tap that opens nothing leaves follow on the same main instance
        // and fails here.
        assertTrue(opened != main);
        return opened;
    }

    private static int background(View row) {
        // Expects the row background to be a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /**
     * Builds a one-key JSON object; for example, extra("post_id", 303) gives {"post_id":303}.
     */
    private static JsonObject extra(String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** Selects the tab as a tap does and returns the page it shows. */
    private View selectTab(int position) {
        TabLayout tabs = driver.current.findViewById(R.id.main_tabs);
        // Selecting the tab goes through the same listener path as a tap; settle lets the pager
        // switch before the page is read.
        tabs.getTabAt(position).select();
        driver.settle();
        ViewPager pager = driver.current.findViewById(R.id.main_view_pager);
        // The page is reached through the adapter's fragment for that position.
        return ((MainFragmentsPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private String signInOnBackend(String email) {
        // Signs in with the shared test password and takes the access token from the first entry
        // of the tokens array.
        return call("POST", "auth", null, "{\"username\":\"" + email + "\",\"password\":\"Passw0rd!\"}")
                .getAsJsonArray("tokens").get(0).getAsJsonObject().get("access_token").getAsString();
    }

    private JsonObject call(String method, String path, String token, String body) {
        // Paths are relative to the client API root. A null body gives a request without a body,
        // which OkHttp accepts for GET but rejects for POST.
        Request.Builder request = new Request.Builder().url(driver.backend.baseUrl() + "api/client/" + path)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body));
        // The token is sent with the JWT scheme; a null token sends no Authorization header.
        if (token != null) request.header("Authorization", "JWT " + token);
        try (Response response = http.newCall(request.build()).execute()) {
            // Any status outside 2xx fails the test, with the path and status code in the message.
            assertTrue(path + " " + response.code(), response.isSuccessful());
            // Expects a JSON object body; an empty body parses to JSON null, and an array fails
            // getAsJsonObject, so both throw.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // Wraps IO failures as unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
