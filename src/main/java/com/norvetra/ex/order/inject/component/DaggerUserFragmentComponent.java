/*
 * Builds, once per component, the Dagger object graph that supplies presenters to the user-area
 * fragments, then hands each fragment to the matching injector on request. The Builder collects a
 * UserModelModule, creating a default one if none is given, and an AppComponent, which it
 * requires. The private constructor runs initialize, which wraps the module's IUserModelService
 * factory in a DoubleCheck provider so that one service instance is shared across the component.
 * Each presenter provider is built from a members injector fed by that shared provider, and each
 * fragment injector is built from the presenter provider, so the fields must be filled in
 * dependency order. Afterwards the component is only used through its inject overloads.
 */
package com.norvetra.ex.order.inject.component;

import com.norvetra.ex.order.inject.module.UserModelModule;
import com.norvetra.ex.order.inject.module.UserModelModule_GetUserModelServiceFactory;
import com.norvetra.ex.user.mvp.mode.IUserModelService;
import com.norvetra.ex.user.mvp.present.AgreementPresent;
import com.norvetra.ex.user.mvp.present.AgreementPresent_Factory;
import com.norvetra.ex.user.mvp.present.AgreementPresent_MembersInjector;
import com.norvetra.ex.user.mvp.present.BatchDeletePresenter;
import com.norvetra.ex.user.mvp.present.BatchDeletePresenter_Factory;
import com.norvetra.ex.user.mvp.present.BatchDeletePresenter_MembersInjector;
import com.norvetra.ex.user.mvp.present.ContactUsPresent;
import com.norvetra.ex.user.mvp.present.ContactUsPresent_Factory;
import com.norvetra.ex.user.mvp.present.EngineeringPresent;
import com.norvetra.ex.user.mvp.present.EngineeringPresent_Factory;
import com.norvetra.ex.user.mvp.present.EngineeringPresent_MembersInjector;
import com.norvetra.ex.user.mvp.present.FlashRiderPresenter;
import com.norvetra.ex.user.mvp.present.FlashRiderPresenter_Factory;
import com.norvetra.ex.user.mvp.present.FlashRiderPresenter_MembersInjector;
import com.norvetra.ex.user.mvp.present.GraphicVerificationPresenter;
import com.norvetra.ex.user.mvp.present.GraphicVerificationPresenter_Factory;
import com.norvetra.ex.user.mvp.present.GraphicVerificationPresenter_MembersInjector;
import com.norvetra.ex.user.mvp.present.LoginPresent;
import com.norvetra.ex.user.mvp.present.LoginPresent_Factory;
import com.norvetra.ex.user.mvp.present.LoginPresent_MembersInjector;
import com.norvetra.ex.user.mvp.present.MyCouponsPresenter;
import com.norvetra.ex.user.mvp.present.MyCouponsPresenter_Factory;
import com.norvetra.ex.user.mvp.present.MyCouponsPresenter_MembersInjector;
import com.norvetra.ex.user.mvp.present.MyFailureCouponsPresenter;
import com.norvetra.ex.user.mvp.present.MyFailureCouponsPresenter_Factory;
import com.norvetra.ex.user.mvp.present.MyFailureCouponsPresenter_MembersInjector;
import com.norvetra.ex.user.mvp.present.MyWalletPresenter;
import com.norvetra.ex.user.mvp.present.MyWalletPresenter_Factory;
import com.norvetra.ex.user.mvp.present.MyWalletPresenter_MembersInjector;
import com.norvetra.ex.user.mvp.present.RechargeListPresenter;
import com.norvetra.ex.user.mvp.present.RechargeListPresenter_Factory;
import com.norvetra.ex.user.mvp.present.RechargeListPresenter_MembersInjector;
import com.norvetra.ex.user.mvp.present.TransactionsPresenter;
import com.norvetra.ex.user.mvp.present.TransactionsPresenter_Factory;
import com.norvetra.ex.user.mvp.present.TransactionsPresenter_MembersInjector;
import com.norvetra.ex.user.mvp.present.UserGuidePresenter;
import com.norvetra.ex.user.mvp.present.UserGuidePresenter_Factory;
import com.norvetra.ex.user.mvp.present.UserPresent;
import com.norvetra.ex.user.mvp.present.UserPresent_Factory;
import com.norvetra.ex.user.mvp.present.UserPresent_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.agree.AgreementFragment;
import com.norvetra.ex.user.mvp.view.fragment.agree.AgreementFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.conpos.MyCouponsFragment;
import com.norvetra.ex.user.mvp.view.fragment.conpos.MyCouponsFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.conpos.MyFailureCouponsFragment;
import com.norvetra.ex.user.mvp.view.fragment.conpos.MyFailureCouponsFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.login.GraphicVerificationFragment;
import com.norvetra.ex.user.mvp.view.fragment.login.GraphicVerificationFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.login.LoginFragment;
import com.norvetra.ex.user.mvp.view.fragment.login.LoginFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.login.UserGuideFragment;
import com.norvetra.ex.user.mvp.view.fragment.login.UserGuideFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.my.ContactUsFragment;
import com.norvetra.ex.user.mvp.view.fragment.my.ContactUsFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.my.EngineeringFragment;
import com.norvetra.ex.user.mvp.view.fragment.my.EngineeringFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.my.UserFragment;
import com.norvetra.ex.user.mvp.view.fragment.my.UserFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.preference.BatchDeleteCourierFragment;
import com.norvetra.ex.user.mvp.view.fragment.preference.BatchDeleteCourierFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.preference.FlashRiderManagerFragment;
import com.norvetra.ex.user.mvp.view.fragment.preference.FlashRiderManagerFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.preference.FlashRiderPreMainFragment;
import com.norvetra.ex.user.mvp.view.fragment.wallet.MyWalletFragment;
import com.norvetra.ex.user.mvp.view.fragment.wallet.MyWalletFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.wallet.WalletTopUpFragment;
import com.norvetra.ex.user.mvp.view.fragment.wallet.WalletTopUpFragment_MembersInjector;
import com.norvetra.ex.user.mvp.view.fragment.wallet.WalletTransListFragment;
import com.norvetra.ex.user.mvp.view.fragment.wallet.WalletTransListFragment_MembersInjector;
import com.norvetra.ex.user.web.FrWebViewFragment;
import com.norvetra.ex.user.web.FrWebViewFragment_MembersInjector;
import com.norvetra.ex.user.web.WebFragmentPresent;
import com.norvetra.ex.user.web.WebFragmentPresent_Factory;
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserFragmentComponent implements UserFragmentComponent {
  /**
   * Shared by every presenter members injector that needs a service; it is created lazily on the
   * first get and then cached for the life of this component.
   */
  private Provider<IUserModelService> getUserModelServiceProvider;

  /**
   * Each screen has up to three fields set in initialize. There is an injector that passes the
   * shared service into the presenter, a provider that builds the presenter and runs that
   * injector, and an injector that passes the presenter provider into the fragment.
   */
  private MembersInjector<LoginPresent> loginPresentMembersInjector;

  private Provider<LoginPresent> loginPresentProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  /**
   * Its presenter has no members to fill, so no presenter members injector field is kept for it.
   * The contact-us and user-guide presenters are handled the same way.
   */
  private Provider<WebFragmentPresent> webFragmentPresentProvider;

  private MembersInjector<FrWebViewFragment> frWebViewFragmentMembersInjector;

  private MembersInjector<GraphicVerificationPresenter> graphicVerificationPresenterMembersInjector;

  private Provider<GraphicVerificationPresenter> graphicVerificationPresenterProvider;

  private MembersInjector<GraphicVerificationFragment> graphicVerificationFragmentMembersInjector;

  private MembersInjector<UserPresent> userPresentMembersInjector;

  private Provider<UserPresent> userPresentProvider;

  private MembersInjector<UserFragment> userFragmentMembersInjector;

  private MembersInjector<EngineeringPresent> engineeringPresentMembersInjector;

  private Provider<EngineeringPresent> engineeringPresentProvider;

  private MembersInjector<EngineeringFragment> engineeringFragmentMembersInjector;

  private Provider<ContactUsPresent> contactUsPresentProvider;

  private MembersInjector<ContactUsFragment> contactUsFragmentMembersInjector;

  private Provider<UserGuidePresenter> userGuidePresenterProvider;

  private MembersInjector<UserGuideFragment> userGuideFragmentMembersInjector;

  private MembersInjector<MyWalletPresenter> myWalletPresenterMembersInjector;

  private Provider<MyWalletPresenter> myWalletPresenterProvider;

  private MembersInjector<MyWalletFragment> myWalletFragmentMembersInjector;

  private MembersInjector<RechargeListPresenter> rechargeListPresenterMembersInjector;

  private Provider<RechargeListPresenter> rechargeListPresenterProvider;

  private MembersInjector<WalletTopUpFragment> walletTopUpFragmentMembersInjector;

  private MembersInjector<TransactionsPresenter> transactionsPresenterMembersInjector;

  private Provider<TransactionsPresenter> transactionsPresenterProvider;

  private MembersInjector<WalletTransListFragment> walletTransListFragmentMembersInjector;

  private MembersInjector<MyCouponsPresenter> myCouponsPresenterMembersInjector;

  private Provider<MyCouponsPresenter> myCouponsPresenterProvider;

  private MembersInjector<MyCouponsFragment> myCouponsFragmentMembersInjector;

  private MembersInjector<MyFailureCouponsPresenter> myFailureCouponsPresenterMembersInjector;

  private Provider<MyFailureCouponsPresenter> myFailureCouponsPresenterProvider;

  private MembersInjector<MyFailureCouponsFragment> myFailureCouponsFragmentMembersInjector;

  private MembersInjector<FlashRiderPresenter> flashRiderPresenterMembersInjector;

  private Provider<FlashRiderPresenter> flashRiderPresenterProvider;

  private MembersInjector<FlashRiderManagerFragment> flashRiderManagerFragmentMembersInjector;

  private MembersInjector<BatchDeletePresenter> batchDeletePresenterMembersInjector;

  private Provider<BatchDeletePresenter> batchDeletePresenterProvider;

  private MembersInjector<BatchDeleteCourierFragment> batchDeleteCourierFragmentMembersInjector;

  private MembersInjector<AgreementPresent> agreementPresentMembersInjector;

  private Provider<AgreementPresent> agreementPresentProvider;

  private MembersInjector<AgreementFragment> agreementFragmentMembersInjector;

  /**
   * Private so that a component can only come from Builder.build, which has already checked the
   * AppComponent and defaulted the module before initialize reads builder.userModelModule.
   */
  private DaggerUserFragmentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts the only supported construction path. The caller must call appComponent(...) before
   * build() or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads builder.userModelModule, which build guarantees is non-null. Every field is assigned
   * exactly once here, and later lines read fields assigned by earlier ones, so the statements
   * can't be reordered freely.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes the service provider return the same instance on every get. Without it,
    // each presenter could receive a fresh service from the module factory.
    this.getUserModelServiceProvider =
        DoubleCheck.provider(
            UserModelModule_GetUserModelServiceFactory.create(builder.userModelModule));
    // Must come after getUserModelServiceProvider is set. If it came before, it would capture a
    // null provider and the login presenter's injection would fail later.
    this.loginPresentMembersInjector =
        LoginPresent_MembersInjector.create(getUserModelServiceProvider);
    // The factory takes the members injector rather than the service itself. On get it creates the
    // presenter and then injects its members, so the login presenter is built this way.
    this.loginPresentProvider = LoginPresent_Factory.create(loginPresentMembersInjector);
    // Holds the presenter provider rather than a presenter. Each fragment injection can therefore
    // ask the provider for a presenter when the fragment is injected, not when the component is
    // built.
    this.loginFragmentMembersInjector = LoginFragment_MembersInjector.create(loginPresentProvider);
    // A no-op injector is passed because this presenter takes nothing from the service. The
    // factory still needs some MembersInjector argument.
    this.webFragmentPresentProvider =
        WebFragmentPresent_Factory.create(MembersInjectors.<WebFragmentPresent>noOp());
    this.frWebViewFragmentMembersInjector =
        FrWebViewFragment_MembersInjector.create(webFragmentPresentProvider);
    // Same three-step chain as login: inject the service into the presenter, build the presenter
    // through its factory, then give the fragment injector that provider.
    this.graphicVerificationPresenterMembersInjector =
        GraphicVerificationPresenter_MembersInjector.create(getUserModelServiceProvider);
    this.graphicVerificationPresenterProvider =
        GraphicVerificationPresenter_Factory.create(graphicVerificationPresenterMembersInjector);
    this.graphicVerificationFragmentMembersInjector =
        GraphicVerificationFragment_MembersInjector.create(graphicVerificationPresenterProvider);
    this.userPresentMembersInjector =
        UserPresent_MembersInjector.create(getUserModelServiceProvider);
    // Not wrapped in DoubleCheck, unlike the service provider, so this component does not cache
    // presenter instances. Any sharing of presenters is left to the factory itself.
    this.userPresentProvider = UserPresent_Factory.create(userPresentMembersInjector);
    this.userFragmentMembersInjector = UserFragment_MembersInjector.create(userPresentProvider);

    // Same service, presenter and fragment chain, for the engineering screen.
    this.engineeringPresentMembersInjector =
        EngineeringPresent_MembersInjector.create(getUserModelServiceProvider);
    this.engineeringPresentProvider =
        EngineeringPresent_Factory.create(engineeringPresentMembersInjector);
    this.engineeringFragmentMembersInjector =
        EngineeringFragment_MembersInjector.create(engineeringPresentProvider);
    // No-op injector again, so the contact-us presenter never receives the shared service through
    // this component.
    this.contactUsPresentProvider =
        ContactUsPresent_Factory.create(MembersInjectors.<ContactUsPresent>noOp());
    this.contactUsFragmentMembersInjector =
        ContactUsFragment_MembersInjector.create(contactUsPresentProvider);
    // The user-guide presenter also gets a no-op injector and so gets no service from here.
    this.userGuidePresenterProvider =
        UserGuidePresenter_Factory.create(MembersInjectors.<UserGuidePresenter>noOp());
    this.userGuideFragmentMembersInjector =
        UserGuideFragment_MembersInjector.create(userGuidePresenterProvider);
    // The three wallet screens each get their own presenter chain, and all of them draw on the
    // single service instance.
    this.myWalletPresenterMembersInjector =
        MyWalletPresenter_MembersInjector.create(getUserModelServiceProvider);
    this.myWalletPresenterProvider = MyWalletPresenter_Factory.create(myWalletPresenterMembersInjector);
    this.myWalletFragmentMembersInjector =
        MyWalletFragment_MembersInjector.create(myWalletPresenterProvider);
    // The top-up fragment is fed by the recharge-list presenter, so a change to either type's
    // injected members must be mirrored here.
    this.rechargeListPresenterMembersInjector =
        RechargeListPresenter_MembersInjector.create(getUserModelServiceProvider);
    this.rechargeListPresenterProvider =
        RechargeListPresenter_Factory.create(rechargeListPresenterMembersInjector);
    this.walletTopUpFragmentMembersInjector =
        WalletTopUpFragment_MembersInjector.create(rechargeListPresenterProvider);
    // The transaction-list fragment is fed by the transactions presenter.
    this.transactionsPresenterMembersInjector =
        TransactionsPresenter_MembersInjector.create(getUserModelServiceProvider);
    this.transactionsPresenterProvider =
        TransactionsPresenter_Factory.create(transactionsPresenterMembersInjector);
    this.walletTransListFragmentMembersInjector =
        WalletTransListFragment_MembersInjector.create(transactionsPresenterProvider);
    // Valid and expired coupons use separate presenters, each receiving the same shared service.
    this.myCouponsPresenterMembersInjector =
        MyCouponsPresenter_MembersInjector.create(getUserModelServiceProvider);
    this.myCouponsPresenterProvider = MyCouponsPresenter_Factory.create(myCouponsPresenterMembersInjector);
    this.myCouponsFragmentMembersInjector =
        MyCouponsFragment_MembersInjector.create(myCouponsPresenterProvider);
    this.myFailureCouponsPresenterMembersInjector =
        MyFailureCouponsPresenter_MembersInjector.create(getUserModelServiceProvider);
    this.myFailureCouponsPresenterProvider =
        MyFailureCouponsPresenter_Factory.create(myFailureCouponsPresenterMembersInjector);
    this.myFailureCouponsFragmentMembersInjector =
        MyFailureCouponsFragment_MembersInjector.create(myFailureCouponsPresenterProvider);
    // The flash-rider manager screen chain. The pre-main fragment has no chain here and is handled
    // in its own inject overload.
    this.flashRiderPresenterMembersInjector =
        FlashRiderPresenter_MembersInjector.create(getUserModelServiceProvider);
    this.flashRiderPresenterProvider =
        FlashRiderPresenter_Factory.create(flashRiderPresenterMembersInjector);
    this.flashRiderManagerFragmentMembersInjector =
        FlashRiderManagerFragment_MembersInjector.create(flashRiderPresenterProvider);
    // The batch-delete chain feeds the courier batch-delete fragment.
    this.batchDeletePresenterMembersInjector =
        BatchDeletePresenter_MembersInjector.create(getUserModelServiceProvider);
    this.batchDeletePresenterProvider =
        BatchDeletePresenter_Factory.create(batchDeletePresenterMembersInjector);
    this.batchDeleteCourierFragmentMembersInjector =
        BatchDeleteCourierFragment_MembersInjector.create(batchDeletePresenterProvider);
    // Last chain. Nothing is read from these fields until an inject call, so initialize finishing
    // is the point at which the component is ready.
    this.agreementPresentMembersInjector =
        AgreementPresent_MembersInjector.create(getUserModelServiceProvider);
    this.agreementPresentProvider = AgreementPresent_Factory.create(agreementPresentMembersInjector);
    this.agreementFragmentMembersInjector =
        AgreementFragment_MembersInjector.create(agreementPresentProvider);
  }

  /**
   * Each inject overload passes the fragment to the members injector built for its type. That
   * injector gets a presenter from the stored provider and sets it on the fragment.
   */
  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  /**
   * Gets a web presenter from a provider that was built with a no-op injector.
   */
  @Override
  public void inject(FrWebViewFragment loginFragment) {
    frWebViewFragmentMembersInjector.injectMembers(loginFragment);
  }

  /**
   * Gets a graphic-verification presenter whose members were injected with the shared service.
   */
  @Override
  public void inject(GraphicVerificationFragment loginFragment) {
    graphicVerificationFragmentMembersInjector.injectMembers(loginFragment);
  }

  /**
   * Gets a user presenter injected with the shared service.
   */
  @Override
  public void inject(UserFragment userFragment) {
    userFragmentMembersInjector.injectMembers(userFragment);
  }

  /**
   * Gets an engineering presenter injected with the shared service.
   */
  @Override
  public void inject(EngineeringFragment engineeringFragment) {
    engineeringFragmentMembersInjector.injectMembers(engineeringFragment);
  }

  /**
   * Gets a contact-us presenter that has had no members injected.
   */
  @Override
  public void inject(ContactUsFragment contactUsFragment) {
    contactUsFragmentMembersInjector.injectMembers(contactUsFragment);
  }

  /**
   * Gets a user-guide presenter that has had no members injected.
   */
  @Override
  public void inject(UserGuideFragment userGuideFragment) {
    userGuideFragmentMembersInjector.injectMembers(userGuideFragment);
  }

  /**
   * Gets a wallet presenter injected with the shared service.
   */
  @Override
  public void inject(MyWalletFragment myWalletFragment) {
    myWalletFragmentMembersInjector.injectMembers(myWalletFragment);
  }

  /**
   * Gets a recharge-list presenter injected with the shared service.
   */
  @Override
  public void inject(WalletTopUpFragment walletTopUpFragment) {
    walletTopUpFragmentMembersInjector.injectMembers(walletTopUpFragment);
  }

  /**
   * Gets a transactions presenter injected with the shared service.
   */
  @Override
  public void inject(WalletTransListFragment walletTransListFragment) {
    walletTransListFragmentMembersInjector.injectMembers(walletTransListFragment);
  }

  /**
   * Gets a coupons presenter injected with the shared service.
   */
  @Override
  public void inject(MyCouponsFragment myCouponsFragment) {
    myCouponsFragmentMembersInjector.injectMembers(myCouponsFragment);
  }

  /**
   * Gets a failure-coupons presenter injected with the shared service.
   */
  @Override
  public void inject(MyFailureCouponsFragment myFailureCouponsFragment) {
    myFailureCouponsFragmentMembersInjector.injectMembers(myFailureCouponsFragment);
  }

  /**
   * Gets a flash-rider presenter injected with the shared service.
   */
  @Override
  public void inject(FlashRiderManagerFragment flashRiderManagerFragment) {
    flashRiderManagerFragmentMembersInjector.injectMembers(flashRiderManagerFragment);
  }

  /**
   * Uses a fresh no-op injector, so the fragment is left unchanged. The overload exists so that
   * callers can treat this fragment like the others.
   */
  @Override
  public void inject(FlashRiderPreMainFragment flashRiderPreMainFragment) {
    MembersInjectors.<FlashRiderPreMainFragment>noOp().injectMembers(flashRiderPreMainFragment);
  }

  /**
   * Gets a batch-delete presenter injected with the shared service.
   */
  @Override
  public void inject(BatchDeleteCourierFragment batchDeleteCourierFragment) {
    batchDeleteCourierFragmentMembersInjector.injectMembers(batchDeleteCourierFragment);
  }

  /**
   * Gets an agreement presenter injected with the shared service.
   */
  @Override
  public void inject(AgreementFragment agreementFragment) {
    agreementFragmentMembersInjector.injectMembers(agreementFragment);
  }

  /**
   * Collects the component's inputs. Both setters reject null right away, so a missing value is
   * caught at the setter or in build, never inside initialize.
   */
  public static final class Builder {
    /**
     * Optional. If left unset, build fills it with a new UserModelModule.
     */
    private UserModelModule userModelModule;

    /**
     * Required. build throws if it is still null, even though initialize does not read it.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks happen in a fixed order. The module is defaulted first, then a missing AppComponent
     * raises IllegalStateException, so an incomplete builder never reaches the constructor.
     */
    public UserFragmentComponent build() {
      if (userModelModule == null) {
        this.userModelModule = new UserModelModule();
      }
      if (appComponent == null) {
        // The message names the missing type through its canonical class name, followed by "must
        // be set".
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserFragmentComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so passing null does not
     * fall back to the default module. The builder is returned so calls can be chained.
     */
    public Builder userModelModule(UserModelModule userModelModule) {
      this.userModelModule = Preconditions.checkNotNull(userModelModule);
      return this;
    }

    /**
     * This must be called before build. A null argument throws here rather than being treated as
     * unset.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
