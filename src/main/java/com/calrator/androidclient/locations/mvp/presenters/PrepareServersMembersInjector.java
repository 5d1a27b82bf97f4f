package com.calrator.androidclient.locations.mvp.presenters;

import unnamed.ServerProvider;
import unnamed.z20;

public final class PrepareServersMembersInjector implements z20<PrepareServersPresenter> {
  public static void injectServerProvider(PrepareServersPresenter instance,
      ServerProvider serverProvider) {
    // Writes the field directly; a null provider is stored unchanged.
    instance.serverProvider = serverProvider;
  }
}
