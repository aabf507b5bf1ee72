package com.elnolor.totem.feature.social;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity;
import com.elnolor.totem.feature.challenges.presentation.screen.list.ChallengesListActivity;
import com.elnolor.totem.feature.join.JoinYourCompanyActivity;
import com.elnolor.totem.feature.join.JoinYourTeamActivity;
import com.elnolor.totem.feature.social.invite.InviteActivity;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs from the team switcher: invite colleagues, public communities, challenges, switch company. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommunityJobsTest {
    private final AppDriver driver = new AppDriver();

    private void signIn(String email) {
        assertEquals(MainActivity.class, driver.signIn(email, "Passw0rd!").getClass());
    }

    @After
    public void stop() {
        driver.stop();
    }

    /** Jane invites two colleagues from the switcher; a malformed address gets no chip and shows the error. */
    @Test
    public void invitingByEmailReachesTheBackend() {
        signIn("jane@acme.example");
        driver.click(R.id.main_team_switcher);
        assertEquals(ChannelSwitchingActivity.class, driver.current.getClass());
        driver.click(R.id.invite_button);
        assertEquals(InviteActivity.class, driver.current.getClass());

        driver.type(R.id.email_enter_edit_text, "alice@newhire.example ");
        driver.type(R.id.email_enter_edit_text, "Bob@newhire.example,");
        driver.type(R.id.email_enter_edit_text, "not-an-email ");
        TextView error = driver.current.findViewById(R.id.error_message);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Incorrect email format", error.getText().toString());
        ViewGroup chips = driver.current.findViewById(R.id.email_chip_group);
        assertEquals(2, chips.getChildCount());
        assertTrue(shows(chips, "alice@newhire.example") && shows(chips, "Bob@newhire.example"));

        driver.click(R.id.invite_button);
        assertEquals(MainActivity.class, driver.current.getClass());
        assertNotNull(driver.backend.inviteToken("alice@newhire.example"));
        assertNotNull(driver.backend.inviteToken("bob@newhire.example"));
        assertNull(driver.backend.inviteToken("not-an-email"));
    }

    /** The switcher's "view all communities" lists Running Club (13); Jane joins it, then leaves it (tap, "Are you sure?", tap). */
    @Test
    public void joiningAndLeavingAPublicTeamReachesTheBackend() {
        signIn("jane@acme.example");
        driver.click(R.id.main_team_switcher);
        driver.click(R.id.see_all_communities);
        assertEquals(AllPublicTeamsActivity.class, driver.current.getClass());
        View list = driver.current.findViewById(R.id.all_public_teams_recyclerview);
        driver.await(() -> row(list, "Running Club") != null);
        assertTrue(shows(row(list, "Running Club"), "Join"));
        assertTrue(!memberOf(13));

        View button = row(list, "Running Club").findViewById(R.id.public_team_interaction_card);
        button.performClick();
        driver.await(() -> memberOf(13));
        button.performClick();
        assertTrue(shows(row(list, "Running Club"), "Are you sure?"));
        button.performClick();
        driver.await(() -> !memberOf(13));
    }

    /**
     * John opens the challenge of Jane's post in Engineering (the team the app opens on) and shares it: his first post for
     * it, so the feed offers to browse challenges; the list shows the backend's challenges by pillar, and one opens.
     */
    @Test
    public void challengesListShowsTheBackendsChallengesAndOpensOne() {
        signIn("john@acme.example");
        Activity main = driver.current;
        RecyclerView feed = main.findViewById(R.id.news_feed);
        driver.await(() -> item(feed, "Day one of the step challenge done!") != null);
        item(feed, "Day one of the step challenge done!").findViewById(R.id.viewChallengeButton).performClick();
        Activity detail = driver.follow();
        assertEquals(ChallengesDetailActivity.class, detail.getClass());
        driver.await(() -> shows(detail.findViewById(R.id.titleTextView), "Step it up"));

        driver.click(R.id.shareChallengeButton);
        assertEquals(CreatePostActivity.class, driver.current.getClass());
        driver.type(R.id.edit_text, "Ten thousand steps before lunch");
        driver.click(R.id.next);
        assertEquals(MainActivity.class, driver.current.getClass());
        FragmentManager fragments = ((FragmentActivity) driver.current).getSupportFragmentManager();
        driver.await(() -> fragments.findFragmentByTag("ChallengeSharedBottomSheetDialogFragment") != null);
        DialogFragment shared = (DialogFragment) fragments.findFragmentByTag("ChallengeSharedBottomSheetDialogFragment");
        driver.settle();
        shared.getDialog().findViewById(R.id.browseChallengeButton).performClick();
        Activity list = driver.follow();
        assertEquals(ChallengesListActivity.class, list.getClass());
        View challenges = list.findViewById(R.id.recyclerView);
        driver.await(() -> shows(challenges, "Step it up") && shows(challenges, "Learn something new"));

        clickable(find(challenges, "Learn something new")).performClick();
        Activity other = driver.follow();
        assertEquals(ChallengesDetailActivity.class, other.getClass());
        driver.await(() -> shows(other.findViewById(R.id.titleTextView), "Learn something new"));
    }

    /**
     * From the switcher Lee (no bio, skills, hobbies or languages to copy) opens his companies (Acme Corp only), joins
     * Globex with its code and team, and is back on the list, which now shows both; the backend has his new account there.
     * Once approved, a tap on Globex puts the app in Globex's team.
     */
    @Test
    public void joiningAnotherCompanyListsItInTheCompanySwitcherAndSwitchesToIt() {
        signIn("lee@acme.example");
        Activity main = driver.current;
        driver.click(R.id.main_team_switcher);
        driver.click(R.id.switch_company);
        assertEquals(CompanySwitchActivity.class, driver.current.getClass());
        View companies = driver.current.findViewById(R.id.companies_recyclerview);
        driver.await(() -> shows(companies, "Acme Corp"));
        assertNull(find(companies, "Globex"));
        assertEquals(0, accountIn(2));

        assertEquals(JoinYourCompanyActivity.class, driver.click(R.id.join_new_company).getClass());
        driver.type(R.id.company_code, "globex");
        assertEquals(JoinYourTeamActivity.class, driver.click(R.id.next).getClass());
        RecyclerView teams = driver.current.findViewById(R.id.teams_list);
        row(teams, "Globex All").performClick();
        driver.settle();
        driver.click(R.id.next);

        assertEquals(CompanySwitchActivity.class, driver.current.getClass());
        View updated = driver.current.findViewById(R.id.companies_recyclerview);
        driver.await(() -> shows(updated, "Acme Corp") && shows(updated, "Globex"));
        assertTrue(shows(row(updated, "Globex"), "Pending"));
        assertTrue(accountIn(2) > 0);

        // Once Globex's admin approves him, the switcher (opened again from the main screen) lets him switch to it.
        driver.backend.approve("lee@acme.example");
        driver.current = main;
        driver.click(R.id.main_team_switcher);
        driver.click(R.id.switch_company);
        View again = driver.current.findViewById(R.id.companies_recyclerview);
        driver.await(() -> row(again, "Globex") != null && find(again, "Pending") == null);
        row(again, "Globex").performClick();
        driver.follow();
        driver.await(() -> sessionUser().getAsJsonObject("company").get("id").getAsInt() == 2);
        // The app's calls now go to Globex's team, which the main screen takes up when the person goes back to it.
        driver.await(() -> TotemSharedPreferences.getPrefs().getCompanyId() == 2 && TotemSharedPreferences.getPrefs().getTeamId() == 21);
    }

    /** The id of the signed-in person's account in the company, as the backend tells it, or 0 for none. */
    private int accountIn(int companyId) {
        return driver.api("POST", "api/client/user/status", null, "[{\"company_id\":" + companyId + ",\"order\":0}]").getAsJsonObject()
                .getAsJsonArray("user_status").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** The feed's item view that contains this text, or null. */
    private static View item(RecyclerView feed, String text) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (find(feed.getChildAt(i), text) != null) return feed.getChildAt(i);
        }
        return null;
    }

    /** The shown text view under the view that holds exactly this text, or null. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view itself or its nearest ancestor that takes taps. */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** Whether the backend lists the team among the signed-in user's teams. */
    private boolean memberOf(int teamId) {
        for (JsonElement team : sessionUser().getAsJsonArray("teams")) {
            if (team.getAsJsonObject().get("id").getAsInt() == teamId) return true;
        }
        return false;
    }

    private JsonObject sessionUser() {
        return get("session_user").getAsJsonObject("response");
    }

    private JsonObject get(String path) {
        return driver.api("GET", "api/client/" + path, null, null).getAsJsonObject();
    }
}
