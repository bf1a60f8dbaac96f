/*
 * Component that exposes the application from AppModule. The builder requires a module, build
 * wires one factory into the provider, and getApplication asks that provider each time.
 */
package com.norvetra.rider.sdk.base.module.sdk.inject.component;

import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication;
import com.norvetra.rider.sdk.base.module.sdk.inject.module.AppModule;
import com.norvetra.rider.sdk.base.module.sdk.inject.module.AppModule_GetApplicationFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<BaseApplication> getApplicationProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Not cached: each getApplication call reaches module.getApplication() again through the
    // factory.
    this.getApplicationProvider = AppModule_GetApplicationFactory.create(builder.appModule);
  }

  @Override
  public BaseApplication getApplication() {
    return getApplicationProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        // Calling build() without appModule(...) fails here rather than on first use.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module throws NullPointerException at once.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
