/*
 * Runs a feedback form in a retained fragment. The user picks a request category from a spinner,
 * writes a description, confirms a prefilled e-mail and may attach a downscaled image from a
 * picker. submit checks category, then description, then e-mail, and stops at the first failure
 * with an error dialog. sendFeedback builds the e-mail intent on a background thread and posts it
 * as a sticky EventBus event. The fragment receives that event on the main thread while registered
 * between onStart and onStop, launches the intent with request code 15, and finishes its activity
 * when that request returns.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.socialnetworkvpn.R;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.util.AppDialogs;
import com.calrator.androidclient.util.VpnPreferences;
import com.calrator.androidclient.view.AdjustableImageView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feedback screen: collects a category, a description, an e-mail and an optional screenshot
 * and builds an e-mail intent from them.
 */
public class FeedbackFragment extends Fragment implements View.OnClickListener {

    /**
     * Request categories; the ordinals match the spinner positions.
     */
    private enum Category {
        /**
         * Declaration order must match the spinner items built in setupViews; NONE, with ordinal
         * 4, is the index of the prompt item added last.
         */
        INSTALLATION,
        PURCHASE,
        CONNECTION,
        OTHER,
        NONE
    }

    VpnPreferences.LoginStore loginStore;
    private EditText emailField;
    private Spinner categorySpinner;
    /**
     * Screenshot picked by the user, attached to the feedback.
     */
    private Bitmap screenshot;

    /**
     * Written only by selectCategory; validateCategory reads the spinner's own position, not this
     * field.
     */
    private int selectedCategory = Category.NONE.ordinal();

    ScreenshotEncoder screenshotEncoder;
    IntentFactory feedbackBuilder;

    public FeedbackFragment() {
    }

