package com.elnolor.totem.feature.questionnaire;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Answer a questionnaire: each question type the app supports, as the backend receives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class QuestionnaireJobsTest {
    /** The seeded "Weekly pulse": one select_one and one text question, the two types the app gives an answer view. */
    private static final int PULSE = 801;

    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    /**
     * Jane picks the third option and types an answer with outer spaces; the backend gets the option's index and the
     * trimmed text, and the feed shows the questionnaire's feedback.
     */
    @Test
    public void answersOfEachQuestionTypeReachTheBackend() {
        driver.signIn("jane@acme.example", "Passw0rd!");
        // The main screen opens once the session's data is stored, which may take longer than a settle.
        driver.await(() -> driver.follow() instanceof MainActivity);
        Activity main = driver.current;
        RecyclerView feed = main.findViewById(R.id.news_feed);
        driver.await(() -> row(feed, "Day one of the step challenge done!") != null);
        // Tapping the feed tab again reloads the feed, with the card (the first load may lose it, see PostJobsTest).
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).select();
        driver.await(() -> row(feed, "Weekly pulse") != null);
        row(feed, "Weekly pulse").findViewById(R.id.questionnaire_button).performClick();
        Activity opened = driver.follow();
        assertEquals(QuestionnaireActivity.class, opened.getClass());
        ViewGroup introPages = opened.findViewById(R.id.container);
        driver.await(() -> introPages.findViewById(R.id.start) != null);
        introPages.findViewById(R.id.start).performClick();
        driver.settle();

        // Turning the phone builds the pages again, on the page she is on.
        Activity questionnaire = driver.recreate();
        ViewGroup pages = questionnaire.findViewById(R.id.container);
        driver.await(() -> pages.findViewById(R.id.answers_container) != null);

        // select_one: Next waits for a choice.
        View next = questionnaire.findViewById(R.id.next_button);
        assertFalse(next.isClickable());
        ViewGroup options = page(pages, R.id.answers_container).findViewById(R.id.answers_container);
        assertEquals(4, options.getChildCount());
        row(options, "Okay").performClick();
        driver.settle();
        assertTrue(next.isClickable());
        driver.click(R.id.next_button);

        // text: the last page, so Next reads "finish".
        View textPage = page(pages, R.id.max_length);
        ((TextView) textPage.findViewById(R.id.answer_text)).setText("  More coffee  ");
        driver.settle();
        assertEquals("269", ((TextView) textPage.findViewById(R.id.max_length)).getText().toString());
        assertEquals(questionnaire.getString(R.string.finish), ((TextView) next).getText().toString());
        driver.click(R.id.next_button);

        driver.await(questionnaire::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(questionnaire).getResultCode());
        List<JsonObject> taken = driver.backend.submissions(PULSE);
        assertEquals(1, taken.size());
        assertEquals(JsonParser.parseString("[2,\"More coffee\"]"), taken.get(0).get("submission"));
        assertEquals(101, taken.get(0).get("user_id").getAsInt());

        // Android hands the result back to the feed, which shows the questionnaire's feedback.
        shadowOf(main).receiveResult(questionnaire.getIntent(), shadowOf(questionnaire).getResultCode(),
                shadowOf(questionnaire).getResultIntent());
        driver.await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Thank you!"));
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(shows(feedback.getWindow().getDecorView(), "Your answers help us improve."));
    }

    /** The pager's page that holds a view with this id. */
    private static View page(ViewGroup pages, int id) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(id) != null) return pages.getChildAt(i);
        }
        throw new AssertionError("no page with that view");
    }
}
