/*
 * Provider that calls AppModule.getApplication() on each get. It refuses a null result with a
 * NullPointerException that carries the message below. create is the static way to make one.
 */
package com.norvetra.rider.sdk.base.module.sdk.inject.module;

import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetApplicationFactory implements Factory<BaseApplication> {
  private final AppModule module;

  public AppModule_GetApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BaseApplication get() {
    return Preconditions.checkNotNull(
        module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseApplication> create(AppModule module) {
    return new AppModule_GetApplicationFactory(module);
  }
}
