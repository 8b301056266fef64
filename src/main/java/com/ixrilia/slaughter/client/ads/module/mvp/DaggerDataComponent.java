/*
 * Connects fragments and item targets to a ResultCallback built from an AppModule.
 * Builder.appModule supplies the module, and build checks it and calls the private constructor.
 * initialize creates a ViewProviderFactory, feeds it into a BaseProviderFactory and hands that
 * provider to one members injector per target type. Each inject overload then passes its argument
 * to the matching injector, except AuctionListFragment, which goes to a no-op injector. Because
 * BaseProviderFactory calls provideBase on every get, each request for the ResultCallback yields a
 * new CurrencyModelImpl.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.module.sl.auction.AuctionListFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.AuctionListFragmentMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.auction.BondOrderFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.BondOrderFragmentMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.auction.HomeFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.HomeFragmentMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.auction.ItemInjectorTarget;
import com.ixrilia.slaughter.client.ads.module.sl.auction.ListItemTarget;
import com.ixrilia.slaughter.client.ads.module.sl.auction.MyAuctionJoinFragmentMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderListFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderListFragmentMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderMyFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderMyFragmentMembersInjector;
import com.ixrilia.slaughter.client.ads.module.tender.TenderFragment;
import com.ixrilia.slaughter.client.ads.module.tender.TenderFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * build returns this typed as DataComponent, so callers reach only the overloads declared there.
 */
public final class DaggerDataComponent implements DataComponent {
  /**
   * Read only in initialize, where it becomes the view source for baseProvider.
   */
  private Provider<Contract.View2> viewProvider;

  /**
   * Every injector in this class is built from this one provider.
   */
  private Provider<ResultCallback> baseProvider;

  /**
   * Each field is named after the members injector that fills it.
   */
  private MembersInjector<ItemInjectorTarget> auctionListFragmentMembersInjector;

  /**
   * ListItemTarget is filled by the injector built from MyAuctionJoinFragmentMembersInjector.
   */
  private MembersInjector<ListItemTarget> myAuctionJoinFragmentMembersInjector;

  private MembersInjector<TenderListFragment> tenderListFragmentMembersInjector;

  private MembersInjector<TenderMyFragment> tenderMyFragmentMembersInjector;

  private MembersInjector<TenderFragment> tenderFragmentMembersInjector;

  private MembersInjector<BondOrderFragment> bondOrderFragmentMembersInjector;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private MembersInjector<com.ixrilia.slaughter.client.ads.module.grpt.home.HomeFragment> grptHomeFragmentMembersInjector;

  /**
   * Private, so it is reachable only through Builder.build after the module check. The builder is
   * read during initialize and not kept.
   */
  private DaggerDataComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * viewProvider must be created before baseProvider, and baseProvider before the injectors.
   * Otherwise null would be passed along to each create call.
   */
  private void initialize(final Builder builder) {
    this.viewProvider = ViewProviderFactory.create(builder.module);
    this.baseProvider = BaseProviderFactory.create(builder.module, viewProvider);
    this.auctionListFragmentMembersInjector =
        AuctionListFragmentMembersInjector.create(baseProvider);
    this.myAuctionJoinFragmentMembersInjector =
        MyAuctionJoinFragmentMembersInjector.create(baseProvider);
    this.tenderListFragmentMembersInjector =
        TenderListFragmentMembersInjector.create(baseProvider);
    this.tenderMyFragmentMembersInjector =
        TenderMyFragmentMembersInjector.create(baseProvider);
    this.tenderFragmentMembersInjector =
        TenderFragmentMembersInjector.create(baseProvider);
    this.bondOrderFragmentMembersInjector =
        BondOrderFragmentMembersInjector.create(baseProvider);
    this.homeFragmentMembersInjector =
        HomeFragmentMembersInjector.create(baseProvider);
    // Written with the full package path because the imported auction HomeFragmentMembersInjector
    // has the same simple name as this grpt one.
    this.grptHomeFragmentMembersInjector = com.ixrilia.slaughter.client
            .ads.module.grpt.home
            .HomeFragmentMembersInjector.create(baseProvider);
  }

  @Override
  public void inject(AuctionListFragment auctionListFragment) {
    // This fragment has no members to inject.
    MembersInjectors.noOp().injectMembers(auctionListFragment);
  }

  /**
   * An ItemInjectorTarget is filled by the injector from AuctionListFragmentMembersInjector, while
   * inject(AuctionListFragment) itself does nothing.
   */
  @Override
  public void inject(ItemInjectorTarget target) {
    auctionListFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ListItemTarget target) {
    myAuctionJoinFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TenderListFragment p) {
    tenderListFragmentMembersInjector.injectMembers(p);
  }

  @Override
  public void inject(TenderMyFragment p) {
    tenderMyFragmentMembersInjector.injectMembers(p);
  }

  @Override
  public void inject(TenderFragment p) {
        tenderFragmentMembersInjector.injectMembers(p);
  }

  @Override
  public void inject(BondOrderFragment p) {
    bondOrderFragmentMembersInjector.injectMembers(p);
  }

  @Override
  public void inject(HomeFragment p) {
    homeFragmentMembersInjector.injectMembers(p);
  }

  /**
   * The argument's declared type decides, at compile time, between this overload and the one for
   * the auction-package HomeFragment.
   */
  @Override
  public void inject(com.ixrilia.slaughter.client.ads.module.grpt.home.HomeFragment p) {
    grptHomeFragmentMembersInjector.injectMembers(p);
  }

  /**
   * Holds the AppModule until build. Its private constructor makes builder() the only way to
   * obtain one.
   */
  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    /**
     * Refuses to build without an AppModule and names the module class in the
     * IllegalStateException message. Each call creates a separate component.
     */
    public DataComponent build() {
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerDataComponent(this);
    }


    /**
     * Rejects null immediately with NullPointerException. Calling it again replaces the earlier
     * module.
     */
    public Builder appModule(AppModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
