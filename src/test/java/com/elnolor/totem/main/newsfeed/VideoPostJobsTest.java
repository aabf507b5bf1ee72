/*
 * Runs a whole video post on a Robolectric device: it signs in, fills a one-video gallery, picks
 * that video from the create-post screen, delivers each activity result by hand and runs the
 * started post service itself. It then polls the backend's search until the post is published and
 * checks the uploaded video and thumbnail. VideoGallery.fill must run before the pick, because it
 * writes the file, registers the provider and sets the static file and bytes. The provider's query
 * and openFile read those statics, and so does the final download check.
 */
package com.elnolor.totem.main.newsfeed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Creating a post with a video from the gallery: transcoded (FFmpeg4Android), uploaded, published. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VideoPostJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    /** Jane picks a five-second video in the gallery; the video and its thumbnail reach the backend and the post is published. */
    @Test
    public void postWithAVideoUploadsItAndIsPublished() throws IOException {
        driver.signIn("jane@acme.example", "Passw0rd!");
        // Keeps asking the driver for the next screen until it is the main one, so that
        // driver.current holds the feed screen before it is kept as main.
        driver.await(() -> driver.follow() instanceof MainActivity);
        Activity main = driver.current;
        // Done before the pick so that the content uri handed back below already resolves to a
        // written file and known media metadata.
        Uri video = VideoGallery.fill(driver, "clip.mp4");

        Activity create = driver.click(R.id.main_fab);
        driver.type(R.id.edit_text, "Our stand-up in five seconds");
        assertEquals(View.VISIBLE, create.findViewById(R.id.insert_video_icon).getVisibility());
        driver.click(R.id.insert_video_icon);
        // The gallery app that Android opens for the pick hands back the video Jane chose.
        Intent pick = shadowOf(create).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        // Robolectric opens no gallery, so the pick's result is delivered here with the video's
        // content uri as its data.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        driver.settle();
        assertEquals(View.VISIBLE, create.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, create.findViewById(R.id.video_play_button).getVisibility());

        driver.click(R.id.next);
        assertTrue(create.isFinishing());
        // The create screen has finished, so driver.current goes back to main; later driver calls
        // then act on the feed screen.
        shadowOf(main).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        driver.current = main;
        driver.settle();
        // Robolectric records started services without running them; the upload only happens once
        // the service runs.
        runPostService();
        // Before the first search finds the post, searchPost returns null, so the null check keeps
        // the poll from failing on an absent post.
        driver.await(() -> {
            JsonObject post = searchPost("Our stand-up in five seconds");
            return post != null && "published".equals(post.get("status").getAsString());
        });
        JsonObject post = searchPost("Our stand-up in five seconds");
        assertEquals("video", post.get("news_type").getAsString());
        // The FFmpeg4Android stand-in leaves the video as it is: the backend has the gallery file's bytes.
        assertArrayEquals(VideoGallery.bytes, download(post.get("video_url").getAsString()));
        // The thumbnail must be a file the backend serves from its own media path, not the local
        // frame.
        assertTrue(post.get("image_url").getAsString().startsWith(driver.backend.baseUrl() + "media/"));
    }

    /** Runs the post service that the app started, as Android does. */
    private void runPostService() {
        Intent started;
        boolean ran = false;
        // Drains every started service; intents for other services are dropped, and each
        // PostService intent gets its own service instance built with that intent.
        while ((started = shadowOf(driver.app).getNextStartedService()) != null) {
            if (PostService.class.getName().equals(started.getComponent().getClassName())) {
                // Start flags 0 and start id 1 stand for a plain first start.
                Robolectric.buildService(PostService.class, started).create().startCommand(0, 1);
                ran = true;
            }
        }
        // Fails when the loop saw no PostService intent, so a post that never reached the service
        // cannot pass silently.
        assertTrue("the app started no post service", ran);
        driver.settle();
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole body, so the comparison covers every uploaded byte.
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The backend's copy of the post with this text, as the signed-in user sees it, or null. */
    private JsonObject searchPost(String text) {
        // URLEncoder uses form encoding, so "Our stand-up in five seconds" is sent as
        // "Our+stand-up+in+five+seconds".
        JsonArray items = driver.api("GET", "api/client/content/search?query=" + URLEncoder.encode(text, StandardCharsets.UTF_8), null, null)
                .getAsJsonObject().getAsJsonArray("feed_items");
        // Only the first match is used, so the search text should be unique among the user's
        // visible posts.
        return items.size() == 0 ? null : items.get(0).getAsJsonObject();
    }

    /**
     * The device's gallery with one video, as Android's media provider serves it (id, file, type), its file in the app's
     * cache dir; the decoders' view of it (a 320x240, five-second video with a frame in its middle) as the media player and
     * metadata retriever report it. The person has let the app read media.
     */
    public static class VideoGallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; fill sets the file and
         * bytes, which the provider and the test then read.
         */
        private static File file;
        static byte[] bytes;

        static Uri fill(AppDriver driver, String name) throws IOException {
            file = new File(driver.app.getCacheDir(), name);
            // The nano time makes each run's bytes different, so a file left on the backend by an
            // earlier run cannot match the assertion.
            bytes = ("not really an mp4: " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
            Files.write(file.toPath(), bytes);
            // Id 1 matches the _ID that query reports for its single row.
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
            // Registered under the media store authority, so the app's content resolver calls on
            // this uri reach this provider.
            Robolectric.setupContentProvider(VideoGallery.class, MediaStore.AUTHORITY);
            shadowOf(driver.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA);
            // Duration 5000 ms with no preparation delay, as a media player opened on the content
            // uri will report.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(driver.app, uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
            String path = file.getAbsolutePath();
            // The retriever's metadata is keyed by the file path, unlike the player's, which is
            // keyed by the content uri.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
            Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLUE);
            // Frame times are in microseconds: 2,500,000 is 2.5 s, the middle of the 5000 ms clip.
            ShadowMediaMetadataRetriever.addFrame(path, 2_500_000L, frame);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row for any uri, with its columns in the order the caller asked for;
            // columns this provider does not know are null.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case MediaStore.Video.Media._ID: row[c] = 1; break;
                    case MediaStore.Video.Media.DATA: row[c] = file.getAbsolutePath(); break;
                    case MediaStore.Video.Media.MIME_TYPE: row[c] = "video/mp4"; break;
                    case MediaStore.Video.Media.DISPLAY_NAME: row[c] = file.getName(); break;
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the same file read-only whatever mode is asked for.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes to the gallery are ignored: nothing is inserted, deleted or updated.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
