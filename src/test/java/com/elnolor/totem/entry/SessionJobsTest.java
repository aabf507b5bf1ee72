package com.elnolor.totem.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.unsorted.ServerErrorActivity;
import com.elnolor.totem.unsorted.UserDisabledActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rest of the session jobs through the app's own screens: a deactivated account, and the server-error screen's retry. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void aDeactivatedAccountSeesTheDeactivatedScreenAndSignsOut() {
        driver.signIn("jane@acme.example", "Passw0rd!");
        driver.await(() -> driver.follow() instanceof MainActivity);
        // The admin deactivates Jane; the next time she opens the app, it loads her session and finds that out.
        driver.backend.disable(101);
        assertEquals(UserDisabledActivity.class, driver.launch().getClass());
        assertTrue(AppDriver.shows(driver.current.findViewById(R.id.user_message),
                "Dear Jane, your account has been deactivated. Please contact your administrator."));
        // Turning the phone keeps her session and the message.
        driver.recreate();
        assertEquals(101, TotemSharedPreferences.getPrefs().getUserId());
        assertTrue(AppDriver.shows(driver.current.findViewById(R.id.user_message),
                "Dear Jane, your account has been deactivated. Please contact your administrator."));

        // Signing out leaves for onboarding, and the screen wipes her session as it goes.
        driver.current.findViewById(R.id.sign_out).performClick();
        driver.settle();
        assertTrue(driver.current.isFinishing());
        assertEquals(OnboardingActivity.class, driver.follow().getClass());
    }

    @Test
    public void aServerErrorScreenRetriesOnceTheBackendAnswersAgain() {
        // Jane signs in while the backend can't load sessions.
        driver.backend.failSessions(503);
        driver.signIn("jane@acme.example", "Passw0rd!");
        driver.await(() -> driver.follow() instanceof ServerErrorActivity);

        driver.backend.failSessions(0);
        driver.click(R.id.try_again);
        driver.await(() -> driver.follow() instanceof MainActivity);
        assertEquals(101, TotemSharedPreferences.getPrefs().getUserId());
    }
}
