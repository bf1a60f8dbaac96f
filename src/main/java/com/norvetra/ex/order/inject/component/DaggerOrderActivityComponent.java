/*
 * Injects OrderActivity through Dagger. initialize builds a provider for OrderActivityPresent from
 * its factory and a members injector that uses that provider, and inject passes the activity to
 * the injector. build() insists on an AppComponent, though nothing from the builder is read while
 * wiring.
 */
package com.norvetra.ex.order.inject.component;

import com.norvetra.ex.order.mvp.present.OrderActivityPresent;
import com.norvetra.ex.order.mvp.present.OrderActivityPresent_Factory;
import com.norvetra.ex.order.mvp.view.OrderActivity;
import com.norvetra.ex.order.mvp.view.OrderActivity_MembersInjector;
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrderActivityComponent implements OrderActivityComponent {
  /**
   * Presenters come from OrderActivityPresent_Factory with a noOp members injector, so none of the
   * presenter's own fields are injected.
   */
  private Provider<OrderActivityPresent> orderActivityPresentProvider;

  private MembersInjector<OrderActivity> orderActivityMembersInjector;

  private DaggerOrderActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.orderActivityPresentProvider =
        OrderActivityPresent_Factory.create(MembersInjectors.<OrderActivityPresent>noOp());
    this.orderActivityMembersInjector =
        OrderActivity_MembersInjector.create(orderActivityPresentProvider);
  }

  @Override
  public void inject(OrderActivity mainActivity) {
    orderActivityMembersInjector.injectMembers(mainActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public OrderActivityComponent build() {
      if (appComponent == null) {
        // Thrown with AppComponent's canonical name when appComponent() was not called first.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderActivityComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws at once, so build() only sees a missing value when the setter was
      // skipped.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
