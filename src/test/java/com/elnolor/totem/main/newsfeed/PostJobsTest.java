package com.elnolor.totem.main.newsfeed;

import static com.elnolor.totem.AppDriver.rowContaining;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.questionnaire.QuestionnaireActivity;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.elnolor.totem.unsorted.LikesActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Jobs on posts in the news feed: answer a questionnaire, edit and delete an own post, see who liked. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the feed lays out the seeded post below its header and the questionnaire card.
@Config(qualifiers = "h2000dp")
public class PostJobsTest {
    /** Jane's own seeded post in Engineering, the team the app opens on. */
    private static final String POST = "Day one of the step challenge done!";

    private final AppDriver driver = new AppDriver();
    private final OkHttpClient http = new OkHttpClient();
    private Activity main;

    @After
    public void stop() {
        driver.stop();
    }

    private void signIn() {
        main = driver.signIn("jane@acme.example", "Passw0rd!");
        assertEquals(MainActivity.class, main.getClass());
    }

    /** The feed's "Weekly pulse" card opens the questionnaire; jane answers both questions and the backend has her answers. */
    @Test
    public void questionnaireFromTheFeedCardReachesTheBackend() {
        signIn();
        String token = TotemSharedPreferences.getPrefs().getAccessToken();
        assertEquals(1, openQuestionnaires(token));
        driver.await(() -> feedItem(POST) != null);
        // Jane taps the feed's tab again, which reloads the feed. (The first load can lose the card: the local-feed task's
        // questionnaire, read before the server's one was saved, may replace it.)
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).select();
        driver.await(() -> feedItem("Weekly pulse") != null);
        feedItem("Weekly pulse").findViewById(R.id.questionnaire_button).performClick();
        Activity questionnaire = driver.follow();
        assertEquals(QuestionnaireActivity.class, questionnaire.getClass());
        ViewGroup pages = questionnaire.findViewById(R.id.container);
        driver.await(() -> pages.findViewById(R.id.start) != null);

        pages.findViewById(R.id.start).performClick();
        driver.settle();
        ViewGroup options = pages.findViewById(R.id.answers_container);
        assertNotNull(options);
        rowContaining(options, "Good").performClick();
        driver.settle();
        driver.click(R.id.next_button);

        View textPage = page(pages, R.id.max_length);
        ((TextView) textPage.findViewById(R.id.answer_text)).setText("More coffee");
        driver.settle();
        driver.click(R.id.next_button);

        driver.await(questionnaire::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(questionnaire).getResultCode());
        // A non-recurring questionnaire that jane has answered is no longer offered to her.
        assertEquals(0, openQuestionnaires(token));
    }

    /** Jane edits her post from its more-actions menu; the backend has the new text. */
    @Test
    public void editOwnPostReachesTheBackend() {
        signIn();
        driver.await(() -> feedItem(POST) != null);
        feedItem(POST).findViewById(R.id.more_actions).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_post).performClick();
        Activity edit = driver.follow();
        assertEquals(CreatePostActivity.class, edit.getClass());
        driver.type(R.id.edit_text, "Day two done as well!");
        driver.click(R.id.next);
        driver.await(edit::isFinishing);
        assertNotNull(searchPost("Day two done as well!"));
        assertNull(searchPost(POST));
    }

    /** Jane's post names John, who has since changed his name; editing it shows his new name and keeps the text after it. */
    @Test
    public void editingAPostThatNamesARenamedColleagueKeepsTheRestOfTheText() {
        call("POST", "post", signInOnBackend("jane@acme.example"), "{\"type\":\"text\",\"team_id\":12,\"client_id\":\"20240501100000003\","
                + "\"text_content\":\"Thanks @John Smith for the map\",\"entities\":{\"mentions\":[{\"user_id\":102,\"indices\":[7,18]}]}}");
        call("PATCH", "user", signInOnBackend("john@acme.example"), "{\"name\":\"Johnny Smith\"}");
        signIn();
        driver.await(() -> feedItem("for the map") != null);
        feedItem("for the map").findViewById(R.id.more_actions).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_post).performClick();
        Activity edit = driver.follow();
        assertEquals(CreatePostActivity.class, edit.getClass());
        assertEquals("Thanks @Johnny Smith for the map", ((TextView) edit.findViewById(R.id.edit_text)).getText().toString());
    }

    /** Jane deletes her post from its more-actions menu and confirms; the backend no longer has it. */
    @Test
    public void deleteOwnPostReachesTheBackend() {
        signIn();
        assertNotNull(searchPost(POST));
        driver.await(() -> feedItem(POST) != null);
        feedItem(POST).findViewById(R.id.more_actions).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_post).performClick();
        driver.settle();
        // The confirmation dialog: "Delete".
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        driver.await(() -> searchPost(POST) == null);
        driver.await(() -> feedItem(POST) == null);
    }

    /** John likes Jane's post; the post's like count opens the list of people who liked it, with John in it. */
    @Test
    public void likesListShowsWhoLiked() {
        call("POST", "post/304/like", signInOnBackend("john@acme.example"), "{}");
        signIn();
        driver.await(() -> feedItem(POST) != null);
        feedItem(POST).findViewById(R.id.likes_count_button).performClick();
        driver.settle();
        driver.await(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        Activity likes = driver.follow();
        assertEquals(LikesActivity.class, likes.getClass());
        View list = likes.findViewById(R.id.likes_list);
        driver.await(() -> rowContaining(list, "John Smith") != null);
    }

    /** The feed's item view that shows this text, or null. */
    private View feedItem(String text) {
        return rowContaining(main.findViewById(R.id.news_feed), text);
    }

    /** The pager's page that holds a view with this id. */
    private static View page(ViewGroup pages, int id) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(id) != null) return pages.getChildAt(i);
        }
        throw new AssertionError("no page with that view");
    }

    /** The questionnaires the backend still offers the user in Engineering. */
    private int openQuestionnaires(String token) {
        return call("GET", "team/12/questionnaire", token, null).getAsJsonArray("response").size();
    }

    /** The backend's copy of the post with this text, as the signed-in user sees it, or null. */
    private JsonObject searchPost(String text) {
        String query = text.replace(" ", "%20").replace("!", "%21");
        com.google.gson.JsonArray items = call("GET", "content/search?query=" + query,
                TotemSharedPreferences.getPrefs().getAccessToken(), null).getAsJsonArray("feed_items");
        return items.size() == 0 ? null : items.get(0).getAsJsonObject();
    }

    /** A token for the account, as the app gets it when that person signs in. */
    private String signInOnBackend(String email) {
        return call("POST", "auth", null, "{\"username\":\"" + email + "\",\"password\":\"Passw0rd!\"}")
                .getAsJsonArray("tokens").get(0).getAsJsonObject().get("access_token").getAsString();
    }

    private JsonObject call(String method, String path, String token, String body) {
        Request.Builder request = new Request.Builder().url(driver.backend.baseUrl() + "api/client/" + path)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = http.newCall(request.build()).execute()) {
            assertTrue(method + " " + path + " " + response.code(), response.isSuccessful());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
