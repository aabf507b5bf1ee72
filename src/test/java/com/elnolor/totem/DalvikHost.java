package com.elnolor.totem;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Tells the libraries that they run on Android's VM, as they do on a device: Retrofit, for one, then hands its callbacks
 * to the main thread instead of its HTTP threads. Registered with Surefire, so it runs before any test creates the app.
 */
public class DalvikHost extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        System.setProperty("java.vm.name", "Dalvik");
        // Android's runtime installs a default handler for uncaught exceptions before the app starts; libraries that
        // chain to it (Mixpanel's) would otherwise end the process with System.exit when a background thread fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.err.println("Uncaught exception in " + thread.getName());
            error.printStackTrace();
        });
    }
}