    protected BaseVpnApplication getApp() {
        return (BaseVpnApplication) getActivity().getApplicationContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setupViews();
        // Checked only when there is no saved state, so the purchase preselection from the
        // launching intent is applied once and not again after a restore.
        if (savedInstanceState == null &&
                getActivity().getIntent().getBooleanExtra("SWITCH_TO_PURCHASE", false)) {
            selectCategory(Category.PURCHASE);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns early when there is no view, so in that case neither the finish nor the
        // screenshot update runs.
        if (getView() == null) {
            return;
        }

        switch (requestCode) {
            // 15 is the request code used for the e-mail intent; the activity closes whatever
            // result that intent returns.
            case 15:
                getActivity().finish();
                break;
            // 10 is the image request started by pickImage; a cancelled pick returns here and
            // leaves any current screenshot unchanged.
            case 10:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Uri selectedImage = data.getData();
                Bitmap bitmap;
                try {
                    // On FileNotFoundException an error dialog is shown and the previous
                    // screenshot and layout stay as they were.
                    bitmap = loadScaledBitmap(selectedImage);
                } catch (FileNotFoundException e) {
                    AppDialogs.showDialog(getFragmentManager(), getString(R.string.error), getString(R.string.error_pick_image));
                    e.printStackTrace();
                    return;
                }

                getView().findViewById(R.id.feedback_btn_add_screenshot).setVisibility(View.GONE);
                getView().findViewById(R.id.feedback_ll_screenshot).setVisibility(View.VISIBLE);

                AdjustableImageView imageView = getView().findViewById(R.id.feedback_iv_screenshot);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(this);
                imageView.setImageBitmap(bitmap);

                // Kept in a field so a retained instance can redraw the preview in setupViews and
                // sendFeedback can attach it.
                this.screenshot = bitmap;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.feedback_iv_screenshot:
                showScreenshotDialog();
                break;
            case R.id.feedback_btn_add_screenshot:
                pickImage();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loginStore, screenshotEncoder and feedbackBuilder are set here. setupViews and
        // sendFeedback use them later.
        getApp().getActivityComponent().inject(this);
        // Keeping the instance across configuration changes preserves screenshot and the injected
        // objects; setupViews checks getRetainInstance before redrawing the preview.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_feedback_layout, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedbackToEmailIntentReadyEvent event) {
        // Removing the sticky event after launching the intent stops EventBus from delivering it
        // again on the next register in onStart.
        startActivityForResult(event.getIntent(), 15);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the intent event is sticky, registering here also delivers an event that was
        // posted while the fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * populate screen with email field, email category, screenshot and choose some image layout block
     */
    private void setupViews() {
        // Without a view nothing is wired up, including the e-mail field that validateEmail later
        // reads.
        if (getView() == null) {
            return;
        }

        getView().findViewById(R.id.feedback_btn_add_screenshot).setOnClickListener(this);

        // Problem Category Spinner
        ArrayList<String> categories = new ArrayList<>();
        categories.add(getString(R.string.problem_installation));
        categories.add(getString(R.string.problem_purchasing));
        categories.add(getString(R.string.problem_connection));
        categories.add(getString(R.string.problem_other));
        // The prompt goes last, at index 4, which is what Category.NONE's ordinal refers to.
        categories.add(getString(R.string.please_select_category_of_request));

        CategoryAdapter adapter =
                new CategoryAdapter(getActivity(), categories, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.new_feedback_category_dropdown);

        Spinner categorySpinner = getView().findViewById(R.id.feedback_sp_category);
        categorySpinner.setAdapter(adapter);
        categorySpinner.setSelection(adapter.getCount());

        // Set user email
        emailField = getView().findViewById(R.id.feedback_et_email);
        // Prefills the e-mail from the login store; the user can still edit it before
        // validateEmail reads it.
        emailField.setText(loginStore.getUserEmail());

        if(getRetainInstance()) {
            // Redraws the preview when a retained instance still holds a screenshot, for example
            // after a rotation rebuilds the view.
            if(screenshot != null) {
                getView().findViewById(R.id.feedback_btn_add_screenshot).setVisibility(View.GONE);
                getView().findViewById(R.id.feedback_ll_screenshot).setVisibility(View.VISIBLE);

                AdjustableImageView imageView = getView().findViewById(R.id.feedback_iv_screenshot);
                imageView.setImageBitmap(screenshot);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(this);
            }
        }
    }

    /**
     * Shows a dialog to replace or remove the attached screenshot.
     */
    private void showScreenshotDialog() {
        // Build alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Position 0 of the item array picks a replacement image, and position 1 removes the
        // current screenshot.
        builder.setItems(R.array.screenshot_actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        pickImage();
                        break;
                    case 1:
                        if (getView() == null) {
                            break;
                        }

                        getView().findViewById(R.id.feedback_ll_screenshot).setVisibility(View.GONE);
                        getView().findViewById(R.id.feedback_btn_add_screenshot).setVisibility(View.VISIBLE);

                        // Cleared so setupViews no longer restores the preview and sendFeedback
                        // passes null to the encoder.
                        screenshot = null;
                        break;
                }
            }
        });
        AlertDialog deleteScreenshotDialog = builder.create();
        deleteScreenshotDialog.show();
    }

    /** Opens a picker for an image to attach. */
    private void pickImage() {
        Intent intent;
        // Before KitKat the generic pick action is used; newer versions use the document picker,
        // limited to openable content.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_PICK);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("image/*");
        // The result comes back to onActivityResult under request code 10.
        startActivityForResult(intent, 10);
    }

    /**
     * Checks that the e-mail is not empty and looks like an address, showing an error otherwise
     * @return validated email
     */
    private String validateEmail() {
        if (getView() == null) {
            return null;
        }

        String email = emailField.getText().toString();
        final String emailRgx = ".+@.+\\u002E.+";
        Pattern pattern = Pattern.compile(emailRgx);
        Matcher matcher = pattern.matcher(email);

        // Empty input is checked first so it gets its own message rather than the format error.
        if (email.isEmpty()) {
            AppDialogs.showDialog(getFragmentManager(), getString(R.string.error), getString(R.string.error_empty_email));
            return null;
        }

        if (!matcher.matches()) {
            AppDialogs.showDialog(getFragmentManager(), getString(R.string.error), getString(R.string.email_is_incorrect));
            return null;
        }

        return email;
    }

