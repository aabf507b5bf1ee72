/*
 * Tests, under Robolectric, how the app shows a post's images and video. Before each test John's
 * token is fetched and two posts are created through the backend's API; each create answer carries
 * presigned upload forms, which upload and send fill with multipart bodies, so the media exist
 * before Jane signs in. The tests then find a post with scrollTo, which leans on until to keep the
 * main looper's clock moving, open the viewer or the player, and check the result both on screen
 * and through post, which reads the backend's search. The driver is the state every step shares:
 * screens pass through its follow and settle, and stop ends it after each test.
 */
package com.elnolor.totem.main.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.unsorted.MultiImageActivity;
import com.elnolor.totem.unsorted.VideoActivity;
import com.elnolor.totem.utils.legacy.TotemCarousel;
import com.facebook.samples.zoomable.ZoomableDraweeView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A post's images and video through the app's screens: the full-screen viewer and saving an image to the gallery,
 * the video player and its view count. John posts them through the backend's API before jane signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MediaJobsTest {
    /**
     * The posts' texts; the tests find the posts by them both in the feed and in the backend's
     * search.
     */
    private static final String PHOTOS = "Photos from the offsite";
    private static final String VIDEO = "Clip of the demo";

    private final AppDriver driver = new AppDriver();
    private Activity main;

    @Before
    public void postMediaAndSignIn() throws IOException {
        // John's token authorizes both create calls, so the posts belong to him and not to the
        // user who signs in afterwards.
        String john = token("john@acme.example");
        JsonObject images = new JsonObject();
        images.addProperty("type", "image");
        images.addProperty("text_content", PHOTOS);
        images.addProperty("team_id", 12);
        images.addProperty("client_id", "20240501100000001");
        JsonArray list = new JsonArray();
        // Two image entries, order 0 and 1; upload hands out the fetched files in the order the
        // answer's presigned forms ask for images.
        for (int order = 0; order < 2; order++) {
            JsonObject image = new JsonObject();
            image.addProperty("order", order);
            image.addProperty("aspect_ratio", 1.0);
            image.addProperty("filename", "image_upload.jpg");
            list.add(image);
        }
        images.add("images", list);
        // The GIFs come from the backend's own media path, so the uploaded bytes are real images;
        // call's answer, the new post with its forms, goes straight to upload.
        upload(call("POST", "api/client/post", john, images), "image/gif", fetch("media/img/offsite-1.gif"), fetch("media/img/offsite-2.gif"));

        JsonObject video = new JsonObject();
        video.addProperty("type", "video");
        video.addProperty("text_content", VIDEO);
        video.addProperty("team_id", 12);
        video.addProperty("client_id", "20240501100000002");
        video.addProperty("video_filename", "video_upload.mp4");
        video.addProperty("image_filename", "thumbnail.jpg");
        video.addProperty("aspect_ratio", 1.5);
        // Only one file is passed: upload gives it to the video form and fetches a thumbnail GIF
        // itself for the image form.
        upload(call("POST", "api/client/post", john, video), "video/mp4", "demo video bytes".getBytes(StandardCharsets.UTF_8));

        // Sign-in comes last, so the feed Jane first loads already holds both posts.
        main = driver.signIn("jane@acme.example", "Passw0rd!");
        assertEquals(MainActivity.class, main.getClass());
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void imageOpensFullScreenAndSavesToTheGallery() {
        View photos = scrollTo(PHOTOS);
        // The second picture is clicked only once its view is visible; clicking it rather than the
        // first is what makes the viewer start at index 1.
        until(() -> photos.findViewById(R.id.secondContentImageView).getVisibility() == View.VISIBLE);
        photos.findViewById(R.id.secondContentImageView).performClick();
        Activity viewer = driver.follow();
        assertEquals(MultiImageActivity.class, viewer.getClass());
        TotemCarousel carousel = viewer.findViewById(R.id.carouselView);
        until(() -> carousel.getChildCount() > 0);
        assertEquals(2, carousel.getAdapter().getCount());
        // Item 1 shows the viewer opened on the tapped, second picture.
        assertEquals(1, carousel.getCurrentItem());
        assertTrue(carousel.getChildAt(0) instanceof ZoomableDraweeView);

        viewer.findViewById(R.id.more).performClick();
        driver.settle();
        // fragmentView fails the test if the sheet that "more" opens was not added under this tag.
        fragmentView(viewer, "image_actions").findViewById(R.id.save_image).performClick();
        // Saving may first ask for a permission; the helper grants it, or does nothing when
        // nothing was asked.
        allowRequestedPermissions(viewer);
        until(() -> "Image Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The gallery (Robolectric's media provider) has the picture, in the app's folder of Pictures.
        String[] columns = {MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA};
        try (Cursor row = viewer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            // One row only: the gallery held no images before, so this row is the saved picture.
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("image/jpeg", row.getString(0));
            assertEquals(Environment.DIRECTORY_PICTURES + "/" + viewer.getString(R.string.app_name), row.getString(1));
            // A nonzero file length shows bytes were written, not just a row inserted.
            assertTrue(new File(row.getString(2)).length() > 0);
        }

        // Turning the phone keeps the post: both pictures, and the comment button beside the like.
        Activity turned = driver.recreate();
        TotemCarousel again = turned.findViewById(R.id.carouselView);
        until(() -> again.getChildCount() > 0);
        assertEquals(2, again.getAdapter().getCount());
        assertEquals(View.VISIBLE, turned.findViewById(R.id.comment_button).getVisibility());
    }

    @Test
    public void videoPlaysAndCountsTheView() {
        // The URL the backend returns is the key the shadow media player matches, so it is
        // registered before the player opens it.
        String url = post(VIDEO).get("video_url").getAsString();
        // The network serves the video: three seconds long, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        scrollTo(VIDEO).performClick();
        Activity video = driver.follow();
        assertEquals(VideoActivity.class, video.getClass());
        SimpleExoPlayerView view = video.findViewById(R.id.video_view);
        // The player reaches READY only as looper time passes, hence until rather than a single
        // settle.
        until(() -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == Player.STATE_READY);
        SimpleExoPlayer player = view.getPlayer();
        assertTrue(player.isPlaying());
        // Opening the video counts jane's view on the backend.
        driver.await(() -> post(VIDEO).get("views_unique_count").getAsInt() == 1);
    }

    /** Answers the permission dialog the app shows, if any, as a person allowing it. */
    private void allowRequestedPermissions(Activity activity) {
        driver.settle();
        // No request at all means the app had the permission already; the test then carries on.
        if (shadowOf(activity).getLastRequestedPermission() == null) return;
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(driver.app).grantPermissions(asked);
        int[] results = new int[asked.length];
        // Every asked permission is answered granted, matching the grant above, so the app's own
        // check and its callback agree.
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The request code is passed back unchanged so the app can match the answer to its
        // request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
        driver.settle();
    }

    /** Runs the main looper, its clock going on as the screens' frames need, until the condition holds. */
    private void until(BooleanSupplier condition) {
        driver.await(() -> {
            // Each check first moves the main looper's clock 20 ms and runs what falls due; a task
            // posted 100 ms ahead thus runs on the fifth check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Scrolls the feed down, as a person does, until it shows the post with this text; its item view. */
    private View scrollTo(String text) {
        RecyclerView feed = main.findViewById(R.id.news_feed);
        until(() -> {
            // Scrolls 200 px only while the post is not yet found, so a found row is not pushed
            // away; a post 500 px down takes three scrolls.
            if (feedItem(text) == null) feed.scrollBy(0, 200);
            return feedItem(text) != null;
        });
        return feedItem(text);
    }

    private static View fragmentView(Activity activity, String tag) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) throw new AssertionError("no " + tag);
        return fragment.requireView();
    }

    /** The feed's item view that shows this text, or null. */
    private View feedItem(String text) {
        return AppDriver.rowContaining(main.findViewById(R.id.news_feed), text);
    }

    // ---- the backend's HTTP API ----

    private String token(String email) {
        JsonObject body = new JsonObject();
        body.addProperty("username", email);
        body.addProperty("password", "Passw0rd!");
        // Takes the first token of the auth answer; every user here shares the same password.
        return call("POST", "api/client/auth", null, body).getAsJsonArray("tokens").get(0).getAsJsonObject().get("access_token").getAsString();
    }

    /** The backend's copy of the post with this text, as jane sees it. */
    private JsonObject post(String text) {
        String path = "api/client/content/search?query=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
        // A fresh token is fetched for Jane on each call; with no hit get(0) throws, so callers
        // that poll must expect a post that exists.
        return call("GET", path, token("jane@acme.example"), null).getAsJsonArray("feed_items").get(0).getAsJsonObject();
    }

    private JsonObject call(String method, String path, String token, JsonObject body) {
        // A missing body stays null instead of becoming the JSON text "null".
        return driver.api(method, path, token, body == null ? null : body.toString()).getAsJsonObject();
    }

    private byte[] fetch(String path) throws IOException {
        try (InputStream in = new URL(driver.backend.baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Sends the files to the presigned upload forms of a new post, as the app does: the files in turn to the images, or
     * the file to the video and a picture to its thumbnail.
     */
    private void upload(JsonObject created, String type, byte[]... files) throws IOException {
        // next walks through files: one per image form of an image post, one for the video form of
        // a video post; more forms than files would overrun the array.
        int next = 0;
        for (JsonElement element : created.getAsJsonArray("presigned_posts")) {
            JsonObject entry = element.getAsJsonObject();
            for (String kind : new String[] {"video", "image"}) {
                // An entry may hold a video form, an image form or both; absent or JSON-null kinds
                // are skipped, and video is always handled before image.
                if (!entry.has(kind) || entry.get(kind).isJsonNull()) continue;
                // For the video post, an entry with both kinds sends files[0] to the video and the
                // fetched thumbnail to the image; for the image post, two image entries take
                // files[0] and files[1].
                byte[] file = "image".equals(kind) && "video/mp4".equals(type) ? fetch("media/img/thumbnail.gif") : files[next++];
                // Image forms are always sent as image/gif; the video form gets the type the
                // caller gave.
                send(entry.getAsJsonObject(kind), "image".equals(kind) ? "image/gif" : type, file);
            }
        }
    }

    private void send(JsonObject form, String type, byte[] file) throws IOException {
        // The boundary must not occur inside the parts; a nanoTime suffix keeps it unlike the file
        // bytes.
        String boundary = "----media" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Each signed field is written first as its own part, and the file part only after all of
        // them.
        for (Map.Entry<String, JsonElement> field : form.getAsJsonObject("fields").entrySet()) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n"
                    + "Content-Type: text/plain\r\n\r\n" + field.getValue().getAsString() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"\r\nContent-Type: " + type + "\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        body.write(file);
        // The closing boundary ends with two dashes, marking the last part.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) new URL(form.get("url").getAsString()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        }
        // 204 is the upload target's success answer; any other status fails the setup before a
        // test runs.
        assertEquals(204, connection.getResponseCode());
    }
}
