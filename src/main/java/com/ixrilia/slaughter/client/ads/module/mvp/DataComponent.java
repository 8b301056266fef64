/*
 * Lists the fragment and target types that DaggerDataComponent can fill, with one inject overload
 * per type. Java picks the overload from the argument's declared type at compile time. The last
 * overload names the grpt HomeFragment by its full path because the auction HomeFragment is
 * imported under the same simple name.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import com.ixrilia.slaughter.client.ads.module.sl.auction.AuctionListFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.BondOrderFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.HomeFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.ItemInjectorTarget;
import com.ixrilia.slaughter.client.ads.module.sl.auction.ListItemTarget;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderListFragment;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderMyFragment;
import com.ixrilia.slaughter.client.ads.module.tender.TenderFragment;

public interface DataComponent {
    void inject(ItemInjectorTarget target);
    void inject(ListItemTarget target);
    void inject(TenderListFragment p);
    void inject(TenderMyFragment p);
    void inject(TenderFragment p);
    void inject(BondOrderFragment p);
    void inject(HomeFragment p);
    void inject(AuctionListFragment p);
    void inject(com.ixrilia.slaughter.client.ads.module.grpt.home.HomeFragment p);

}
