/*
 * Runs the app from its launcher activity against BackendStandIn, then prints and saves what the
 * home screen shows. Robolectric records an activity start instead of opening it, so MainActivity
 * is built first and HomeActivity is then built from the intent read off MainActivity's shadow.
 * The anonymous sign-in only lands while the main looper runs, so the test waits for the session
 * token before it reads the view tree. printTexts walks that tree, and the same decor view is
 * drawn into a bitmap for the picture.
 */
package com.calrator.androidclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the app as the launcher would, against the backend stand-in, and prints
 * what the home screen shows (target/home-screen.png holds a picture of it). Not part of the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // start() also writes the API system properties the app reads, so it has to run before any
        // activity is built.
        System.out.println("Backend stand-in: " + BackendStandIn.start().baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("Launcher " + main.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        BaseVpnApplication app = (BaseVpnApplication) RuntimeEnvironment.getApplication();
        assertTrue(BackendStandIn.await(() -> app.getAppComponent().loginStore().getSessionToken() != null));
        System.out.println("Signed in anonymously, user " + app.getAppComponent().loginStore().getUserId());

        View screen = home.getWindow().getDecorView();
        System.out.println("Home screen shows:");
        printTexts(screen);

        // The class's NATIVE graphics mode makes this draw real pixels, and the bitmap takes the
        // decor view's laid-out size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/home-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints each non-empty TextView with its class name. A view that is not
     * VISIBLE is skipped along with its whole subtree, so the children of a hidden group never
     * print.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
