package com.calrator.androidclient.activities;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.socialnetworkvpn.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity whose views are wrapped in a SwipeRefreshLayout. Keeps the refreshing state in the
 * launch intent and in the saved instance state.
 */
public abstract class BaseSwipeRefreshActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Filled lazily on first use, so the layout must already be in the content view by then.
	 */
	private SwipeRefreshLayout swipeLayout = null;

	/**
	 * @return the SwipeRefreshLayout that wraps all the views of the user interface. On first use sets
	 * its color scheme and the refresh listener.
	 */
	private SwipeRefreshLayout getSwipeRefreshLayout() {

		// Looked up only once, so the color scheme and the refresh listener are also set only
		// once.
		if (swipeLayout == null) {
			swipeLayout = findViewById(R.id.baseSwipeRefreshLayout);

			swipeLayout.setColorSchemeResources(
					R.color.colorPrimary,
					R.color.colorPrimaryDark,
					R.color.colorPrimary,
					R.color.colorPrimaryDark);

			swipeLayout.setOnRefreshListener(this);
		}

		return swipeLayout;
	}

	/**
	 * Turns the spinner back on when the saved state says it was refreshing; with no saved state
	 * the spinner is left as it is.
	 */
	protected void restoreSwipeRefresh(Bundle savedInstanceState) {
		getSwipeRefreshLayout();

		if (savedInstanceState != null) {
			boolean swipeEnable = savedInstanceState.getBoolean("com.socialnetworkvpn.KEY_SWIPE_ENABLE", false);
			getSwipeRefreshLayout().setRefreshing(swipeEnable);
		}
	}

	protected void stopSwipeRefresh() {
		getSwipeRefreshLayout().setRefreshing(false);

		if (getIntent().getExtras() != null) {
			// getExtras() returns a copy, so the flag is written to the intent itself
			getIntent().putExtra("com.socialnetworkvpn.KEY_SWIPE_ENABLE", false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves only after the layout was looked up, so saving state never starts a view lookup.
		if (swipeLayout != null) {
			outState.putBoolean("com.socialnetworkvpn.KEY_SWIPE_ENABLE", getSwipeRefreshLayout().isRefreshing());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isEventBusEnabled()) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop() {
		// isEventBusEnabled must give the same answer here as in onStart, so each register has a
		// matching unregister.
		if (isEventBusEnabled()) {
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}

	protected abstract boolean isEventBusEnabled();
}