    /**
     * Checks that the description has at least 50 characters
     * @return the description, or null if it is too short
     */
    private String validateDescription() {
        if (getView() == null) {
            return null;
        }

        String question = ((EditText) getView().findViewById(R.id.feedback_et_question)).getText().toString();

        // Anything shorter than 50 characters fails: 49 characters is rejected and 50 is accepted.
        if (question.isEmpty() || question.length() < 50) {
            AppDialogs.showDialog(getFragmentManager(), getString(R.string.error), getString(R.string.feedback_error_description));
            return null;
        }

        return question;
    }

    /**
     * Checks that a category was chosen and shows an error otherwise
     * @return category as string itself
     */
    private String validateCategory() {
        if (getView() == null) {
            return null;
        }

        Spinner categorySpinner = getView().findViewById(R.id.feedback_sp_category);
        // Comparing the position with NONE's ordinal works only while the prompt item stays at
        // index 4.
        if (categorySpinner.getSelectedItemPosition() == Category.NONE.ordinal()) {
            AppDialogs.showDialog(getFragmentManager(), getString(R.string.error), getString(R.string.please_select_category_of_request));
            return null;
        }

        // Returns the displayed label text, which may be localized, not the enum name.
        return categorySpinner.getSelectedItem().toString();
    }

    /**
     * Validates the form and sends the feedback when all fields are valid
     */
    public void submit() {
        if (getView() == null) {
            return;
        }

        // The order decides which single error dialog the user sees: category first, then
        // description, then e-mail.
        String category = validateCategory();
        if (category == null) return;

        String description = validateDescription();
        if (description == null) return;

        String email = validateEmail();
        if (email == null) return;

        sendFeedback(category, description, email);
    }

    private void selectCategory(Category category) {
        if (getView() == null) {
            return;
        }

        // Each case stores the ordinal of its own constant, so selectedCategory ends up equal to
        // category.ordinal().
        switch (category) {
            case INSTALLATION:selectedCategory = Category.INSTALLATION.ordinal();break;
            case PURCHASE:selectedCategory = Category.PURCHASE.ordinal();break;
            case CONNECTION:selectedCategory = Category.CONNECTION.ordinal();break;
            case OTHER:selectedCategory = Category.OTHER.ordinal();break;
            case NONE:selectedCategory = Category.NONE.ordinal();break;
        }

        // setupViews uses a local spinner variable and leaves this field unset, so the spinner is
        // looked up on first use here.
        if (categorySpinner == null) {
            categorySpinner = getView().findViewById(R.id.feedback_sp_category);
        }
        categorySpinner.setSelection(selectedCategory);
    }

    private Bitmap loadScaledBitmap(Uri selectedImage) throws FileNotFoundException {
        final int MAX_WIDTH = 1280;
        final int MAX_HEIGHT = 800;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass decodes only the dimensions into opts without allocating pixels; the
        // stream is then used up, so a second one is opened for the real decode.
        opts.inJustDecodeBounds = true;
        InputStream boundsStream = getActivity().getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(boundsStream, null, opts);
        TypefaceCompatUtil.closeQuietly(boundsStream);

        // Calculate size
        int width = opts.outWidth;
        int height = opts.outHeight;
        int sampleSize = 1;
        // Powers of two, as the decoder uses, until both sides fit: 4000x3000 gives 4, so 1000x750.
        while (width / sampleSize > MAX_WIDTH || height / sampleSize > MAX_HEIGHT) {
            sampleSize *= 2;
        }

        opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;

        InputStream pixelStream = getActivity().getContentResolver().openInputStream(selectedImage);
        Bitmap bitmap = BitmapFactory.decodeStream(pixelStream, null, opts);
        TypefaceCompatUtil.closeQuietly(pixelStream);
        return bitmap;
    }

    private void sendFeedback(final String category, final String description, final String email) {
        // Encoding and intent building run off the main thread. The result returns through the
        // sticky event, which onEventMainThread handles at once, or on the next register if the
        // fragment is stopped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The screenshot field is read when the thread runs, not when submit was called.
                byte screenShot[] = screenshotEncoder.encode(screenshot);
                Intent intent = feedbackBuilder.createTicketIntent(description, category, email, screenShot);
                EventBus.getDefault().postSticky(new FeedbackToEmailIntentReadyEvent(intent));
            }
        }).start();
    }
}
