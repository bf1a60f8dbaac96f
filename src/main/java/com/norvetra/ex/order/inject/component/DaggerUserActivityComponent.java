/*
 * Injects UserActivity through Dagger. initialize makes a provider of UserActivityPresent from its
 * factory and a members injector bound to that provider, and inject forwards the activity to it.
 * An AppComponent must be given to the Builder before build(), even though the wiring never reads
 * it.
 */
package com.norvetra.ex.order.inject.component;

import com.norvetra.ex.user.mvp.present.UserActivityPresent;
import com.norvetra.ex.user.mvp.present.UserActivityPresent_Factory;
import com.norvetra.ex.user.mvp.view.UserActivity;
import com.norvetra.ex.user.mvp.view.UserActivity_MembersInjector;
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserActivityComponent implements UserActivityComponent {
  /**
   * Backed by UserActivityPresent_Factory, and the noOp members injector leaves the presenter's
   * own fields uninjected.
   */
  private Provider<UserActivityPresent> userActivityPresentProvider;

  private MembersInjector<UserActivity> userActivityMembersInjector;

  private DaggerUserActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.userActivityPresentProvider =
        UserActivityPresent_Factory.create(MembersInjectors.<UserActivityPresent>noOp());
    this.userActivityMembersInjector =
        UserActivity_MembersInjector.create(userActivityPresentProvider);
  }

  @Override
  public void inject(UserActivity mainActivity) {
    userActivityMembersInjector.injectMembers(mainActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public UserActivityComponent build() {
      if (appComponent == null) {
        // Reports the missing dependency by AppComponent's canonical name.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserActivityComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with NullPointerException, so build() fails only when this setter was
      // never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
