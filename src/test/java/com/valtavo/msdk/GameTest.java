package com.valtavo.msdk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * Base of the tests that play the example game against this JVM's stand-in server: each test class
 * runs in its own JVM, so the SDK's static state starts fresh with each class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        GameActivity.events.clear();
    }

    /** Starts the example game, as Android starts it. */
    protected GameActivity launchGame() {
        return Host.start(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
    }

    /** Lets real time pass with the main looper running until the condition holds (20 s at most). */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Host.waitFor(0.1);
        }
    }

    /** Waits for the game to be told EVENT (a prefix of what it printed). */
    protected static void awaitEvent(String event) {
        await(event, () -> GameActivity.events.stream().anyMatch(e -> e.startsWith(event)));
    }
}
