/*
 * Starts BackendStandIn once per test class and resets EventBus after every test, so each test's
 * app begins on a bus of its own.
 */
package com.calrator.androidclient;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the tests that run the real app: the backend stand-in is up before the app's network
 * classes load, and each test's EventBus goes with its app.
 */
public abstract class AppTestBase {
    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void dropEventBusOfThisApp() {
        BackendStandIn.dropEventBus();
    }
}
