// Tables: tenders {id_key, z_staff_id, z_staff_nm, z_title, z_dtrade_type (原料/物流/药品...), z_type ("0" highest price wins, "1" lowest), z_goods_nm, z_num, z_unit_nm, z_price, z_range, z_deposit_money, z_zq, z_max_bid_no, z_tender_company, z_province, z_city, z_address, z_begin_date, z_end_date ("yyyy-MM-dd HH:mm"), z_name, z_tel, z_content, z_create_tm, z_audit_mark (0 未提交, 1 通过, 2 退回, 9 已提交), z_status ("1" 已中标 / "4" 已流标 when set; otherwise from the dates), zb_file [{id_key, z_name, z_pic_url}]};
// tender_bids {id_key, z_zb_id, z_staff_id, z_staff_nm, z_tb_company, z_name, z_tel, z_price, z_province, z_city, z_address, z_content, z_create_tm, z_status (0 投标中, 1 已中标, 2 已弃标), z_bid_times, tb_file [...]}; files {id_key, z_name, content};
// favorites {usrid, z_type (zhaobiao/jingpai...), z_record_id}; opt_infos {usrid, z_zb_id, z_user_ip, z_user_mac, z_phone_model...}; messages {id_key, z_receiver_id, z_receiver_name, z_message_type, z_message_title, z_message_content, z_send_time, z_message_read "0"/"1", z_read_time, z_jump_id}.
package server;

import static server.StubServer.now;
import static server.StubServer.num;
import static server.StubServer.str;
import static server.StubServer.usrid;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's answers for tenders: the tender tab, details, publishing, bidding, my tenders, received bids, favourites, award notices, messages. */
final class TenderRoutes {

    /** The list's category codes and the trade types they stand for. */
    private static final String[] CATEGORIES = {"3", "原料", "4", "物流", "5", "药品"};

    private TenderRoutes() {
    }

