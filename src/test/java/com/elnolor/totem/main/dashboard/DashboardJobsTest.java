package com.elnolor.totem.main.dashboard;

import static com.elnolor.totem.AppDriver.row;
import static com.elnolor.totem.AppDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.MainFragmentsPagerAdapter;
import com.elnolor.totem.main.dashboard.events.EventsActivity;
import com.elnolor.totem.main.dashboard.events.StickiesActivity;
import com.elnolor.totem.unsorted.UpdateCOVIDFormActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dashboard tab from the backend's dashboard data, and its offices and COVID form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DashboardJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    /** Jane's dashboard in Engineering, the team the app opens on, from the backend's dashboard data. */
    @Test
    public void dashboardShowsGraphsStreakEventsStickiesInfoLinksAndTripAdvisor() {
        Activity main = signIn();
        RecyclerView list = openDashboard();
        String base = driver.backend.baseUrl();

        LineChart happiness = scrollTo(list, "Team happiness").findViewById(R.id.chart);
        assertEquals(Arrays.asList(6.9f, 7.1f, 7.0f, 7.4f, 7.4f, 7.8f), plotted(happiness));
        scrollTo(list, "Give kudos 3 weeks in a row");

        View tripAdvisor = scrollTo(list, "Manchester cafe");
        assertTrue(shows(tripAdvisor, "Slow at lunchtime"));
        tripAdvisor.findViewById(R.id.review_container).performClick();
        assertEquals(base + "pages/review/2", nextStarted().getDataString());

        scrollTo(list, "IT help desk").findViewById(R.id.information_button).performClick();
        assertEquals(base + "pages/it", nextStarted().getDataString());

        scrollTo(list, "See all").findViewById(R.id.sticky_button).performClick();
        Activity stickies = driver.follow();
        assertEquals(StickiesActivity.class, stickies.getClass());
        driver.await(() -> shows(stickies.findViewById(R.id.stickies_list), "Welcome to Acme!"));

        driver.current = main;
        scrollTo(list, "Step it up").performClick();
        Intent calendar = nextStarted();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("Step it up", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(calendar.getBooleanExtra(CalendarContract.Events.ALL_DAY, false));

        scrollTo(list, "View all events").findViewById(R.id.view_all_events).performClick();
        Activity events = driver.follow();
        assertEquals(EventsActivity.class, events.getClass());
        driver.await(() -> shows(events.findViewById(R.id.events_list), "Town hall"));
    }

    /** The company's admin turns the COVID feature on, which the app learns from session_user at sign-in. */
    @Test
    public void officesAndTheCovidFormReachTheBackend() {
        driver.backend.setFeature("ACME2024", "covid", true);
        Activity main = signIn();
        RecyclerView list = openDashboard();

        View office = scrollTo(list, "Office status");
        assertTrue(shows(office, "London"));
        office.findViewById(R.id.see_all_offices).performClick();
        Activity offices = driver.follow();
        assertEquals(AllOfficesStatusActivity.class, offices.getClass());
        View officeList = offices.findViewById(R.id.offices_recyclerview);
        driver.await(() -> row(officeList, "Manchester") != null);
        row(officeList, "Manchester").findViewById(R.id.view_office_times_view).performClick();
        Activity days = driver.follow();
        assertEquals(OfficeDaysActivity.class, days.getClass());
        View dayList = days.findViewById(R.id.office_days_recyclerview);
        driver.await(() -> row(dayList, "Tuesday") != null && shows(row(dayList, "Tuesday"), "9am - 5pm"));

        driver.current = main;
        scrollTo(list, "Your status").findViewById(R.id.covid_update_btn).performClick();
        Activity form = driver.follow();
        assertEquals(UpdateCOVIDFormActivity.class, form.getClass());
        ((Spinner) form.findViewById(R.id.symptoms_spinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.location_spinner)).setSelection(3);
        // The tapped card's label is the answer sent: "No" here, not "Yes" or "Prefer not to say".
        form.findViewById(R.id.riskfactor_no_card).performClick();
        driver.settle();
        driver.click(R.id.back_arrow);
        driver.await(form::isFinishing);

        JsonObject covid = backendDashboard(12).getAsJsonObject("covid_user");
        assertEquals("I’m well", covid.get("covid_symptoms").getAsString());
        assertEquals("Manchester", covid.get("location").getAsString());
        assertEquals("No", covid.get("risk_factors").getAsString());
    }

    private Activity signIn() {
        driver.signIn("jane@acme.example", "Passw0rd!");
        // On a busy machine the backend can answer after the sign-in screen has gone quiet; the app then opens the main screen.
        driver.await(() -> driver.follow() instanceof MainActivity);
        return driver.current;
    }

    /** Opens the dashboard tab and returns its list once the backend's data is on it. */
    private RecyclerView openDashboard() {
        RecyclerView list = selectTab(MainFragmentsPagerAdapter.DASHBOARD_FRAGMENT_POSITION).findViewById(R.id.graphs_container);
        // The tab reads its database and the backend side by side and shows whichever answers last, so an empty first
        // database read can replace the backend's data (see TabsJobsTest). Once the backend's answer is shown the tab has
        // saved it; tapping the tab again, as a person would, then reloads it from both.
        for (int taps = 0; !shows(list, "Team happiness"); taps++) {
            if (taps == 10) throw new AssertionError("the dashboard does not show the backend's data");
            selectTab(MainFragmentsPagerAdapter.DASHBOARD_FRAGMENT_POSITION);
        }
        driver.settle();
        selectTab(MainFragmentsPagerAdapter.DASHBOARD_FRAGMENT_POSITION);
        driver.await(() -> shows(list, "Team happiness"));
        return list;
    }

    private View selectTab(int position) {
        TabLayout tabs = driver.current.findViewById(R.id.main_tabs);
        tabs.getTabAt(position).select();
        driver.settle();
        ViewPager pager = driver.current.findViewById(R.id.main_view_pager);
        return ((MainFragmentsPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Scrolls the list, as a person does, until a row shows the text, and returns that row. */
    private View scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View row = row(list, text);
            if (row != null) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The screen the app asked Android to open outside itself (browser, calendar). */
    private Intent nextStarted() {
        Intent intent = shadowOf(driver.app).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started");
        return intent;
    }

    /** The values the chart plots, in order, leaving out the placeholders the app adds at the ends. */
    private static List<Float> plotted(LineChart chart) {
        List<Float> values = new ArrayList<>();
        for (ILineDataSet set : chart.getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (Boolean.FALSE.equals(entry.getData())) values.add(entry.getY());
            }
        }
        return values;
    }

    private JsonObject backendDashboard(int teamId) {
        return driver.api("GET", "api/client/team/" + teamId + "/dashboard", null, null).getAsJsonObject();
    }
}
