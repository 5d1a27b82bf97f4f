/*
 * Sends feedback by e-mail. sendFeedback either shows a progress dialog and builds the ticket
 * intent on a new thread, or attaches a FeedbackUnavailableDialog when the intent factory reports
 * it is not available. The built intent comes back as an event to onEvent, which removes the
 * progress dialog and starts the mail activity. When no activity can take the intent, onEvent
 * shows a toast instead.
 */
package com.calrator.androidclient.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.socialnetworkvpn.R;
import com.calrator.androidclient.util.AppDialogs;
import com.calrator.androidclient.util.VpnPreferences;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import unnamed.FeedbackToEmailIntentReadyEvent;
import unnamed.FeedbackUnavailableDialog;
import unnamed.IntentFactory;

/**
 * Builds the feedback e-mail intent in the background and opens it.
 */

public class FeedbackSender {

	/**
	 * Held weakly, so this sender does not keep the activity from being garbage-collected.
	 */
	private final WeakReference<AppCompatActivity> activityRef;

	public FeedbackSender(AppCompatActivity activity) {
		activityRef = new WeakReference<>(activity);
	}

	public void sendFeedback(final IntentFactory intentFactory,
	                         final VpnPreferences.LoginStore loginStore) {
		if (intentFactory.isAvailable()) {
			final String webLogin = loginStore.getWebLogin();
			// A null or empty web login is replaced by the anonymous-user string, so the subject
			// always carries a name; for example, a login of "" gives the anonymous label.
			final String username = TextUtils.isEmpty(webLogin)
					? activityRef.get().getString(R.string.feedback_snvpn_anonymous_user)
					: webLogin;
			final String subject = activityRef.get().getString(R.string.feedback_snvpn_subject, username);
			final String emailAddress = loginStore.getUserEmail();
			AppDialogs.showProgressDialog(
					activityRef.get().getApplicationContext(),
					activityRef.get().getSupportFragmentManager(),
					activityRef.get().getString(R.string.please_wait),
					activityRef.get().getString(R.string.sending_data));
			// The intent is built off the main thread. It comes back through the default EventBus
			// as a FeedbackToEmailIntentReadyEvent, which onEvent handles.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Intent intent = intentFactory.createTicketIntent("", subject, emailAddress, null);
					EventBus.getDefault().post(new FeedbackToEmailIntentReadyEvent(intent));
				}
			}).start();
		} else {
			FeedbackUnavailableDialog dialog = new FeedbackUnavailableDialog();
			AppDialogs.attachDialog(activityRef.get().getSupportFragmentManager(), dialog);
		}
	}

	public void onEvent(FeedbackToEmailIntentReadyEvent data) {
		AppDialogs.removeProgressDialog(activityRef.get().getSupportFragmentManager());
		try {
			// The dialog is removed before this attempt, so it closes whether the activity starts
			// or the toast is shown.
			activityRef.get().startActivity(data.getIntent());
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.error_send_email_feedback), Toast.LENGTH_SHORT).show();
		}
	}
}
