// Tables: TenderRoutes' tenders, tender_bids, favorites (z_type "toubiao": the bid's read mark), messages. An award notice
// (中标公告) is a tender with z_status "1"; its winners are its bids with z_status "1".
package server;

import static server.StubServer.now;
import static server.StubServer.num;
import static server.StubServer.str;
import static server.StubServer.usrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's answers for my tenders, received bids, award notices and messages. */
final class MyTenderRoutes {

    /** The trade types and the list's category codes that stand for them. */
    private static final List<String> CATEGORIES = Arrays.asList("原料", "3", "物流", "4", "药品", "5");

    private MyTenderRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void install(final StubServer server) {
        server.route("ztb/queryMyPublishZbList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : server.table("tenders")) {
                if (usrid(call).equals(t.get("z_staff_id")) && matches(t, call, str(t, "z_create_tm"))) {
                    rows.add(TenderRoutes.forUser(server, t, usrid(call)));
                }
            }
            return TenderRoutes.infos(page(sort(rows, call), call));
        });
        server.route("ztb/queryMytenderZbBidList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bid : server.table("tender_bids")) {
                Map<String, Object> t = TenderRoutes.find(server.table("tenders"), str(bid, "z_zb_id"));
                if (usrid(call).equals(bid.get("z_staff_id")) && t != null && matches(t, call, str(bid, "z_create_tm"))) {
                    Map<String, Object> row = TenderRoutes.forUser(server, t, usrid(call));
                    row.put("z_zb_status", row.get("z_status"));
                    row.put("z_zb_content", t.get("z_content"));
                    for (String key : Arrays.asList("id_key", "z_status", "z_price", "z_name", "z_tel", "z_address", "z_content", "z_create_tm")) {
                        row.put(key, bid.get(key));
                    }
                    row.put("z_bid_num", bid.get("z_bid_times"));
                    rows.add(row);
                }
            }
            return TenderRoutes.infos(page(sort(rows, call), call));
        });
        server.route("ztb/referMytenderZbInfo", call -> {
            Map<String, Object> t = TenderRoutes.find(server.table("tenders"), call.get("id_key"));
            if (t == null || !usrid(call).equals(t.get("z_staff_id"))) {
                return StubServer.fail("招标信息不存在");
            }
            // z_tag "0" takes a submitted tender back (反提交), otherwise it is submitted
            boolean back = "0".equals(call.get("z_tag"));
            if (back && !"9".equals(t.get("z_audit_mark"))) {
                return StubServer.fail("只有已提交的招标可以反提交");
            }
            t.put("z_audit_mark", back ? "0" : "9");
            return StubServer.ok(back ? "反提交成功" : "提交成功", null);
        });
        server.route("ztb/queryMytenderTbList", call -> {
            Map<String, Object> t = TenderRoutes.find(server.table("tenders"), call.get("z_zb_id"));
            if (t == null || !usrid(call).equals(t.get("z_staff_id"))) {
                return StubServer.fail("招标信息不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bid : server.table("tender_bids")) {
                if (str(t, "id_key").equals(bid.get("z_zb_id")) && str(bid, "z_tb_company").contains(call.get("z_title"))) {
                    rows.add(bid);
                }
            }
            rows.sort((a, b) -> str(b, "z_create_tm").compareTo(str(a, "z_create_tm")));
            return TenderRoutes.infos(page(rows, call));
        });
        // adds to TenderRoutes' answer what the received bid's screen reads: its read mark and where its files are
        final StubServer.Handler bidInfo = server.route("ztb/queryMytenderTbInfo");
        server.route("ztb/queryMytenderTbInfo", call -> {
            Map<String, Object> answer = (Map<String, Object>) bidInfo.handle(call);
            if (answer.get("info") instanceof Map) {
                Map<String, Object> info = (Map<String, Object>) answer.get("info");
                String mark = "0";
                for (Map<String, Object> f : server.table("favorites")) {
                    if (usrid(call).equals(f.get("usrid")) && "toubiao".equals(f.get("z_type")) && call.get("z_tb_id").equals(f.get("z_record_id"))) {
                        mark = "1";
                    }
                }
                info.put("ztb_mark", mark);
                info.putIfAbsent("ztb_file_url", server.url());
            }
            return answer;
        });
        server.route("ztb/queryMytenderWinList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : server.table("tenders")) {
                if ("1".equals(t.get("z_audit_mark")) && "1".equals(t.get("z_status")) && matches(t, call, str(t, "z_create_tm"))) {
                    rows.add(t);
                }
            }
            return TenderRoutes.infos(page(sort(rows, call), call));
        });
        server.route("ztb/queryMytenderWinInfo", call -> {
            Map<String, Object> t = TenderRoutes.find(server.table("tenders"), call.get("id_key"));
            if (t == null || !"1".equals(t.get("z_status"))) {
                return StubServer.fail("中标信息不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(t);
            info.put("z_zb_id", t.get("id_key"));
            info.put("z_zb_no", t.containsKey("z_record_no") ? t.get("z_record_no") : t.get("id_key"));
            List<Map<String, Object>> winners = new ArrayList<>();
            for (Map<String, Object> bid : server.table("tender_bids")) {
                if (str(t, "id_key").equals(bid.get("z_zb_id")) && "1".equals(bid.get("z_status"))) {
                    Map<String, Object> w = new LinkedHashMap<>(bid);
                    w.put("z_zb_num", t.get("z_num"));
                    winners.add(w);
                }
            }
            info.put("tb_info", winners);
            return StubServer.ok("查询成功", info);
        });
        server.route("ztb/queryMessagesList", call -> {
            List<String> types = Arrays.asList(call.get("messageType").split(","));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : server.table("messages")) {
                if (usrid(call).equals(m.get("z_receiver_id")) && types.contains(str(m, "z_message_type"))) {
                    rows.add(m);
                }
            }
            rows.sort((a, b) -> str(b, "z_send_time").compareTo(str(a, "z_send_time")));
            return TenderRoutes.infos(page(rows, call));
        });
        server.route("ztb/setMessagesRead", call -> {
            List<String> ids = Arrays.asList(call.get("messageIdList").split(","));
            for (Map<String, Object> m : server.table("messages")) {
                if (usrid(call).equals(m.get("z_receiver_id")) && ids.contains(str(m, "id_key")) && !"1".equals(m.get("z_message_read"))) {
                    m.put("z_message_read", "1");
                    m.put("z_read_time", now());
                }
            }
            return StubServer.ok("设置成功", null);
        });
    }

    /** The list filters: title, category codes, city ("全部" for any), a date range on the given time, a price range. */
    private static boolean matches(Map<String, Object> t, StubServer.Call call, String time) {
        String city = call.get("z_city").equals("全部") ? "" : call.get("z_city");
        int type = CATEGORIES.indexOf(str(t, "z_dtrade_type"));
        return str(t, "z_title").contains(call.get("z_title"))
                && (call.get("category").isEmpty() || type >= 0 && Arrays.asList(call.get("category").split(",")).contains(CATEGORIES.get(type + 1)))
                && str(t, "z_city").contains(city)
                && (call.get("z_begin_dt").isEmpty() || time.compareTo(call.get("z_begin_dt")) >= 0)
                && (call.get("z_end_dt").isEmpty() || time.substring(0, Math.min(10, time.length())).compareTo(call.get("z_end_dt")) <= 0)
                && (call.get("z_price_min").isEmpty() || num(str(t, "z_price")) >= num(call.get("z_price_min")))
                && (call.get("z_price_max").isEmpty() || num(str(t, "z_price")) <= num(call.get("z_price_max")));
    }

    /** z_sort "0": the soonest closing first; otherwise (the default "1") the newest first. */
    private static List<Map<String, Object>> sort(List<Map<String, Object>> rows, StubServer.Call call) {
        if ("0".equals(call.get("z_sort"))) {
            rows.sort((a, b) -> str(a, "z_end_date").compareTo(str(b, "z_end_date")));
        } else {
            rows.sort((a, b) -> str(b, "z_create_tm").compareTo(str(a, "z_create_tm")));
        }
        return rows;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, StubServer.Call call) {
        int size = (int) num(call.get("size"));
        int from = ((int) Math.max(1, num(call.get("page"))) - 1) * size;
        return size == 0 ? rows : new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }
}
