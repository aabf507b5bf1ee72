package com.elnolor.totem.main.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;


import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The news feed jobs through the app's screens: read the feed, like, create a post, comment. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the feed lays out the seeded post below its header.
@Config(qualifiers = "h2000dp")
public class NewsFeedJobsTest {
    /** The seeded post of jane's first team (Engineering, first by name), not yet liked or commented on. */
    private static final String POST = "Day one of the step challenge done!";

    private final AppDriver driver = new AppDriver();
    private Activity main;

    @Before
    public void signIn() {
        main = driver.signIn("jane@acme.example", "Passw0rd!");
        assertEquals(MainActivity.class, main.getClass());
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void feedShowsTheBackendsPosts() {
        driver.await(() -> feedItem(POST) != null);
    }

    @Test
    public void likeButtonRecordsTheLike() {
        driver.await(() -> feedItem(POST) != null);
        feedItem(POST).findViewById(R.id.like_button).performClick();
        driver.await(() -> searchPost(POST).get("isLiked").getAsBoolean());
    }

    @Test
    public void createPostSendsTheText() {
        Activity create = driver.click(R.id.main_fab);
        assertEquals(CreatePostActivity.class, create.getClass());
        driver.type(R.id.edit_text, "Robolectric was here");
        driver.click(R.id.next);
        assertTrue(create.isFinishing());
        // What Android does when the screen finishes: its result goes back to the screen that asked for it.
        shadowOf(main).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        driver.current = main;
        driver.await(() -> searchPost("Robolectric was here") != null);
    }

    @Test
    public void commentReachesTheBackend() {
        driver.await(() -> feedItem(POST) != null);
        feedItem(POST).findViewById(R.id.comment_button).performClick();
        assertEquals(CommentsActivity.class, driver.follow().getClass());
        driver.type(R.id.comment_et, "Thanks, reading it now");
        driver.click(R.id.post);
        // The comment is sent a second after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        driver.await(() -> searchPost(POST).get("comment_count").getAsInt() == 1);
        assertEquals("Thanks, reading it now", searchPost(POST).getAsJsonObject("last_comment").get("message").getAsString());
    }

    /** The feed's item view that shows this text, or null. */
    private View feedItem(String text) {
        return AppDriver.rowContaining(main.findViewById(R.id.news_feed), text);
    }

    /** The backend's copy of the post with this text, as the signed-in user sees it, or null. */
    private JsonObject searchPost(String text) {
        JsonArray items = driver.api("GET", "api/client/content/search?query=" + URLEncoder.encode(text, StandardCharsets.UTF_8), null, null)
                .getAsJsonObject().getAsJsonArray("feed_items");
        return items.size() == 0 ? null : items.get(0).getAsJsonObject();
    }
}
