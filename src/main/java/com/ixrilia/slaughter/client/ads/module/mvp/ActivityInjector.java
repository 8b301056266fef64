/*
 * Declares one inject overload for each screen class, plus six default initialize methods that
 * forward to inject for some of those screens. Java chooses the overload from the argument's
 * compile-time type, so a screen must pass itself typed as its own class for the matching method
 * to be found. Because the inject methods are abstract, every class that implements this interface
 * must supply all of them.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import com.ixrilia.slaughter.client.ads.LoginActivity;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.RegisterActivity;
import com.ixrilia.slaughter.client.ads.RegisterTwoActivity;
import com.ixrilia.slaughter.client.ads.module.activity.CertificationActivity;
import com.ixrilia.slaughter.client.ads.module.activity.EditPassWordActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AddAddressActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AddressActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AdvertisementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionCollectionListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDealActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionReleaseActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AutionOfferActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BidListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BondManagementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CapitalFlowActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CdDdDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckBiddingActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckTenderActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckTenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CheckThrowBidActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CkqzActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.CommitOrderActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DepositActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DgcxActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.DzcxActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.FrDzdmx_Activity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.InventoryActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MessageCenterActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionJPListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionReleaseListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyCollectionListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.NewDepositActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.RecommendListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.ReleaseListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SignPdfActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SlOrderActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TbRecordDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TbRecordListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderNoticeReleaseActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderThrowActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinAuctionActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinningAnnouncementActivity;

/**
 * 为所有的Activity 创建 注入器
 */
public interface ActivityInjector {
    /**
     * Each overload takes one concrete screen class. A reference typed only as some other
     * supertype matches no overload here and does not compile.
     */
    void inject(LoginActivity loginActivity);
    void inject(MainActivity mainActivity);
    void inject(RegisterActivity registerActivity);
    void inject(RegisterTwoActivity registerTwoActivity);
    void inject(CertificationActivity certificationActivity);
    void inject(EditPassWordActivity editPassWordActivity);
    void inject(AddAddressActivity addAddressActivity);
    void inject(AddressActivity addressActivity);
    void inject(AdvertisementActivity advertisementActivity);
    void inject(AuctionCollectionListActivity auctionCollectionListActivity);
    void inject(AuctionDealActivity auctionDealActivity);
    void inject(AuctionDetailsActivity auctionDetailsActivity);
    void inject(AuctionReleaseActivity auctionReleaseActivity);
    void inject(AutionOfferActivity autionOfferActivity);
    void inject(BidListActivity bidListActivity);
    void inject(BondManagementActivity bondManagementActivity);
    void inject(CapitalFlowActivity capitalFlowActivity);
    void inject(CdDdDetailsActivity cdDdDetailsActivity);
    void inject(CheckBiddingActivity checkBiddingActivity);
    void inject(CheckTenderActivity checkTenderActivity);
    void inject(CheckTenderDetailsActivity checkTenderDetailsActivity);
    void inject(CheckThrowBidActivity checkThrowBidActivity);
    void inject(CkqzActivity ckqzActivity);
    void inject(CommitOrderActivity commitOrderActivity);
    void inject(DepositActivity depositActivity);
    void inject(DgcxActivity dgcxActivity);
    void inject(DzcxActivity dzcxActivity);
    void inject(FrDzdmx_Activity frDzdmx_activity);
    void inject(InventoryActivity inventoryActivity);
    void inject(MessageCenterActivity messageCenterActivity);
    void inject(MyAuctionJPListActivity myAuctionJPListActivity);
    void inject(MyAuctionReleaseListActivity myAuctionReleaseListActivity);
    void inject(MyCollectionListActivity myCollectionListActivity);
    void inject(NewDepositActivity newDepositActivity);
    void inject(RecommendListActivity recommendListActivity);
    void inject(ReleaseListActivity releaseListActivity);
    void inject(SignPdfActivity signPdfActivity);
    void inject(SlOrderActivity slOrderActivity);
    void inject(TbRecordDetailsActivity tbRecordDetailsActivity);
    void inject(TbRecordListActivity tbRecordListActivity);
    void inject(TenderDetailsActivity tenderDetailsActivity);
    void inject(TenderNoticeReleaseActivity tenderNoticeReleaseActivity);
    void inject(TenderThrowActivity tenderThrowActivity);
    void inject(WinAuctionActivity winAuctionActivity);
    void inject(WinDetailsActivity winDetailsActivity);
    /**
     * Adding a screen means adding an overload here, and every implementation of this interface
     * must then implement it too.
     */
    void inject(WinningAnnouncementActivity winningAnnouncementActivity);

    /** The name some older screens call; it hands on to inject. */
    default void initialize(EditPassWordActivity activity) { inject(activity); }
    default void initialize(CheckTenderActivity activity) { inject(activity); }
    default void initialize(CheckTenderDetailsActivity activity) { inject(activity); }
    default void initialize(CheckThrowBidActivity activity) { inject(activity); }
    default void initialize(DzcxActivity activity) { inject(activity); }
    /**
     * These six initialize overloads cover only some of the screens. Any other screen must call
     * inject directly, since no initialize overload accepts it.
     */
    default void initialize(FrDzdmx_Activity activity) { inject(activity); }
}
