/*
 * Serves a small FAQ page from an in-process HTTP server and points the app at it through a system
 * property that names a properties file holding faq_website_link. It then checks the FAQ web view:
 * a link opens in the same view, pull-to-refresh reloads, and Back walks through the history and
 * then finishes. Robolectric's WebView fetches nothing, so load plays the engine's part and
 * pullDown fakes the swipe gesture and the frame that would end the spinner's animation. The
 * server and the property are class-wide, set up before all tests and removed after them.
 */
package com.calrator.androidclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrator.androidclient.AppTestBase;
import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.OpenWebpageActivity;
import com.socialnetworkvpn.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * J17: the drawer's FAQ item opens the FAQ page, which remote config points at a local server; a
 * link opens inside the page, pull-to-refresh reloads it and Back walks back through the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FaqPageTest extends AppTestBase {
    private static HttpServer site;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startSite() throws Exception {
        // Port 0 lets the OS pick a free port; the real port is read back from getAddress for both
        // the config file and the expected URL.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/faq", exchange -> {
            // Every path under /faq gets the same page, a link to /faq/connect plus the requested
            // path echoed into the body, so the body shows which page was fetched: a fetch of
            // /faq/connect puts "/faq/connect" in the text as well as in the link.
            byte[] page = ("<html><body><a href=\"/faq/connect\">Cannot connect?</a>" + exchange.getRequestURI()
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            // The length is given up front so the response has a fixed Content-Length; close ends
            // the exchange.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        File config = File.createTempFile("remote-config", ".properties");
        // deleteOnExit removes the temp file when the JVM ends.
        config.deleteOnExit();
        Files.write(config.toPath(), ("faq_website_link=http://127.0.0.1:" + site.getAddress().getPort() + "/faq\n")
                .getBytes(StandardCharsets.UTF_8));
        // Set before any test method runs and cleared in stopSite, so test classes that run later
        // do not read this config.
        System.setProperty("snvpn.firebase.remoteconfig", config.getPath());
    }

    @AfterClass
    public static void stopSite() {
        System.clearProperty("snvpn.firebase.remoteconfig");
        site.stop(0);
    }

    /** What the web engine does with a URL it is told to load: fetch it, add it to the history, finish. */
    private static String load(WebView view) throws IOException {
        ShadowWebView engine = shadowOf(view);
        // ShadowWebView only records the URL it was told to load; load fetches it over real HTTP
        // and returns the body.
        String url = engine.getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The history entry is pushed before onPageFinished, as a real engine would, so that
        // goBack later has a page to return to.
        engine.pushEntryToHistory(url);
        engine.getWebViewClient().onPageFinished(view, url);
        return page;
    }

    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        long now = SystemClock.uptimeMillis();
        // The drag starts at the horizontal middle at y 10 and moves in 20-pixel steps down to
        // 1000, fifty move events each stamped y milliseconds after the down, a long steady pull.
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        // Idling runs the main-looper work the gesture posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner tells the page to refresh when its settle animation ends, which the view
        // system reports as it draws the frame; Robolectric draws none, so end it as that frame would.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected in View, so it is reached by reflection with setAccessible.
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child that is not the WebView is taken to be the spinner.
            if (!(layout.getChildAt(i) instanceof WebView)) {
                end.invoke(layout.getChildAt(i)); // the spinner's circle
            }
        }
    }

    @Test
    public void faqPageFollowsLinksRefreshesAndGoesBack() throws Exception {
        HomeActivity home = HomeScreen.open(app).get();
        HomeScreen.tapDrawerItem(home, R.id.navigation_item_faq);
        Intent intent = shadowOf(app).getNextStartedActivity();
        String faq = "http://127.0.0.1:" + site.getAddress().getPort() + "/faq";
        // The drawer item's intent carries the URL from the temp config file, which shows the app
        // read the remote config from the property.
        assertEquals(faq, intent.getDataString());

        OpenWebpageActivity activity = Robolectric.buildActivity(OpenWebpageActivity.class, intent).setup().get();
        WebView view = activity.findViewById(R.id.web_view);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.baseSwipeRefreshLayout);
        // The first load is the FAQ root page with its link.
        assertTrue(load(view).contains("href=\"/faq/connect\""));

        // A tap on the link: the engine asks the page's client, which opens it in the same view.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, faq + "/connect"));
        // shouldOverrideUrlLoading returning true means the client handled the URL itself by
        // loading it into this view; load then fetches what the view was told to load.
        assertTrue(load(view).contains("/faq/connect"));

        pullDown(swipe);
        // The pull triggered exactly one reload.
        assertEquals(1, shadowOf(view).getReloadInvocations());
        // The spinner keeps turning until the page reports it finished, and onPageFinished turns
        // it off.
        assertTrue(swipe.isRefreshing());
        shadowOf(view).getWebViewClient().onPageFinished(view, faq + "/connect");
        assertFalse(swipe.isRefreshing());

        // With two pages in the history, Back goes to the root page and the activity stays open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(faq, view.getUrl());
        assertFalse(activity.isFinishing());
        // With no history left, a full Back press (down then up) finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
