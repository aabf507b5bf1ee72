/*
 * Drives the sign-in screen under Robolectric through an AppDriver, checking that the right
 * password reaches the main screen and stores the user's id in preferences, while a wrong one
 * keeps the sign-in screen with a filled, visible error panel.
 */
package com.elnolor.totem.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void signInWithPasswordOpensTheMainScreen() {
        assertEquals(MainActivity.class, driver.signIn("jane@acme.example", "Passw0rd!").getClass());
        // 101 is Jane's id on the test backend, the same id the session tests disable.
        assertEquals(101, TotemSharedPreferences.getPrefs().getUserId());
    }

    @Test
    public void wrongPasswordShowsTheWarningPanel() {
        assertEquals(SignInActivity.class, driver.signIn("jane@acme.example", "wrong").getClass());
        ViewGroup errors = driver.current.findViewById(R.id.error_container);
        assertEquals(View.VISIBLE, errors.getVisibility());
        assertTrue(errors.getChildCount() > 0);
        assertTrue(AppDriver.shows(driver.current.findViewById(R.id.log_in), "Log in"));
    }
}
