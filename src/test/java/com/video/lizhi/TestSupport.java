package com.video.lizhi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import lizhi.stubserver.StubServer;

/** Starts the server stand-in once per JVM and waits for answers to reach the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    public static synchronized void startServer() {
        if (System.getProperty("lizhi.server") == null) {
            System.setProperty("lizhi.server", StubServer.start(0));
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
