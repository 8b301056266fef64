/*
 * Builds and holds the members injectors for the app's activities from a single PresenterModule.
 * Builder collects the module, and build checks that it is present and calls the private
 * constructor. initialize then turns the module into a view provider, that into a ResultCallback
 * provider, and that provider into one MembersInjector per activity type. Afterwards each inject
 * overload hands its activity to the injector stored for that type. All state lives in fields that
 * only initialize assigns, so one built instance can serve any number of inject calls.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import com.ixrilia.slaughter.client.ads.LoginActivity;
import com.ixrilia.slaughter.client.ads.LoginActivityModule;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.MainActivityModule;
import com.ixrilia.slaughter.client.ads.RegisterActivity;
import com.ixrilia.slaughter.client.ads.RegisterActivityModule;
import com.ixrilia.slaughter.client.ads.RegisterTwoActivity;
import com.ixrilia.slaughter.client.ads.RegisterTwoActivityModule;
import com.ixrilia.slaughter.client.ads.base.ResultCallback;
import com.ixrilia.slaughter.client.ads.module.activity.CertificationActivity;
import com.ixrilia.slaughter.client.ads.module.activity.CertificationActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.activity.EditPassWordActivity;
import com.ixrilia.slaughter.client.ads.module.activity.EditPassWordActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AddAddressActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AddAddressActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AddressActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AddressActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AdvertisementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AdvertisementActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionCollectionListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionCollectionListActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDealActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDealActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDetailsActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionReleaseActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionReleaseActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AutionOfferActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AutionOfferActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BidListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BidListActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BondManagementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BondManagementActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CapitalFlowActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CapitalFlowActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CdDdDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CdDdDetailsActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckBiddingActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckBiddingActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckTenderActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckTenderActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckTenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckTenderDetailsActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckThrowBidActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckThrowBidActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CkqzActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CkqzActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CommitOrderActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CommitOrderActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DepositActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DepositActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DgcxActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DgcxActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DzcxActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DzcxActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.FrDzdmx_Activity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.FrDzdmxActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.InventoryActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.InventoryActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MessageCenterActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MessageCenterActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionJPListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionJPListActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionReleaseListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionReleaseListActivityMembersInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyCollectionListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyCollectionListActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.NewDepositActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.NewDepositActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.RecommendListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.RecommendListActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.ReleaseListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.ReleaseListActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SignPdfActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SignPdfActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SlOrderActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SlOrderActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TbRecordDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TbRecordDetailsActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TbRecordListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TbRecordListActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderDetailsActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderNoticeReleaseActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderNoticeReleaseActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderThrowActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderThrowActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinAuctionActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinAuctionActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinDetailsActivityInjector;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinningAnnouncementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinningAnnouncementActivityInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builder.build returns this typed as ActivityInjector, so callers see only the inject overloads
 * declared there. The concrete class is reachable only through builder().
 */
public final class DaggerActivityComponent implements ActivityInjector {
  /**
   * Like every MembersInjector field in this class, each is assigned exactly once, in initialize,
   * and read only by its matching inject overload. None is null once the constructor returns.
   */
  private MembersInjector<BidListActivity> bidListInjector;

  private MembersInjector<ReleaseListActivity> releaseListInjector;

  private MembersInjector<TenderDetailsActivity> tenderDetailsInjector;

  private MembersInjector<TenderThrowActivity> tenderThrowInjector;

  private MembersInjector<RecommendListActivity> recommendListInjector;

  private MembersInjector<TbRecordListActivity> tbRecordListInjector;

  private MembersInjector<TbRecordDetailsActivity> tbRecordDetailsInjector;

  private MembersInjector<DepositActivity> depositInjector;

  private MembersInjector<WinDetailsActivity> winDetailsInjector;

  private MembersInjector<RegisterActivity> registerInjector;

