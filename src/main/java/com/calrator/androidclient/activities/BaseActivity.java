package com.calrator.androidclient.activities;

import unnamed.CompositeListener;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.util.ProfileFetcher;
import com.calrator.androidclient.util.VpnMonitorController;
import com.calrator.androidclient.util.VpnPreferences;

import unnamed.BillingManager;
import unnamed.KeyboardHelper;
import unnamed.ProfileLoader;
import unnamed.VpnController;

/**
 * Base Activity with injected dependencies
 * <br><br/>
 * Screens with a toolbar can use {@link BaseActivity#setupToolbar(int)}
 * to get the default up-navigation action
 */
public abstract class BaseActivity extends PortraitActivity {
	/**
	 * Set by the app component's inject call in onCreate; null until super.onCreate has returned.
	 */
	public BillingManager billingManager;
	ProfileLoader subscriptionManager;
	protected VpnPreferences vpnPreferences;
	ProfileFetcher profileFetcher;
	protected VpnMonitorController connectionChecker;
	CompositeListener analytics;


	/**
	 * Apply default behavior for all toolbar-contained screens
	 * <br><br/>
	 * 1. Provide up-navigation action
	 * 2. Finish activity on click
	 *
	 * @param toolbarId - id of Toolbar to be used as an Action Bar
	 */
	protected void setupToolbar(int toolbarId) {
		Toolbar toolbar = findViewById(toolbarId);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			if (toolbar != null) {
				// Hides the soft keyboard before finishing so it does not stay open over the
				// previous screen.
				toolbar.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						KeyboardHelper.hideKeyboard(getApplicationContext(), getWindow().getDecorView().getRootView());
						finish();
					}
				});
			}
		}
	}

	protected BaseVpnApplication getApp() {
		return (BaseVpnApplication) getApplicationContext();
	}

	protected VpnController getVpnController() {
		return getApp().getVpnComponent().getVpnController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs right after super.onCreate, so subclasses can use these fields after their own
		// super.onCreate call.
		getApp().getAppComponent().inject(this);
	}

	@Override
	protected void onStart() {
		// Analytics is told before the superclass start, and in onStop before the superclass stop.
		analytics.onActivityStarted(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		analytics.onActivityStopped(this);
		super.onStop();
	}

}
