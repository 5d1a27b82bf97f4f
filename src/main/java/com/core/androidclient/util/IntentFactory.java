/*
 * Declares a single method that builds an Intent for a given Context.
 */
package com.core.androidclient.util;

import android.content.Context;
import android.content.Intent;

public interface IntentFactory {

	Intent createIntent(final Context context);
}
