/*
 * Writes the ServerProvider into PrepareServersPresenter's package-visible field, which must be
 * set before the presenter's first view attach loads servers.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import unnamed.ServerProvider;

public final class PrepareServersMembersInjector {
  public static void injectServerProvider(PrepareServersPresenter instance,
      ServerProvider serverProvider) {
    instance.serverProvider = serverProvider;
  }
}
