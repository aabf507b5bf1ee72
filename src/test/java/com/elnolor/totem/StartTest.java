package com.elnolor.totem;

import static org.junit.Assert.assertEquals;

import com.elnolor.totem.entry.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshInstallShowsOnboarding() {
        AppDriver driver = new AppDriver();
        assertEquals(OnboardingActivity.class, driver.launch().getClass());
        driver.stop();
    }
}
