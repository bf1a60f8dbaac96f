/*
 * Exposes the module's getUserModelService method as a Dagger factory for IUserModelService. Each
 * get call goes back to the module, so any caching is left to the module.
 */
package com.norvetra.ex.order.inject.module;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModelModule_GetUserModelServiceFactory implements Factory<IUserModelService> {
  private final UserModelModule module;

  public UserModelModule_GetUserModelServiceFactory(UserModelModule module) {
    this.module = module;
  }

  @Override
  public IUserModelService get() {
    // A null from getUserModelService is rejected at once with NullPointerException, because the
    // provider method is not declared nullable.
    return Preconditions.checkNotNull(module.getUserModelService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserModelService> create(UserModelModule module) {
    return new UserModelModule_GetUserModelServiceFactory(module);
  }
}
