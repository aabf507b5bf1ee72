package com.elnolor.totem.main.newsfeed;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Commenting through the app's screens: a mention, an image, a GIF; editing, deleting and liking a comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommentJobsTest {
    /** The seeded post of jane's first team (Engineering), not yet commented on. */
    private static final String POST = "Day one of the step challenge done!";

    private final AppDriver driver = new AppDriver();
    private Activity main;
    private Activity comments;

    @Before
    public void openComments() {
        main = driver.signIn("jane@acme.example", "Passw0rd!");
        assertEquals(MainActivity.class, main.getClass());
        until(() -> feedItem(POST) != null);
        feedItem(POST).findViewById(R.id.comment_button).performClick();
        comments = driver.follow();
        assertEquals(CommentsActivity.class, comments.getClass());
        until(() -> comments.findViewById(R.id.comment_et).isEnabled());
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void mentionNamesThePerson() {
        EditText field = comments.findViewById(R.id.comment_et);
        typeAtCursor(field, "Thanks @John");
        // The people search waits half a second after the last key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView people = comments.findViewById(R.id.mentions_recyclerview);
        until(() -> people.getVisibility() == View.VISIBLE && row(people, "John Smith") != null);
        row(people, "John Smith").performClick();
        driver.settle();
        send();
        JsonObject comment = lastComment();
        assertEquals(102, comment.getAsJsonArray("mentions").get(0).getAsJsonObject().get("user_id").getAsInt());
        assertEquals("Thanks @John Smith", comment.get("message").getAsString());
        until(() -> shows(list(), "Thanks @John Smith"));
    }

    @Test
    public void imageFromTheGalleryIsUploaded() throws IOException {
        galleryHoldsAPhoto();
        attach(R.id.image_button);
        // The app asks for the photos permission, and the person allows it.
        String permission = shadowOf(comments).getLastRequestedPermission().requestedPermissions[0];
        shadowOf(driver.app).grantPermissions(permission);
        comments.onRequestPermissionsResult(shadowOf(comments).getLastRequestedPermission().requestCode,
                new String[] {permission}, new int[] {PackageManager.PERMISSION_GRANTED});
        driver.settle();
        // The picker lists the gallery; the person taps the photo, then Done.
        View picker = fragmentView("picker");
        RecyclerView grid = find(picker, RecyclerView.class);
        until(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        driver.settle();
        textView(picker, "Done").performClick();
        driver.settle();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.gif_preview).getVisibility());
        send();
        // The app uploads the photo to the presigned address; the backend then publishes the comment with it.
        driver.await(() -> "published".equals(lastComment().get("status").getAsString()) && lastComment().has("image_sizes"));
        until(() -> visible(list(), R.id.image_comment_item));
    }

    @Test
    public void gifFromTheSearchIsSent() {
        attach(R.id.gif_button);
        View search = fragmentView("gif_search");
        RecyclerView gifs = search.findViewById(R.id.gif_recyclerview);
        // The sheet opens on the trending GIFs; a search narrows them to the one that matches.
        until(() -> gifs.getAdapter().getItemCount() == 8);
        ((TextView) search.findViewById(R.id.search_bar)).setText("coffee");
        until(() -> gifs.getAdapter().getItemCount() == 1 && gifs.getChildCount() == 1);
        gifs.getChildAt(0).findViewById(R.id.gifImageView).performClick();
        driver.settle();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.gif_preview).getVisibility());
        send();
        assertTrue(lastComment().get("image_url").getAsString().endsWith("/media/gif/coffee.gif"));
        until(() -> visible(list(), R.id.gif_image_view));
    }

    @Test
    public void commentIsLikedEditedAndDeleted() {
        typeAtCursor(comments.findViewById(R.id.comment_et), "First try");
        send();
        until(() -> row(list(), "First try") != null);

        row(list(), "First try").findViewById(R.id.like_comment_button).performClick();
        driver.await(() -> lastComment().getAsJsonArray("likes").contains(new JsonPrimitive(101)));
        until(() -> shows(row(list(), "First try"), "1 Like"));

        row(list(), "First try").findViewById(R.id.more_actions).performClick();
        driver.settle();
        fragmentView("comment_actions").findViewById(R.id.edit_comment).performClick();
        driver.settle();
        EditText field = comments.findViewById(R.id.comment_et);
        assertEquals("First try", field.getText().toString());
        field.setText("Second try");
        driver.click(R.id.post);
        driver.await(() -> "Second try".equals(lastComment().get("message").getAsString()));
        until(() -> row(list(), "Second try") != null);

        row(list(), "Second try").findViewById(R.id.more_actions).performClick();
        driver.settle();
        fragmentView("comment_actions").findViewById(R.id.delete_comment).performClick();
        driver.settle();
        fragmentView("alert_dialog").findViewById(R.id.positive_button).performClick();
        driver.await(() -> post().get("comment_count").getAsInt() == 0);
        until(() -> row(list(), "Second try") == null);
    }

    /** Then liked and unliked again so fast that the app has not yet had the backend's answer to the like. */
    @Test
    public void postIsLikedAndUnlikedFromItsComments() throws InterruptedException {
        View like = list().findViewById(R.id.like_button);
        like.performClick();
        driver.await(() -> post().getAsJsonArray("likes").contains(new JsonPrimitive(101)));
        driver.settle();
        like.performClick();
        driver.await(() -> !post().getAsJsonArray("likes").contains(new JsonPrimitive(101)));
        driver.settle();

        like.performClick();
        // The main thread, where the answer would arrive, does not run until the unlike.
        for (long end = System.currentTimeMillis() + 10_000; !post().getAsJsonArray("likes").contains(new JsonPrimitive(101)); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        like.performClick();
        driver.await(() -> !post().getAsJsonArray("likes").contains(new JsonPrimitive(101)));
    }

    /** Opens the attachment menu beside the field and taps one of its entries. */
    private void attach(int entry) {
        driver.click(R.id.attachment_button);
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        driver.settle();
    }

    /**
     * The device's gallery holds one photo, as the camera app leaves it: an entry in MediaStore (Robolectric's media
     * provider) and its file.
     */
    private void galleryHoldsAPhoto() throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_0001.gif");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
        Uri photo = driver.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = driver.app.getContentResolver().query(photo, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(driver.backend.baseUrl() + "media/img/holiday.gif").openStream()) {
            Files.copy(in, file.toPath());
        }
        // The provider's file descriptors fail to close on this JDK (java.io is not open to Robolectric), so the
        // resolvers hand out the photo's file itself.
        for (ContentResolver resolver : new ContentResolver[] {driver.app.getContentResolver(), comments.getContentResolver()}) {
            shadowOf(resolver).registerInputStreamSupplier(photo, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    /** The view of the dialog fragment that the comments screen shows under this tag. */
    private View fragmentView(String tag) {
        Fragment fragment = ((FragmentActivity) comments).getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) throw new AssertionError("no " + tag);
        return fragment.requireView();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a shown view with this id lies under a list row (not the list's header, the post itself). */
    private static boolean visible(View list, int id) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 1; i < rows.getChildCount(); i++) {
            View found = rows.getChildAt(i).findViewById(id);
            if (found != null && found.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /** Runs the main looper, its clock going on as the screen's frames need, until the condition holds. */
    private void until(BooleanSupplier condition) {
        driver.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Types as a keyboard does: each character at the cursor. */
    private void typeAtCursor(EditText field, String text) {
        field.requestFocus();
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
        driver.settle();
    }

    /** Taps Post; the comment is sent a second after the tap; waits until the backend has it. */
    private void send() {
        int before = post().get("comment_count").getAsInt();
        driver.click(R.id.post);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        driver.await(() -> post().get("comment_count").getAsInt() == before + 1);
    }

    private View list() {
        return comments.findViewById(R.id.comments_list);
    }

    /** The feed's item view that shows this text, or null. */
    private View feedItem(String text) {
        return AppDriver.rowContaining(main.findViewById(R.id.news_feed), text);
    }

    private JsonObject lastComment() {
        return post().getAsJsonObject("last_comment");
    }

    /** The backend's copy of the post, as the signed-in user sees it. */
    private JsonObject post() {
        return driver.api("GET", "api/client/content/search?query=" + URLEncoder.encode(POST, StandardCharsets.UTF_8), null, null)
                .getAsJsonObject().getAsJsonArray("feed_items").get(0).getAsJsonObject();
    }
}
