package com.calrator.androidclient.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import com.core.androidclient.util.ConfigFlags;
import com.core.androidclient.util.LogRouter;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.firebase.FirebaseRemoteConfigHelper;
import com.calrator.androidclient.firebase.FirebaseVpnServerProvider;
import com.calrator.androidclient.services.VpnServersListManagerService;
import com.calrator.androidclient.util.AppDialogs;
import com.calrator.androidclient.util.VpnPreferences;
import com.calrator.androidclient.util.VpnProfileSaver;

import unnamed.AppUtils;
import unnamed.RequestAction;
import unnamed.Originator;
import unnamed.VpnController;
import unnamed.VpnErrorType;
import unnamed.VpnRequest;
import unnamed.VpnServiceHelper;
import unnamed.StateChange;

/**
 * Base class of the activities that work with the VPN service: asks for the system VPN permission,
 * starts the VPN connection through {@link #connectIfAllowed()}, refreshes the VPN profiles and
 * updates the Firebase configuration when started.
 */
public abstract class BaseVpnActivity extends BaseSwipeRefreshActivity implements VpnStateListener {

	/**
	 * Runs for a fresh onCreate and for onNewIntent, so a notification tap works whether or not the
	 * activity already exists.
	 */
	private void handleLaunchIntent(Intent intent) {
		if (intent != null) {
			if (intent.hasExtra("started_from_notification")) {
				// Closes open system dialogs, such as the notification shade, that would cover the
				// activity.
				sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			}

			boolean requestVpnPermission = intent.getBooleanExtra("show_vpn_permission_from_notification", false);
			if (requestVpnPermission) {
				connectIfAllowed();
			}
		}
	}

	/**
	 * Returns true while the system VPN permission is still needed, false when connecting may go
	 * on. If prepare throws, intent stays null, so the method returns false after setting the
	 * tunnel setup error.
	 */
	private boolean requestVpnPermission(int requestCode) {
		//check the built-in preparation of VpnService class from Android SDK
		Intent intent = null;

		try {
			intent = VpnService.prepare(getApplicationContext());
		} catch (Exception ex) {
			String message = ex.getMessage();
			LogRouter.logWarning(VpnServiceHelper.class, "Failed to prepare vpn service: " + message, ex);

			VpnController vpnController = getVpnController();
			if (vpnController != null) {
				StateChange.Error error = new StateChange.Error(VpnErrorType.TUN_SETUP_ERROR);
				vpnController.getStateChangeHandler().handleStateChange(error, null);
			}
		}

		if (intent != null) {
			// Only one system prompt at a time. The flag is cleared on an OK result, when the
			// denial dialog is dismissed, or on a fresh onCreate.
			if (!vpnPreferences.isVpnRequestActive()) {
				startActivityForResult(intent, requestCode);
				vpnPreferences.setVpnRequestActive(true);
			}
			return true;
		}

		return false;
	}

	private void connectVpn() {
		VpnController controller = getVpnController();
		if (controller != null) {
			VpnRequest request = new VpnRequest(RequestAction.CONNECT, new Originator.User());
			controller.getRequestExecutor().execute(request);
		} else if (com.core.androidclient.util.VpnPreferences.isSubscriptionActive(this)) {
			VpnServersListManagerService.startUpdate(this);
			subscriptionManager.loadProfile(true);
		}
	}

	protected void checkVpnConnection() {
		if (AppUtils.isVpnSupported()) {
			if (!connectionChecker.isConnected()) {
				startVpnIfAllowed();
			}
		} else {
			connectionChecker.showUnsupportedWarning(this);
		}
	}

	protected void refreshVpnProfiles() {
		VpnProfileSaver profileSaver = VpnProfileSaver.INSTANCE;
		boolean shouldRefresh;
		// Refresh depends on the hardcoded-profile flag only when both checks are false. Otherwise
		// default profiles are saved first and a refresh always follows.
		if (!profileSaver.hasProfiles(this) && !profileSaver.isProfileListEmpty(this)) {
			shouldRefresh = VpnPreferences.isHardcodedVpnProfile(this);
			if (shouldRefresh) {
				LogRouter.logVerbose(getClass(), "VPN profiles are hardcoded now, fetching new values from api...");
			}
		} else {
			profileSaver.saveDefaultProfiles(this);
			shouldRefresh = true;
			LogRouter.logVerbose(getClass(), "VPN profiles are invalid, fetching new values from api...");
		}

		if (shouldRefresh) {
			subscriptionManager.loadProfile(false);
		}
	}

	/**
	 * Asks for the system VPN permission if needed; otherwise starts the connection right away.
	 * Does nothing unless auto connect is enabled and VPN is supported.
	 */
	public void startVpnIfAllowed() {
		// Request code 125 sends the permission result to ensureMonitorRunning in onActivityResult.
		if (isAutoConnectEnabled() && AppUtils.isVpnSupported() && !requestVpnPermission(125)) {
			connectionChecker.ensureMonitorRunning();
		}
	}

	/**
	 * Asks for the system VPN permission if needed; otherwise sends the connect request to the
	 * VPN service.
	 */
	public void connectIfAllowed() {
		// Request code 126 sends the permission result to connectVpn in onActivityResult.
		if (AppUtils.isVpnSupported() && !requestVpnPermission(126)) {
			connectVpn();
		}
	}

	@Override
	public void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 125
				|| requestCode == 126) {

			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
					case 125:
						connectionChecker.ensureMonitorRunning();
						vpnPreferences.setVpnRequestActive(false);
						break;
					case 126:
						if (ConfigFlags.enabled) {
							LogRouter.logInfo(this.getClass(), "openVpnService start");
						}
						connectVpn();
						vpnPreferences.setVpnRequestActive(false);
						break;
				}
			} else {
				// On denial the flag stays set until the error dialog is dismissed, so no new
				// prompt opens while the dialog shows.
				AppDialogs.showDialog(getSupportFragmentManager(),
						getString(R.string.error),
						getString(R.string.please_confirm_system_request)).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						vpnPreferences.setVpnRequestActive(false);
					}
				});
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reset only on a fresh start. After recreation, such as a rotation while the system
		// prompt is open, it is kept so the prompt is not opened twice.
		if (savedInstanceState == null) {
			vpnPreferences.setVpnRequestActive(false);
		}

		// A recreated activity has handled its launch intent already.
		if (savedInstanceState == null) {
			handleLaunchIntent(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		handleLaunchIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (isAutoConnectEnabled()) {
			checkVpnConnection();
		}

		if (com.core.androidclient.util.VpnPreferences.isSubscriptionActive(this)) {
			refreshVpnProfiles();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Server config is fetched only for an active subscription. API hostnames and remote
		// config are updated on every start.
		if (com.core.androidclient.util.VpnPreferences.isSubscriptionActive(this)) {
			FirebaseVpnServerProvider.INSTANCE.updateVpnServerConfig();
		}
		FirebaseVpnServerProvider.INSTANCE.updateApiHostnames();

		FirebaseRemoteConfigHelper.INSTANCE.updateConfig();
	}

	abstract protected boolean isAutoConnectEnabled();

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

}
