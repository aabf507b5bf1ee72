/*
 * Checks that profile edits made in the app reach the backend and then show on the edit screen.
 * Before each test the user signs in, picks the profile tab, opens the settings popup and taps its
 * edit entry, which leaves the edit screen in edit and as driver.current. Tests that open a child
 * screen (crop, job role, skills, hobbies, languages, language search) finish it and call backTo.
 * backTo hands the child's result to the parent by hand and makes the parent current again, so
 * later driver calls act on the parent. After each change, backendUser reads the user record back
 * through the driver's API call.
 */
package com.elnolor.totem.main.profile;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.MainFragmentsPagerAdapter;
import com.elnolor.totem.main.profile.attributes.AttributesActivity;
import com.elnolor.totem.main.profile.edit.ProfileEditActivity;
import com.elnolor.totem.main.profile.jobrole.JobRoleActivity;
import com.elnolor.totem.main.profile.language.LanguagesActivity;
import com.elnolor.totem.main.profile.language.SearchLanguagesActivity;
import com.elnolor.totem.unsorted.ImageCaptureActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Editing her own profile after jane signs in: email, start date, photo, job role, skills and hobbies, languages.
 * Each change goes to the backend and shows on the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileEditJobsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * The edit screen opened in setup; tests read its views and its cached current user.
     */
    private ProfileEditActivity edit;

    @Before
    public void openEditProfile() {
        // Sign-in must land on the main screen, or every test stops here.
        assertEquals(MainActivity.class, driver.signIn("jane@acme.example", "Passw0rd!").getClass());
        TabLayout tabs = driver.current.findViewById(R.id.main_tabs);
        tabs.getTabAt(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION).select();
        driver.settle();
        ViewPager pager = driver.current.findViewById(R.id.main_view_pager);
        View tab = ((MainFragmentsPagerAdapter) pager.getAdapter()).getItem(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION).getView();
        // Waits until the tab's contents have loaded before opening the menu.
        driver.await(() -> shows(tab, "Jane Doe"));
        tab.findViewById(R.id.profile_settings_button).performClick();
        driver.settle();
        // The settings menu is a popup window, not part of the activity's view tree, so it is
        // reached through the application shadow's latest popup.
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.edit_profile_btn).performClick();
        edit = (ProfileEditActivity) driver.follow();
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void emailAndStartDateReachTheBackend() {
        // Email uses the shared single-field editor: open the card, type, save.
        driver.click(R.id.edit_profile_email_card);
        driver.type(R.id.edit_field_edit_text, "jane.doe@acme.example");
        driver.click(R.id.save_edit_btn);
        // Polls the backend until it holds the new address, then polls the screen until it shows
        // it.
        driver.await(() -> "jane.doe@acme.example".equals(backendUser().get("email").getAsString()));
        driver.await(() -> shows(edit.findViewById(R.id.user_email), "jane.doe@acme.example"));

        driver.click(R.id.edit_profile_user_join_date_card);
        // The date picker is found by its fragment tag, not through the view tree.
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag("fragment_date_picker_name");
        // A tap on 15 January 2020 in the month grid, then Done.
        picker.onDayOfMonthSelected(2020, 0, 15);
        // The month argument above is zero-based, so 0 is January; Done then hands the chosen date
        // to the app.
        picker.requireView().findViewById(R.id.done_button).performClick();
        driver.settle();
        // Only the part before the T is compared, so any time of day stored with the date passes.
        driver.await(() -> backendUser().get("started_on").getAsString().startsWith("2020-01-15T"));
        driver.await(() -> shows(edit.findViewById(R.id.user_join_date), "15 Jan 2020"));
    }

    /** A photo from the camera, cropped, goes up through the backend's presigned post and becomes her picture. */
    @Test
    public void cameraPhotoBecomesTheProfilePicture() throws IOException {
        // Grants both the older storage permissions and the newer media ones, so the app's
        // permission check passes whichever it asks for.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Baseline image URL; the upload is detected as a change from it.
        String before = backendUser().get("image_url").getAsString();

        driver.click(R.id.edit_image_button);
        // The image menu is a dialog fragment found by tag; its take-photo entry starts the camera
        // intent.
        DialogFragment dialog = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("edit_image");
        dialog.requireView().findViewById(R.id.take_photo).performClick();
        driver.settle();

        // The camera app writes its photo where the app asked, and reports success.
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        // The app must ask for an image capture and name its own output URI.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A small solid blue bitmap is written as the captured photo.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.BLUE);
        // Written straight to the descriptor the app's provider opens; Robolectric cannot close such descriptors on this JDK.
        ParcelFileDescriptor file = driver.app.getContentResolver().openFileDescriptor(output, "w");
        photo.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file.getFileDescriptor()));
        // Reports the camera as finished with RESULT_OK and no data intent, so the app must read
        // the photo from the output URI it chose.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Activity crop = driver.follow();
        assertEquals(ImageCaptureActivity.class, crop.getClass());
        // Confirming the crop starts the upload.
        driver.click(R.id.okay_button);
        backTo(edit, crop);

        // Polls the backend until the URL differs from the baseline, which shows the upload was
        // stored.
        driver.await(() -> !before.equals(backendUser().get("image_url").getAsString()));
        String uploaded = backendUser().get("image_url").getAsString();
        // The app asks for the new picture three seconds after the upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the three-second idle, the app's cached user must carry the same URL the backend
        // now holds.
        driver.await(() -> uploaded.equals(edit.getCurrentUser().getImageUrl()));
    }

    @Test
    public void jobRoleChosenFromTheListReachesTheBackend() {
        // Tapping the role card makes the role chooser the current screen.
        driver.click(R.id.edit_profile_user_role_card);
        Activity roles = driver.current;
        assertEquals(JobRoleActivity.class, roles.getClass());
        // Her role is filled in; clearing it shows the backend's list of roles.
        driver.click(R.id.remove_job_role);
        View list = roles.findViewById(R.id.job_search_recyclerview);
        // Roles load from the backend, so the test waits for the row before tapping it.
        driver.await(() -> row(list, "Data Analyst") != null);
        row(list, "Data Analyst").performClick();
        // Saving finishes the role screen, which backTo waits for.
        driver.click(R.id.save_btn);
        backTo(edit, roles);
        // Checked once rather than polled, so the save must be stored by the time the role screen
        // finishes.
        assertEquals("Data Analyst", backendUser().get("position").getAsString());
        assertTrue(shows(edit.findViewById(R.id.user_role), "Data Analyst"));
    }

    /** Leaving the job role screen with a change asks whether to save it; the question stays when the phone turns. */
    @Test
    public void saveChangesQuestionStaysWhenThePhoneTurns() {
        driver.click(R.id.edit_profile_user_role_card);
        // Clearing the role is the unsaved change that the back press reacts to.
        driver.click(R.id.remove_job_role);
        // With a pending change, back brings up the save question instead of leaving the screen.
        driver.current.onBackPressed();
        driver.settle();
        // recreate rebuilds the activity as a configuration change does; the question must come
        // back through the fragment manager under its tag.
        FragmentActivity roles = (FragmentActivity) driver.recreate();
        DialogFragment question = (DialogFragment) roles.getSupportFragmentManager().findFragmentByTag("alert_dialog");
        assertTrue(shows(question.getView(), "Save changes?"));
    }

    @Test
    public void skillsAndHobbiesListsReachTheBackend() {
        driver.click(R.id.edit_profile_user_skills_card);
        Activity skills = driver.current;
        assertEquals(AttributesActivity.class, skills.getClass());
        // Typed in lower case; the expected backend value is capitalised, so the app capitalises
        // the entry.
        driver.type(R.id.add_attributes_edit_text, "kotlin");
        driver.click(R.id.add_attributes_btn);
        driver.click(R.id.save_btn);
        backTo(edit, skills);
        // JsonArray equality depends on order: the existing skill comes first and the new one
        // follows.
        assertEquals(strings("Roadmaps", "Kotlin"), backendUser().get("skills"));
        // The edit screen joins entries with a semicolon and a space.
        assertTrue(shows(edit.findViewById(R.id.user_skills), "Roadmaps; Kotlin"));

        driver.click(R.id.edit_profile_hobbies_card);
        Activity hobbies = driver.current;
        assertEquals(AttributesActivity.class, hobbies.getClass());
        View list = hobbies.findViewById(R.id.your_attributes_recyclerview);
        // Removing the only existing hobby and adding one leaves just the new entry.
        row(list, "Climbing").findViewById(R.id.remove_attribute).performClick();
        driver.type(R.id.add_attributes_edit_text, "Chess");
        driver.click(R.id.add_attributes_btn);
        driver.click(R.id.save_btn);
        backTo(edit, hobbies);
        assertEquals(strings("Chess"), backendUser().get("hobbies"));
        assertTrue(shows(edit.findViewById(R.id.user_hobbies), "Chess"));
    }

    /** German picked from the backend's languages, then French removed from her list. */
    @Test
    public void languagesReachTheBackend() {
        driver.click(R.id.edit_profile_languages_card);
        Activity languages = driver.current;
        assertEquals(LanguagesActivity.class, languages.getClass());
        // Adding a language opens a separate search screen on top of the language list.
        driver.click(R.id.add_language_button);
        Activity search = driver.current;
        assertEquals(SearchLanguagesActivity.class, search.getClass());
        View all = search.findViewById(R.id.all_languages);
        driver.await(() -> row(all, "German") != null);
        // Languages load from the backend, so the row is tapped only after it appears.
        row(all, "German").performClick();
        driver.click(R.id.save_btn);
        // The search screen returns to the language list, not to the edit screen.
        backTo(languages, search);
        // The pick is already saved before the language list itself is saved.
        assertEquals(strings("English", "French", "German"), backendUser().get("languages"));

        View mine = languages.findViewById(R.id.current_languages_recyclerview);
        // Waits until the list shows the returned pick before removing another entry.
        driver.await(() -> row(mine, "German") != null);
        row(mine, "French").findViewById(R.id.remove_attribute).performClick();
        driver.click(R.id.save_btn);
        // Saving the list returns straight to the edit screen.
        backTo(edit, languages);
        assertEquals(strings("English", "German"), backendUser().get("languages"));
        assertTrue(shows(edit.findViewById(R.id.user_languages), "English; German"));
    }

    /** Android hands the finished screen's result back to the screen that started it, which is shown again. */
    private void backTo(Activity parent, Activity child) {
        // Waits for the child to finish. Robolectric does not deliver the result on its own, so
        // the child's intent, result code and data are fed to the parent through its shadow.
        driver.await(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Later driver calls act on the current screen, so it must point at the parent again.
        driver.current = parent;
        driver.settle();
    }

    private static JsonArray strings(String... values) {
        // Builds the expected JSON array in order; for example, strings("Chess") gives ["Chess"].
        JsonArray out = new JsonArray();
        for (String v : values) out.add(v);
        return out;
    }

    /** The backend's copy of jane, as the app asks for it. */
    private JsonObject backendUser() {
        // Reads the user record by team and user id through the driver, passing a null token and
        // no body.
        return driver.api("GET", "api/client/team/12/user/101", null, null).getAsJsonObject();
    }
}
