package com.elnolor.totem.entry;

import static com.elnolor.totem.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.join.JoinYourCompanyActivity;
import com.elnolor.totem.feature.join.JoinYourTeamActivity;
import com.elnolor.totem.feature.legal.LegalActivity;
import com.elnolor.totem.feature.signup.AccountSetUpActivity;
import com.elnolor.totem.feature.signup.LegacyEditProfileActivity;
import com.elnolor.totem.feature.signup.WaitingVerificationActivity;
import com.elnolor.totem.main.MainActivity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;

/** Sign-up jobs through the app's own screens: sign up through SSO, early profile edit, invite link. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {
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

    /** The onboarding slides, then "Sign up", the company code and the team with that name. */
    private Activity joinTeam(String companyCode, String team) {
        driver.launch();
        driver.click(R.id.find_out_more_btn);
        driver.click(R.id.find_out_more_btn);
        assertEquals(JoinYourCompanyActivity.class, driver.click(R.id.sign_up_btn).getClass());
        driver.useBackend();
        driver.type(R.id.company_code, companyCode);
        Activity join = driver.click(R.id.next);
        assertEquals(JoinYourTeamActivity.class, join.getClass());
        row(join.findViewById(R.id.teams_list), team).performClick();
        driver.settle();
        return join;
    }

    /** Signs up through Globex's SSO provider with this email: the legal screen, the provider's page, back to the app. */
    private Activity signUpThroughSso(String email) throws IOException {
        Activity join = joinTeam("GLOBEX", "Globex All");
        Activity legal = driver.click(R.id.next);
        assertEquals(LegalActivity.class, legal.getClass());
        driver.click(R.id.bt_create_account);
        // Android hands the legal screen's result back to the screen that asked for it, which opens the provider's page.
        assertEquals(Activity.RESULT_OK, shadowOf(legal).getResultCode());
        shadowOf(join).receiveResult(legal.getIntent(), Activity.RESULT_OK, null);
        driver.settle();
        Intent browser = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(driver.backend.baseUrl() + "sso/authorize?"));
        // The user signs in on the provider's page; the provider redirects back to the app, which creates the account.
        Uri page = browser.getData().buildUpon().appendQueryParameter("email", email).build();
        return driver.openBrowserRedirect(page);
    }

    @Test
    public void signUpThroughSsoWaitsForApprovalThenOpensTheMainScreen() throws IOException {
        String email = "marge@globex.example";
        assertEquals(WaitingVerificationActivity.class, signUpThroughSso(email).getClass());
        int userId = TotemSharedPreferences.getPrefs().getUserId();
        assertTrue(userId > 201);
        assertEquals(2, TotemSharedPreferences.getPrefs().getCompanyId());

        driver.backend.approve(email);
        for (int i = 0; i < 3 && !(driver.current instanceof MainActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            driver.follow();
        }
        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals(userId, TotemSharedPreferences.getPrefs().getUserId());
    }

    @Test
    public void whileWaitingForApprovalAProfileEditReachesTheBackend() throws IOException {
        assertEquals(WaitingVerificationActivity.class, signUpThroughSso("bart@globex.example").getClass());
        int userId = TotemSharedPreferences.getPrefs().getUserId();
        Activity edit = driver.click(R.id.profile);
        assertEquals(LegacyEditProfileActivity.class, edit.getClass());
        driver.await(() -> AppDriver.shows(edit.findViewById(R.id.user_name), "Bart"));

        driver.click(R.id.position_container);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag("edit_position");
        ((TextView) dialog.getDialog().findViewById(R.id.position)).setText("Class clown");
        dialog.getDialog().findViewById(R.id.ok).performClick();
        driver.settle();
        assertEquals("Class clown", userOnBackend(userId).get("position").getAsString());
        assertTrue(AppDriver.shows(edit.findViewById(R.id.user_position), "Class clown"));
    }

    @Test
    public void anInviteLinkLetsTheInvitedPersonSetAPasswordAndOpensTheMainScreen() throws Exception {
        String email = "lisa@acme.example";
        // Jane invites Lisa (what the app's invite screen sends); the backend mails her a dynamic link with the token.
        String jane = post("api/client/auth", null, "{\"username\":\"jane@acme.example\",\"password\":\"Passw0rd!\"}")
                .getAsJsonArray("tokens").get(0).getAsJsonObject().get("access_token").getAsString();
        post("api/client/invite", jane, "{\"email_addresses\":[\"" + email + "\"]}");
        String token = driver.backend.inviteToken(email);
        assertNotNull(token);

        // Lisa taps the link: Android starts the app's launcher screen, and Firebase hands it the link's data in the
        // intent, where FirebaseDynamicLinks.getDynamicLink(intent) finds it when the screen resumes.
        Intent opened = driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName());
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData("https://totem.page.link/invite",
                "https://totem.example/invite?token=" + token, 0, System.currentTimeMillis(), null, null),
                opened, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, opened).create().start();
        // The cold start sends a person without an account to onboarding at once, which wipes the preferences. On a
        // phone that happens long before the backend answers the link's token, so onboarding is opened first here.
        Intent onboarding = null;
        for (long end = System.currentTimeMillis() + 10_000; onboarding == null && System.currentTimeMillis() < end; ) {
            onboarding = shadowOf(driver.app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        driver.start(onboarding);
        splash.resume();
        Activity setUp = driver.follow();
        assertEquals(AccountSetUpActivity.class, setUp.getClass());
        driver.useBackend();

        driver.type(R.id.password, "Saxophone1");
        Activity legal = driver.click(R.id.next);
        assertEquals(LegalActivity.class, legal.getClass());
        driver.click(R.id.bt_create_account);
        shadowOf(setUp).receiveResult(legal.getIntent(), shadowOf(legal).getResultCode(), null);
        // The splash screen routes her, now approved, to the main screen.
        driver.await(() -> driver.follow() instanceof MainActivity);
        // The password she chose now signs her in.
        assertEquals(1, post("api/client/auth", null, "{\"username\":\"" + email + "\",\"password\":\"Saxophone1\"}")
                .getAsJsonArray("tokens").size());
    }

    private JsonObject post(String path, String token, String json) {
        return driver.api("POST", path, token, json).getAsJsonObject();
    }

    /** The user as the backend tells it to the signed-in app. */
    private JsonObject userOnBackend(int userId) {
        return post("api/client/user_profile/status", null, "{\"ids\":[" + userId + "]}").getAsJsonArray("response").get(0).getAsJsonObject();
    }
}