  private MembersInjector<RegisterTwoActivity> registerTwoInjector;

  private MembersInjector<BondManagementActivity> bondManagementInjector;

  private MembersInjector<NewDepositActivity> newDepositInjector;

  private MembersInjector<MyCollectionListActivity> myCollectionListInjector;

  private MembersInjector<CapitalFlowActivity> capitalFlowInjector;

  private MembersInjector<AuctionCollectionListActivity> auctionCollectionListInjector;

  private MembersInjector<MyAuctionReleaseListActivity> myAuctionReleaseListInjector;

  private MembersInjector<MyAuctionJPListActivity> myAuctionJPListInjector;

  private MembersInjector<AutionOfferActivity> autionOfferInjector;

  private MembersInjector<AuctionDealActivity> auctionDealInjector;

  private MembersInjector<WinAuctionActivity> winAuctionInjector;

  private MembersInjector<MessageCenterActivity> messageCenterInjector;

  private MembersInjector<AdvertisementActivity> advertisementInjector;

  /**
   * Read only inside initialize, where it is handed to PresenterFactory.create.
   */
  private Provider<Contract.View2> viewProvider;

  /**
   * The single ResultCallback provider passed to every injector factory in initialize, so every
   * activity draws that dependency from the same place.
   */
  private Provider<ResultCallback> baseProvider;
  /**
   * The factories that fill these fields follow several naming patterns, ending in Module,
   * Injector or MembersInjector. The assignments in initialize show which factory fills which
   * field.
   */
  private MembersInjector<LoginActivity> loginActivityInjector;

  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<AddressActivity> addressActivityInjector;

  private MembersInjector<AddAddressActivity> addAddressActivityInjector;

  private MembersInjector<EditPassWordActivity> editPassWordActivityInjector;

  private MembersInjector<SlOrderActivity> slOrderActivityInjector;

  private MembersInjector<CommitOrderActivity> commitOrderActivityInjector;

  private MembersInjector<DgcxActivity> dgcxActivityInjector;

  private MembersInjector<CdDdDetailsActivity> cdDdDetailsActivityInjector;

  private MembersInjector<CkqzActivity> ckqzActivityInjector;

  private MembersInjector<CertificationActivity> certificationActivityInjector;

  private MembersInjector<DzcxActivity> dzcxActivityInjector;
  /**
   * The activity class name has an underscore that its injector factory,
   * FrDzdmxActivityMembersInjector, lacks.
   */
  private MembersInjector<FrDzdmx_Activity> frDzdmxActivityInjector;

  private MembersInjector<SignPdfActivity> signPdfActivityInjector;

  private MembersInjector<InventoryActivity> inventoryActivityInjector;
  private MembersInjector<CheckBiddingActivity> checkBiddingActivityInjector;
  private MembersInjector<AuctionDetailsActivity> auctionDetailsActivityInjector;
  private MembersInjector<CheckTenderActivity> checkTenderActivityInjector;
  private MembersInjector<CheckTenderDetailsActivity> checkTenderDetailsActivityInjector;
  private MembersInjector<CheckThrowBidActivity> checkThrowBidActivityInjector;

