/*
 * Parallel arrays of labels and drawable ids for three menu grids, paired by index.
 */
package com.ixrilia.slaughter.client.ads.util;

import com.ixrilia.slaughter.client.ads.R;

/**
 * Menu grids. The order matters: TenderFragment opens the screens by position.
 */
public class MenuResources {
    /**
     * Four bid-notice entries; names and icons must keep the same length and order, since they are
     * paired by index.
     */
    public static final String[] bidNoticeNames = {"招标公告", "中标公告", "拍卖", "成交信息"};
    public static final int[] bidNoticeIcons = {R.drawable.menu_bid_notice, R.drawable.menu_win_notice,
            R.drawable.menu_auction, R.drawable.menu_deal};
    /** Feed home (module.sl.auction.HomeFragment), opened by position. */
    public static final String[] feedNames = {"饲料订单", "采购查询", "对账查询", "对账单签署", "进销存查询",
            "日销售对账单", "付款查询", "合同签章查看"};
    /**
     * Eight feed icons, one for each feedNames entry in the same position.
     */
    public static final int[] feedIcons = {R.drawable.menu_sl_order, R.drawable.menu_dgcx, R.drawable.menu_dzcx,
            R.drawable.menu_ckqz, R.drawable.menu_inventory, R.drawable.menu_daily_sales, R.drawable.menu_fkcx,
            R.drawable.menu_sign_pdf};
    /** Tender queries and check-in (module.tz.InvestFragment), opened by position. */
    public static final String[] queryNames = {"招标信息查询", "投标信息查询", "我的招标", "新增投标详情", "签到"};
    /**
     * Five icons matching queryNames; inserting an entry shifts every later position.
     */
    public static final int[] queryIcons = {R.drawable.menu_check_bidding, R.drawable.menu_check_tender,
            R.drawable.menu_check_throw_bid, R.drawable.menu_check_tender_details, R.drawable.menu_sign};
}
