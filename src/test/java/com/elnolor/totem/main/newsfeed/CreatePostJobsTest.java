package com.elnolor.totem.main.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.feature.challenges.presentation.screen.tag.ChallengesTagListActivity;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Creating a post: images from the gallery picker, a link preview, a mention, the send button's state; sharing into
 * the app from another app; tagging a challenge and the "challenge shared" sheet.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the create-post screen lays out its tags, mentions and previews.
@Config(qualifiers = "h2000dp")
public class CreatePostJobsTest {
    private final AppDriver driver = new AppDriver();
    private Activity main;

    @Before
    public void signIn() {
        driver.signIn("jane@acme.example", "Passw0rd!");
        // On a busy machine the sign-in's calls can outlast the driver's pauses; the screens they open follow later.
        driver.await(() -> driver.follow() instanceof MainActivity);
        main = driver.current;
    }

    @After
    public void stop() {
        driver.stop();
    }

    /** Jane picks two photos of her gallery in the picker; both reach the backend's upload target and the post is published. */
    @Test
    public void postWithTwoImagesUploadsBothAndIsPublished() throws IOException {
        DeviceGallery.fill(driver, "desk.png", "window.png");
        Activity create = driver.click(R.id.main_fab);
        driver.type(R.id.edit_text, "Two views of the new office");
        driver.click(R.id.insert_photo_icon);
        DialogFragment picker = (DialogFragment) ((FragmentActivity) create).getSupportFragmentManager().findFragmentByTag("picker");
        assertNotNull(picker);
        RecyclerView grid = find(picker.getView(), RecyclerView.class);
        driver.await(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        driver.settle();
        textView(picker.getView(), "Done").performClick();
        driver.settle();
        RecyclerView chosen = create.findViewById(R.id.gallery_pictures_container);
        assertEquals(View.VISIBLE, chosen.getVisibility());
        assertEquals(2, chosen.getAdapter().getItemCount());

        send(create);
        runPostService();
        driver.await(() -> {
            JsonObject post = searchPost("Two views of the new office");
            return post != null && "published".equals(post.get("status").getAsString());
        });
        JsonArray images = searchPost("Two views of the new office").getAsJsonArray("images");
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(images.get(i).getAsJsonObject().get("image_url").getAsString().startsWith(driver.backend.baseUrl() + "media/"));
        }
    }

    /** A link typed into the post is crawled for a preview, which the screen shows and the backend gets with the post. */
    @Test
    public void postWithALinkCarriesItsPreview() {
        Activity create = driver.click(R.id.main_fab);
        String link = driver.backend.baseUrl() + "pages/offsite";
        driver.type(R.id.edit_text, "Plans for the offsite: " + link + " ");
        driver.await(() -> AppDriver.shows(create.findViewById(R.id.link_preview_container), "Acme offsite"));

        send(create);
        driver.await(() -> searchPost("Plans for the offsite") != null);
        JsonObject preview = searchPost("Plans for the offsite").getAsJsonObject("entities").getAsJsonObject("link_preview");
        assertEquals("Acme offsite", preview.get("title").getAsString());
        assertEquals("The offsite page of Acme Corp", preview.get("description").getAsString());
        assertEquals(link, preview.get("link_url").getAsString());
    }

    /** Typing "@John" offers John Smith from the backend's people search; picking him sends the mention with the post. */
    @Test
    public void mentionOfAColleagueReachesTheBackend() {
        Activity create = driver.click(R.id.main_fab);
        EditText text = create.findViewById(R.id.edit_text);
        driver.type(R.id.edit_text, "Thanks ");
        // Jane goes on typing where she stopped.
        text.setSelection(text.length());
        text.append("@John");
        // The people search starts half a second after the last key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView suggestions = create.findViewById(R.id.mentions_recyclerview);
        driver.await(() -> suggestions.getVisibility() == View.VISIBLE && AppDriver.row(suggestions, "John Smith") != null);
        AppDriver.row(suggestions, "John Smith").performClick();
        driver.settle();
        text.append(" for the review");
        assertEquals("Thanks @John Smith for the review", text.getText().toString());

        send(create);
        driver.await(() -> searchPost("for the review") != null);
        JsonObject post = searchPost("for the review");
        assertEquals("Thanks @John Smith for the review", post.get("text_content").getAsString());
        JsonObject mention = post.getAsJsonObject("entities").getAsJsonArray("mentions").get(0).getAsJsonObject();
        assertEquals(102, mention.get("user_id").getAsInt());
        assertEquals("[7,18]", mention.get("indices").toString());
    }

