package com.elnolor.totem.feature.social;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.join.JoinYourCompanyActivity;
import com.elnolor.totem.feature.join.JoinYourTeamActivity;
import com.elnolor.totem.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rest of switching company: remove a company, one where the account was deactivated, from the company switcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CompanyRemoveJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void aCompanyThatDeactivatedTheAccountIsRemovedFromTheCompanySwitcher() {
        driver.signIn("jane@acme.example", "Passw0rd!");
        driver.await(() -> driver.follow() instanceof MainActivity);
        Activity main = driver.current;
        // Jane joins Globex from the switcher.
        driver.click(R.id.main_team_switcher);
        driver.click(R.id.switch_company);
        assertEquals(JoinYourCompanyActivity.class, driver.click(R.id.join_new_company).getClass());
        driver.type(R.id.company_code, "GLOBEX");
        assertEquals(JoinYourTeamActivity.class, driver.click(R.id.next).getClass());
        row(driver.current.findViewById(R.id.teams_list), "Globex All").performClick();
        driver.settle();
        assertEquals(CompanySwitchActivity.class, driver.click(R.id.next).getClass());
        Token globex = TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().get(1);
        assertEquals(2, globex.getCompanyId());

        // Globex's admin deactivates her account there; the switcher, opened again, asks the backend and shows it.
        driver.backend.disable(globex.getUserId());
        driver.current = main;
        driver.click(R.id.main_team_switcher);
        driver.click(R.id.switch_company);
        RecyclerView companies = driver.current.findViewById(R.id.companies_recyclerview);
        driver.await(() -> row(companies, "Globex") != null && shows(row(companies, "Globex"), "Disabled"));

        // "Leave" asks "Are you sure?"; a second tap removes the company.
        View leave = row(companies, "Globex").findViewById(R.id.company_action);
        assertTrue(shows(leave, "Leave"));
        leave.performClick();
        assertTrue(shows(leave, "Are you sure?"));
        leave.performClick();
        driver.settle();
        assertNull(row(companies, "Globex"));
        assertTrue(shows(companies, "Acme Corp"));

        // Opened again, the switcher asks the backend about Acme Corp only, and lists it alone.
        driver.current = main;
        driver.click(R.id.main_team_switcher);
        driver.click(R.id.switch_company);
        RecyclerView again = driver.current.findViewById(R.id.companies_recyclerview);
        driver.await(() -> shows(again, "Acme Corp"));
        assertNull(row(again, "Globex"));
        assertEquals(1, TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers().size());
    }
}
