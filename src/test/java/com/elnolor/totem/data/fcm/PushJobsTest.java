package com.elnolor.totem.data.fcm;

import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.entry.SplashActivity;
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.main.MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Push notifications: a push shows a notification whose tap opens its screen (a comment, a liked post, a challenge); a new push token reaches the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PushJobsTest {
    private final AppDriver driver = new AppDriver();
    private final OkHttpClient http = new OkHttpClient();

    @After
    public void stop() {
        driver.stop();
    }

    /** John comments on Jane's post in Engineering, the team the app opens on; the backend's notification of it reaches her phone as a push. */
    @Test
    public void aPushShowsANotificationThatOpensItsCommentAndANewTokenIsRegistered() {
        call("POST", "post/304/comment", signInOnBackend("john@acme.example"), "{\"message\":\"Nice pace, Jane!\"}");
        signIn();
        JsonObject commented = latestNotification(signInOnBackend("jane@acme.example"), 12);
        Map<String, String> data = pushData(commented);
        data.put("comment_feed_key", commented.get("comment_feed_key").getAsString());
        FcmMessageHandler firebase = tapPush(data, "John Smith commented: Nice pace, Jane!");
        driver.await(() -> driver.follow() instanceof CommentsActivity && shows(driver.current.findViewById(R.id.comments_list), "Nice pace, Jane!"));

        firebase.onNewToken("new-push-token");
        driver.await(() -> driver.backend.deviceTokens("jane@acme.example").contains("new-push-token"));
    }

    /** John comments six more times before Jane taps the push of his first comment: its screen opens around that comment, and offers the newer one that didn't fit. */
    @Test
    public void aCommentPushOpensAmongItsNeighboursAndOffersTheNewerOnes() {
        String john = signInOnBackend("john@acme.example");
        call("POST", "post/304/comment", john, "{\"message\":\"Nice pace, Jane!\"}");
        signIn();
        JsonObject commented = latestNotification(signInOnBackend("jane@acme.example"), 12);
        for (int lap = 1; lap <= 6; lap++) call("POST", "post/304/comment", john, "{\"message\":\"Lap " + lap + "\"}");
        Map<String, String> data = pushData(commented);
        data.put("comment_feed_key", commented.get("comment_feed_key").getAsString());
        tapPush(data, "John Smith commented: Nice pace, Jane!");
        driver.await(() -> driver.follow() instanceof CommentsActivity && shows(driver.current.findViewById(R.id.comments_list), "Lap 1"));
        RecyclerView comments = driver.current.findViewById(R.id.comments_list);
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        driver.await(() -> shows(comments, "View newer comments (1)"));
    }

    /** John likes Jane's post: the like's push carries no comment key, and its tap shows the post on the comments screen. */
    @Test
    public void aLikePushOpensThePost() {
        call("POST", "post/304/like", signInOnBackend("john@acme.example"), "{}");
        signIn();
        tapPush(pushData(latestNotification(signInOnBackend("jane@acme.example"), 12)), "John Smith liked your post");
        driver.await(() -> driver.follow() instanceof CommentsActivity
                && shows(driver.current.findViewById(R.id.comments_list), "Day one of the step challenge done!"));
    }

    /** A challenge starts in Engineering: its push, tapped, opens the challenge. */
    @Test
    public void aChallengePushOpensTheChallenge() {
        JsonObject challenge = new JsonObject();
        challenge.addProperty("challenge_id", 601);
        driver.backend.notifyUser(101, "challenge_started", 12, "Step it up", "A new challenge has started", challenge);
        signIn();
        Map<String, String> data = pushData(latestNotification(signInOnBackend("jane@acme.example"), 12));
        data.put("challenge_id", "601");
        tapPush(data, "A new challenge has started");
        driver.await(() -> driver.follow() instanceof ChallengesDetailActivity
                && shows(driver.current.findViewById(R.id.titleTextView), "Step it up"));
    }

    private void signIn() {
        driver.signIn("jane@acme.example", "Passw0rd!");
        // On a busy machine the backend can answer after the sign-in screen has gone quiet; the app then opens the main screen.
        driver.await(() -> driver.follow() instanceof MainActivity);
    }

    /** The push that the backend sends for its notification, as Firebase hands its data to the app. */
    private static Map<String, String> pushData(JsonObject notification) {
        Map<String, String> data = new HashMap<>();
        for (String[] key : new String[][] {{"message", "message"}, {"category", "type"}, {"notification_id", "id"}, {"team_id", "team_id"},
                {"company_id", "company_id"}}) {
            data.put(key[0], notification.get(key[1]).getAsString());
        }
        data.put("silent", "false");
        return data;
    }

    /** Hands the push to the app, and taps the notification that shows this text, which opens the splash screen. */
    private FcmMessageHandler tapPush(Map<String, String> data, String text) {
        FcmMessageHandler firebase = Robolectric.buildService(FcmMessageHandler.class).create().get();
        firebase.onMessageReceived(new RemoteMessage.Builder("totem@fcm.googleapis.com").setData(data).build());

        NotificationManager manager = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) shown = n;
        }
        assertNotNull("no notification shows the push", shown);

        // Android keeps the intent as it was when the notification was posted; Robolectric keeps the Intent object itself,
        // to which the app then adds the group summary's "stack" extra, so that extra is taken off again here.
        Intent tap = new Intent(shadowOf(shown.contentIntent).getSavedIntent());
        tap.removeExtra("stack");
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        driver.start(tap);
        return firebase;
    }

    /** A token for the account, as the app gets it when that person signs in. */
    private String signInOnBackend(String email) {
        return call("POST", "auth", null, "{\"username\":\"" + email + "\",\"password\":\"Passw0rd!\"}")
                .getAsJsonArray("tokens").get(0).getAsJsonObject().get("access_token").getAsString();
    }

    /** The user's newest notification in the team, as the backend keeps it. */
    private JsonObject latestNotification(String token, int team) {
        JsonObject ids = new JsonObject();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        call("GET", "team/" + team + "/notification/status", token, null).getAsJsonArray("response")
                .forEach(s -> list.add(s.getAsJsonObject().get("id")));
        ids.add("ids", list);
        com.google.gson.JsonArray found = call("POST", "team/" + team + "/notification", token, ids.toString()).getAsJsonArray("response");
        return found.get(found.size() - 1).getAsJsonObject();
    }

    private JsonObject call(String method, String path, String token, String body) {
        Request.Builder request = new Request.Builder().url(driver.backend.baseUrl() + "api/client/" + path)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body));
        if (token != null) request.header("Authorization", "JWT " + token);
        try (Response response = http.newCall(request.build()).execute()) {
            assertTrue(path + " " + response.code(), response.isSuccessful());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
