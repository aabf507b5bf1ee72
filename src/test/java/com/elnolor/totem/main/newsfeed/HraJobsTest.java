package com.elnolor.totem.main.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elnolor.totem.AppDriver;
import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.MainFragmentsPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HRA and Darwin cards: with the company's HRA flag on, the feed validates the HRA user; and neither the
 * feed nor the profile shows an HRA or Darwin card in this build, whose flavour leaves them out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HraJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void hraFlagValidatesTheUserAndShowsNoCard() {
        driver.backend.setFeature("ACME2024", "ondo_hra", true);
        assertEquals(MainActivity.class, driver.signIn("jane@acme.example", "Passw0rd!").getClass());
        driver.await(() -> hraTokenStatus() == 200);
        driver.await(() -> AppDriver.shows(driver.current.findViewById(R.id.news_feed), "Day one of the step challenge done!"));
        assertNull(driver.current.findViewById(R.id.news_feed).findViewById(R.id.hra_title));
        TabLayout tabs = driver.current.findViewById(R.id.main_tabs);
        tabs.getTabAt(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION).select();
        driver.settle();
        ViewPager pager = driver.current.findViewById(R.id.main_view_pager);
        View profile = ((MainFragmentsPagerAdapter) pager.getAdapter()).getItem(MainFragmentsPagerAdapter.PROFILE_FRAGMENT_POSITION).getView();
        driver.await(() -> AppDriver.shows(profile, "Jane Doe"));
        for (int card : new int[] {R.id.hra_card, R.id.hra_compelte_card, R.id.hra_continue_card, R.id.darwin_widget}) {
            assertFalse(profile.findViewById(card).isShown());
        }
    }

    /** What the backend answers the HRA token call, which it serves once the user was validated for HRA. */
    private int hraTokenStatus() {
        try {
            URL url = new URL(driver.backend.baseUrl() + "api/client/hra/token");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Authorization", "JWT " + TotemSharedPreferences.getPrefs().getAccessToken());
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
