/*
 * Signs Jane in with four notifies queued on the test backend and checks that each becomes a modal
 * whose buttons do the right thing. The test builds each notify's JSON with notify() and finds
 * each dialog by its title with modal(). It taps buttons and reads the screens started for result
 * from Robolectric's shadows. It follows the questionnaire into its own screen and hands that
 * screen's result back to the main screen by hand. Each test gets a fresh driver, which stop()
 * shuts down afterwards.
 */
package com.elnolor.totem.main;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.elnolor.totem.feature.questionnaire.QuestionnaireActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** In-app modals: the notifies that session_user brings at sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ModalJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    /**
     * With a team, a default, a kudos and a questionnaire notify pending, Jane signs in and sees a modal for each: team and
     * default close on their one button; kudos opens the award screen; questionnaire opens the questionnaire it names,
     * whose answers reach the backend and whose feedback the feed shows.
     */
    @Test
    public void pendingNotifiesShowAsModalsWhoseButtonsAct() {
        String jane = "jane@acme.example";
        // Arguments are type, title, text, main label, alt label or null, and resource id; only
        // the questionnaire carries an id, 801, which must come back as the QUESTIONNAIRE_ID
        // extra.
        driver.backend.queueNotify(jane, notify("team", "Welcome to Engineering", "Builders and fixers", "Let's go", null, 0));
        driver.backend.queueNotify(jane, notify("default", "New look", "The feed has a fresh design", "Nice", null, 0));
        driver.backend.queueNotify(jane, notify("kudos", "Say thanks", "Who helped you this week?", "Award kudos", "Later", 0));
        driver.backend.queueNotify(jane, notify("questionnaire", "Weekly pulse", "Two quick questions", "Start", "Not now", 801));

        driver.signIn(jane, "Passw0rd!");
        // The main screen opens once the session's data is stored, which may take longer than a settle.
        driver.await(() -> driver.follow() instanceof MainActivity);
        // Kept because driver.current moves on at the later follow(), while the result checks need
        // the main screen's shadow.
        Activity main = driver.current;
        // The modals may appear at different moments, so all four must be shown together before
        // any is tapped.
        driver.await(() -> modal("Welcome to Engineering") != null && modal("New look") != null
                && modal("Say thanks") != null && modal("Weekly pulse") != null);

        // With no alt label, ok_button is hidden and extra_button carries the only label; tapping
        // it just closes the dialog.
        for (String title : new String[] {"Welcome to Engineering", "New look"}) {
            Dialog dialog = modal(title);
            assertEquals(View.GONE, dialog.findViewById(R.id.ok_button).getVisibility());
            dialog.findViewById(R.id.extra_button).performClick();
            driver.settle();
            assertFalse(dialog.isShowing());
        }

        Dialog kudos = modal("Say thanks");
        // With an alt label, ok_button shows it ("Later") while extra_button holds the main
        // action.
        assertTrue(shows(kudos.findViewById(R.id.ok_button), "Later"));
        kudos.findViewById(R.id.extra_button).performClick();
        driver.settle();
        ShadowActivity.IntentForResult award = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(KudosAwardActivity.class.getName(), award.intent.getComponent().getClassName());
        assertEquals("modal", award.intent.getStringExtra(KudosAwardActivity.KUDOS_COME_FROM));
        assertEquals(1202, award.requestCode);
        // Awarding from that screen is the kudos tab's job (TabsJobsTest); it is not followed here.
        assertEquals(award.intent.getComponent(), shadowOf(driver.app).getNextStartedActivity().getComponent());
        // Starting the award screen leaves the kudos dialog showing; the alt button then closes
        // it.
        kudos.findViewById(R.id.ok_button).performClick();
        driver.settle();
        assertFalse(kudos.isShowing());

        Dialog questionnaire = modal("Weekly pulse");
        assertTrue(shows(questionnaire.findViewById(R.id.ok_button), "Not now"));
        questionnaire.findViewById(R.id.extra_button).performClick();
        driver.settle();
        // Unlike the kudos dialog, the questionnaire's main button closes its dialog itself.
        assertFalse(questionnaire.isShowing());
        ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(start);
        assertEquals(QuestionnaireActivity.class.getName(), start.intent.getComponent().getClassName());
        assertEquals(801, start.intent.getIntExtra(QuestionnaireActivity.QUESTIONNAIRE_ID, 0));
        assertEquals(1204, start.requestCode);

        // Jane answers it; its result comes back to the main screen, whose feed shows the questionnaire's feedback.
        Activity pulse = driver.follow();
        assertEquals(QuestionnaireActivity.class, pulse.getClass());
        ViewGroup pages = pulse.findViewById(R.id.container);
        // The first page loads after the screen opens, so the start button is awaited before it is
        // tapped.
        driver.await(() -> pages.findViewById(R.id.start) != null);
        pages.findViewById(R.id.start).performClick();
        driver.settle();
        row(pages.findViewById(R.id.answers_container), "Great").performClick();
        driver.settle();
        driver.click(R.id.next_button);
        driver.click(R.id.next_button);
        driver.await(pulse::isFinishing);
        // Exactly one set of answers reached the backend for questionnaire 801.
        assertEquals(1, driver.backend.submissions(801).size());
        // Robolectric does not return results on its own; the questionnaire's launch intent lets
        // the main screen match the result to its request.
        shadowOf(main).receiveResult(pulse.getIntent(), shadowOf(pulse).getResultCode(), shadowOf(pulse).getResultIntent());
        // The feedback dialog appears only after the result is handled, so the latest dialog may
        // at first be null or another one.
        driver.await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Thank you!"));
    }

    private JsonObject notify(String type, String title, String text, String button, String altButton, int resourceId) {
        JsonObject notify = new JsonObject();
        notify.addProperty("type", type);
        notify.addProperty("title", title);
        notify.addProperty("text", text);
        notify.addProperty("button_text", button);
        // Leaving the key out when altButton is null is what hides ok_button in the team and
        // default modals.
        if (altButton != null) notify.addProperty("alt_button_text", altButton);
        // The image is served by the test backend, so loading it needs no outside network.
        notify.addProperty("image_url", driver.backend.baseUrl() + "media/img/notify.gif");
        notify.addProperty("resource_id", resourceId);
        return notify;
    }

    /** The shown modal with this title, or null. */
    private static Dialog modal(String title) {
        // getShownDialogs also lists dialogs already dismissed, hence the isShowing check; a
        // dialog without a title view is skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View titleView = dialog.findViewById(R.id.titleTextView);
            if (dialog.isShowing() && titleView != null && shows(titleView, title)) return dialog;
        }
        return null;
    }
}