    /** With no text (or only spaces) and no image the send button is off, and tapping it posts nothing. */
    @Test
    public void sendButtonStaysOffWithoutTextOrImage() {
        Activity create = driver.click(R.id.main_fab);
        View next = create.findViewById(R.id.next);
        assertFalse(next.isClickable());
        tap(next);
        assertFalse(create.isFinishing());
        driver.type(R.id.edit_text, "   ");
        assertFalse(next.isClickable());
        tap(next);
        assertFalse(create.isFinishing());
        driver.type(R.id.edit_text, "Hello");
        assertTrue(next.isClickable());
        tap(next);
        assertTrue(create.isFinishing());
    }

    /** Another app shares text: the app (its share target enabled at sign-in) opens the create-post screen with it and posts it. */
    @Test
    public void textSharedFromAnotherAppIsPosted() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Quarterly results")
                .putExtra(Intent.EXTRA_TEXT, "Read them before Friday");
        Activity create = shareIntoTheApp(send);
        assertEquals("Quarterly results Read them before Friday", ((TextView) create.findViewById(R.id.edit_text)).getText().toString());

        driver.click(R.id.next);
        assertEquals(MainActivity.class, driver.current.getClass());
        driver.await(() -> searchPost("Quarterly results Read them before Friday") != null);
    }

    /** Another app (the gallery) shares a photo: the create-post screen shows it, and the post with it is published. */
    @Test
    public void imageSharedFromAnotherAppIsPosted() throws IOException {
        List<Uri> photos = DeviceGallery.fill(driver, "team.png");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photos.get(0));
        Activity create = shareIntoTheApp(send);
        assertEquals(View.VISIBLE, create.findViewById(R.id.image).getVisibility());
        driver.type(R.id.edit_text, "Team photo from the gallery");

        driver.click(R.id.next);
        assertEquals(MainActivity.class, driver.current.getClass());
        runPostService();
        driver.await(() -> {
            JsonObject post = searchPost("Team photo from the gallery");
            return post != null && "published".equals(post.get("status").getAsString());
        });
        assertEquals(1, searchPost("Team photo from the gallery").getAsJsonArray("images").size());
    }

    /**
     * Jane tags her post with "Learn something new" from the challenge list; the backend files the post under it, and as
     * her first post for that challenge the feed shows the "challenge shared" sheet.
     */
    @Test
    public void postTaggedWithAChallengeShowsTheChallengeSharedSheet() {
        Activity create = driver.click(R.id.main_fab);
        View tagButton = create.findViewById(R.id.tag_challenges_button);
        driver.await(() -> tagButton.getVisibility() == View.VISIBLE && tagButton.isEnabled());
        driver.click(R.id.tag_challenges_button);
        Activity tags = driver.current;
        assertEquals(ChallengesTagListActivity.class, tags.getClass());
        View list = tags.findViewById(R.id.recyclerView);
        driver.await(() -> textView(list, "Learn something new") != null);
        View row = textView(list, "Learn something new");
        while (row.findViewById(R.id.tagButton) == null) row = (View) row.getParent();
        row.findViewById(R.id.tagButton).performClick();
        assertTrue(tags.isFinishing());
        shadowOf(create).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        driver.current = create;
        driver.settle();
        assertTrue(AppDriver.shows(create.findViewById(R.id.challenge_post_tag_view), "Learn something new"));

        driver.type(R.id.edit_text, "Today I learnt to juggle");
        send(create);
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        driver.await(() -> fragments.findFragmentByTag("ChallengeSharedBottomSheetDialogFragment") != null);
        DialogFragment shared = (DialogFragment) fragments.findFragmentByTag("ChallengeSharedBottomSheetDialogFragment");
        driver.settle();
        TextView event = shared.getDialog().findViewById(R.id.eventTextView);
        assertTrue(event.getText().toString(), event.getText().toString().contains("Learn something new"));
        assertEquals(602, searchPost("Today I learnt to juggle").get("challenge_id").getAsInt());
    }

    /** Taps Next on the create-post screen, and hands its result back to the main screen as Android does. */
    private void send(Activity create) {
        driver.click(R.id.next);
        assertTrue(create.isFinishing());
        shadowOf(main).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        driver.current = main;
        driver.settle();
    }

    /** Runs the post service that the app started, as Android does. */
    private void runPostService() {
        Intent started;
        boolean ran = false;
        while ((started = shadowOf(driver.app).getNextStartedService()) != null) {
            if (PostService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(PostService.class, started).create().startCommand(0, 1);
                ran = true;
            }
        }
        assertTrue("the app started no post service", ran);
        driver.settle();
    }

    /**
     * Sends the intent as another app does: Android offers the app's share target for it, and starts the activity that the
     * target stands for with the intent.
     */
    private Activity shareIntoTheApp(Intent send) {
        ResolveInfo target = null;
        for (ResolveInfo info : driver.app.getPackageManager().queryIntentActivities(send, 0)) {
            if (info.activityInfo.packageName.equals(driver.app.getPackageName())) target = info;
        }
        assertNotNull("the app offers no share target", target);
        assertEquals("com.elnolor.totem.ShareToTotemActivity", target.activityInfo.name);
        send.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        String activity = target.activityInfo.targetActivity != null ? target.activityInfo.targetActivity : target.activityInfo.name;
        assertEquals(CreatePostActivity.class.getName(), activity);
        driver.current = Robolectric.buildActivity(CreatePostActivity.class, send).setup().get();
        return driver.follow();
    }

    /** A finger's tap: down and up on the view's middle. A view that is not clickable ignores it. */
    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        driver.settle();
    }

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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

    /** The backend's copy of the post with this text, as the signed-in user sees it, or null. */
    private JsonObject searchPost(String text) {
        JsonArray items = driver.api("GET", "api/client/content/search?query=" + URLEncoder.encode(text, StandardCharsets.UTF_8), null, null)
                .getAsJsonObject().getAsJsonArray("feed_items");
        return items.size() == 0 ? null : items.get(0).getAsJsonObject();
    }

    /**
     * The device's photo gallery as Android's media provider serves it: the images' rows (id, file, type, orientation,
     * date) and their files. The pictures are files in the app's cache dir; the person has let the app read media.
     */
    public static class DeviceGallery extends ContentProvider {
        private static final List<File> files = new ArrayList<>();

        static List<Uri> fill(AppDriver driver, String... names) throws IOException {
            files.clear();
            List<Uri> uris = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                BufferedImage picture = new BufferedImage(40 + 10 * i, 30, BufferedImage.TYPE_INT_RGB);
                picture.getGraphics().setColor(new Color(50 * i, 120, 200));
                picture.getGraphics().fillRect(0, 0, picture.getWidth(), picture.getHeight());
                File file = new File(driver.app.getCacheDir(), names[i]);
                ImageIO.write(picture, "png", file);
                files.add(file);
                uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1));
            }
            Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
            shadowOf(driver.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA);
            return uris;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATE_ADDED};
            MatrixCursor cursor = new MatrixCursor(columns);
            // Newest (highest id) first, as the gallery lists them.
            for (int id = files.size(); id >= 1; id--) {
                if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && ContentUris.parseId(uri) != id) continue;
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.Images.Media._ID: row[c] = id; break;
                        case MediaStore.Images.Media.DATA: row[c] = files.get(id - 1).getAbsolutePath(); break;
                        case MediaStore.Images.Media.MIME_TYPE: row[c] = "image/png"; break;
                        case MediaStore.Images.Media.ORIENTATION: row[c] = 0; break;
                        case MediaStore.Images.Media.DATE_ADDED: row[c] = 1700000000L + id; break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = files.get(id - 1).getName(); break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
