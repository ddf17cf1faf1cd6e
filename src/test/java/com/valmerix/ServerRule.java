package com.valmerix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.valmerix.datamodels.UserData;
import com.valmerix.server.StubServer;
import com.valmerix.util.UserCacheManager;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Starts the server replacement once per test run, and waits for what the app does in the background. */
public final class ServerRule {
    private static StubServer server;

    private ServerRule() {
    }

    /** The running server, freshly seeded. */
    public static synchronized StubServer server() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start();
        return server;
    }

    /** Caches a seed user of the running server as signed in, as a login would. */
    public static void signIn(String userId) {
        UserData user = new Gson().fromJson(server.userById(userId), UserData.class);
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
    }

    /**
     * Runs the main looper, moving its clock on with real time, until the condition holds, or
     * fails after ten seconds.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
