/*
 * Writes the given AppSettings into a ChooserOptimalServerPresenter's package-visible field; this
 * must run before that presenter's first view attach reads the setting.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import com.core.androidclient.util.AppSettings;


public final class ChooserOptimalServerMembersInjector {
  public static void injectServerSettings(ChooserOptimalServerPresenter instance,
      AppSettings serverSettings) {
    instance.serverSettings = serverSettings;
  }
}
