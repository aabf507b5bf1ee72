package com.elnolor.totem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in Robolectric against the replacement backend, from the launcher activity,
 * and writes a picture of the screen it shows to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        System.out.println("Showing " + driver.current.getClass().getName() + ", picture: " + driver.screenshot("start-screen"));
        driver.stop();
    }
}