  private MembersInjector<AuctionReleaseActivity> auctionReleaseActivityInjector;
  private MembersInjector<TenderNoticeReleaseActivity>
      tenderNoticeReleaseActivityInjector;
  private MembersInjector<WinningAnnouncementActivity>
      winningAnnouncementActivityInjector;
  /**
   * Private, so the only way in is Builder.build, which has already rejected a missing module. The
   * assert is checked only with Java assertions enabled. The builder is read during initialize and
   * not stored.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);

  }

  /**
   * Typical use is builder().presenterModule(module).build() and then inject(activity). Each call
   * gives an independent Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. viewProvider must exist before PresenterFactory.create receives it, and
   * baseProvider must exist before any injector factory runs. Each create call takes the field's
   * current value, so reordering would hand it null.
   */
  private void initialize(final Builder builder) {
    // Takes its view from the module that was passed to presenterModule.
    this.viewProvider = ViewFactory.create(builder.module);
    // Combines the module with the view provider into the ResultCallback provider that every
    // injector below shares.
    this.baseProvider = PresenterFactory.create(builder.module, viewProvider);
    // LoginActivityModule and MainActivityModule act as injector factories here: their create
    // methods take the provider and return the MembersInjector stored in each field.
    this.loginActivityInjector = LoginActivityModule.create(baseProvider);
    this.mainActivityInjector = MainActivityModule.create(baseProvider);
    this.addressActivityInjector = AddressActivityInjector.create(baseProvider);
    this.addAddressActivityInjector =
        AddAddressActivityInjector.create(baseProvider);
    this.editPassWordActivityInjector =
        EditPassWordActivityMembersInjector.create(baseProvider);
    this.slOrderActivityInjector = SlOrderActivityInjector.create(baseProvider);
    this.commitOrderActivityInjector =
        CommitOrderActivityMembersInjector.create(baseProvider);
    this.dgcxActivityInjector = DgcxActivityMembersInjector.create(baseProvider);
    this.cdDdDetailsActivityInjector =
        CdDdDetailsActivityMembersInjector.create(baseProvider);
    this.ckqzActivityInjector = CkqzActivityMembersInjector.create(baseProvider);
    this.certificationActivityInjector =
        CertificationActivityMembersInjector.create(baseProvider);
    this.dzcxActivityInjector = DzcxActivityMembersInjector.create(baseProvider);
    this.frDzdmxActivityInjector =
        FrDzdmxActivityMembersInjector.create(baseProvider);
    this.signPdfActivityInjector = SignPdfActivityInjector.create(baseProvider);
    this.inventoryActivityInjector =
        InventoryActivityMembersInjector.create(baseProvider);
    this.checkBiddingActivityInjector =
        CheckBiddingActivityMembersInjector.create(baseProvider);
    this.auctionDetailsActivityInjector =
        AuctionDetailsActivityMembersInjector.create(baseProvider);
    this.checkTenderActivityInjector =
        CheckTenderActivityMembersInjector.create(baseProvider);
    this.checkTenderDetailsActivityInjector =
        CheckTenderDetailsActivityMembersInjector.create(baseProvider);
    this.checkThrowBidActivityInjector =
        CheckThrowBidActivityMembersInjector.create(baseProvider);
    this.auctionReleaseActivityInjector =
        AuctionReleaseActivityMembersInjector.create(baseProvider);
    this.tenderNoticeReleaseActivityInjector =
        TenderNoticeReleaseActivityInjector.create(baseProvider);
    this.winningAnnouncementActivityInjector =
        WinningAnnouncementActivityInjector.create(baseProvider);
    // From here on the assignments fill the fields declared first in the class. Their order among
    // themselves does not matter, because each depends only on baseProvider.
    this.bidListInjector =
        BidListActivityMembersInjector.create(baseProvider);
    this.releaseListInjector =
        ReleaseListActivityInjector.create(baseProvider);
    this.tenderDetailsInjector =
        TenderDetailsActivityInjector.create(baseProvider);
    this.tenderThrowInjector = TenderThrowActivityInjector.create(baseProvider);
    this.recommendListInjector = RecommendListActivityInjector.create(baseProvider);
    this.tbRecordListInjector = TbRecordListActivityInjector.create(baseProvider);
    this.tbRecordDetailsInjector = TbRecordDetailsActivityInjector.create(baseProvider);
    this.depositInjector = DepositActivityMembersInjector.create(baseProvider);
    this.winDetailsInjector = WinDetailsActivityInjector.create(baseProvider);
    // Despite the Module suffix, RegisterActivityModule.create and
    // RegisterTwoActivityModule.create return MembersInjectors, like the login and main factories.
    this.registerInjector =
        RegisterActivityModule.create(baseProvider);
    this.registerTwoInjector = RegisterTwoActivityModule.create(baseProvider);
    this.bondManagementInjector =
        BondManagementActivityMembersInjector.create(baseProvider);
    this.newDepositInjector =
        NewDepositActivityInjector.create(baseProvider);
    this.myCollectionListInjector =
        MyCollectionListActivityInjector.create(baseProvider);
    this.capitalFlowInjector = CapitalFlowActivityMembersInjector.create(baseProvider);
    this.auctionCollectionListInjector =
        AuctionCollectionListActivityMembersInjector.create(baseProvider);
    this.myAuctionReleaseListInjector =
        MyAuctionReleaseListActivityMembersInjector.create(baseProvider);
    this.myAuctionJPListInjector =
        MyAuctionJPListActivityMembersInjector.create(baseProvider);
    this.autionOfferInjector = AutionOfferActivityMembersInjector.create(baseProvider);
    this.auctionDealInjector = AuctionDealActivityMembersInjector.create(baseProvider);
    this.winAuctionInjector = WinAuctionActivityInjector.create(baseProvider);
    this.messageCenterInjector =
        MessageCenterActivityMembersInjector.create(baseProvider);
    this.advertisementInjector =
        AdvertisementActivityMembersInjector.create(baseProvider);
  }
  /**
   * Overloads are chosen at compile time from the argument's declared type, so a LoginActivity
   * passed through a supertype variable does not reach this injector.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityInjector.injectMembers(activity);
  }
  /**
   * Delegates to the injector that MainActivityModule.create returned in initialize; that injector
   * sets the fields, not this method.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }
  /**
   * AddressActivity and AddAddressActivity have separate injectors, both built from the same
   * baseProvider.
   */
  @Override
  public void inject(AddressActivity activity) {
    addressActivityInjector.injectMembers(activity);
  }
  /**
   * Uses the injector from AddAddressActivityInjector.create, assigned once in initialize.
   */
  @Override
  public void inject(AddAddressActivity activity) {
    addAddressActivityInjector.injectMembers(activity);
  }
  /**
   * EditPassWordActivity sits in the module.activity package but is wired the same way, through
   * EditPassWordActivityMembersInjector.
   */
  @Override
  public void inject(EditPassWordActivity activity) {
    editPassWordActivityInjector.injectMembers(activity);
  }
  /**
   * Uses the injector from SlOrderActivityInjector.create.
   */
  @Override
  public void inject(SlOrderActivity activity) {
    slOrderActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from CommitOrderActivityMembersInjector.create.
   */
  @Override
  public void inject(CommitOrderActivity activity) {
    commitOrderActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from DgcxActivityMembersInjector.create.
   */
  @Override
  public void inject(DgcxActivity activity) {
    dgcxActivityInjector.injectMembers(activity);
  }
  /**
   * Uses the injector from CdDdDetailsActivityMembersInjector.create.
   */
  @Override
  public void inject(CdDdDetailsActivity activity) {
    cdDdDetailsActivityInjector.injectMembers(activity);
  }
  /**
   * Uses the injector from CkqzActivityMembersInjector.create.
   */
  @Override
  public void inject(CkqzActivity activity) {
    ckqzActivityInjector.injectMembers(activity);
  }

  /**
   * Like EditPassWordActivity, CertificationActivity comes from the module.activity package. Its
   * injector comes from CertificationActivityMembersInjector.create.
   */
  @Override
  public void inject(CertificationActivity activity) {
    certificationActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from DzcxActivityMembersInjector.create.
   */
  @Override
  public void inject(DzcxActivity activity) {
    dzcxActivityInjector.injectMembers(activity);
  }
  /**
   * Takes FrDzdmx_Activity, underscore included, and delegates to the injector from
   * FrDzdmxActivityMembersInjector.create.
   */
  @Override
  public void inject(FrDzdmx_Activity activity) {
    frDzdmxActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from SignPdfActivityInjector.create.
   */
  @Override
  public void inject(SignPdfActivity activity) {
    signPdfActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from InventoryActivityMembersInjector.create.
   */
  @Override
  public void inject(InventoryActivity activity) {
    inventoryActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from CheckBiddingActivityMembersInjector.create.
   */
  @Override
  public void inject(CheckBiddingActivity activity) {
    checkBiddingActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from AuctionDetailsActivityMembersInjector.create.
   */
  @Override
  public void inject(AuctionDetailsActivity activity) {
    auctionDetailsActivityInjector.injectMembers(activity);
  }

  /**
   * CheckTenderActivity and CheckTenderDetailsActivity are distinct types with distinct injectors,
   * so each needs its own overload.
   */
  @Override
  public void inject(CheckTenderActivity activity) {
    checkTenderActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from CheckTenderDetailsActivityMembersInjector.create.
   */
  @Override
  public void inject(CheckTenderDetailsActivity activity) {
    checkTenderDetailsActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from CheckThrowBidActivityMembersInjector.create.
   */
  @Override
  public void inject(CheckThrowBidActivity activity) {
    checkThrowBidActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from AuctionReleaseActivityMembersInjector.create.
   */
  @Override
  public void inject(AuctionReleaseActivity activity) {
    auctionReleaseActivityInjector.injectMembers(activity);
  }

  /**
   * The field it reads is declared across two lines but is set in initialize like the rest, from
   * TenderNoticeReleaseActivityInjector.create.
   */
  @Override
  public void inject(TenderNoticeReleaseActivity activity) {
    tenderNoticeReleaseActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector from WinningAnnouncementActivityInjector.create.
   */
  @Override
  public void inject(WinningAnnouncementActivity activity) {
    winningAnnouncementActivityInjector.injectMembers(activity);
  }
  /**
   * The field names from here on drop the Activity suffix. bidListInjector was filled from
   * BidListActivityMembersInjector.create.
   */
  @Override
  public void inject(BidListActivity activity) {
    bidListInjector.injectMembers(activity);
  }
  /**
   * Uses releaseListInjector, filled from ReleaseListActivityInjector.create.
   */
  @Override
  public void inject(ReleaseListActivity activity) {
    releaseListInjector.injectMembers(activity);
  }
  /**
   * Uses tenderDetailsInjector, filled from TenderDetailsActivityInjector.create.
   */
  @Override
  public void inject(TenderDetailsActivity activity) {
    tenderDetailsInjector.injectMembers(activity);
  }

  /**
   * Uses tenderThrowInjector, filled from TenderThrowActivityInjector.create.
   */
  @Override
  public void inject(TenderThrowActivity activity) {
    tenderThrowInjector.injectMembers(activity);
  }
  /**
   * Uses recommendListInjector, filled from RecommendListActivityInjector.create.
   */
  @Override
  public void inject(RecommendListActivity activity) {
    recommendListInjector.injectMembers(activity);
  }
  /**
   * Uses tbRecordListInjector, filled from TbRecordListActivityInjector.create.
   */
  @Override
  public void inject(TbRecordListActivity activity) {
    tbRecordListInjector.injectMembers(activity);
  }
  /**
   * Uses tbRecordDetailsInjector, filled from TbRecordDetailsActivityInjector.create.
   */
  @Override
  public void inject(TbRecordDetailsActivity activity) {
    tbRecordDetailsInjector.injectMembers(activity);
  }
  /**
   * DepositActivity and NewDepositActivity are separate types. This one uses the injector from
   * DepositActivityMembersInjector.create.
   */
  @Override
  public void inject(DepositActivity activity) {
    depositInjector.injectMembers(activity);
  }
  /**
   * Uses winDetailsInjector, filled from WinDetailsActivityInjector.create.
   */
  @Override
  public void inject(WinDetailsActivity activity) {
    winDetailsInjector.injectMembers(activity);
  }

  /**
   * Uses the MembersInjector that RegisterActivityModule.create returned.
   */
  @Override
  public void inject(RegisterActivity activity) {
    registerInjector.injectMembers(activity);
  }

  /**
   * Uses the MembersInjector that RegisterTwoActivityModule.create returned, separate from the
   * RegisterActivity one.
   */
  @Override
  public void inject(RegisterTwoActivity activity) {
    registerTwoInjector.injectMembers(activity);
  }
  /**
   * Uses bondManagementInjector, filled from BondManagementActivityMembersInjector.create.
   */
  @Override
  public void inject(BondManagementActivity activity) {
    bondManagementInjector.injectMembers(activity);
  }
  /**
   * Uses newDepositInjector, filled from NewDepositActivityInjector.create.
   */
  @Override
  public void inject(NewDepositActivity activity) {
    newDepositInjector.injectMembers(activity);
  }


  /**
   * Uses myCollectionListInjector, filled from MyCollectionListActivityInjector.create.
   */
  @Override
  public void inject(MyCollectionListActivity activity) {
    myCollectionListInjector.injectMembers(activity);
  }

  /**
   * Uses capitalFlowInjector, filled from CapitalFlowActivityMembersInjector.create.
   */
  @Override
  public void inject(CapitalFlowActivity activity) {
    capitalFlowInjector.injectMembers(activity);
  }

  /**
   * Uses auctionCollectionListInjector, filled from
   * AuctionCollectionListActivityMembersInjector.create.
   */
  @Override
  public void inject(AuctionCollectionListActivity activity) {
    auctionCollectionListInjector.injectMembers(activity);
  }

  /**
   * Uses myAuctionReleaseListInjector, filled from
   * MyAuctionReleaseListActivityMembersInjector.create.
   */
  @Override
  public void inject(MyAuctionReleaseListActivity activity) {
    myAuctionReleaseListInjector.injectMembers(activity);
  }

  /**
   * Uses myAuctionJPListInjector, filled from MyAuctionJPListActivityMembersInjector.create.
   */
  @Override
  public void inject(MyAuctionJPListActivity activity) {
    myAuctionJPListInjector.injectMembers(activity);
  }

  /**
   * AutionOfferActivity is spelled as it stands. Its injector comes from
   * AutionOfferActivityMembersInjector.create.
   */
  @Override
  public void inject(AutionOfferActivity activity) {
    autionOfferInjector.injectMembers(activity);
  }

  /**
   * Uses auctionDealInjector, filled from AuctionDealActivityMembersInjector.create.
   */
  @Override
  public void inject(AuctionDealActivity activity) {
    auctionDealInjector.injectMembers(activity);
  }

  /**
   * Uses winAuctionInjector, filled from WinAuctionActivityInjector.create.
   */
  @Override
  public void inject(WinAuctionActivity activity) {
    winAuctionInjector.injectMembers(activity);
  }

  /**
   * Uses messageCenterInjector, filled from MessageCenterActivityMembersInjector.create.
   */
  @Override
  public void inject(MessageCenterActivity activity) {
     messageCenterInjector.injectMembers(activity);
  }

  /**
   * Uses advertisementInjector, filled from AdvertisementActivityMembersInjector.create.
   */
  @Override
  public void inject(AdvertisementActivity activity) {
    advertisementInjector.injectMembers(activity);
  }

  /**
   * Collects the PresenterModule before any component exists. Its private constructor means
   * instances come only from DaggerActivityComponent.builder().
   */
  public static final class Builder {
    private PresenterModule module;

    private Builder() {
    }

    /**
     * Fails fast when presenterModule was never called, so initialize never reads a null module.
     */
    public ActivityInjector build() {
      // getCanonicalName puts the module's fully qualified class name at the front of the error
      // message.
      if (module == null) {
        throw new IllegalStateException(PresenterModule.class.getCanonicalName()
            + " must be set");
      }
      // Each build call makes a new component with its own providers and injectors, so building
      // twice from one Builder yields two independent components.
      return new DaggerActivityComponent(this);
    }


    /**
     * checkNotNull throws NullPointerException at once on null, so module is either unset or
     * non-null. A second call replaces the first module, and returning this lets the call chain
     * into build.
     */
    public Builder presenterModule(PresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
