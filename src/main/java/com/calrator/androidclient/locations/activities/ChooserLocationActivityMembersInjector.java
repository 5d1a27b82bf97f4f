package com.calrator.androidclient.locations.activities;

import com.core.androidclient.util.AppSettings;

import unnamed.ConnectionStateHelper;
import dagger.MembersInjector;

public final class ChooserLocationActivityMembersInjector {

    /**
     * Direct field assignment, so component and helper must stay non-private in the activity.
     */
    public static void injectComponent(ChooserLocationActivity instance, ConnectionStateHelper component) {
        instance.component = component;
    }

    public static void injectHelper(ChooserLocationActivity instance, AppSettings helper) {
        instance.helper = helper;
    }

}
