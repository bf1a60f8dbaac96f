/*
 * Wires the order screens' fragments to their presenters. The Builder takes an OrderModelModule,
 * or makes a default one, and a required AppComponent, and the private constructor then runs
 * initialize once. For most screens initialize chains four objects: the shared order-service
 * provider feeds the presenter's MembersInjector, that injector feeds the presenter Provider, and
 * that Provider feeds the fragment's MembersInjector. Each inject overload only runs the matching
 * fragment injector. Only the order-service provider is wrapped in DoubleCheck; the presenter
 * providers are passed on unwrapped.
 */
package com.norvetra.ex.order.inject.component;

import com.norvetra.ex.order.inject.module.OrderModelModule;
import com.norvetra.ex.order.inject.module.OrderModelModule_GetOrderServiceFactory;
import com.norvetra.ex.order.mvp.model.IOrderServiceModel;
import com.norvetra.ex.order.mvp.present.AddressInfoPresent;
import com.norvetra.ex.order.mvp.present.AddressInfoPresent_Factory;
import com.norvetra.ex.order.mvp.present.AddressInfoPresent_MembersInjector;
import com.norvetra.ex.order.mvp.present.BigPicFragmentPresent;
import com.norvetra.ex.order.mvp.present.BigPicFragmentPresent_Factory;
import com.norvetra.ex.order.mvp.present.CancelReasonsPresent;
import com.norvetra.ex.order.mvp.present.CancelReasonsPresent_Factory;
import com.norvetra.ex.order.mvp.present.CancelReasonsPresent_MembersInjector;
import com.norvetra.ex.order.mvp.present.ConfirmOrderPresent;
import com.norvetra.ex.order.mvp.present.ConfirmOrderPresent_Factory;
import com.norvetra.ex.order.mvp.present.ConfirmOrderPresent_MembersInjector;
import com.norvetra.ex.order.mvp.present.HistoryMainPresent;
import com.norvetra.ex.order.mvp.present.HistoryMainPresent_Factory;
import com.norvetra.ex.order.mvp.present.HistoryMainPresent_MembersInjector;
import com.norvetra.ex.order.mvp.present.NoteFragmentPresent;
import com.norvetra.ex.order.mvp.present.NoteFragmentPresent_Factory;
import com.norvetra.ex.order.mvp.present.OrderDetailsPresent;
import com.norvetra.ex.order.mvp.present.OrderDetailsPresent_Factory;
import com.norvetra.ex.order.mvp.present.OrderDetailsPresent_MembersInjector;
import com.norvetra.ex.order.mvp.present.OrderFragmentPresent;
import com.norvetra.ex.order.mvp.present.OrderFragmentPresent_Factory;
import com.norvetra.ex.order.mvp.present.OrderFragmentPresent_MembersInjector;
import com.norvetra.ex.order.mvp.present.SearchAddressPresent;
import com.norvetra.ex.order.mvp.present.SearchAddressPresent_Factory;
import com.norvetra.ex.order.mvp.present.SearchAddressPresent_MembersInjector;
import com.norvetra.ex.order.mvp.present.ServicePresent;
import com.norvetra.ex.order.mvp.present.ServicePresent_Factory;
import com.norvetra.ex.order.mvp.present.ServicePresent_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.AddressInfoFragment;
import com.norvetra.ex.order.mvp.view.fragment.AddressInfoFragment_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.AddressSearchFragment;
import com.norvetra.ex.order.mvp.view.fragment.AddressSearchFragment_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.BigPicFragment;
import com.norvetra.ex.order.mvp.view.fragment.BigPicFragment_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.CancelReasonsFragment;
import com.norvetra.ex.order.mvp.view.fragment.CancelReasonsFragment_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.ConfirmOrderFragment;
import com.norvetra.ex.order.mvp.view.fragment.ConfirmOrderFragment_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.HistoryOrderItemFragment;
import com.norvetra.ex.order.mvp.view.fragment.HistoryOrderItemFragment_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.NoteFragment;
import com.norvetra.ex.order.mvp.view.fragment.NoteFragment_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.OrderDetailsFragment;
import com.norvetra.ex.order.mvp.view.fragment.OrderDetailsFragment_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.OrderMainFragment;
import com.norvetra.ex.order.mvp.view.fragment.OrderMainFragment_MembersInjector;
import com.norvetra.ex.order.mvp.view.fragment.ServiceFragment;
import com.norvetra.ex.order.mvp.view.fragment.ServiceFragment_MembersInjector;
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrderFragmentComponent implements OrderFragmentComponent {
  /**
   * DoubleCheck memoizes the module's provider, so within one component the IOrderServiceModel is
   * obtained at most once, on first use, and each presenter injector built from this field
   * receives that same instance.
   */
  private Provider<IOrderServiceModel> getOrderServiceProvider;

  /**
   * Injects the order-service model into an OrderFragmentPresent; orderFragmentPresentProvider
   * runs it on each presenter it supplies.
   */
  private MembersInjector<OrderFragmentPresent> orderFragmentPresentMembersInjector;

  /**
   * Supplies the presenter that orderMainFragmentMembersInjector writes into an OrderMainFragment.
   */
  private Provider<OrderFragmentPresent> orderFragmentPresentProvider;

  private MembersInjector<OrderMainFragment> orderMainFragmentMembersInjector;

  /**
   * NoteFragmentPresent has no injector field of its own: its factory is given a no-op injector,
   * so this presenter receives nothing from the component, not even the order-service model.
   */
  private Provider<NoteFragmentPresent> noteFragmentPresentProvider;

  private MembersInjector<NoteFragment> noteFragmentMembersInjector;

  private MembersInjector<AddressInfoPresent> addressInfoPresentMembersInjector;

  private Provider<AddressInfoPresent> addressInfoPresentProvider;

  private MembersInjector<AddressInfoFragment> addressInfoFragmentMembersInjector;

  private MembersInjector<SearchAddressPresent> searchAddressPresentMembersInjector;

  private Provider<SearchAddressPresent> searchAddressPresentProvider;

  private MembersInjector<AddressSearchFragment> addressSearchFragmentMembersInjector;

  private MembersInjector<ServicePresent> servicePresentMembersInjector;

  private Provider<ServicePresent> servicePresentProvider;

  private MembersInjector<ServiceFragment> serviceFragmentMembersInjector;

  private MembersInjector<ConfirmOrderPresent> confirmOrderPresentMembersInjector;

  private Provider<ConfirmOrderPresent> confirmOrderPresentProvider;

  private MembersInjector<ConfirmOrderFragment> confirmOrderFragmentMembersInjector;

  private MembersInjector<OrderDetailsPresent> orderDetailsPresentMembersInjector;

  private Provider<OrderDetailsPresent> orderDetailsPresentProvider;

  private MembersInjector<OrderDetailsFragment> orderDetailsFragmentMembersInjector;

  private MembersInjector<CancelReasonsPresent> cancelReasonsPresentMembersInjector;

  private Provider<CancelReasonsPresent> cancelReasonsPresentProvider;

  private MembersInjector<CancelReasonsFragment> cancelReasonsFragmentMembersInjector;

  private MembersInjector<HistoryMainPresent> historyMainPresentMembersInjector;

  private Provider<HistoryMainPresent> historyMainPresentProvider;

  private MembersInjector<HistoryOrderItemFragment> historyOrderItemFragmentMembersInjector;

  /**
   * Like the note screen, this presenter's factory gets a no-op injector and no order-service
   * model.
   */
  private Provider<BigPicFragmentPresent> bigPicFragmentPresentProvider;

  private MembersInjector<BigPicFragment> bigPicFragmentMembersInjector;

  /**
   * Private, so a component can only come from Builder.build, which has already checked the
   * AppComponent and filled in the module.
   */
  private DaggerOrderFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the providers and injectors in dependency order: most lines read a field assigned a
   * line or two earlier, so moving one above the line it depends on would hand null to a create
   * call and break that screen's injection.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The module comes from the builder; build() never leaves it null, since it substitutes a
    // default OrderModelModule when none was set.
    this.getOrderServiceProvider =
        DoubleCheck.provider(OrderModelModule_GetOrderServiceFactory.create(builder.orderModelModule));
    // Start of the OrderMainFragment chain: service provider, then presenter injector, then
    // presenter provider, then fragment injector; the following per-screen blocks repeat this
    // shape.
    this.orderFragmentPresentMembersInjector =
        OrderFragmentPresent_MembersInjector.create(getOrderServiceProvider);
    this.orderFragmentPresentProvider =
        OrderFragmentPresent_Factory.create(orderFragmentPresentMembersInjector);
    this.orderMainFragmentMembersInjector =
        OrderMainFragment_MembersInjector.create(orderFragmentPresentProvider);
    // MembersInjectors.noOp leaves the NoteFragmentPresent untouched, so the order-service
    // provider plays no part in the note screen.
    this.noteFragmentPresentProvider = NoteFragmentPresent_Factory.create(MembersInjectors.<NoteFragmentPresent>noOp());
    this.noteFragmentMembersInjector = NoteFragment_MembersInjector.create(noteFragmentPresentProvider);
    this.addressInfoPresentMembersInjector =
        AddressInfoPresent_MembersInjector.create(getOrderServiceProvider);
    this.addressInfoPresentProvider =
        AddressInfoPresent_Factory.create(addressInfoPresentMembersInjector);
    this.addressInfoFragmentMembersInjector =
        AddressInfoFragment_MembersInjector.create(addressInfoPresentProvider);
    this.searchAddressPresentMembersInjector =
        SearchAddressPresent_MembersInjector.create(getOrderServiceProvider);
    this.searchAddressPresentProvider =
        SearchAddressPresent_Factory.create(searchAddressPresentMembersInjector);
    this.addressSearchFragmentMembersInjector =
        AddressSearchFragment_MembersInjector.create(searchAddressPresentProvider);
    this.servicePresentMembersInjector =
        ServicePresent_MembersInjector.create(getOrderServiceProvider);
    this.servicePresentProvider = ServicePresent_Factory.create(servicePresentMembersInjector);
    this.serviceFragmentMembersInjector =
        ServiceFragment_MembersInjector.create(servicePresentProvider);
    this.confirmOrderPresentMembersInjector =
        ConfirmOrderPresent_MembersInjector.create(getOrderServiceProvider);
    this.confirmOrderPresentProvider =
        ConfirmOrderPresent_Factory.create(confirmOrderPresentMembersInjector);
    this.confirmOrderFragmentMembersInjector =
        ConfirmOrderFragment_MembersInjector.create(confirmOrderPresentProvider);
    this.orderDetailsPresentMembersInjector =
        OrderDetailsPresent_MembersInjector.create(getOrderServiceProvider);
    this.orderDetailsPresentProvider =
        OrderDetailsPresent_Factory.create(orderDetailsPresentMembersInjector);
    this.orderDetailsFragmentMembersInjector =
        OrderDetailsFragment_MembersInjector.create(orderDetailsPresentProvider);
    this.cancelReasonsPresentMembersInjector =
        CancelReasonsPresent_MembersInjector.create(getOrderServiceProvider);
    this.cancelReasonsPresentProvider =
        CancelReasonsPresent_Factory.create(cancelReasonsPresentMembersInjector);
    this.cancelReasonsFragmentMembersInjector =
        CancelReasonsFragment_MembersInjector.create(cancelReasonsPresentProvider);
    // The history chain ends in HistoryOrderItemFragment's injector, which is what
    // inject(HistoryOrderItemFragment) runs.
    this.historyMainPresentMembersInjector =
        HistoryMainPresent_MembersInjector.create(getOrderServiceProvider);
    this.historyMainPresentProvider =
        HistoryMainPresent_Factory.create(historyMainPresentMembersInjector);
    this.historyOrderItemFragmentMembersInjector =
        HistoryOrderItemFragment_MembersInjector.create(historyMainPresentProvider);
    // Same no-op pattern as the note screen: the big-picture presenter is built without the
    // order-service model.
    this.bigPicFragmentPresentProvider = BigPicFragmentPresent_Factory.create(MembersInjectors.<BigPicFragmentPresent>noOp());
    this.bigPicFragmentMembersInjector = BigPicFragment_MembersInjector.create(bigPicFragmentPresentProvider);
  }

  /**
   * Runs orderMainFragmentMembersInjector, which was built from orderFragmentPresentProvider, so
   * the fragment's fields are filled through the order-main presenter chain.
   */
  @Override
  public void inject(OrderMainFragment fragment) {
    orderMainFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NoteFragment fragment) {
    // The note presenter reaching this fragment comes from a factory with a no-op injector, so it
    // carries no order-service model.
    noteFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AddressInfoFragment fragment) {
    addressInfoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AddressSearchFragment fragment) {
    addressSearchFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ServiceFragment fragment) {
    serviceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ConfirmOrderFragment fragment) {
    confirmOrderFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(OrderDetailsFragment fragment) {
    orderDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CancelReasonsFragment fragment) {
    cancelReasonsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HistoryOrderItemFragment fragment) {
    // Uses the chain built from HistoryMainPresent, the one screen whose presenter and fragment
    // names differ.
    historyOrderItemFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BigPicFragment fragment) {
    // Uses the no-op big-picture presenter chain.
    bigPicFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the component's inputs: appComponent must be set before build, while orderModelModule
   * may be left out.
   */
  public static final class Builder {
    /**
     * Required: build() throws IllegalStateException while this is still null.
     */
    private AppComponent appComponent;

    private OrderModelModule orderModelModule;

    private Builder() {
    }

    /**
     * Each call creates a separate component with its own DoubleCheck, so two builds from one
     * Builder give two distinct order-service instances.
     */
    public OrderFragmentComponent build() {
      // A missing module is replaced by a default one, so initialize can rely on
      // builder.orderModelModule being non-null.
      if (orderModelModule == null) {
        this.orderModelModule = new OrderModelModule();
      }
      // Example: builder().build() with no appComponent call throws IllegalStateException whose
      // message is AppComponent's canonical class name followed by " must be set".
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderFragmentComponent(this);
    }

    public Builder orderModelModule(OrderModelModule orderModelModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so an explicit null is
      // rejected here rather than being replaced by the default in build().
      this.orderModelModule = Preconditions.checkNotNull(orderModelModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with NullPointerException; never calling this setter instead
      // fails later in build() with IllegalStateException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
