// Tables: auctions {id_key, z_staff_id, z_title, z_record_no, z_pig_type, z_goods_nm, z_num, z_least_num, z_unit_nm, z_price, z_range, z_deposit_money, z_max_bid_no, z_province, z_city, z_address, z_date/z_date_end (出栏), z_begin_date, z_end_date ("yyyy-MM-dd HH:mm"), z_name, z_tel, z_content, z_org_nm, z_create_tm, z_audit_mark (0/1/2/9), z_status ("1" 已成交 / "4" 已流拍 when set; otherwise from the dates), z_main_url, sid, zb_file [{id_key, z_name, z_pic_url}]};
// auction_bids {id_key, z_zb_id, z_staff_id, z_tb_company, z_name, z_tel, z_price, z_bid_num, z_province, z_city, z_address, z_content, z_create_tm, z_status (0 未成交, 1 已成交, 2 已弃拍), z_bid_times}; auction favourites: TenderRoutes' table favorites with z_type "jingpai" (ztb/myFavoriteList is answered here for every z_type: "jingpai" from auctions, any other from tenders via TenderRoutes.forUser).
package server;

import static server.StubServer.now;
import static server.StubServer.num;
import static server.StubServer.str;
import static server.StubServer.usrid;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's answers for auctions: the lists, details, publishing, bidding, my auctions, favourites, closed deals. */
final class AuctionRoutes {

    private AuctionRoutes() {
    }