    static void install(final StubServer server) {
        server.route("ztb/queryMytenderZbList", call -> {
            String user = usrid(call);
            List<String> trades = new ArrayList<>();
            for (int i = 0; i < CATEGORIES.length; i += 2) {
                if (Arrays.asList(call.get("category").split(",")).contains(CATEGORIES[i])) {
                    trades.add(CATEGORIES[i + 1]);
                }
            }
            String city = call.get("z_city").equals("全部") ? "" : call.get("z_city");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : server.table("tenders")) {
                String created = str(t, "z_create_tm");
                if ((("1".equals(t.get("z_audit_mark")) || user.equals(t.get("z_staff_id"))))
                        && str(t, "z_title").contains(call.get("z_title"))
                        && (call.get("category").isEmpty() || trades.contains(str(t, "z_dtrade_type")))
                        && str(t, "z_city").contains(city)
                        && (call.get("z_begin_dt").isEmpty() || created.compareTo(call.get("z_begin_dt")) >= 0)
                        && (call.get("z_end_dt").isEmpty() || created.substring(0, 10).compareTo(call.get("z_end_dt")) <= 0)
                        && (call.get("z_price_min").isEmpty() || num(str(t, "z_price")) >= num(call.get("z_price_min")))
                        && (call.get("z_price_max").isEmpty() || num(str(t, "z_price")) <= num(call.get("z_price_max")))) {
                    rows.add(forUser(server, t, user));
                }
            }
            // z_sort "1" (the default): newest first; otherwise the soonest closing first
            final boolean newest = !"0".equals(call.get("z_sort"));
            rows.sort((a, b) -> newest ? str(b, "z_create_tm").compareTo(str(a, "z_create_tm")) : str(a, "z_end_date").compareTo(str(b, "z_end_date")));
            return infos(page(rows, call));
        });
        server.route("ztb/queryMytenderZbInfo", call -> {
            Map<String, Object> t = find(server.table("tenders"), call.get("id_key"));
            return t == null ? StubServer.fail("招标信息不存在") : StubServer.ok("查询成功", forUser(server, t, usrid(call)));
        });
        server.route("ztb/saveMytenderZbInfo", call -> {
            Map<String, Object> t = new LinkedHashMap<>(data(call));
            t.put("id_key", server.newId());
            t.put("z_staff_id", usrid(call));
            t.put("z_staff_nm", call.user.get("name"));
            t.put("z_create_tm", now());
            t.put("z_audit_mark", "9");
            t.put("z_status", "0");
            t.put("zb_file", saveFiles(server, call, new ArrayList<>()));
            server.table("tenders").add(t);
            return StubServer.ok("发布成功", null);
        });
        server.route("ztb/updateMytenderZbInfo", call -> {
            Map<String, Object> data = data(call);
            Map<String, Object> t = find(server.table("tenders"), str(data, "id_key"));
            if (t == null || !usrid(call).equals(t.get("z_staff_id"))) {
                return StubServer.fail("招标信息不存在");
            }
            for (String key : Arrays.asList("z_title", "z_dtrade_type", "z_province", "z_city", "z_address", "z_goods_nm", "z_num",
                    "z_deposit_money", "z_unit_nm", "z_price", "z_range", "z_begin_date", "z_end_date", "z_name", "z_tel", "z_content",
                    "z_zq", "z_max_bid_no", "z_tender_company")) {
                t.put(key, data.get(key));
            }
            t.put("z_audit_mark", "9");
            saveFiles(server, call, files(t, "zb_file"));
            return StubServer.ok("修改成功", null);
        });
        server.route("ztb/deleteMytenderZb", call -> {
            Map<String, Object> t = find(server.table("tenders"), call.get("id_key"));
            if (t == null || !usrid(call).equals(t.get("z_staff_id"))) {
                return StubServer.fail("招标信息不存在");
            }
            server.table("tenders").remove(t);
            return StubServer.ok("删除成功", null);
        });
        server.route("ztb/queryMytenderTbInfo", call -> {
            Map<String, Object> bid = find(server.table("tender_bids"), call.get("z_tb_id"));
            if (bid == null) {
                return StubServer.fail("投标信息不存在");
            }
            Map<String, Object> t = forUser(server, find(server.table("tenders"), str(bid, "z_zb_id")), str(bid, "z_staff_id"));
            Map<String, Object> info = new LinkedHashMap<>(bid);
            info.put("z_tb_id", bid.get("id_key"));
            for (String key : Arrays.asList("z_tender_company", "z_goods_nm", "z_num", "z_unit_nm", "z_zq", "z_range", "z_type",
                    "z_deposit_money", "z_begin_date", "z_end_date", "z_max_bid_no", "z_rest_bid_no", "deposit_info")) {
                info.put(key, t.get(key));
            }
            info.put("z_zb_status", t.get("z_status"));
            info.put("z_zb_price", t.get("z_price"));
            info.put("z_zb_province", t.get("z_province"));
            info.put("z_zb_city", t.get("z_city"));
            info.put("z_zb_address", t.get("z_address"));
            info.put("z_zb_name", t.get("z_name"));
            info.put("z_zb_tel", t.get("z_tel"));
            info.put("z_valid", DepositRoutes.balance(server, str(bid, "z_staff_id")) >= num(str(t, "z_deposit_money")) ? "1" : "0");
            info.put("z_price_rank", rank(server, t, bid));
            return StubServer.ok("查询成功", info);
        });
        StubServer.Handler saveBid = call -> {
            Map<String, Object> data = data(call);
            Map<String, Object> t = find(server.table("tenders"), str(data, "z_zb_id"));
            if (t == null) {
                return StubServer.fail("招标信息不存在");
            }
            Map<String, Object> own = forUser(server, t, usrid(call));
            if (!"2".equals(own.get("z_status"))) {
                return StubServer.fail("该招标不在投标时间内");
            }
            if ("0".equals(own.get("z_rest_bid_no"))) {
                return StubServer.fail("投标次数已用完");
            }
            Map<String, Object> bid = own.get("z_tb_id").equals("") ? null : find(server.table("tender_bids"), str(own, "z_tb_id"));
            if (bid == null) {
                bid = new LinkedHashMap<>();
                bid.put("id_key", server.newId());
                bid.put("z_zb_id", t.get("id_key"));
                bid.put("z_staff_id", usrid(call));
                bid.put("z_staff_nm", call.user.get("name"));
                bid.put("z_status", "0");
                bid.put("z_bid_times", "0");
                bid.put("tb_file", new ArrayList<>());
                server.table("tender_bids").add(bid);
            } else if ("2".equals(bid.get("z_status"))) {
                return StubServer.fail("请联系管理员重新激活投标");
            }
            for (String key : Arrays.asList("z_tb_company", "z_name", "z_tel", "z_price", "z_province", "z_city", "z_address", "z_content")) {
                bid.put(key, data.get(key));
            }
            bid.put("z_create_tm", now());
            bid.put("z_bid_times", String.valueOf((int) num(str(bid, "z_bid_times")) + 1));
            saveFiles(server, call, files(bid, "tb_file"));
            return StubServer.ok(call.path.contains("save") ? "投标成功" : "修改成功", null);
        };
        server.route("ztb/saveMytenderTbInfo", saveBid);
        server.route("ztb/updateMytenderTbInfo", saveBid);
        server.route("ztb/deleteMytenderTbInfo", call -> {
            Map<String, Object> bid = find(server.table("tender_bids"), call.get("id_key"));
            if (bid == null || !usrid(call).equals(bid.get("z_staff_id"))) {
                return StubServer.fail("投标信息不存在");
            }
            bid.put("z_status", "2");
            return StubServer.ok("弃标成功", null);
        });
        server.route("ztb/saveOptInfo", call -> {
            Map<String, Object> row = new LinkedHashMap<>(data(call));
            row.put("usrid", usrid(call));
            server.table("opt_infos").add(row);
            return StubServer.ok("保存成功", null);
        });
        server.route("ztb/setRecordMark", call -> {
            Iterator<Map<String, Object>> it = server.table("favorites").iterator();
            while (it.hasNext()) {
                Map<String, Object> f = it.next();
                if (usrid(call).equals(f.get("usrid")) && call.get("z_type").equals(f.get("z_type")) && call.get("z_record_id").equals(f.get("z_record_id"))) {
                    it.remove();
                }
            }
            if ("1".equals(call.get("z_mark"))) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("usrid", usrid(call));
                f.put("z_type", call.get("z_type"));
                f.put("z_record_id", call.get("z_record_id"));
                server.table("favorites").add(f);
            }
            return StubServer.ok("操作成功", null);
        });
        server.route("ztb/queryUserUnreadMessagesCount", call -> {
            int count = 0;
            for (Map<String, Object> m : server.table("messages")) {
                if (usrid(call).equals(m.get("z_receiver_id")) && "0".equals(m.get("z_message_read"))) {
                    count++;
                }
            }
            Map<String, Object> info = new HashMap<>();
            info.put("unread_messages_count", String.valueOf(count));
            return StubServer.ok("查询成功", info);
        });
        // a file by its id in the path, so that the app can append its own "?sid=…"; uploads keep their bytes, seed
        // files give theirs as text ("content") or as base64 ("base64")
        server.openRoute("ztb/file/*", call -> {
            Map<String, Object> f = find(server.table("files"), call.path.substring(call.path.lastIndexOf('/') + 1));
            return f == null ? new StubServer.Status(404, StubServer.fail("文件不存在")) : f.get("bytes") instanceof byte[] ? f.get("bytes")
                    : f.containsKey("base64") ? java.util.Base64.getDecoder().decode(str(f, "base64")) : str(f, "content").getBytes(StandardCharsets.UTF_8);
        });
    }

    /** A tender as the given user sees it: its status by the dates, the user's bid, bids left, deposit and favourite mark. */
    static Map<String, Object> forUser(StubServer server, Map<String, Object> tender, String usrid) {
        Map<String, Object> t = new LinkedHashMap<>(tender);
        String now = now();
        if ("1".equals(t.get("z_audit_mark")) && !"1".equals(t.get("z_status")) && !"4".equals(t.get("z_status"))) {
            t.put("z_status", now.compareTo(str(t, "z_begin_date")) < 0 ? "0" : now.compareTo(str(t, "z_end_date")) > 0 ? "3" : "2");
        }
        t.put("z_zb_id", t.get("id_key"));
        t.put("ztb_file_url", server.url());
        t.put("z_tb_id", "");
        t.put("z_price_rank", "");
        int times = 0;
        for (Map<String, Object> bid : server.table("tender_bids")) {
            if (usrid.equals(bid.get("z_staff_id")) && str(t, "id_key").equals(bid.get("z_zb_id"))) {
                t.put("z_tb_id", bid.get("id_key"));
                t.put("z_price_rank", rank(server, tender, bid));
                times = (int) num(str(bid, "z_bid_times"));
            }
        }
        server.markForUser(t, usrid, times, "zhaobiao");
        return t;
    }

    /** The bid's place among the tender's live bids: z_type "0" ranks the highest price first, otherwise the lowest. */
    private static String rank(StubServer server, Map<String, Object> tender, Map<String, Object> bid) {
        if ("2".equals(bid.get("z_status"))) {
            return "";
        }
        int place = 1;
        double price = num(str(bid, "z_price"));
        for (Map<String, Object> other : server.table("tender_bids")) {
            double p = num(str(other, "z_price"));
            if (str(tender, "id_key").equals(other.get("z_zb_id")) && !"2".equals(other.get("z_status"))
                    && ("0".equals(tender.get("z_type")) ? p > price : p < price)) {
                place++;
            }
        }
        return "第" + place + "名";
    }

    /** Stores the uploaded "files" parts (table "files") and adds them to the row's file list. */
    private static List<Object> saveFiles(StubServer server, StubServer.Call call, List<Object> list) throws Exception {
        for (Map<String, Object> entry : server.saveFiles(call, "files")) {
            entry.put("z_create_tm", now());
            list.add(entry);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> files(Map<String, Object> row, String key) {
        if (!(row.get(key) instanceof List)) {
            row.put(key, new ArrayList<>());
        }
        return (List<Object>) row.get(key);
    }

    /** The fields the app sends as one JSON "data" part, or as plain form fields. */
    private static Map<String, Object> data(StubServer.Call call) {
        if (call.get("data").isEmpty()) {
            return new LinkedHashMap<>(call.form);
        }
        return new Gson().fromJson(call.get("data"), new TypeToken<Map<String, Object>>() { }.getType());
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, StubServer.Call call) {
        int size = (int) num(call.get("size"));
        int from = ((int) Math.max(1, num(call.get("page"))) - 1) * size;
        return size == 0 ? rows : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    static Map<String, Object> infos(List<Map<String, Object>> rows) {
        Map<String, Object> answer = StubServer.ok("查询成功", null);
        answer.put("infos", rows);
        return answer;
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) {
            if (id.equals(row.get("id_key"))) {
                return row;
            }
        }
        return null;
    }

}
