package com.elnolor.totem.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.join.JoinYourCompanyActivity;
import com.elnolor.totem.feature.join.JoinYourTeamActivity;
import com.elnolor.totem.feature.legal.LegalActivity;
import com.elnolor.totem.feature.signup.AccountSetUpActivity;
import com.elnolor.totem.feature.signup.WaitingVerificationActivity;
import com.elnolor.totem.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** Account jobs through the app's own screens: reset password, sign in through SSO, sign up and approval. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final AppDriver driver = newDriver();

    /** New accounts wait until the test approves them, not for the backend's default delay. */
    private static AppDriver newDriver() {
        System.setProperty("backend.approvalDelayMs", "-1");
        try {
            return new AppDriver();
        } finally {
            System.clearProperty("backend.approvalDelayMs");
        }
    }

    @After
    public void stop() {
        driver.stop();
    }

    /** The onboarding slides, then the sign-in or sign-up button of the last one. */
    private Activity passOnboarding(int button) {
        driver.launch();
        driver.click(R.id.find_out_more_btn);
        driver.click(R.id.find_out_more_btn);
        driver.click(button);
        driver.useBackend();
        return driver.current;
    }

    /** Types the email on the sign-in screen and taps "Log in"; a first tap that only wipes old data is tapped again. */
    private Intent checkEmail(String email) {
        passOnboarding(R.id.sign_in_btn);
        driver.type(R.id.user_email, email);
        Intent browser = tapLogIn();
        if (browser == null && driver.current.findViewById(R.id.password_text_input_layout).getVisibility() != View.VISIBLE) {
            driver.useBackend();
            browser = tapLogIn();
        }
        return browser;
    }

    /** Taps "Log in" and returns the intent for another app (the browser) that it started, if any. */
    private Intent tapLogIn() {
        driver.current.findViewById(R.id.log_in).performClick();
        driver.settle();
        Intent started = shadowOf(driver.app).getNextStartedActivity();
        if (started != null && started.getComponent() != null) throw new AssertionError("started " + started);
        return started;
    }

    private void openResetPassword(String email) {
        checkEmail(email);
        assertEquals(ResetPasswordActivity.class, driver.click(R.id.forgot_password).getClass());
    }

    @Test
    public void resetPasswordForAKnownEmailShowsTheResult() {
        openResetPassword("jane@acme.example");
        driver.click(R.id.next);
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.result).getVisibility());
        assertTrue(AppDriver.shows(driver.current.findViewById(R.id.result), driver.app.getString(R.string.reset_password_correct)));
        // Back returns to the sign-in screen below, and this screen closes.
        driver.current.onBackPressed();
        assertTrue(driver.current.isFinishing());
    }

    @Test
    public void resetPasswordForAnUnknownEmailSaysItIsNotFound() {
        openResetPassword("jane@acme.example");
        driver.type(R.id.email, "nobody@acme.example");
        driver.click(R.id.next);
        assertEquals(driver.app.getString(R.string.email_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, driver.current.findViewById(R.id.result).getVisibility());
    }

    @Test
    public void signInThroughSsoOpensTheMainScreen() throws IOException {
        Intent browser = checkEmail("homer@globex.example");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(driver.backend.baseUrl() + "sso/authorize?"));
        // The user signs in on the provider's page; the provider redirects back to the app.
        Uri page = browser.getData().buildUpon().appendQueryParameter("email", "homer@globex.example").build();
        assertEquals(MainActivity.class, driver.openBrowserRedirect(page).getClass());
        assertEquals(201, TotemSharedPreferences.getPrefs().getUserId());
        // Globex's colours: the team's name stands out on the toolbar.
        TextView title = driver.current.findViewById(R.id.toolbar_title);
        assertEquals("Globex All", title.getText().toString());
        assertNotEquals(((ColorDrawable) driver.current.findViewById(R.id.toolbar).getBackground()).getColor(), title.getCurrentTextColor());
        // A redirect whose state is not the stored one goes to the splash screen, and the redirect screen closes.
        Activity stale = Robolectric.buildActivity(ProviderRedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("com.elnolor.totem://sso?state=stale&code=1"))).setup().get();
        assertTrue(stale.isFinishing());
    }

    @Test
    public void signUpWithACompanyCodeWaitsForApprovalThenOpensTheMainScreen() {
        String email = "sam@acme.example";
        assertEquals(JoinYourCompanyActivity.class, passOnboarding(R.id.sign_up_btn).getClass());
        driver.type(R.id.company_code, "ACME2024");
        assertEquals(JoinYourTeamActivity.class, driver.click(R.id.next).getClass());
        // Subscribable teams sorted by name: Engineering first.
        ((RecyclerView) driver.current.findViewById(R.id.teams_list)).getChildAt(0).performClick();
        Activity setUp = driver.click(R.id.next);
        assertEquals(AccountSetUpActivity.class, setUp.getClass());
        driver.type(R.id.email, email);
        driver.click(R.id.next);
        driver.type(R.id.first_name, "Sam");
        driver.type(R.id.last_name, "Jones");
        // Turning the phone keeps each step's page and what was typed on it.
        setUp = driver.recreate();
        assertEquals("Sam", ((TextView) driver.current.findViewById(R.id.first_name)).getText().toString());
        driver.click(R.id.next);
        driver.type(R.id.password, "S3cretPass");
        Activity legal = driver.click(R.id.next);
        assertEquals(LegalActivity.class, legal.getClass());
        // Android pauses the set-up screen when the legal screen covers it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(setUp);
        driver.click(R.id.bt_create_account);
        // Android hands the legal screen's result back to the screen that asked for it.
        assertEquals(Activity.RESULT_OK, shadowOf(legal).getResultCode());
        shadowOf(setUp).receiveResult(legal.getIntent(), Activity.RESULT_OK, null);
        assertEquals(WaitingVerificationActivity.class, driver.follow().getClass());

        // WaitingVerificationActivity asks again every 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(WaitingVerificationActivity.class, driver.follow().getClass());
        driver.backend.approve(email);
        for (int i = 0; i < 3 && !(driver.current instanceof MainActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            driver.follow();
        }
        assertEquals(MainActivity.class, driver.current.getClass());
    }
}
