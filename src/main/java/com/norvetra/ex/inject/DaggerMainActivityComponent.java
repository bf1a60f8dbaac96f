/*
 * Wires MainActivity with Dagger. initialize creates a factory-backed provider for
 * SplashContractPresenter and a members injector that draws from that provider, and inject hands
 * the activity to that injector. The Builder requires an AppComponent before build(), although
 * initialize reads nothing from the builder.
 */
package com.norvetra.ex.inject;

import com.norvetra.ex.MainActivity;
import com.norvetra.ex.MainActivity_MembersInjector;
import com.norvetra.ex.SplashContractPresenter;
import com.norvetra.ex.SplashContractPresenter_Factory;
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Each presenter comes from SplashContractPresenter_Factory, and the noOp members injector means
   * no fields of the presenter are injected after it is built.
   */
  private Provider<SplashContractPresenter> splashContractPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerMainActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.splashContractPresenterProvider =
        SplashContractPresenter_Factory.create(MembersInjectors.<SplashContractPresenter>noOp());
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(splashContractPresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public MainActivityComponent build() {
      if (appComponent == null) {
        // Fails early, naming AppComponent's canonical class, when appComponent() was never
        // called.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainActivityComponent(this);
    }

    /** @deprecated The component uses no instance of this module; this only checks for null. */
    @Deprecated
    public Builder mianActivityModule(MianActivityModule mianActivityModule) {
      Preconditions.checkNotNull(mianActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws NullPointerException for a null argument, so appComponent stays
      // non-null once it is set.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
