/*
 * Goes through the contact-us form: sending is refused with a dialog message until a category, a
 * long enough question and a valid email are given, and then a picked screenshot and the app's log
 * go out as two attachments of a multi-file mail. send clicks the send button and returns the
 * dialog's message, which the test compares with the app's strings. The form is reached from
 * HomeScreen.open, so the log already holds the sign-in request.
 */
package com.calrator.androidclient.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrator.androidclient.AppTestBase;
import com.calrator.androidclient.BackendStandIn;
import com.calrator.androidclient.activities.FeedbackActivity;
import com.calrator.androidclient.activities.HomeActivity;
import com.socialnetworkvpn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J14: contact support from the drawer, with the form's checks, a screenshot and the app's log. */
@RunWith(RobolectricTestRunner.class)
public class SupportMailTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the send button and answers the message of the dialog it shows. */
    private static String send(FeedbackActivity feedback) {
        // getLatestDialog returns the most recent dialog, so each call reads the one its own click
        // raised.
        feedback.findViewById(R.id.feedback_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void formChecksItsFieldsThenMailGoesOutWithScreenshotAndLog() throws Exception {
        ActivityController<HomeActivity> home = HomeScreen.open(app);
        HomeScreen.tapDrawerItem(home.get(), R.id.navigation_item_contact_us);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Home is paused and stopped as when the feedback screen covers it.
        home.pause().stop();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        EditText question = feedback.findViewById(R.id.feedback_et_question);
        EditText email = feedback.findViewById(R.id.feedback_et_email);

        // No category has been chosen yet.
        assertEquals(feedback.getString(R.string.please_select_category_of_request), send(feedback));
        ((Spinner) feedback.findViewById(R.id.feedback_sp_category)).setSelection(2);
        question.setText("It does not connect.");
        // A category is chosen now, but the short question is refused.
        assertEquals(feedback.getString(R.string.feedback_error_description), send(feedback));
        question.setText("It does not connect at all since yesterday, whatever location I pick.");
        email.setText("user@mail");
        // The longer question passes, and an address without a dot in its domain is refused.
        assertEquals(feedback.getString(R.string.email_is_incorrect), send(feedback));
        email.setText("user@mail.example");

        // A 2600 by 1000 bitmap gives the scaling work to do: halved once it is 1300 by 500, still
        // wider than 1280, halved again it is 650 by 250, which fits and gives the width of 650
        // asserted below.
        File png = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(2600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        feedback.findViewById(R.id.feedback_btn_add_screenshot).performClick();
        // peek leaves the picker request queued, and receiveResult hands back the file's URI as if
        // the user had picked it.
        Intent pick = shadowOf(feedback).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // Drains every request started for a result so far, the picker among them, so the next one
        // found is the mail.
        while (shadowOf(feedback).getNextStartedActivityForResult() != null) {
            // the screens started so far
        }
        feedback.findViewById(R.id.feedback_fab).performClick();
        // The mail starts only after the attachments are prepared, so await polls until a request
        // shows up.
        assertTrue(BackendStandIn.await(() -> shadowOf(feedback).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult mail = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.intent.getAction());
        // The mailto selector limits the choice to mail apps while SEND_MULTIPLE carries the
        // attachments.
        assertEquals("mailto:", mail.intent.getSelector().getDataString());
        assertArrayEquals(new String[] {"support@app-domain.example"}, mail.intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(feedback.getString(R.string.problem_connection), mail.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("whatever location I pick.") && body.contains("user@mail.example"));
        ArrayList<Uri> files = mail.intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two attachments in order: the log first, the screenshot second.
        assertEquals(2, files.size());
        // The attached files, where the FileProvider serves them from.
        File attachments = new File(app.getExternalCacheDir(), ".feedback_attachments");
        assertEquals("verbose_log.txt", files.get(0).getLastPathSegment());
        String log = new String(Files.readAllBytes(new File(attachments, "verbose_log.txt").toPath()), "UTF-8");
        assertTrue(log.contains("auto_register.php")); // the sign-in, as the app logged it
        assertEquals("screenshot.png", files.get(1).getLastPathSegment());
        // Scaled down by powers of two until it fits 1280 x 800.
        assertEquals(650, BitmapFactory.decodeFile(new File(attachments, "screenshot.png").getPath()).getWidth());

        shadowOf(feedback).receiveResult(mail.intent, Activity.RESULT_OK, null); // back from the mail app
        // Returning from the mail app finishes the form.
        assertTrue(feedback.isFinishing());
    }
}
