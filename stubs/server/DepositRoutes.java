package server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's answers for deposits: the balance, payments, deposit orders and the cash flow.
 * A payment (table "deposits") goes audit_mark 0 待审核 -> 1 已审核 (the office's review) -> 2 退款中 (asked back
 * in the app) -> 3 已退款 (the office's refund); its voucher pictures are rows of "deposit_files", served under web/.
 */
final class DepositRoutes {

    private DepositRoutes() {
    }

    static void install(final StubServer server) {
        server.route("ztb/getMyDepositBalance", call -> {
            Map<String, Object> info = new HashMap<>();
            info.put("z_balance", String.valueOf(balance(server, String.valueOf(call.user.get("usrid")))));
            return StubServer.ok("查询成功", info);
        });
        server.route("ztb/getAccountInfo", call -> {
            // The receiving account(s) of table "accounts"; payments are open while there is one.
            StringBuilder content = new StringBuilder();
            for (Map<String, Object> a : server.table("accounts")) {
                content.append(content.length() == 0 ? "" : "<br>").append("户名：").append(a.get("z_account_name"))
                        .append("<br>账号：").append(a.get("z_account_no")).append("<br>开户行：").append(a.get("z_bank_name"));
            }
            Map<String, Object> info = new HashMap<>();
            info.put("content", content.toString());
            info.put("z_is_open", server.table("accounts").isEmpty() ? "0" : "1");
            return StubServer.ok("查询成功", info);
        });
        server.route("ztb/saveDepositPaymentInfoV2", call -> {
            Map<String, Object> data = new Gson().fromJson(call.get("data"), Map.class);
            String payer = data.get("z_payer_nm") == null ? "" : String.valueOf(data.get("z_payer_nm")).trim();
            String money = data.get("z_money") == null ? "" : String.valueOf(data.get("z_money")).trim();
            Map<String, Object> row = null;
            if (data.get("id_key") != null) {
                row = mine(server, call, String.valueOf(data.get("id_key")));
                if (row == null || !"0".equals(row.get("audit_mark"))) {
                    return StubServer.fail("只能修改待审核的保证金");
                }
            }
            if (payer.isEmpty()) {
                return StubServer.fail("请输入付款人");
            }
            if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
                return StubServer.fail("请输入正确的保证金金额");
            }
            List<byte[]> files = call.files.get("files");
            if (row == null && files == null) {
                return StubServer.fail("请上传转账凭证");
            }
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("id_key", server.newId());
                row.put("usrid", call.user.get("usrid"));
                row.put("audit_mark", "0");
                row.put("z_pay_dt", now());
                server.table("deposits").add(row);
            }
            row.put("z_payer_nm", payer);
            row.put("z_money", money);
            if (files != null) {
                final Object id = row.get("id_key");
                server.table("deposit_files").removeIf(f -> id.equals(f.get("z_vouid")));
                for (byte[] bytes : files) {
                    String path = "deposit/" + server.newId() + ".jpg";
                    Map<String, Object> file = new LinkedHashMap<>();
                    file.put("z_vouid", row.get("id_key"));
                    file.put("z_pic_url", path);
                    file.put("bytes", bytes);
                    server.table("deposit_files").add(file);
                }
            }
            return StubServer.ok("保存成功，等待审核", null);
        });
        server.route("ztb/queryDepositPaymentInfo", call -> {
            Map<String, Object> row = mine(server, call, call.get("id_key"));
            if (row == null) {
                return StubServer.fail("保证金记录不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(row);
            List<Map<String, Object>> files = new ArrayList<>();
            for (Map<String, Object> f : server.table("deposit_files")) {
                if (row.get("id_key").equals(f.get("z_vouid"))) {
                    Map<String, Object> file = new LinkedHashMap<>(f);
                    file.remove("bytes");
                    files.add(file);
                }
            }
            info.put("deposit_file", files);
            info.put("deposit_file_url", server.url() + "web/");
            return StubServer.ok("查询成功", info);
        });
        server.openRoute("web/deposit/*", call -> picture(server, call.path.substring("web/".length())));
        server.route("ztb/queryMyDepositListV2", call -> {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (Map<String, Object> row : server.table("deposits")) {
                if (call.user.get("usrid").equals(row.get("usrid")) && call.get("audit_mark").equals(row.get("audit_mark"))
                        && String.valueOf(row.get("z_payer_nm")).contains(call.get("z_payer_nm"))) {
                    infos.add(0, row);
                }
            }
            Map<String, Object> answer = StubServer.ok("查询成功", null);
            answer.put("infos", infos);
            return answer;
        });
        server.route("ztb/refundMyDepositInfo", call -> {
            Map<String, Object> row = mine(server, call, call.get("id_key"));
            if (row == null || !"1".equals(row.get("audit_mark"))) {
                return StubServer.fail("只有已审核的保证金可以申请退款");
            }
            row.put("audit_mark", "2");
            return StubServer.ok("退款申请已提交", null);
        });
        server.route("ztb/queryCashFlowList", call -> {
            // A payment counts in from its review on (1 缴纳); a refunded one also goes out (3 退款). Newest first.
            List<Map<String, Object>> flows = new ArrayList<>();
            for (Map<String, Object> row : server.table("deposits")) {
                if (call.user.get("usrid").equals(row.get("usrid")) && !"0".equals(row.get("audit_mark"))) {
                    flows.add(flow("1", row.get("z_pay_dt"), row.get("z_money")));
                    if ("3".equals(row.get("audit_mark"))) {
                        flows.add(flow("3", row.get("z_refund_dt"), row.get("z_money")));
                    }
                }
            }
            flows.sort((a, b) -> String.valueOf(b.get("z_date")).compareTo(String.valueOf(a.get("z_date"))));
            int size = Integer.parseInt(call.get("size"));
            int from = Math.min(flows.size(), (Integer.parseInt(call.get("page")) - 1) * size);
            Map<String, Object> answer = StubServer.ok("查询成功", null);
            answer.put("infos", flows.subList(from, Math.min(flows.size(), from + size)));
            return answer;
        });
    }

    /** A user's balance: the deposit payments (table "deposits") that are approved (audit_mark "1"). */
    static double balance(StubServer server, String usrid) {
        double sum = 0;
        for (Map<String, Object> row : server.table("deposits")) {
            if (usrid.equals(row.get("usrid")) && "1".equals(row.get("audit_mark"))) {
                sum += Double.parseDouble(String.valueOf(row.get("z_money")));
            }
        }
        return sum;
    }

    /** The signed-in user's payment with that id, or null. */
    private static Map<String, Object> mine(StubServer server, StubServer.Call call, String idKey) {
        for (Map<String, Object> row : server.table("deposits")) {
            if (idKey.equals(row.get("id_key")) && call.user.get("usrid").equals(row.get("usrid"))) {
                return row;
            }
        }
        return null;
    }

    private static Object picture(StubServer server, String path) {
        for (Map<String, Object> f : server.table("deposit_files")) {
            if (path.equals(f.get("z_pic_url")) && f.get("bytes") != null) {
                return f.get("bytes");
            }
        }
        return new StubServer.Status(404, StubServer.fail("not found: " + path));
    }

    private static Map<String, Object> flow(String auditMark, Object date, Object money) {
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("audit_mark", auditMark);
        flow.put("z_date", date);
        flow.put("z_money", money);
        return flow;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
