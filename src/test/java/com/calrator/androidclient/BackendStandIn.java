/*
 * Holds one ApiStandInServer in a static field. start() creates it on the first call and, on every
 * call, writes its address into the system properties the app reads. restart() replaces it after a
 * test has stopped it. post() and await() let tests call the backend and wait on the app, and
 * dropEventBus() resets the app's event bus between tests.
 */
package com.calrator.androidclient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.ApiStandInServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts the backend stand-in once per Robolectric sandbox and points the app's API settings at it.
 * Call it before the app's network classes load (a test class's @BeforeClass). It listens on port 80
 * where it may, since the API's base host is tried on the scheme's port; elsewhere on a free port, which
 * the app then reaches only through its fallback address, once its host refresh has run.
 */
public final class BackendStandIn {
    /**
     * Shared by every test class in the sandbox. start() keeps returning this instance even after
     * it was stopped, which is why restart() exists.
     */
    private static ApiStandInServer server;

    private BackendStandIn() {
    }

    public static synchronized ApiStandInServer start() throws IOException {
        if (server == null) {
            File data = new File("stubs/backend/api-data.json");
            // Port 80 of the first free loopback address from 127.0.0.1 on (127.0.0.2 to .4 are the
            // data file's VPN servers), so that test runs side by side each get their own.
            for (int last = 1; server == null && last < 64; last = last == 1 ? 5 : last + 1) {
                try {
                    server = ApiStandInServer.start("127.0.0." + last, 80, data);
                } catch (IOException e) {
                    // taken, or no right to port 80: try the next address
                }
            }
            if (server == null) {
                // Port 0 lets the system pick a free port.
                server = ApiStandInServer.start(0, data);
            }
        }
        // Set on every call, not only the first. restart() does not set them, since it reuses the
        // same host and port.
        System.setProperty("snvpn.api.base_url", server.baseUrl() + "api-v1/");
        System.setProperty("snvpn.api.host", server.host());
        System.setProperty("snvpn.api.fallback_address", server.host() + ":" + server.port());
        return server;
    }

    /** Starts the stand-in again at its address after a test stopped it, as a backend back from being down. */
    public static synchronized void restart() throws IOException {
        server = ApiStandInServer.start(server.host(), server.port(), new File("stubs/backend/api-data.json"));
    }

    /** Sends one call to the stand-in as another client would, and returns its JSON answer. */
    public static String post(String call, String body) throws IOException {
        // Goes through start(), so it works even when no test class has started the server yet.
        HttpURLConnection connection = (HttpURLConnection) new URL(start().baseUrl() + "api-v1/" + call).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the condition holds or ten seconds have passed; answers the condition. */
    public static boolean await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // idle() runs the tasks due at the current clock time without moving the clock.
            // Delayed tasks therefore need idleFor inside the condition, as in HostFallbackTest.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Checked once more after the loop, so a condition that comes true right at the deadline
        // still counts.
        return condition.getAsBoolean();
    }

    /**
     * Drops EventBus's default instance, with the finished test's app and its sticky events, so the
     * next test's app starts on a bus of its own as a new process would.
     */
    public static void dropEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            // The target is null because the field is static. EventBus.getDefault() then builds a
            // new instance on its next call.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