    static void install(final StubServer server) {
        server.route("ztb/queryMytenderJpList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : server.table("auctions")) {
                if ("1".equals(a.get("z_audit_mark"))) {
                    rows.add(forUser(server, a, usrid(call)));
                }
            }
            return infos(page(sort(filter(rows, call), call), call));
        });
        server.route("ztb/queryMyPublishJpList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : server.table("auctions")) {
                if (usrid(call).equals(a.get("z_staff_id"))) {
                    rows.add(forUser(server, a, usrid(call)));
                }
            }
            return infos(page(sort(filter(rows, call), call), call));
        });
        server.route("ztb/queryMytenderJpInfo", call -> {
            Map<String, Object> a = TenderRoutes.find(server.table("auctions"), call.get("id_key"));
            return a == null ? StubServer.fail("竞拍信息不存在") : StubServer.ok("查询成功", forUser(server, a, usrid(call)));
        });
        server.route("ztb/queryMytenderJpJoinList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bid : server.table("auction_bids")) {
                Map<String, Object> a = TenderRoutes.find(server.table("auctions"), str(bid, "z_zb_id"));
                if (usrid(call).equals(bid.get("z_staff_id")) && a != null) {
                    Map<String, Object> row = forUser(server, a, usrid(call));
                    row.put("z_zb_id", a.get("id_key"));
                    row.put("id_key", bid.get("id_key"));
                    row.put("z_status", bid.get("z_status"));
                    row.put("z_create_tm", bid.get("z_create_tm"));
                    rows.add(row);
                }
            }
            return infos(page(sort(filter(rows, call), call), call));
        });
        server.route("ztb/myFavoriteList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean auction = "jingpai".equals(call.get("z_type"));
            for (Map<String, Object> f : server.table("favorites")) {
                Map<String, Object> r = TenderRoutes.find(server.table(auction ? "auctions" : "tenders"), str(f, "z_record_id"));
                if (usrid(call).equals(f.get("usrid")) && call.get("z_type").equals(f.get("z_type")) && r != null) {
                    Map<String, Object> row = auction ? forUser(server, r, usrid(call)) : TenderRoutes.forUser(server, r, usrid(call));
                    row.put("z_record_id", r.get("id_key"));
                    row.put("z_type", f.get("z_type"));
                    rows.add(row);
                }
            }
            return infos(page(sort(filter(rows, call), call), call));
        });
        server.route("ztb/saveMytenderJpInfo", call -> {
            Map<String, Object> a = data(call);
            for (String key : new String[]{"z_title", "z_num", "z_unit_nm", "z_price", "z_begin_date", "z_end_date", "z_name", "z_tel"}) {
                if (str(a, key).isEmpty()) {
                    return StubServer.fail("请把信息输入完整");
                }
            }
            if (str(a, "z_end_date").compareTo(str(a, "z_begin_date")) <= 0) {
                return StubServer.fail("结束时间必须晚于开始时间");
            }
            String id = server.newId();
            a.put("id_key", id);
            a.put("z_record_no", "JP" + id);
            a.put("z_staff_id", usrid(call));
            a.put("z_goods_nm", a.get("z_pig_type"));
            a.put("z_org_nm", call.user.get("kf_name"));
            a.put("z_least_num", "1");
            a.put("z_max_bid_no", "0");
            a.put("z_create_tm", now());
            a.put("z_audit_mark", "9");
            a.put("z_status", "0");
            a.put("sid", id);
            List<Map<String, Object>> pics = server.saveFiles(call, "main_pic");
            a.put("z_main_url", pics.isEmpty() ? "" : pics.get(0).get("z_pic_url"));
            a.put("zb_file", server.saveFiles(call, "files"));
            server.table("auctions").add(a);
            return StubServer.ok("发布成功", null);
        });
        server.route("ztb/queryBidInfo", call -> {
            Map<String, Object> bid = TenderRoutes.find(server.table("auction_bids"), call.get("z_bid_id"));
            if (bid == null) {
                return StubServer.fail("竞拍信息不存在");
            }
            Map<String, Object> a = forUser(server, TenderRoutes.find(server.table("auctions"), str(bid, "z_zb_id")), usrid(call));
            Map<String, Object> info = new LinkedHashMap<>(bid);
            for (String key : new String[]{"z_range", "z_num", "jp_info", "z_max_bid_no", "z_rest_bid_no", "z_least_num", "z_unit_nm",
                    "z_price_rank", "z_deposit_money", "z_title"}) {
                info.put(key, a.get(key));
            }
            info.put("z_zb_status", a.get("z_status"));
            info.put("z_valid", DepositRoutes.balance(server, usrid(call)) >= num(str(a, "z_deposit_money")) ? "1" : "0");
            return StubServer.ok("查询成功", info);
        });
        server.route("ztb/saveMytenderBidInfo", call -> {
            Map<String, Object> d = data(call);
            Map<String, Object> a = TenderRoutes.find(server.table("auctions"), str(d, "z_zb_id"));
            if (a == null) {
                return StubServer.fail("竞拍信息不存在");
            }
            Map<String, Object> view = forUser(server, a, usrid(call));
            if (!str(view, "z_bid_id").isEmpty()) {
                return StubServer.fail("您已参与该竞拍");
            }
            String error = check(server, call, view, d, num(str(a, "z_price")));
            if (error != null) {
                return StubServer.fail(error);
            }
            d.put("id_key", server.newId());
            d.put("z_staff_id", usrid(call));
            d.put("z_create_tm", now());
            d.put("z_status", "0");
            d.put("z_bid_times", "1");
            server.table("auction_bids").add(d);
            return StubServer.ok("竞拍成功", null);
        });
        server.route("ztb/updateMytenderBidInfo", call -> {
            Map<String, Object> d = data(call);
            Map<String, Object> bid = TenderRoutes.find(server.table("auction_bids"), str(d, "id_key"));
            if (bid == null || !usrid(call).equals(bid.get("z_staff_id")) || "2".equals(bid.get("z_status"))) {
                return StubServer.fail("竞拍信息不存在或已弃拍");
            }
            Map<String, Object> view = forUser(server, TenderRoutes.find(server.table("auctions"), str(bid, "z_zb_id")), usrid(call));
            String error = check(server, call, view, d, num(str(bid, "z_price")));
            if (error != null) {
                return StubServer.fail(error);
            }
            for (String key : new String[]{"z_price", "z_bid_num", "z_name", "z_tel", "z_province", "z_city", "z_address", "z_tb_company", "z_content"}) {
                bid.put(key, d.get(key));
            }
            bid.put("z_bid_times", String.valueOf((int) num(str(bid, "z_bid_times")) + 1));
            return StubServer.ok("编辑成功", null);
        });
        server.route("ztb/abandonBidInfo", call -> {
            Map<String, Object> bid = TenderRoutes.find(server.table("auction_bids"), call.get("id_key"));
            if (bid == null || !usrid(call).equals(bid.get("z_staff_id"))) {
                return StubServer.fail("竞拍信息不存在");
            }
            bid.put("z_status", "2");
            return StubServer.ok("弃拍成功", null);
        });
        server.route("ztb/queryAuctionList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : server.table("auctions")) {
                if ("1".equals(a.get("z_status"))) {
                    rows.add(forUser(server, a, usrid(call)));
                }
            }
            return infos(page(sort(filter(rows, call), call), call));
        });
        server.route("ztb/queryAuctionInfo", call -> {
            Map<String, Object> a = TenderRoutes.find(server.table("auctions"), call.get("id_key"));
            if (a == null || !"1".equals(a.get("z_status"))) {
                return StubServer.fail("成交信息不存在");
            }
            Map<String, Object> info = forUser(server, a, usrid(call));
            info.put("z_zb_id", a.get("id_key"));
            info.put("z_zb_no", a.get("z_record_no"));
            List<Map<String, Object>> won = new ArrayList<>();
            for (Map<String, Object> bid : server.table("auction_bids")) {
                if (str(a, "id_key").equals(bid.get("z_zb_id")) && "1".equals(bid.get("z_status"))) {
                    Map<String, Object> w = new LinkedHashMap<>(bid);
                    w.put("z_zb_num", bid.get("z_bid_num"));
                    won.add(w);
                }
            }
            info.put("bid_info", won);
            return StubServer.ok("查询成功", info);
        });
    }

    /** Why a bid can't be taken (null when it can): the auction must be running and not the user's own, the deposit paid, bids left, price and quantity within the rules. */
    private static String check(StubServer server, StubServer.Call call, Map<String, Object> view, Map<String, Object> d, double floor) {
        if (usrid(call).equals(view.get("z_staff_id"))) {
            return "不能竞拍自己发布的拍卖";
        }
        if (!"2".equals(view.get("z_status"))) {
            return "竞拍不在进行中";
        }
        if (DepositRoutes.balance(server, usrid(call)) < num(str(view, "z_deposit_money"))) {
            return "保证金余额不足";
        }
        if (!str(view, "z_rest_bid_no").isEmpty() && num(str(view, "z_rest_bid_no")) <= 0) {
            return "竞拍次数已用完";
        }
        if (num(str(d, "z_price")) < floor) {
            return "竞拍价格不能低于" + floor;
        }
        double n = num(str(d, "z_bid_num"));
        if (n < num(str(view, "z_least_num")) || n > num(str(view, "z_num"))) {
            return "竞拍数量不在范围内";
        }
        return null;
    }

    /** An auction as the given user sees it (picture addresses made whole): its status by the dates, bid count, the user's bid, rank, bids left, deposit and favourite mark. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> forUser(StubServer server, Map<String, Object> auction, String usrid) {
        Map<String, Object> a = new LinkedHashMap<>(auction);
        String now = now();
        if ("1".equals(a.get("z_audit_mark")) && !"1".equals(a.get("z_status")) && !"4".equals(a.get("z_status"))) {
            a.put("z_status", now.compareTo(str(a, "z_begin_date")) < 0 ? "0" : now.compareTo(str(a, "z_end_date")) > 0 ? "3" : "2");
        }
        a.put("ztb_file_url", server.url());
        a.put("z_main_url", server.url() + str(a, "z_main_url"));
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Object f : a.get("zb_file") instanceof List ? (List<?>) a.get("zb_file") : new ArrayList<>()) {
            Map<String, Object> pic = new LinkedHashMap<>((Map<String, Object>) f);
            pic.put("z_pic_url", server.url() + str(pic, "z_pic_url"));
            pics.add(pic);
        }
        a.put("zb_file", pics);
        a.put("jp_info", "起拍价：" + str(a, "z_price") + "元/" + str(a, "z_unit_nm") + "<br>加价幅度：" + str(a, "z_range")
                + "元<br>拍卖数量：" + str(a, "z_num") + str(a, "z_unit_nm") + "<br>保证金：" + str(a, "z_deposit_money") + "元");
        a.put("z_bid_id", "");
        a.put("z_price_rank", "");
        int count = 0;
        int times = 0;
        double max = 0;
        for (Map<String, Object> bid : server.table("auction_bids")) {
            if (str(a, "id_key").equals(bid.get("z_zb_id"))) {
                count += (int) num(str(bid, "z_bid_times"));
                max = Math.max(max, "2".equals(bid.get("z_status")) ? 0 : num(str(bid, "z_price")));
                if (usrid.equals(bid.get("z_staff_id"))) {
                    a.put("z_bid_id", bid.get("id_key"));
                    a.put("z_price_rank", rank(server, bid));
                    times = (int) num(str(bid, "z_bid_times"));
                }
            }
        }
        a.put("z_bid_count", String.valueOf(count));
        a.put("z_max_price", max == 0 ? "" : String.valueOf(max));
        server.markForUser(a, usrid, times, "jingpai");
        return a;
    }

    /** The bid's place among the auction's live bids, the highest price first. */
    private static String rank(StubServer server, Map<String, Object> bid) {
        if ("2".equals(bid.get("z_status"))) {
            return "";
        }
        int place = 1;
        for (Map<String, Object> other : server.table("auction_bids")) {
            if (str(bid, "z_zb_id").equals(other.get("z_zb_id")) && !"2".equals(other.get("z_status"))
                    && num(str(other, "z_price")) > num(str(bid, "z_price"))) {
                place++;
            }
        }
        return "第" + place + "名";
    }

    /** The list filters: title, city, publish dates (z_begin_dt..z_end_dt), start price range, and an 出栏 day (z_out_dt) within z_date..z_date_end. */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, StubServer.Call call) {
        List<Map<String, Object>> out = new ArrayList<>();
        String city = call.get("z_city");
        String outDay = day(call.get("z_out_dt"));
        for (Map<String, Object> r : rows) {
            String created = day(str(r, "z_create_tm"));
            double price = num(str(r, "z_price"));
            if (str(r, "z_title").contains(call.get("z_title"))
                    && (city.isEmpty() || str(r, "z_city").equals(city))
                    && (call.get("z_begin_dt").isEmpty() || created.compareTo(day(call.get("z_begin_dt"))) >= 0)
                    && (call.get("z_end_dt").isEmpty() || created.compareTo(day(call.get("z_end_dt"))) <= 0)
                    && (call.get("z_price_min").isEmpty() || price >= num(call.get("z_price_min")))
                    && (call.get("z_price_max").isEmpty() || price <= num(call.get("z_price_max")))
                    && (outDay.isEmpty() || day(str(r, "z_date")).compareTo(outDay) <= 0 && day(str(r, "z_date_end")).compareTo(outDay) >= 0)) {
                out.add(r);
            }
        }
        return out;
    }

    /** z_sort "1" (默认排序): the newest first; otherwise (综合排序): the soonest to close first. */
    private static List<Map<String, Object>> sort(List<Map<String, Object>> rows, StubServer.Call call) {
        if ("1".equals(call.get("z_sort"))) {
            rows.sort((x, y) -> str(y, "z_create_tm").compareTo(str(x, "z_create_tm")));
        } else {
            rows.sort((x, y) -> str(x, "z_end_date").compareTo(str(y, "z_end_date")));
        }
        return rows;
    }

    private static Map<String, Object> data(StubServer.Call call) {
        return new Gson().fromJson(call.get("data"), new TypeToken<Map<String, Object>>() { }.getType());
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, StubServer.Call call) {
        int size = (int) num(call.get("size"));
        int from = ((int) Math.max(1, num(call.get("page"))) - 1) * size;
        return size == 0 ? rows : new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static Map<String, Object> infos(List<Map<String, Object>> rows) {
        return TenderRoutes.infos(rows);
    }

    private static String day(String s) {
        return s.length() > 10 ? s.substring(0, 10) : s;
    }
}
